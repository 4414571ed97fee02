/*
 * Receives a camera device, or null after DeviceStateCallback sees a disconnect.
 */
package ai.garvinex.deepscan.mobile.callback;

import android.hardware.camera2.CameraDevice;

public interface CameraDeviceCallback {
    void cameraDeviceCallback(CameraDevice cameraDevice);
}
