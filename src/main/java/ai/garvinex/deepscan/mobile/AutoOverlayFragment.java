/*
 * Runs the same light-driven auto detection as the full-frame fragment, but crops the preview to a
 * square and paints a mask under the detections. A DetectionTuner built in onViewCreated takes one
 * sample per detection pass. Each sample holds lightLevel from the light sensor, meanBrightness
 * and the flash state. The tuner answers through callbacks that set exposureTime and iso, set
 * flashEnabled, or fade in the flash hint, and each setting change rebuilds the camera's repeating
 * request. Flash icon taps cycle OFF, ON and AUTO, reset the tuner's statistics and store the
 * on/off flag. onResume and onPause attach and detach the sensor listener created in
 * onViewCreated.
 */
package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.mobile.common.BarcodeScanFragment;
import ai.garvinex.deepscan.mobile.helper.DetectionTuner;
import ai.garvinex.deepscan.mobile.helper.FadeHelper;
import ai.garvinex.deepscan.mobile.helper.FlashMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class AutoOverlayFragment extends BarcodeScanFragment implements SensorEventListener {

    /**
     * FlashMode.OFF, ON or AUTO; flashEnabled follows it except in AUTO, where the tuner's flag
     * callback decides.
     */
    private int flashMode;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * Last lux reading; 0 until the first light event.
     */
    private float lightLevel;
    /**
     * Set up in onViewCreated with a near-opaque black colour.
     */
    private Paint maskPaint;
    private DetectionTuner controller;
    private TextView flashHint;
    private ImageView flashIcon;

    // Fades in the icon of the current flash mode once per step from idx to maxIdx, 500 ms apart.
    private void animateFlashIcon(int idx, int maxIdx) {
        // Recursion guard: with (0, 1) the icon fades at 0 ms and 500 ms, then idx 2 stops the
        // chain.
        if (idx > maxIdx) {
            return;
        }

        Bitmap newImage;

        // Re-read at each step, so a mode tapped between fades shows on the next one.
        if (this.flashMode == FlashMode.OFF) {
            newImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.flash_off);
        } else if (this.flashMode == FlashMode.ON) {
            newImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.flash_on);
        } else {
            newImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.flash_auto);
        }

        FadeHelper.fadeImage(this.getContext(), flashIcon, newImage);
        new Handler().postDelayed(() -> this.advanceFlashIcon(idx, maxIdx), 500);
    }

    private void applyPairSettings(Object settingsObj) {
        // Casts need a Long exposure time first and an Integer ISO second, or they throw
        // ClassCastException.
        Pair settings = (Pair) settingsObj;
        this.exposureTime = (Long) settings.first;
        this.iso = (Integer) settings.second;
        this.logPerformance(this.controller.currentLevel);
        this.updateRepeatingRequest();
    }

    private void applyFlashFlag(boolean val) {
        this.flashEnabled = val;
        this.logPerformance(this.controller.currentLevel);
        this.updateRepeatingRequest();
    }

    private void advanceFlashIcon(int idx, int maxIdx) {
        this.animateFlashIcon(idx + 1, maxIdx);
    }

    // Cycles the flash mode off -> on -> auto -> off and stores whether the flash is on.
    private void onFlashIconClick(View view) {
        // The tuner's statistics are cleared before switching, so samples from the old mode are
        // not mixed with the new one.
        this.controller.stats.reset();

        if (this.flashMode == FlashMode.OFF) {
            this.flashMode = FlashMode.ON;
            this.flashEnabled = true;
            this.flashIcon.setImageResource(R.drawable.flash_on);
        } else if (this.flashMode == FlashMode.ON) {
            // Flash starts off in AUTO; applyFlashFlagAsync may turn it on later.
            this.flashMode = FlashMode.AUTO;
            this.flashEnabled = false;
            this.flashIcon.setImageResource(R.drawable.flash_auto);
        } else {
            this.flashMode = FlashMode.OFF;
            this.flashEnabled = false;
            this.flashIcon.setImageResource(R.drawable.flash_off);
        }

        // Only the boolean survives: true restores ON and false restores AUTO in onViewCreated, so
        // OFF reopens as AUTO.
        this.preferences.edit().putBoolean("KEY_FLASH", this.flashEnabled).commit();
        this.updateRepeatingRequest();
    }

    public static AutoOverlayFragment newInstance() {
        return new AutoOverlayFragment();
    }

    private void drawOverlay(Canvas canvas) {
        // The mask is painted first so detection boxes drawn afterwards stay on top of it.
        this.drawOverlayMask(canvas);

        // Detections are drawn only when a detector exists and background work is running.
        if (this.detector != null && this.backgroundRunning) {
            this.drawDetections(canvas);
        }
    }

    private void applyPairSettingsAsync(Object settingsObj) {
        Pair settings = (Pair) settingsObj;
        this.exposureTime = (Long) settings.first;
        this.iso = (Integer) settings.second;
        this.logPerformance(this.controller.currentLevel);
        this.updateRepeatingRequest();
    }

    private void applyFlashFlagAsync(boolean val) {
        this.flashEnabled = val;
        this.logPerformance(this.controller.currentLevel);
        this.updateRepeatingRequest();
    }

    @Override
    public final void initViews(View rootView) {
        super.initViews(rootView);
        // Overrides whatever the base class set, leaving exposure and ISO to the tuner's pair
        // callback.
        this.autoExposure = false;
        this.flashHint = rootView.findViewById(R.id.textView_turnOnFlash);
        this.flashIcon = rootView.findViewById(R.id.imageView_flash);
        this.flashIcon.setOnClickListener(viewRef -> this.onFlashIconClick(viewRef));
    }

    private void showFlashHint() {
        // Fades the icon twice, 500 ms apart, and fades in the hint text.
        this.animateFlashIcon(0, 1);
        FadeHelper.fadeText(this.getContext(), flashHint, 0, 1);
    }

    private void fadeInFlashHint() {
        this.animateFlashIcon(0, 1);
        FadeHelper.fadeText(this.getContext(), flashHint, 0, 1);
    }

    private void cycleFlashMode() {
        this.controller.stats.reset();

        if (this.flashMode == FlashMode.OFF) {
            this.flashMode = FlashMode.ON;
            this.flashEnabled = true;
            this.flashIcon.setImageResource(R.drawable.flash_on);
        } else if (this.flashMode == FlashMode.ON) {
            this.flashMode = FlashMode.AUTO;
            this.flashEnabled = false;
            this.flashIcon.setImageResource(R.drawable.flash_auto);
        } else {
            this.flashMode = FlashMode.OFF;
            this.flashEnabled = false;
            this.flashIcon.setImageResource(R.drawable.flash_off);
        }

        this.preferences.edit().putBoolean("KEY_FLASH", this.flashEnabled).commit();
        this.updateRepeatingRequest();
    }

    private void formatLightDebugInfo() {
        String debugInfo = String.format("light : %s\nBright : %.1f",
                this.lightLevel, this.meanBrightness);
    }

    @Override
    public final void detectBarcodes() {
        // The base detection pass finishes before the tuner gets its sample for this frame.
        super.detectBarcodes();

        // The callbacks set exposure and ISO from a pair, set the flash flag, or show the flash
        // hint.
        this.controller.addSample(this.lightLevel, this.meanBrightness, this.flashEnabled,
                this.flashMode,
                pair -> this.applyPairSettingsAsync(pair),
                flag -> this.applyFlashFlagAsync(flag),
                () -> this.showFlashHint());
    }

    @Override
    public final void onManualCameraUnsupported() {
        // Only delegates to the base class.
        super.onManualCameraUnsupported();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflation; the full-frame fragment uses false with the same layout.
        this.cropToSquare = true;
        return inflater.inflate(R.layout.fragment_detect_auto, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // sensorManager comes from onViewCreated, which runs before onResume.
        this.sensorManager.registerListener(this, this.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public final void onPause() {
        // Light readings stop while paused; onResume registers again.
        this.sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Non-light events are ignored; values[0] is illuminance in lux.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            this.lightLevel = event.values[0];
            String debugInfo = String.format("light : %s\nBright : %.1f",
                    this.lightLevel, this.meanBrightness);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before initViews so the icon click handler has stats to reset.
        this.controller = new DetectionTuner();
        this.initViews(view);

        // true starts in ON, false in AUTO.
        if (this.flashEnabled) {
            this.flashMode = FlashMode.ON;
            this.flashIcon.setImageResource(R.drawable.flash_on);
        } else {
            this.flashMode = FlashMode.AUTO;
            this.flashIcon.setImageResource(R.drawable.flash_auto);
        }

        this.sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Without a sensor, lightLevel stays 0 for every sample, though detection continues.
        if (this.lightSensor == null) {
            this.showToast("No Light Sensor Found!");
        }

        this.maskPaint = new Paint();
        // Parsed as ARGB: alpha EE over black, nearly opaque.
        this.maskPaint.setColor(Color.parseColor("#EE000000"));
        this.overlayView.addCallback(canvas -> this.drawOverlay(canvas));
    }

}
