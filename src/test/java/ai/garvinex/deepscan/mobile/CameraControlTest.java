/*
 * Drives the scan screen, DetectActivity, under Robolectric and checks how it runs the camera:
 * which fragment it hosts for each mode, the repeating and single capture requests it sends, the
 * preferences it stores, and the touch-to-focus indicator. ShadowSession records every request
 * into static lists that setUp clears, and lastRequest reads the newest repeating one. Each test
 * registers a camera, and sometimes a light sensor, through CameraRig before openScan builds the
 * screen, which then waits for the first preview request. tearDown pauses any screen a test left
 * in detect. The last two tests feed a DetectionTuner directly, with no screen, and compare the
 * exposure, ISO, hint and notify reports it makes.
 */
package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.garvinex.deepscan.mobile.common.BarcodeScanFragment;
import ai.garvinex.deepscan.mobile.helper.DetectionTuner;
import ai.garvinex.deepscan.mobile.helper.FlashMode;
import ai.garvinex.deepscan.mobile.struct.CaptureKeys;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/** DetectActivity's hosting, automatic and manual camera control, touch to focus. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraRig.ShadowPreview.class, CameraRig.ShadowDevice.class, CameraControlTest.ShadowSession.class})
public class CameraControlTest {
    /** A capture session that keeps the requests it repeats and captures, and the last capture's callback. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class ShadowSession extends ShadowCameraCaptureSessionImpl {
        /**
         * The repeating requests in the order they were set. CopyOnWriteArrayList lets the test
         * read them in waitFor while the screen's other threads may be adding.
         */
        static final List<CaptureRequest> repeated = new CopyOnWriteArrayList<>();
        static final List<CaptureRequest> captured = new CopyOnWriteArrayList<>();
        /**
         * The callback and session of the latest capture. They are kept so the touch-focus test
         * can report that capture as completed by hand.
         */
        static CameraCaptureSession.CaptureCallback captureCallback;
        static CameraCaptureSession captureSession;
        /**
         * The real session this shadow is attached to. capture stores it in captureSession.
         */
        @RealObject
        private CameraCaptureSessionImpl session;

        /**
         * Does nothing, so stopping the preview leaves the recorded lists untouched.
         */
        @Implementation
        protected void stopRepeating() {
        }

        /**
         * Records the request and returns 1 as its sequence id. The callback is dropped, so no
         * repeating request ever reports progress back to the screen.
         */
        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
                Handler handler) {
            repeated.add(request);
            return 1;
        }

        /**
         * Records the request and keeps its callback and session. Nothing is called back until a
         * test does it itself.
         */
        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            captured.add(request);
            captureCallback = callback;
            captureSession = session;
            return 1;
        }
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(CameraManager.class)
    public static class ShadowBusyCamera extends ShadowCameraManager {
        /**
         * Counts open attempts. It is static and setUp does not reset it; the single test using
         * this shadow expects 1 after starting and 2 after resuming.
         */
        static int tries;

        /**
         * Every open fails at once with CAMERA_IN_USE, and the state callback is never invoked.
         */
        @Implementation
        protected void openCamera(String cameraId, CameraDevice.StateCallback callback, Handler handler)
                throws CameraAccessException {
            tries++;
            throw new CameraAccessException(CameraAccessException.CAMERA_IN_USE);
        }
    }

    private Application app;
    private SharedPreferences preferences;
    // The screen the current test opened, kept so tearDown can pause it; a test that pauses it
    // itself sets this to null.
    private ActivityController<DetectActivity> detect;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Grants the permissions listed by MainScreenTest, so the screen's permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(MainScreenTest.PERMISSIONS);
        // The model MainActivity has loaded.
        try (FileChannel model = FileChannel.open(Paths.get("stubs/backend/model.tflite"))) {
            // Maps the model read-only into the static buffer the screen takes from MainActivity.
            // The mapping stays valid after try-with-resources closes the channel.
            MainActivity.mappedBuffer = model.map(FileChannel.MapMode.READ_ONLY, 0, model.size());
        }
        // The lists are static, so without clearing they would carry the previous test's requests
        // into lastRequest and the size checks.
        ShadowSession.repeated.clear();
        ShadowSession.captured.clear();
        // A white frame by default; darkFrameTurnsFlashOnInAutoAndBlinksInOff replaces it with
        // black before opening the screen.
        CameraRig.ShadowPreview.frame = frame(Color.WHITE);
    }

    @After
    public void tearDown() {
        // Only when a test left a screen open; tests that pause it themselves null it so it is not
        // paused twice.
        if (detect != null) {
            detect.pause();
        }
    }

    private static Bitmap frame(int color) {
        // A portrait 720 x 1280 picture; ShadowPreview.getBitmap scales it to whatever size the
        // screen asks for.
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        return frame;
    }

    /** Opens the scan screen with the intent MainActivity starts, and waits for the preview request. */
    private DetectActivity openScan(String mode) throws InterruptedException {
        // DETECT_MODE picks the hosted fragment: AUTO gives AutoOverlayFragment, MANUAL
        // ManualControlsFragment, and an unknown name none.
        Intent intent = new Intent(app, DetectActivity.class).putExtra("DETECT_MODE", mode);
        detect = Robolectric.buildActivity(DetectActivity.class, intent).setup();
        // setup() runs create, start and resume, but the camera opens asynchronously, so this
        // polls until the first preview request is recorded.
        CameraRig.waitFor(() -> !ShadowSession.repeated.isEmpty());
        return detect.get();
    }

    private static CaptureRequest lastRequest() {
        // The newest repeating request. It throws when none was set, which openScan's wait rules
        // out.
        return ShadowSession.repeated.get(ShadowSession.repeated.size() - 1);
    }

    private static int drawableOf(ImageView view) {
        // The resource id the drawable was created from, so icons can be compared against
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String title(DetectActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView_commonheader_title)).getText().toString();
    }

    private static Fragment hosted(DetectActivity activity) {
        // The fragment in container_detect, or null when the mode was unknown.
        return activity.getFragmentManager().findFragmentById(R.id.container_detect);
    }

    @Test
    public void autoFlashIconCyclesAndLightSetsExposure() throws Exception {
        CameraRig.addBackCamera(true);
        CameraRig.addLightSensor();
        DetectActivity activity = openScan("DETECT_MODE_AUTO");
        assertTrue(hosted(activity) instanceof AutoOverlayFragment);
        assertEquals("Auto", title(activity));

        // Bright light (level 5) without flash: the tuner sets 0.4 ms and ISO 800.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Sends a 1000 lux reading to every listener of the light sensor, the hosted fragment
        // among them.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_LIGHT)).setValues(new float[] {1000f}).build());
        // Polls rather than asserts, because the new exposure and ISO reach the repeating request
        // only after the tuner has reported a level.
        CameraRig.waitFor(() -> Long.valueOf(400000L).equals(lastRequest().get(CaptureKeys.EXPOSURE_DURATION))
                && Integer.valueOf(800).equals(lastRequest().get(CaptureKeys.SENSOR_SENSITIVITY)));

        ImageView flash = activity.findViewById(R.id.imageView_flash);
        // With no KEY_FLASH stored, the automatic screen starts in auto.
        assertEquals(R.drawable.flash_auto, drawableOf(flash));
        // Each click steps auto to off, then to on, then back to auto; only on stores KEY_FLASH as
        // true.
        int[] icons = {R.drawable.flash_off, R.drawable.flash_on, R.drawable.flash_auto};
        boolean[] flashOn = {false, true, false};
        for (int i = 0; i < icons.length; i++) {
            int sent = ShadowSession.repeated.size();
            flash.performClick();
            assertEquals(icons[i], drawableOf(flash));
            // The default is the opposite of the expected value, so a missing key fails the check.
            assertEquals(flashOn[i], preferences.getBoolean("KEY_FLASH", !flashOn[i]));
            // Every click resends the repeating request.
            assertTrue(ShadowSession.repeated.size() > sent);
            // The flash shows in the request as exposure compensation 1 when on and 0 otherwise;
            // in bright light auto leaves it at 0.
            assertEquals(flashOn[i] ? 1 : 0, (int) lastRequest().get(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION));
        }

        // Light readings stop while the screen is paused and start again when it resumes.
        SensorEventListener screen = (SensorEventListener) hosted(activity);
        detect.pause();
        // Pausing unregisters the fragment, and resuming registers it again.
        assertFalse(shadowOf(sensors).hasListener(screen));
        detect.resume();
        assertTrue(shadowOf(sensors).hasListener(screen));
    }

    @Test
    public void darkFrameTurnsFlashOnInAutoAndBlinksInOff() throws Exception {
        CameraRig.addBackCamera(true);
        CameraRig.addLightSensor();
        // Set before openScan so that the very first preview frames are already black.
        CameraRig.ShadowPreview.frame = frame(Color.BLACK);
        DetectActivity activity = openScan("DETECT_MODE_AUTO");

        // No light and a dark frame: the tuner switches the flash on itself and sets 0.6 ms, ISO 1000.
        CameraRig.waitFor(() -> Integer.valueOf(1).equals(lastRequest().get(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION))
                && Long.valueOf(600000L).equals(lastRequest().get(CaptureKeys.EXPOSURE_DURATION))
                && Integer.valueOf(1000).equals(lastRequest().get(CaptureKeys.SENSOR_SENSITIVITY)));
        ImageView flash = activity.findViewById(R.id.imageView_flash);
        // The icon stays on auto even though the tuner has turned the flash on.
        assertEquals(R.drawable.flash_auto, drawableOf(flash));

        // Flash off: the tuner asks for light, no sooner than 3 s after it started.
        flash.performClick();
        assertEquals(R.drawable.flash_off, drawableOf(flash));
        // Switching to off drops the compensation back to 0 straight away.
        assertEquals(0, (int) lastRequest().get(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION));
        TextView hint = activity.findViewById(R.id.textView_turnOnFlash);
        // No animation yet: the request for light waits for the 3 s gap.
        assertNull(hint.getAnimation());
        // Advances the main looper's clock by 3 s, the shortest gap the tuner keeps before asking
        // for light.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Both the hint text and the flash icon get an animation, the blink.
        CameraRig.waitFor(() -> hint.getAnimation() != null && flash.getAnimation() != null);
    }

    @Test
    public void modesWithoutLightSensorOrKnownName() throws Exception {
        // Flash stored on: the automatic screen starts in ON.
        preferences.edit().putBoolean("KEY_FLASH", true).commit();
        // The camera is registered but no light sensor, so the automatic screen shows the toast
        // and keeps running.
        CameraRig.addBackCamera(true);
        DetectActivity activity = openScan("DETECT_MODE_AUTO");
        assertEquals("No Light Sensor Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.flash_on, drawableOf(activity.findViewById(R.id.imageView_flash)));
        // The stored flash setting reaches the first preview request as compensation 1.
        assertEquals(1, (int) lastRequest().get(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION));
        // Paused and cleared here so tearDown does not pause this screen again.
        detect.pause();
        detect = null;

        // Built directly, since with no fragment there is no preview request to wait for.
        DetectActivity unknown = Robolectric.buildActivity(DetectActivity.class,
                new Intent(app, DetectActivity.class).putExtra("DETECT_MODE", "DETECT_MODE_OTHER")).setup().get();
        assertNull(hosted(unknown));
        // The unknown mode hosts nothing and names the problem in a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("There is no VCodes.DETECT_MODE"));
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void cameraInUseLetsTheScreenPauseAndTryAgain() throws Exception {
        CameraRig.addBackCamera(true);
        Intent intent = new Intent(app, DetectActivity.class).putExtra("DETECT_MODE", "DETECT_MODE_AUTO");
        // Built without openScan, because no preview request ever comes.
        ActivityController<DetectActivity> busy = Robolectric.buildActivity(DetectActivity.class, intent).setup();
        // The first start makes exactly one attempt.
        CameraRig.waitFor(() -> ShadowBusyCamera.tries == 1);
        // The failed open gives the lock back, so pausing, which waits for it, does not hang.
        Semaphore lock = (Semaphore) DetectionRulesTest.field(hosted(busy.get()), BarcodeScanFragment.class, "cameraLock");
        // One free permit means the failed open released the lock.
        assertEquals(1, lock.availablePermits());
        // Resuming starts a second attempt, which the next wait counts.
        busy.pause().resume();
        CameraRig.waitFor(() -> ShadowBusyCamera.tries == 2);
        // busy is not stored in detect, so tearDown would not pause it; the test pauses it here.
        busy.pause();
    }

    /** Drags the bar from its left to its right end, as a finger does; the value is stored when the drag ends. */
    private void drag(SeekBar bar, String key) {
        // x is the bar's right end, and y its vertical middle.
        float x = bar.getWidth();
        float y = bar.getHeight() / 2f;
        // obtain takes down time, event time, action, x, y and meta state; both times are 0 here.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        // Nothing is stored while the finger is still down.
        assertNull(preferences.getString(key, null));
        // Lifting the finger ends the drag, and only then is the value stored.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void manualControlsSetTheRepeatedRequest() throws Exception {
        CameraRig.addBackCamera(true);
        DetectActivity activity = openScan("DETECT_MODE_MANUAL");
        assertTrue(hosted(activity) instanceof ManualControlsFragment);
        assertEquals("Manual", title(activity));

        ImageView controls = activity.findViewById(R.id.imageView_control);
        View panel = activity.findViewById(R.id.linearLayout_manual);
        // The first click shows the panel, the second hides it, and the third shows it again for
        // the steps below.
        controls.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.controls_on, drawableOf(controls));
        controls.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.drawable.controls, drawableOf(controls));
        controls.performClick();
        // Runs what the clicks posted to the main looper before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar exposure = activity.findViewById(R.id.seekBar_exposure);
        SeekBar iso = activity.findViewById(R.id.seekBar_iso);
        SeekBar focus = activity.findViewById(R.id.seekBar_focus);
        Switch flashSwitch = activity.findViewById(R.id.switch_flash);
        Switch afSwitch = activity.findViewById(R.id.switch_AF);
        Switch aeSwitch = activity.findViewById(R.id.switch_AE);
        // At start auto-focus is on, so the focus bar is hidden, and auto-exposure is off, so the
        // exposure bar is shown.
        assertEquals(View.INVISIBLE, focus.getVisibility());
        assertEquals(View.VISIBLE, exposure.getVisibility());

        // Each of the three switch clicks resends the repeating request once.
        int sent = ShadowSession.repeated.size();
        flashSwitch.performClick();
        afSwitch.performClick();
        aeSwitch.performClick();
        assertEquals(sent + 3, ShadowSession.repeated.size());
        assertTrue(preferences.getBoolean("KEY_FLASH", false));
        // The AF switch click turned auto-focus off, so the focus bar appears; the AE click turned
        // auto-exposure on, hiding the exposure and ISO bars.
        assertFalse(preferences.getBoolean("key_auto_focus", true));
        assertTrue(preferences.getBoolean("key_auto_exposure", false));
        assertEquals(View.VISIBLE, focus.getVisibility());
        assertEquals(View.INVISIBLE, exposure.getVisibility());
        assertEquals(View.INVISIBLE, iso.getVisibility());
        // Auto-exposure on shows as AE_PRESET 4; after it is switched off again the value is 0, as
        // checked further down.
        assertEquals(4, (int) lastRequest().get(CaptureKeys.AE_PRESET));
        // Auto-exposure goes back off so the exposure and ISO bars are shown and can be dragged.
        aeSwitch.performClick();
        assertEquals(View.VISIBLE, iso.getVisibility());

        // The bars' ends lie past the camera's ranges (exposure 0.2-4 ms, ISO 100-800, focus 0.5-8).
        drag(exposure, "EXPOSURE");
        drag(iso, "ISO");
        drag(focus, "key_focus_distance");
        assertEquals("4000000", preferences.getString("EXPOSURE", null));
        assertEquals("800", preferences.getString("ISO", null));
        assertEquals("8.0", preferences.getString("key_focus_distance", null));
        CaptureRequest request = lastRequest();
        // The flash switch left the flash on, so compensation is 1.
        assertEquals(1, (int) request.get(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION));
        // With auto-focus off CONTROL_AF_REGIONS carries 0; when the camera forces automatic it
        // carries 2, as the next test checks.
        assertEquals(0, (int) request.get(CaptureKeys.CONTROL_AF_REGIONS));
        assertEquals(0, (int) request.get(CaptureKeys.AE_PRESET));
        assertEquals(8.0f, request.get(CaptureKeys.CUSTOM_FLOAT_VALUE), 0f);
        assertEquals(4000000L, (long) request.get(CaptureKeys.EXPOSURE_DURATION));
        assertEquals(800, (int) request.get(CaptureKeys.SENSOR_SENSITIVITY));

        // A click on the header's title view finishes the screen.
        activity.findViewById(R.id.imageView_commonheader_title).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraWithoutManualRangesLocksAutomatic() throws Exception {
        // Without exposure, ISO and focus ranges the camera cannot run manually.
        CameraRig.addBackCamera(false);
        DetectActivity activity = openScan("DETECT_MODE_MANUAL");
        assertEquals(app.getString(R.string.not_support_manual_camera), ShadowToast.getTextOfLatestToast());
        // Both automatic switches are forced checked and disabled.
        for (int id : new int[] {R.id.switch_AF, R.id.switch_AE}) {
            Switch automatic = activity.findViewById(id);
            assertTrue(automatic.isChecked());
            assertFalse(automatic.isEnabled());
        }
        assertTrue(preferences.getBoolean("key_auto_exposure", false));
        // The request carries the automatic values: AF regions 2 and AE preset 4.
        assertEquals(2, (int) lastRequest().get(CaptureKeys.CONTROL_AF_REGIONS));
        assertEquals(4, (int) lastRequest().get(CaptureKeys.AE_PRESET));
    }

    @Test
    public void touchFocusesOnTheRegionAndResetsAfterThreeSeconds() throws Exception {
        CameraRig.addBackCamera(true);
        DetectActivity activity = openScan("DETECT_MODE_MANUAL");
        View overlay = activity.findViewById(R.id.tracking_overlay_common);
        View texture = activity.findViewById(R.id.texture_common);
        View indicator = activity.findViewById(R.id.touch_focus);

        // A touch on the header starts nothing.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1, 0));
        assertTrue(ShadowSession.captured.isEmpty());

        // A touch near the preview's left edge, half way down the preview, which starts below the
        // header in the overlay's coordinates; the indicator is centred under it.
        float x = indicator.getWidth() / 2;
        // Overlay coordinates start above the header, so the header's height is added to half the
        // preview's height.
        float y = activity.findViewById(R.id.top_header).getHeight() + texture.getHeight() / 2;
        int sent = ShadowSession.repeated.size();
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The indicator appears during the touch itself, before the looper runs.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // Lets the indicator's placement, posted to the looper, take effect before its position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] finger = new int[2];
        overlay.getLocationInWindow(finger);
        int[] centre = new int[2];
        indicator.getLocationInWindow(centre);
        // Compares window positions: the touch point in the window equals the indicator's centre.
        assertEquals(finger[0] + (int) x, centre[0] + indicator.getWidth() / 2);
        assertEquals(finger[1] + (int) y, centre[1] + indicator.getHeight() / 2);

        // A touch on the preview sends two single captures, a cancel and then a start.
        assertEquals(2, ShadowSession.captured.size());
        CaptureRequest cancel = ShadowSession.captured.get(0);
        // The first capture clears any running focus: trigger cancel with AF off.
        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_CANCEL, (int) cancel.get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertEquals(CaptureRequest.CONTROL_AF_MODE_OFF, (int) cancel.get(CaptureRequest.CONTROL_AF_MODE));
        CaptureRequest start = ShadowSession.captured.get(1);
        // The start capture is tagged TAG_FOCUS and asks for auto-focus with trigger start.
        assertEquals("TAG_FOCUS", start.getTag());
        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_START, (int) start.get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, (int) start.get(CaptureRequest.CONTROL_AF_MODE));
        // The sensor (4000 x 3000) lies turned to the screen: the view's height runs along its width,
        // its width, reversed, along its height. So the region lies in the middle of the width, near
        // the end of the height, and on the array.
        MeteringRectangle[] regions = start.get(CaptureRequest.CONTROL_AF_REGIONS);
        assertEquals(1, regions.length);
        // The region is 400 wide and centred on the middle of the 4000 wide array, so x = 2000 -
        // 200 = 1800.
        assertEquals(1800, regions[0].getX());
        assertEquals(new Size(400, 400), regions[0].getSize());
        // The region's weight is one below the maximum.
        assertEquals(MeteringRectangle.METERING_WEIGHT_MAX - 1, regions[0].getMeteringWeight());
        // The touch was half way down the preview, so the region lies in the lower half of the
        // 3000 high array, inside its bounds.
        assertTrue(new Rect(0, 1500, 4000, 3000).contains(regions[0].getRect()));

        // A second touch while focusing starts nothing; the completed focus capture repeats the
        // preview without the trigger, then hides the indicator.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A second touch while focusing sends no further capture.
        assertEquals(2, ShadowSession.captured.size());
        // Reports the focus capture as completed, as the camera would, with no result object.
        ShadowSession.captureCallback.onCaptureCompleted(ShadowSession.captureSession, start, null);
        // Completion adds exactly one repeating request: the preview without the trigger.
        assertEquals(sent + 1, ShadowSession.repeated.size());
        assertNull(lastRequest().get(CaptureRequest.CONTROL_AF_TRIGGER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The indicator is hidden 500 ms after completion.
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        // At 2900 ms after completion nothing more has been sent.
        assertEquals(sent + 1, ShadowSession.repeated.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // At 3000 ms the preview is resent once, the reset the test's name refers to.
        assertEquals(sent + 2, ShadowSession.repeated.size());
    }

    /** What a tuner reported while fed n equal samples: Pairs of exposure and ISO, Booleans (hints), "notify". */
    private static List<Object> feed(DetectionTuner tuner, int n, float light, double pitch, boolean flash, int mode) {
        // The Pair and Boolean callbacks both add to the same list, so the reports keep their
        // order.
        List<Object> reports = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The value passed as pitch is the frame brightness, as the table below names it.
            tuner.addSample(light, pitch, flash, mode, reports::add, reports::add, () -> reports.add("notify"));
        }
        return reports;
    }

    @Test
    public void tunerLevelTable() {
        // light, frame brightness, flash on -> exposure (ns), ISO, from the eleventh sample's average light
        Object[][] table = {
                {30f, 100.0, false, 1400000L, 1000}, {0f, 181.0, false, 900000L, 1000},
                {31f, 100.0, false, 1000000L, 1000}, {169.9f, 100.0, false, 1000000L, 1000},
                {170f, 100.0, false, 700000L, 1000}, {379f, 100.0, false, 700000L, 1000},
                {380f, 100.0, false, 500000L, 800}, {599f, 100.0, false, 500000L, 800},
                {600f, 100.0, false, 400000L, 800},
                {19f, 181.0, true, 300000L, 800}, {29f, 151.0, true, 400000L, 1000},
                {29f, 150.0, true, 600000L, 1000}, {170f, 100.0, true, 500000L, 800},
                {600f, 100.0, true, 400000L, 800},
        };
        for (Object[] row : table) {
            // A fresh tuner for each row, so the previous row's level cannot suppress the report.
            DetectionTuner tuner = new DetectionTuner();
            // Eleven equal samples bring exactly one report. ON mode neither hints nor notifies.
            List<Object> reports = feed(tuner, 11, (float) row[0], (double) row[1], (boolean) row[2], FlashMode.ON);
            // The row itself is the failure message, so a failing row names its inputs.
            assertEquals(Arrays.toString(row), Arrays.asList(Pair.create(row[3], row[4])), reports);
        }
        // The same level again reports nothing; a new level does.
        DetectionTuner tuner = new DetectionTuner();
        feed(tuner, 11, 600f, 100.0, false, FlashMode.ON);
        // Eleven more samples at the same level report nothing.
        assertTrue(feed(tuner, 11, 600f, 100.0, false, FlashMode.ON).isEmpty());
        // 200 lux falls between 170 and 379, giving 0.7 ms at ISO 1000.
        assertEquals(Arrays.asList(Pair.create(700000L, 1000)), feed(tuner, 11, 200f, 100.0, false, FlashMode.ON));
    }

    @Test
    public void tunerHintsInAutoAndNotifiesInOff() {
        // Auto (HINT): a dark frame without flash asks for the flash once a level is known.
        DetectionTuner tuner = new DetectionTuner();
        // Seventeen dark samples report only the level: light 0 gives 1.4 ms at ISO 1000.
        assertEquals(Arrays.asList(Pair.create(1400000L, 1000)), feed(tuner, 17, 0f, 60.0, false, FlashMode.HINT));
        // The eighteenth sample asks for the flash, reported as true.
        assertEquals(Arrays.asList(true), feed(tuner, 1, 0f, 60.0, false, FlashMode.HINT));
        // The tuner records in its stats that it asked.
        assertTrue(tuner.stats.flashHinted);
        // With the flash on and a bright frame it asks for the flash off, unless the light stays
        // within 50 of the light at the hint.
        assertFalse(feed(tuner, 14, 40f, 100.0, true, FlashMode.HINT).contains(false));
        // Light 100 is more than 50 above it, so the tuner asks for the flash off.
        assertTrue(feed(tuner, 14, 100f, 100.0, true, FlashMode.HINT).contains(false));
        // The darkness threshold falls as the level rises: level 5 takes 5 or less.
        tuner = new DetectionTuner();
        // At level 5 (600 lux) a brightness of 6 never counts as dark.
        assertFalse(feed(tuner, 18, 600f, 6.0, false, FlashMode.HINT).contains(true));
        // A brightness of 5 does count as dark, and brings the hint.
        assertTrue(feed(tuner, 14, 600f, 5.0, false, FlashMode.HINT).contains(true));

        // Off (NOTIFY): a dark frame asks the user for light, at most once in 3 s; On does neither.
        tuner = new DetectionTuner();
        // Within the first 3 s of a tuner's life, dark samples bring no notify.
        assertFalse(feed(tuner, 18, 0f, 10.0, false, FlashMode.NOTIFY).contains("notify"));
        // Advances Robolectric's clock just past the 3 s gap the tuner measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        // Now a dark frame brings a notify.
        assertTrue(feed(tuner, 11, 0f, 10.0, false, FlashMode.NOTIFY).contains("notify"));
        // A second notify needs another 3 s, so none comes.
        assertFalse(feed(tuner, 11, 0f, 10.0, false, FlashMode.NOTIFY).contains("notify"));
        tuner = new DetectionTuner();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        // In ON mode, 25 dark samples past the gap report only the level pair, with no hint and no
        // notify.
        assertEquals(Arrays.asList(Pair.create(1400000L, 1000)), feed(tuner, 25, 0f, 10.0, false, FlashMode.ON));
    }
}
