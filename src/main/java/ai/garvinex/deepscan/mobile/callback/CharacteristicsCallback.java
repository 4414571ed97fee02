/*
 * Receives the characteristics of the camera that findBackCamera selects.
 */
package ai.garvinex.deepscan.mobile.callback;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicsCallback {
    void callDelegate(CameraCharacteristics characteristics);
}
