package ai.garvinex.deepscan.mobile.helper;

import android.os.SystemProperties;

import org.tensorflow.lite.Delegate;
import org.tensorflow.lite.gpu.GpuDelegate;

/**
 * Decides from the OpenGL ES version the device reports (ro.opengles.version, major version in the
 * high 16 bits) whether the detector can run on the GPU.
 */
public final class GpuSupport {
  private static final int GLES_3_0 = 0x30000;
  private static final int GLES_3_1 = 0x30001;

  private GpuSupport() {
  }

  private static int glesVersion() {
    return SystemProperties.getInt("ro.opengles.version", 0);
  }

  /** OpenGL ES 3.0 or newer: a GPU the detector can use. */
  public static boolean isSupported() {
    return glesVersion() >= GLES_3_0;
  }

  /** The GPU delegate needs compute shaders, so OpenGL ES 3.1 or newer. */
  public static boolean isGpuDelegateSupported() {
    return glesVersion() >= GLES_3_1;
  }

  public static Delegate createGpuDelegate() {
    return new GpuDelegate();
  }
}
