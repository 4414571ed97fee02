/*
 * Holds a camera's exposure, sensitivity and focus limits, clamps requested values into them, and
 * gathers static helpers for the camera2 flow. The constructor sets fixed default limits. The read
 * methods replace a limit only when the matching characteristic is present, so the clamp methods
 * work against either defaults or device values. findBackCamera picks the first camera that is not
 * front-facing and has a stream map, and hands its characteristics and largest JPEG size to the
 * caller. The factory methods wrap caller actions in the device, session and capture callback
 * classes, and buildRequest applies settings through VCHelper.
 */
package ai.garvinex.deepscan.mobile.camera;

import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.callback.CameraDeviceCallback;
import ai.garvinex.deepscan.mobile.callback.CaptureResultCallback;
import ai.garvinex.deepscan.mobile.callback.CharacteristicsCallback;
import ai.garvinex.deepscan.mobile.callback.SessionCallback;
import ai.garvinex.deepscan.mobile.callback.SizeNameCallback;
import ai.garvinex.deepscan.mobile.helper.VCHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.util.Range;
import android.util.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Semaphore;

public final class CameraParams {
    /**
     * Exposure limits in nanoseconds, the unit of SENSOR_INFO_EXPOSURE_TIME_RANGE; they are
     * public, so callers read them directly.
     */
    public long minExposureTime;
    public long maxExposureTime;
    /**
     * Sensitivity limits in the units SENSOR_INFO_SENSITIVITY_RANGE reports.
     */
    public int minSensitivity;
    public int maxSensitivity;
    /**
     * Step sizes the clamp methods round down to before the limits apply.
     */
    private int exposureStep;
    private int sensitivityStep;
    /**
     * Focus limits in diopters, as camera2 reports them. The nearest focus is the largest diopter
     * value, so minimumFocusDistance is the upper bound in clampFocusDistance and
     * hyperfocalDistance is the lower one.
     */
    private float minimumFocusDistance;
    private float hyperfocalDistance;


    /**
     * Defaults that hold until the read methods succeed: exposure 0.1 ms to 5 ms in 0.1 ms steps,
     * sensitivity 100 to 1000 in steps of 100, and focus 0 to 10 diopters.
     */
    public CameraParams(){
        this.minimumFocusDistance = 10;
        this.hyperfocalDistance = 0;
        this.minExposureTime = 100000;
        this.maxExposureTime = 5000000;
        this.minSensitivity = 100;
        this.maxSensitivity = 1000;
        this.exposureStep = 100000;
        this.sensitivityStep = 100;
    }
    private static int autoFocusTriggerValue (boolean cancelValue) {
        if (cancelValue) {
            return CameraMetadata.CONTROL_AF_TRIGGER_CANCEL;
        }
        return CameraMetadata.CONTROL_AF_TRIGGER_IDLE;
    }

    /**
     * Wraps a result callback so that it runs on each completed capture.
     */
    private static CameraCaptureSession.CaptureCallback createCaptureCallback(CaptureResultCallback callback) {
        return new CaptureCallbackAdapter(callback);
    }

    private static CameraCaptureSession.StateCallback createSessionStateCallback(CameraDevice device,
                                                                                 SessionCallback sessionCallback, Action failedCallback) {
        return new SessionStateCallback(device, sessionCallback, failedCallback);
    }

    /**
     * Each state change releases one permit on the semaphore. The constructor takes deviceCallback
     * before openedCallback, which is the reverse of this method's parameter order.
     */
    public static CameraDevice.StateCallback createDeviceStateCallback(Semaphore semaphore, Action openedCallback,
                                                                       CameraDeviceCallback deviceCallback,
                                                                       Action errorCallback) {
        return new DeviceStateCallback(semaphore, deviceCallback, openedCallback, errorCallback);
    }

    /**
     * VCHelper's builderSet applies the settings. build() returns a request snapshot, and the
     * builder stays usable for later requests.
     */
    public static CaptureRequest buildRequest (CaptureRequest.Builder builder,
                                               boolean flashEnabled, boolean autoFocus, boolean autoExposure,
                                               float focusDistance, long exposureTime, int sensitivity) {
        VCHelper.getInstance().builderSet(builder, flashEnabled, autoFocus, autoExposure, focusDistance, exposureTime, sensitivity);
        return builder.build();
    }

    /**
     * Picks the JPEG output size with the largest pixel area; Collections.max throws
     * NoSuchElementException if the map lists no JPEG sizes.
     */
    private static Size largestSize(StreamConfigurationMap map) {
        return Collections.max(
                Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                new SizeAreaComparator());
    }

