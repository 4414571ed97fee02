package ai.garvinex.deepscan.mobile.common;

import android.view.View;

/**
 * The runnable to hide focus indicator.
 */
final class FocusHideRunnable implements Runnable {

    /**
     * The focus indicator.
     */
    final FocusIndicator indicator;

    /**
     * Creates a Runnable.
     *
     * @param fi the focus indicator
     */
    FocusHideRunnable(FocusIndicator fi) {
        indicator = fi;
    }

    @Override
    public void run() {
        // With no focusView this does nothing. INVISIBLE keeps the view's layout space.
        if (indicator.focusView != null) {
            indicator.focusView.setVisibility(View.INVISIBLE);
        }
    }
}
