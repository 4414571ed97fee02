/*
 * Adapts camera2's capture callback to a CaptureResultCallback. Only onCaptureCompleted forwards,
 * and it passes the session and request but not the capture result, so the delegate never sees
 * result metadata through this class.
 */
package ai.garvinex.deepscan.mobile.camera;

import ai.garvinex.deepscan.mobile.callback.CaptureResultCallback;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

public final class CaptureCallbackAdapter extends CameraCaptureSession.CaptureCallback {
    final CaptureResultCallback delegate;

    public CaptureCallbackAdapter(CaptureResultCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * Partial results are ignored, so the delegate hears only about completed captures.
     */
    @Override
    public final void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                          @NonNull CaptureResult result) {
    }

    @Override
    public final void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                         @NonNull TotalCaptureResult result) {
        this.delegate.callDelegate(session, request);
    }
}
