/*
 * Receives a configured capture session from SessionStateCallback.
 */
package ai.garvinex.deepscan.mobile.callback;

import android.hardware.camera2.CameraCaptureSession;

public interface SessionCallback {
    void callDelegate (CameraCaptureSession session);
}