    /**
     * Stops at the first camera that passes both checks, so at most one camera is reported; if
     * none qualifies, neither callback runs.
     */
    public static void findBackCamera(Activity activity, CharacteristicsCallback characteristicsCallback,
                                      SizeNameCallback sizeNameCallback) throws CameraAccessException {
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        for (String cameraId : cameraManager.getCameraIdList()) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            // Skip front-facing cameras.
            Integer cameraDirection = characteristics.get(CameraCharacteristics.LENS_FACING);
            // A camera that reports no lens facing is kept, not skipped.
            if (cameraDirection != null &&
                    cameraDirection == CameraCharacteristics.LENS_FACING_FRONT) {
                continue;
            }
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // A camera without a stream configuration map cannot report output sizes, so it is
            // passed over.
            if (map == null) {
                continue;
            }
            // The characteristics callback runs before the size is computed, so it has already
            // fired if Collections.max then throws on an empty JPEG list.
            characteristicsCallback.callDelegate(characteristics);
            Size size = Collections.max(
                    Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    new SizeAreaComparator());
            sizeNameCallback.callDelegate(size, cameraId);
            break;
        }
    }

    /**
     * Runs a two-capture focus sequence: the first capture cancels any running AF scan with AF
     * off, and the second starts a new auto-focus scan.
     */
    private static void triggerFocus(CameraCaptureSession session, CaptureRequest.Builder builder,
                                     CameraCaptureSession.CaptureCallback callback, Handler handler,
                                     boolean withRegion, MeteringRectangle activeRegion) throws CameraAccessException {
        // Halts the repeating request, and nothing in this method restarts it, so repeating frames
        // stop until a new repeating request is set.
        session.stopRepeating();
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        builder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_OFF);
        session.capture(builder.build(), callback, handler);
        // The region, the START trigger and the tag all stay set on the builder after this method
        // returns, so requests later built from it carry them unless they are reset.
        if (withRegion) {
            builder.set(CaptureRequest.CONTROL_AF_REGIONS,
                    new MeteringRectangle[]{activeRegion});
        }
        builder.set(CaptureRequest.CONTROL_MODE,
                CameraMetadata.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_START);
        // The tag travels with the request into the capture callback, so a listener can recognise
        // the start capture by its request tag.
        builder.setTag("TAG_FOCUS");
        session.capture(builder.build(), callback, handler);
    }

    private static int precaptureValue(boolean goIdle) {
        if (goIdle) {
            return 4;
        }
        return 0;
    }

    /**
     * Overwrites both exposure limits only when the characteristic is present; a false result
     * means the previous values remain.
     */
    private boolean readExposureRange (CameraCharacteristics characteristics) {
        Range<Long> range = characteristics.get(
                CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if (range != null) {
            this.minExposureTime = range.getLower();
            this.maxExposureTime = range.getUpper();
            return true;
        }
        return false;
    }

    private static int controlModeValue(boolean auto) {
        if (auto) {
            return CameraMetadata.CONTROL_MODE_AUTO;
        }
        return CameraMetadata.CONTROL_MODE_OFF;
    }

    /**
     * Follows the same pattern as readExposureRange, applied to the sensitivity limits.
     */
    private boolean readSensitivityRange (CameraCharacteristics characteristics) {
        Range<Integer> range = characteristics.get(
                CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if (range != null) {
            this.minSensitivity = range.getLower();
            this.maxSensitivity = range.getUpper();
            return true;
        }
        return false;
    }

    /**
     * Clamps to the range from hyperfocalDistance to minimumFocusDistance, then rounds to two
     * decimals. With the defaults, 12.345 becomes min(12.345, 10) = 10, which formats as 10.00,
     * and 3.456 becomes 3.46.
     */
    public final float clampFocusDistance (float distance) {
        // Fixed locale so the formatted value always parses back
        return Float.valueOf(String.format(Locale.US, "%.2f", Math.max(Math.min(distance,
                this.minimumFocusDistance), this.hyperfocalDistance)));
    }

    /**
     * Truncates to a multiple of exposureStep by int division, then clamps. With the defaults,
     * 1,234,567 becomes 1,200,000. A reading of 50,000 truncates to 0 and is raised to
     * minExposureTime, 100000.
     */
    public final long clampExposureTime (int newReading) {
        return Math.max(Math.min(newReading / this.exposureStep * this.exposureStep, this.maxExposureTime),
                this.minExposureTime);
    }

    /**
     * Unboxing a missing (null) characteristic throws NullPointerException, which is caught and
     * returned as false. If only the hyperfocal value is missing, minimumFocusDistance has already
     * been overwritten.
     */
    public final boolean readFocusDistances (CameraCharacteristics characteristics) {
        try {
            this.minimumFocusDistance = characteristics.get(
                    CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            this.hyperfocalDistance = characteristics.get(
                    CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same truncate-then-clamp steps as clampExposureTime. With the defaults, 345 becomes
     * 300, 2500 is capped at 1000, and 50 truncates to 0 and is raised to 100.
     */
    public final int clampSensitivity (int newValue) {
        return Math.max(Math.min(newValue / this.sensitivityStep * this.sensitivityStep, this.maxSensitivity),
                this.minSensitivity);
    }
}
