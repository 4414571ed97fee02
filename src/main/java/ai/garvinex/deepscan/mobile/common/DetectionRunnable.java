package ai.garvinex.deepscan.mobile.common;

import android.util.Log;

/**
 * Runs detection and posts the detection task again.
 */
final class DetectionRunnable implements Runnable {

    /**
     * The scan fragment.
     */
    private final BarcodeScanFragment camera;

    /**
     * Creates restart runnable.
     *
     * @param scanFragment the camera
     */
    DetectionRunnable(BarcodeScanFragment scanFragment) {
        camera = scanFragment;
    }

    @Override
    public void run() {
        // Detection runs under stateLock and only while the background loop is active.
        synchronized (camera.stateLock) {
            if (camera.backgroundRunning) {
                camera.detectBarcodes();
            }
        }
        // Posting detectionTask again keeps the loop going. If the handler rejects the post,
        // backgroundRunning is cleared so the loop stops.
        if (camera.backgroundRunning) {
            try {
                camera.backgroundHandler
                        .post(camera.detectionTask);
            } catch (IllegalStateException e) {
                Log.w("SG", e.getMessage());
                camera.backgroundRunning = false;
            }
        }
    }
}
