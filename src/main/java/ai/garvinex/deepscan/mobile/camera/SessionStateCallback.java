/*
 * Forwards capture session configuration results: a configured session goes to the session
 * callback, and a failure triggers the failed action.
 */
package ai.garvinex.deepscan.mobile.camera;

import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.callback.SessionCallback;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    /**
     * The device is captured at construction. When it is null, onConfigured drops the configured
     * session and calls neither callback.
     */
    final CameraDevice device;
    final SessionCallback sessionCallback;
    final Action failedCallback;


    public SessionStateCallback(CameraDevice device, SessionCallback sessionCallback, Action failedCallback) {
        super();
        this.device = device;
        this.sessionCallback = sessionCallback;
        this.failedCallback = failedCallback;
    }


    @Override
    public final void onConfigured(@NonNull CameraCaptureSession session) {
        if ( device == null ) return;
        sessionCallback.callDelegate(session);
    }

    @Override
    public final void onConfigureFailed(@NonNull CameraCaptureSession session) {
        failedCallback.callDelegate();
    }

}
