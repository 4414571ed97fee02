// Stands in for android.support.v13.app.b (support-v13 FragmentCompat, obfuscated name): asks a
// platform Fragment for permissions.
package android.support.v13.app;

import android.app.Fragment;

public final class b {

  /** The request code the result comes back with (PermissionUtils.REQUEST_CODE_PERMISSIONS). */
  private static final int REQUEST_CODE = 1;

  public static void a(Fragment fragment, String[] permissions) {
    fragment.requestPermissions(permissions, REQUEST_CODE);
  }
}
