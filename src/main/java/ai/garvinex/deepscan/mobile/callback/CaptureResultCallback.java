/*
 * Receives the session and request of each capture that CaptureCallbackAdapter sees complete.
 */
package ai.garvinex.deepscan.mobile.callback;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public interface CaptureResultCallback {
    void callDelegate(CameraCaptureSession session, CaptureRequest request);
}
