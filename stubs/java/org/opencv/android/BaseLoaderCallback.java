// Stands in for org.opencv.android.BaseLoaderCallback (OpenCV for Android): on any status but
// SUCCESS it tells the user and closes the activity it was given.
package org.opencv.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

  private final Context appContext;

  public BaseLoaderCallback(Context context) {
    appContext = context;
  }

  @Override
  public void onManagerConnected(int status) {
    if (status == SUCCESS) {
      return;
    }
    Log.e("OpenCVLoader/BaseLoaderCallback", "OpenCV loading failed, status " + status);
    if (appContext instanceof Activity) {
      Activity activity = (Activity) appContext;
      new AlertDialog.Builder(activity)
          .setTitle("OpenCV error")
          .setMessage("OpenCV was not initialised correctly. Application will be shut down")
          .setCancelable(false)
          .setPositiveButton("OK", (dialog, which) -> activity.finish())
          .show();
    }
  }
}
