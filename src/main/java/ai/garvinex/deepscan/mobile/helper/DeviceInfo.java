/*
 * Assembles a one-line JSON description of the running app and device for any caller holding a
 * Context. It records the application id, the version name, seven android.os.Build fields, a
 * readable device name and the secure Android ID. All the work is done in static methods, so the
 * lazily built singleton holds no state, and isLgeDevice is a separate brand check.
 */
package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.BuildConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

  private static DeviceInfo instance;
  private static Object lock = new Object();

  private DeviceInfo() {
  }

  /**
   * The outer null test skips the lock once the instance exists; the inner test, run under the
   * lock, stops two threads that both saw null from each building one.
   */
  public static DeviceInfo getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new DeviceInfo();
        }
      }
    }

    return instance;
  }

  @SuppressWarnings("deprecation")
  public static String buildDeviceJson(Context context) {
      try {
          JSONObject deviceJson = new JSONObject();
          deviceJson.put("appId", BuildConfig.APPLICATION_ID);
          deviceJson.put("version", BuildConfig.VERSION_NAME);
          deviceJson.put("board", android.os.Build.BOARD);
          deviceJson.put("brand", android.os.Build.BRAND);
          deviceJson.put("device", android.os.Build.DEVICE);
          deviceJson.put("display", android.os.Build.DISPLAY);
          deviceJson.put("hardware", android.os.Build.HARDWARE);
          deviceJson.put("manufacturer", android.os.Build.MANUFACTURER);
          deviceJson.put("model", android.os.Build.MODEL);
          deviceJson.put("deviceName", getDeviceName());
          deviceJson.put("deviceUniqueId", getAndroidId(context));

          return deviceJson.toString();
      }  catch (JSONException e) {
      e.getMessage();
    }

    // Reached only when a put throws JSONException, so callers get an empty string instead of
    // JSON.
    return "";
  }

  private static String capitalize(String s) {
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    // Only the first character changes: "acme" becomes "Acme", text already starting upper-case
    // comes back unchanged, and null or empty input gives "".
    return Character.isUpperCase(first) ? s : Character.toUpperCase(first) + s.substring(1);
  }

  @SuppressLint("HardwareIds")
  private static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

  }


  public static boolean isLgeDevice() {
    // BRAND is lower-cased and MANUFACTURER upper-cased before comparing, so either field matches
    // in any letter case.
    return "lge".equals(Build.BRAND.toLowerCase()) || "LGE".equals(Build.MANUFACTURER.toUpperCase());
  }

  private static String getDeviceName() {
    String manufacturer = android.os.Build.MANUFACTURER;
    String model = android.os.Build.MODEL;

    // Avoids repeating the maker: manufacturer "acme" with model "acme X1" gives "Acme X1", and
    // with model "X1" gives "Acme X1" as well.
    return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? capitalize(model) : capitalize(manufacturer) + " " + model;
  }
}
