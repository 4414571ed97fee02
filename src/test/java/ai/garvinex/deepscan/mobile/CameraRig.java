package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test stand-in for the device's camera: a back camera registered with Robolectric's camera manager,
 * and a preview TextureView (ShadowPreview, given through @Config(shadows=...)) that is available and
 * shows the picture set in frame; ShadowDevice (given the same way) gives the device's session callbacks.
 */
public final class CameraRig {
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;

    private CameraRig() {
    }

    /** Registers camera "0", facing back; with manualRanges it reports exposure, ISO and focus ranges. */
    public static void addBackCamera(boolean manualRanges) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // The builder takes the HAL's format: JPEG sizes are listed under HAL_PIXEL_FORMAT_BLOB.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(640, 480))
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(1280, 720))
                .build());
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        if (manualRanges) {
            shadow.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(200000L, 4000000L));
            shadow.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(100, 800));
            shadow.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 8.0f);
            shadow.set(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE, 0.5f);
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    /** Idles the main looper while the camera and detection threads work, until done (at most 60 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void addLightSensor() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    /**
     * The camera device as Android's: a session made with a null handler calls back on the calling
     * thread's looper (Robolectric's own shadow needs a handler).
     */
    @Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
    public static class ShadowDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                Handler handler) throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /**
     * Bitmaps as Robolectric's legacy graphics keep them, but one made through a Matrix other than
     * the identity gets the source's pixels moved as the Matrix says (nearest pixel), as on a device;
     * Robolectric's own leaves it without pixels.
     */
    @Implements(Bitmap.class)
    public static class ShadowMatrixBitmap extends ShadowLegacyBitmap {
        @Implementation
        protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix,
                boolean filter) {
            if (matrix == null || matrix.isIdentity()) {
                return ShadowLegacyBitmap.createBitmap(source, x, y, width, height, matrix, filter);
            }
            RectF bounds = new RectF(0, 0, width, height);
            matrix.mapRect(bounds);
            Bitmap result = Bitmap.createBitmap(Math.round(bounds.width()), Math.round(bounds.height()),
                    source.getConfig());
            int[] from = new int[width * height];
            source.getPixels(from, 0, width, x, y, width, height);
            int[] to = new int[result.getWidth() * result.getHeight()];
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = new float[2];
            for (int i = 0; i < to.length; i++) {
                point[0] = bounds.left + i % result.getWidth() + 0.5f;
                point[1] = bounds.top + i / result.getWidth() + 0.5f;
                inverse.mapPoints(point);
                int fromX = (int) Math.floor(point[0]);
                int fromY = (int) Math.floor(point[1]);
                if (fromX >= 0 && fromY >= 0 && fromX < width && fromY < height) {
                    to[i] = from[fromY * width + fromX];
                }
            }
            result.setPixels(to, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
            return result;
        }
    }

    /** A preview whose frames are the picture in frame. */
    @Implements(TextureView.class)
    public static class ShadowPreview extends ShadowTextureView {
        public static Bitmap frame;
        private SurfaceTexture surfaceTexture;

        /** Available, as a TextureView is, once it is laid out with a size. */
        @Implementation
        protected boolean isAvailable() {
            return realView.getWidth() > 0 && realView.getHeight() > 0;
        }

        /** Tells the listener when the view becomes available. */
        @Implementation
        protected void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
            realView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isAvailable()) {
                        realView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        listener.onSurfaceTextureAvailable(getSurfaceTexture(), realView.getWidth(), realView.getHeight());
                    }
                }
            });
        }

        @Implementation
        protected SurfaceTexture getSurfaceTexture() {
            if (surfaceTexture == null) {
                surfaceTexture = new SurfaceTexture(0);
            }
            return surfaceTexture;
        }

        @Implementation
        protected Bitmap getBitmap(int width, int height) {
            return Bitmap.createScaledBitmap(frame, width, height, true);
        }
    }
}
