/*
 * Turns camera device state changes into caller callbacks. It releases one semaphore permit on
 * each of open, disconnect and error, so a waiting acquire can proceed whatever the outcome.
 */
package ai.garvinex.deepscan.mobile.camera;

import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.callback.CameraDeviceCallback;

import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;

import java.util.concurrent.Semaphore;

final class DeviceStateCallback extends CameraDevice.StateCallback {
    final Semaphore semaphore;
    final CameraDeviceCallback deviceCallback;
    final Action openedCallback;
    final Action errorCallback;

    DeviceStateCallback(Semaphore semaphore, CameraDeviceCallback deviceCallback, Action openedCallback, Action errorCallback) {
        this.semaphore = semaphore;
        this.deviceCallback = deviceCallback;
        this.openedCallback = openedCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onOpened(@NonNull CameraDevice device) {
        // The permit is released before the callbacks run, so a callback that blocks does not hold
        // up a thread waiting on the semaphore.
        this.semaphore.release();
        this.deviceCallback.cameraDeviceCallback(device);
        this.openedCallback.callDelegate();
    }

    @Override
    public final void onDisconnected(@NonNull CameraDevice device) {
        this.semaphore.release();
        device.close();
        this.deviceCallback.cameraDeviceCallback(null);
    }

    @Override
    public final void onError(@NonNull CameraDevice device, int error) {
        this.semaphore.release();
        device.close();
        this.deviceCallback.cameraDeviceCallback(device);
        this.errorCallback.callDelegate();
    }

}
