// Stands in for org.opencv.android.LoaderCallbackInterface (OpenCV for Android): told whether the
// OpenCV library was loaded.
package org.opencv.android;

public interface LoaderCallbackInterface {

  /** The library was loaded. */
  int SUCCESS = 0;
  /** The library could not be loaded. */
  int INIT_FAILED = 0xff;

  void onManagerConnected(int status);
}
