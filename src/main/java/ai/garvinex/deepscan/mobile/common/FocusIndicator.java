/*
 * Shows an animated focus marker over a camera preview and hides it after a delay. The constructor
 * finds the marker's two child images, loads the rotate and zoom-in animations, and wraps a
 * runnable that makes the marker invisible in a task built with a delay of 500. Other classes in
 * the package read these fields directly.
 */
package ai.garvinex.deepscan.mobile.common;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.helper.DelayedTask;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FocusIndicator {

    final Animation rotateAnimation;
    final Animation zoomInAnimation;
    View focusView;
    ImageView focusTouchIn;
    ImageView focusTouchOut;
    DelayedTask hideTimer;
    /**
     * The runnable holds this instance and reads focusView only when it runs.
     */
    private final Runnable hideRunnable = new FocusHideRunnable(this);

    public FocusIndicator(Activity activity, View focusView) {
        this.focusView = focusView;
        // A null focusView leaves both child images null, so code that shows the marker checks
        // focusView first.
        if (this.focusView != null) {
            focusTouchIn = this.focusView.findViewById(R.id
                    .imageView_focus_touch_in);
            focusTouchOut = this.focusView.findViewById(R.id
                    .imageView_focus_touch_out);
        }

        rotateAnimation = AnimationUtils.loadAnimation(
                activity.getApplicationContext(),
                R.anim.rotate);
        zoomInAnimation = AnimationUtils.loadAnimation(
                activity.getApplicationContext(),
                R.anim.zoom_in);

        hideTimer = new DelayedTask(hideRunnable, 500);
    }

    private void cancelHideTimer() {
        hideTimer.cancel();
    }

    private void showAt(float x, float y) {
        if (focusView != null) {
            focusView.setVisibility(View.VISIBLE);
            focusTouchOut.startAnimation(zoomInAnimation);
            focusTouchIn.startAnimation(rotateAnimation);

            ViewGroup.MarginLayoutParams margin = new
                    ViewGroup.MarginLayoutParams(focusView.getLayoutParams());
            // Subtracting half the view's size centres it on the point; a view 100 wide shown at
            // x=300 gets a left margin of 250.
            margin.setMargins((int) (x - focusView.getWidth() / 2),
                    (int) (y - focusView.getHeight() / 2), 0, 0);
            focusView.setLayoutParams(new RelativeLayout.LayoutParams(margin));
        }
    }

    private void startHideTimer() {
        hideTimer.start();
    }

}
