package ai.garvinex.deepscan.mobile.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

  /**
   * Request code for permissions.
   */
  public static final int REQUEST_CODE_PERMISSIONS = 1;

  /**
   * @return true if all permissions specified in the AndroidManifest.xml have been granted for this app.
   */
  public static boolean hasAllPermissions(Activity activity) {
    // Reads the permissions declared in the manifest. If the list is empty or cannot be read, this
    // returns true.
    for (String permission : getRequestedPermissions(activity)) {
      // not checked as a runtime permission
      if(Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission))
        continue;

      if (ContextCompat.checkSelfPermission(activity, permission)
              != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /**
   * Requests all permissions of the app through the fragment if any of them is missing.
   * @return true if the permissions were requested
   */
  public static boolean requestMissingPermissions(Activity activity, Fragment fragment) {
    // Returns true only when something is missing. Even then, the whole requested list is passed
    // on, not just the missing entries.
    if (!hasAllPermissions(activity)) {
      android.support.v13.app.b.a(fragment, getRequestedPermissions(activity));
      return true;
    }
    return false;
  }
  public static String[] getRequestedPermissions(Activity activity) {
    try {
      PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
              activity.getPackageName(), PackageManager.GET_PERMISSIONS);

      String[] requestedPermissions = packageInfo.requestedPermissions;
      // requestedPermissions is null when the manifest declares none, so it is turned into an
      // empty array.
      if (requestedPermissions == null || requestedPermissions.length == 0) {
        return new String[] {};
      }
      return requestedPermissions;
    } catch (Exception e) {
      // Any lookup failure also gives an empty array, which hasAllPermissions counts as all
      // granted.
      return new String[] {};
    }
  }

  private static boolean requestPermissionsCompat(Activity activity) {
    if (!hasAllPermissions(activity)) {
      // The result arrives at the activity's onRequestPermissionsResult with
      // REQUEST_CODE_PERMISSIONS.
      ActivityCompat.requestPermissions(activity, getRequestedPermissions(activity), REQUEST_CODE_PERMISSIONS);
      return true;
    }
    return false;
  }

}
