/*
 * Applies seek bar moves from ManualControlsFragment to its camera fields, clamping each value
 * through exposureController and reissuing the camera request on every change. A value is written
 * to preferences only when the user releases a bar, so dragging does not commit on each step. Bars
 * are told apart by view id, and any other id reaches default and changes nothing.
 */
package ai.garvinex.deepscan.mobile;

import android.widget.SeekBar;

final class ManualSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {
    final ManualControlsFragment fragment;

    ManualSeekBarListener(ManualControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also updates the fields and the
        // request.
        switch (seekBar.getId()) {
            default:
                break;

            case R.id.seekBar_focus:
                // Progress is in tenths: 37 becomes 3.7F before clamping.
                fragment.focusDistance = fragment.exposureController.clampFocusDistance(progress * 0.1F);
                break;

            case R.id.seekBar_iso:
                fragment.iso = fragment.exposureController.clampSensitivity(progress);
                break;

            case R.id.seekBar_exposure:
                fragment.exposureTime = fragment.exposureController.clampExposureTime(progress);
                break;

        }
        // Runs after every switch branch, including the default.
        fragment.updateRepeatingRequest();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The value is recomputed from the final progress with the same clamp, so the stored value
        // matches what onProgressChanged applied.
        int progress = seekBar.getProgress();

        switch (seekBar.getId()) {
            default:
                break;

            case R.id.seekBar_focus:
                // All three values are stored as strings, under keys with differing naming styles.
                fragment.preferences.edit().putString("key_focus_distance", String.valueOf(fragment.exposureController.clampFocusDistance(progress * 0.1F))).commit();
                break;

            case R.id.seekBar_iso:
                fragment.preferences.edit().putString("ISO", String.valueOf(fragment.exposureController.clampSensitivity(progress))).commit();
                break;

            case R.id.seekBar_exposure:
                fragment.preferences.edit().putString("EXPOSURE", String.valueOf(fragment.exposureController.clampExposureTime(progress))).commit();
                break;
        }
    }
}
