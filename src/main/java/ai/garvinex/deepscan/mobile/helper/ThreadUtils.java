/*
 * Reports whether the calling thread runs the main looper.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.os.Looper;

public final class ThreadUtils {
  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
