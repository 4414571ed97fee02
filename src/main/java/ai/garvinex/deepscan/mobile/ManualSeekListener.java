package ai.garvinex.deepscan.mobile;

import android.content.SharedPreferences;
import android.widget.SeekBar;

/**
 * {@link SeekBar.OnSeekBarChangeListener} for manual parameters.
 */
final class ManualSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ManualDetectFragment fragment;

    /**
     * Create the seek bar listener attached to a {@link ManualDetectFragment}.
     * When the controls exposure, ISO or focus are modified the listener will
     * mutate the fragment state such that the next capture request takes the
     * updated settings.
     *
     * @param frag the fragment whose camera settings are adjusted
     */
    ManualSeekListener(ManualDetectFragment frag) {
        this.fragment = frag;
    }

    /**
     * fromUser is ignored, so a setProgress call made after the listener is attached also updates
     * the camera.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar_exposure:
                // Each bar's value is passed through exposureController's clamp before it reaches
                // the fragment.
                this.fragment.exposureTime = this.fragment.exposureController.clampExposureTime(progress);
                break;
            case R.id.seekBar_iso:
                this.fragment.iso = this.fragment.exposureController.clampSensitivity(progress);
                break;
            case R.id.seekBar_focus:
                // Progress is scaled by 0.1: 25 becomes a focus distance of 2.5 before clamping.
                this.fragment.focusDistance = this.fragment.exposureController.clampFocusDistance(0.1f * progress);
                break;
        }

        // Runs even for an unknown bar id, with the settings unchanged.
        this.fragment.updateRepeatingRequest();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Saved only when the touch ends, not on every step, as strings of the same clamped values
        // that were applied.
        int progress = seekBar.getProgress();
        SharedPreferences.Editor editor;

        switch (seekBar.getId()) {
            case R.id.seekBar_exposure:
                editor = this.fragment.preferences.edit();
                editor.putString("EXPOSURE",
                        String.valueOf(this.fragment.exposureController.clampExposureTime(progress)));
                editor.commit();
                break;
            case R.id.seekBar_iso:
                this.fragment.preferences.edit().putString("ISO",
                        String.valueOf(this.fragment.exposureController.clampSensitivity(progress))).commit();
                break;
            case R.id.seekBar_focus:
                editor = this.fragment.preferences.edit();
                editor.putString("key_focus_distance", String.valueOf(this.fragment.exposureController.clampFocusDistance(0.1f * progress)));
                editor.commit();
                break;
            default:
                break;
        }
    }
}
