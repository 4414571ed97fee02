/*
 * Receives the largest JPEG output size and the id of the chosen camera.
 */
package ai.garvinex.deepscan.mobile.callback;

import android.util.Size;

public interface SizeNameCallback {
    void callDelegate(Size bigSize, String cameraID);
}
