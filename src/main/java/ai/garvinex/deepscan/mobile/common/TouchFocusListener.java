package ai.garvinex.deepscan.mobile.common;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The listener for touch to focus.
 */
final class TouchFocusListener implements View.OnTouchListener {
    /**
     * The bar code scan fragment.
     */
    private final BarcodeScanFragment camera;

    /**
     * Creates a listener.
     *
     * @param cameraFragment the fragment
     */
    TouchFocusListener(BarcodeScanFragment cameraFragment) {
        camera = cameraFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch focus is handled only on ACTION_DOWN, not on LGE devices, when no autofocus is
        // already triggered and a capture session exists.
        if (camera.lgeDevice
                || event.getAction() != MotionEvent.ACTION_DOWN
                || camera.autoFocusTriggered
                || camera.captureSession == null) {
            return false;
        }

        try {
            // This runs before the header check, so a touch on the header still cancels the
            // pending hide and any queued focus reset.
            camera.touchFocus.hideTimer.cancel();
            camera.focusResetAction
                    .cancel();

            Log.d("#FOCUS", "event.getX(), event.getY() = " +
                    event.getX() + "," + event.getY());

            // Touches at or above headerHeight fall on the header and start no focus.
            if (camera.headerHeight >= event.getY()) {
                return false;
            }
            camera.beginTouchFocus();

            // Show the focus indicator centered at the touch point
            FocusIndicator indicator = camera.touchFocus;
            float x = event.getX();
            float y = event.getY();
            // The centering is the same as in FocusIndicator: the margins place the view's center
            // at (x, y).
            if (indicator.focusView != null) {
                indicator.focusView.setVisibility(View.VISIBLE);
                indicator.focusTouchOut.startAnimation(
                        indicator.zoomInAnimation);
                indicator.focusTouchIn.startAnimation(
                        indicator.rotateAnimation);

                ViewGroup.MarginLayoutParams margin = new
                        ViewGroup.MarginLayoutParams(
                        indicator.focusView.getLayoutParams());
                margin.setMargins(
                        (int) (x - indicator.focusView.getWidth() / 2),
                        (int) (y - indicator.focusView.getHeight() / 2),
                        0, 0);
                indicator.focusView.setLayoutParams(new RelativeLayout.LayoutParams(margin));
            }

            CameraCaptureSession session =
                    camera.captureSession;
            CaptureRequest.Builder requestBuilder =
                    camera.previewRequestBuilder;
            CameraCaptureSession.CaptureCallback callback =
                    camera.captureCallback;
            Handler handler = camera.backgroundHandler;
            boolean meteringSupported =
                    camera.meteringSupported;
            // The metering rectangle comes from the touch event and is computed before the preview
            // is stopped.
            MeteringRectangle meteringRectangle =
                    camera.meteringRectangle(event);

            // The repeating preview stops before the two one-shot captures below. This method does
            // not restart it.
            session.stopRepeating();

            // Cancel any ongoing focus and turn auto focus off
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_OFF);
            // This first capture cancels any running focus with AF off. It must come before the
            // start trigger so focusing begins from a cleared state.
            session.capture(requestBuilder.build(),
                    callback,
                    handler);

            if (meteringSupported) {
                // Focus on the touched area
                // Without metering support, the AF regions keep whatever value the builder already
                // holds.
                requestBuilder.set(
                        CaptureRequest.CONTROL_AF_REGIONS,
                        new MeteringRectangle[]{meteringRectangle});
            }
            // Set the control mode back to auto
            requestBuilder.set(
                    CaptureRequest.CONTROL_MODE,
                    CaptureRequest.CONTROL_MODE_AUTO);

            // Switch to auto focus and trigger it
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_AUTO);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_START);
            // The tag marks this request, so its results can be told apart from preview frames.
            requestBuilder.setTag("TAG_FOCUS");

            session.capture(requestBuilder.build(),
                    callback,
                    handler);
        } catch (Exception e) {
            camera.showToast(e.getMessage());
        }
        // This always returns false, so the touch is never consumed and other listeners still
        // receive it.
        return false;
    }
}
