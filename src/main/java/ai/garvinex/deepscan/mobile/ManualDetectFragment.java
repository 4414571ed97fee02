/*
 * Gives the user manual camera control during barcode detection: switches for flash, autofocus and
 * auto exposure, and seek bars for exposure time, ISO and focus. initViews reads the inherited
 * camera fields into these controls before attaching listeners, so setting the starting values
 * writes no preferences and sends no requests. Each switch change stores its flag in preferences,
 * hides or shows the matching bars and rebuilds the repeating request. All three bars share one
 * ManualSeekListener, which clamps values through exposureController and writes them back into
 * this fragment. An icon shows or hides the whole control panel.
 */
package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.mobile.common.BarcodeScanFragment;

import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

public final class ManualDetectFragment extends BarcodeScanFragment {

    private Switch flashSwitch;
    private Switch afSwitch;
    private Switch aeSwitch;
    private AppCompatSeekBar exposureBar;
    private AppCompatSeekBar isoBar;
    private AppCompatSeekBar focusBar;
    private ImageView controlsIcon;
    /**
     * One listener serves all three bars and tells them apart by view id.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new ManualSeekListener(this);

    private void onAutoFocusChanged(CompoundButton btn, boolean val) {
        this.autoFocus = val;
        // The key differs from the flash key, which the auto fragments also write.
        this.preferences.edit().putBoolean("key_auto_focus", this.autoFocus).commit();
        this.setFocusHidden(this.autoFocus);
        this.updateRepeatingRequest();
    }

    private void toggleControls(LinearLayout layoutView, View viewRef) {
        int visibility;

        // Any state other than VISIBLE, INVISIBLE included, opens the panel; closing uses GONE, so
        // the panel gives up its layout space.
        if (layoutView.getVisibility() == View.VISIBLE) {
            this.controlsIcon.setImageResource(R.drawable.controls);
            visibility = View.GONE;
        } else {
            this.controlsIcon.setImageResource(R.drawable.controls_on);
            visibility = View.VISIBLE;
        }

        layoutView.setVisibility(visibility);
    }

    // Hides the exposure and ISO bars while auto exposure is on.
    private void setExposureBarsHidden(boolean hidden) {
        this.exposureBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        this.isoBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    private void onAutoExposureChanged(CompoundButton btn, boolean val) {
        this.autoExposure = val;
        this.preferences.edit().putBoolean("key_auto_exposure", this.autoExposure).commit();
        this.setExposureBarsHidden(this.autoExposure);
        this.updateRepeatingRequest();
    }

    private void setFocusHidden(boolean hidden) {
        // INVISIBLE keeps the bar's space, so the other controls do not shift when autofocus is
        // toggled.
        this.focusBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    private static ManualDetectFragment newInstance() {
        return new ManualDetectFragment();
    }

    @Override
    public final void initViews(View rootView) {
        super.initViews(rootView);
        this.flashSwitch = rootView.findViewById(R.id.switch_flash);
        this.afSwitch = rootView.findViewById(R.id.switch_AF);
        this.aeSwitch = rootView.findViewById(R.id.switch_AE);
        this.exposureBar = rootView.findViewById(R.id.seekBar_exposure);
        this.isoBar = rootView.findViewById(R.id.seekBar_iso);
        this.focusBar = rootView.findViewById(R.id.seekBar_focus);
        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout_manual);
        this.controlsIcon = rootView.findViewById(R.id.imageView_control);
        this.controlsIcon.setOnClickListener(viewRef -> this.toggleControls(linearLayout, viewRef));

        try {
            // setMin needs API 26; on older devices the bars start at 0, and the seek listener's
            // clamp calls bound the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.exposureBar.setMin(100000);
                this.isoBar.setMin(100);
                this.focusBar.setMin(0);
            }

            // Exposure progress 0..5,000,000 fits an int, so the later (int) cast of exposureTime
            // keeps values in this range.
            this.exposureBar.setMax(5000000);
            this.isoBar.setMax(1000);
            this.focusBar.setMax(100);
        } catch (Exception e) {
            Log.e("#SG#", e.toString());

            Toast.makeText(getActivity().getApplicationContext(),
                    "SeekBar min max setting Error : " +
                            e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Each control gets its starting value before its listener, so starting up fires no
        // preference write or request.
        this.flashSwitch.setChecked(this.flashEnabled);
        this.flashSwitch.setOnCheckedChangeListener((button, val) -> this.onFlashChanged(button, val));
        this.aeSwitch.setChecked(this.autoExposure);
        this.setExposureBarsHidden(this.autoExposure);
        this.aeSwitch.setOnCheckedChangeListener((button, val) -> this.onAutoExposureChanged(button, val));
        this.afSwitch.setChecked(this.autoFocus);
        this.setFocusHidden(this.autoFocus);
        this.afSwitch.setOnCheckedChangeListener((button, val) -> this.onAutoFocusChanged(button, val));
        this.exposureBar.setProgress((int) this.exposureTime);
        this.isoBar.setProgress(this.iso);
        // Focus uses tenths: 2.5 becomes progress 25, and the listener maps 25 back to 0.1 × 25 =
        // 2.5.
        this.focusBar.setProgress((int) (this.focusDistance * 10));
        this.exposureBar.setOnSeekBarChangeListener(this.seekListener);
        this.isoBar.setOnSeekBarChangeListener(this.seekListener);
        this.focusBar.setOnSeekBarChangeListener(this.seekListener);
    }

    private void drawOverlay(Canvas canvas) {
        // Detections are drawn only while a detector exists and background work runs.
        if (this.detector != null && this.backgroundRunning) {
            this.drawDetections(canvas);
        }
    }

    private void onFlashChanged(CompoundButton btn, boolean val) {
        this.flashEnabled = val;
        // Uses the same KEY_FLASH preference the auto fragments write.
        this.preferences.edit().putBoolean("KEY_FLASH", this.flashEnabled).commit();
        this.updateRepeatingRequest();
    }

    @Override
    public final void onManualCameraUnsupported() {
        super.onManualCameraUnsupported();
        // If a switch was unchecked, setChecked fires its listener from initViews, which stores
        // true, hides the bars and rebuilds the request; disabling then stops the user from
        // turning it off.
        this.afSwitch.setChecked(true);
        this.afSwitch.setEnabled(false);
        this.aeSwitch.setChecked(true);
        this.aeSwitch.setEnabled(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.cropToSquare = false;
        return inflater.inflate(R.layout.fragment_detect_manual, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // No tuner is needed here; exposure, ISO and focus come only from the controls.
        this.initViews(view);
        this.overlayView.addCallback(canvas -> this.drawOverlay(canvas));
    }

}
