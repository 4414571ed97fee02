package ai.garvinex.deepscan.mobile.common;

import android.content.Context;
import android.util.Log;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;

/**
 * OpenCV callback when manager connected.
 */
final class OpenCvLoaderCallback extends BaseLoaderCallback {

    /**
     * The camera.
     */
    private final BarcodeScanFragment camera;

    /**
     * Creates a callback.
     *
     * @param scanFragment the camera.
     * @param context the context
     */
    OpenCvLoaderCallback(BarcodeScanFragment scanFragment, Context context) {
        super(context);
        camera = scanFragment;
    }

    @Override
    public void onManagerConnected(int status) {
        // Only SUCCESS sets openCvLoaded and enables frame processing. Every other status goes to
        // BaseLoaderCallback's default handling.
        switch (status) {
            case LoaderCallbackInterface.SUCCESS:
                Log.i("OpenCV", "OpenCV loaded successfully");
                camera.openCvLoaded = true;
                break;
            default:
                super.onManagerConnected(status);
                break;
        }
    }
}
