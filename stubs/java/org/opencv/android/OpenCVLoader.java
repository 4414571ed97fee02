// Stands in for org.opencv.android.OpenCVLoader (OpenCV for Android): loads the OpenCV natives of
// the served org.openpnp:opencv jar.
package org.opencv.android;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class OpenCVLoader {

  /** Loads the natives into this process; true when they are loaded. */
  public static boolean initDebug() {
    try {
      nu.pattern.OpenCV.loadLocally();
      return true;
    } catch (RuntimeException | UnsatisfiedLinkError e) {
      Log.e("OpenCVLoader", "Failed to load OpenCV", e);
      return false;
    }
  }

  /**
   * Stands in for binding the OpenCV Manager: loads the natives and tells the callback, on the
   * context's main thread, SUCCESS or INIT_FAILED. Any version is served by the jar's 4.9.0.
   */
  public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
    return new Handler(context.getMainLooper()).post(
        () -> callback.onManagerConnected(initDebug() ? LoaderCallbackInterface.SUCCESS
            : LoaderCallbackInterface.INIT_FAILED));
  }
}
