/*
 * Barcode-scanning screen that adds manual camera controls: switches for flash, auto-exposure and
 * auto-focus, and seek bars for exposure time, ISO and focus. initViews binds the views, sets the
 * bar ranges, restores their state from inherited fields, and only then attaches the listeners.
 * Each switch handler writes the inherited flag, persists it, and calls updateRepeatingRequest so
 * the camera picks up the change. Seek bar moves go to ManualSeekBarListener, which writes into
 * the same inherited fields. onViewCreated runs initViews and then registers drawOverlay on the
 * overlay view.
 */
package ai.garvinex.deepscan.mobile;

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
import ai.garvinex.deepscan.mobile.common.BarcodeScanFragment;

public final class ManualControlsFragment extends BarcodeScanFragment {
    /**
     * One listener instance serves all three bars and tells them apart by view id.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new ManualSeekBarListener(this);
    private Switch afSwitch;
    private AppCompatSeekBar exposureSeekBar;
    private Switch flashSwitch;
    private ImageView controlImage;
    private AppCompatSeekBar focusSeekBar;
    private AppCompatSeekBar isoSeekBar;
    private Switch aeSwitch;

    /**
     * commit writes the preference synchronously before the camera request is reissued; with
     * auto-focus on, the manual focus bar is hidden.
     */
    private void onAutoFocusChanged(CompoundButton button, boolean checked) {
        this.autoFocus = checked;
        this.preferences.edit().putBoolean("key_auto_focus", this.autoFocus).commit();
        this.setFocusHidden(autoFocus);
        updateRepeatingRequest();
    }


    // Toggle
    private void toggleManualControls(LinearLayout controlsPanel, View view) {
        // Switches the panel between VISIBLE and GONE and swaps the icon to match.
        int v;
        if (controlsPanel.getVisibility() == View.VISIBLE) {
            controlImage.setImageResource(R.drawable.controls);
            v = View.GONE;
        } else {
            controlImage.setImageResource(R.drawable.controls_on);
            v = View.VISIBLE;
        }
        controlsPanel.setVisibility(v);
    }

    /**
     * INVISIBLE keeps the bars' layout space, so toggling auto-exposure does not shift the other
     * controls.
     */
    private void setExposureBarsHidden(boolean hidden) {
        int v = hidden ? View.INVISIBLE : View.VISIBLE;
        this.exposureSeekBar.setVisibility(v);
        this.isoSeekBar.setVisibility(v);
    }

    /**
     * Both exposure time and ISO bars are hidden together, since auto-exposure drives both values.
     */
    private void onAutoExposureChanged(CompoundButton button, boolean checked) {
        this.autoExposure = checked;
        this.preferences.edit().putBoolean("key_auto_exposure", this.autoExposure).commit();
        this.setExposureBarsHidden(autoExposure);
        updateRepeatingRequest();
    }

    private void setFocusHidden(boolean hidden) {
        int v = hidden ? View.INVISIBLE : View.VISIBLE;
        focusSeekBar.setVisibility(v);
    }

    public static ManualControlsFragment newInstance() {
        return new ManualControlsFragment();
    }

    /**
     * The mask is always drawn; detections are drawn only when a detector exists and
     * backgroundRunning is set.
     */
    private void drawOverlay(Canvas canvas) {
        super.drawOverlayMask(canvas);
        if (detector == null || !backgroundRunning) {
            return;
        }
        super.drawDetections(canvas);
    }

    private void onFlashChanged(CompoundButton button, boolean checked) {
        flashEnabled = checked;
        this.preferences.edit().putBoolean("KEY_FLASH", flashEnabled).commit();
        updateRepeatingRequest();
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        flashSwitch = view.findViewById(R.id.switch_flash);
        afSwitch = view.findViewById(R.id.switch_AF);
        aeSwitch = view.findViewById(R.id.switch_AE);
        exposureSeekBar = view.findViewById(R.id.seekBar_exposure);
        isoSeekBar = view.findViewById(R.id.seekBar_iso);
        focusSeekBar = view.findViewById(R.id.seekBar_focus);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout_manual);
        controlImage = view.findViewById(R.id.imageView_control);

        controlImage.setOnClickListener(arg -> toggleManualControls(linearLayout, arg));
        try {
            // setMin exists only from API 26, so on older devices both minimums stay at 0; the
            // listener still clamps each value through exposureController.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                exposureSeekBar.setMin(100000);

                isoSeekBar.setMin(100);

                focusSeekBar.setMin(0);

            }

            // Focus range 0..100 is in tenths: progress 25 maps to a focus distance of 2.5.
            exposureSeekBar.setMax(5000000);
            isoSeekBar.setMax(1000);
            focusSeekBar.setMax(100);
        } catch (Exception e) {
            Log.e("#SG#", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), ((("SeekBar min max setting Error : " + e.getMessage()))), Toast.LENGTH_LONG).show();
        }
        // Each switch is checked before its listener is attached, so restoring saved state does
        // not fire the handler, write preferences or reissue the request.
        flashSwitch.setChecked(flashEnabled);
        flashSwitch.setOnCheckedChangeListener((button, checked) -> onFlashChanged(button, checked));

        aeSwitch.setChecked(autoExposure);
        setExposureBarsHidden(autoExposure);
        aeSwitch.setOnCheckedChangeListener((button, checked) -> onAutoExposureChanged(button, checked));

        afSwitch.setChecked(autoFocus);
        setFocusHidden(autoFocus);
        afSwitch.setOnCheckedChangeListener((button, checked) -> onAutoFocusChanged(button, checked));

        // Progress is also set before the bar listener is attached; focusDistance 2.5 becomes
        // progress 25, which the listener turns back into 2.5 with progress * 0.1.
        exposureSeekBar.setProgress((int) exposureTime);
        isoSeekBar.setProgress(iso);
        focusSeekBar.setProgress((int) (focusDistance * 10));

        exposureSeekBar.setOnSeekBarChangeListener(seekBarListener);
        isoSeekBar.setOnSeekBarChangeListener(seekBarListener);
        focusSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public final void onManualCameraUnsupported() {
        super.onManualCameraUnsupported();
        afSwitch.setChecked(true);
        afSwitch.setEnabled(false);
        aeSwitch.setChecked(true);
        aeSwitch.setEnabled(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the inherited flag before returning the view, so it is in place before
        // onViewCreated and initViews run.
        cropToSquare = true;
        return inflater.inflate(R.layout.fragment_detect_manual, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs first so the switches and bars exist before the overlay callback can
        // draw.
        initViews(view);
        overlayView.addCallback(this::drawOverlay);
    }
}
