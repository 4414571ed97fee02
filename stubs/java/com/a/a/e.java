// Stands in for com.a.a.e (RootBeer root checks, obfuscated name): each method looks at this device
// for one sign of root.
package com.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class e {

  /** Android's folders where su and other root binaries are put. */
  private static final String[] BINARY_PATHS = {
      "/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/", "/system/sd/xbin/",
      "/system/bin/failsafe/", "/system/bin/.ext/", "/system/usr/we-need-root/",
      "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/cache/"};

  private static final String[] ROOT_MANAGEMENT_APPS = {
      "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
      "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
      "com.topjohnwu.magisk", "me.weishu.kernelsu"};

  private static final String[] DANGEROUS_APPS = {
      "com.koushikdutta.rommanager", "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch",
      "com.ramdroid.appquarantine", "de.robv.android.xposed.installer", "com.saurik.substrate",
      "org.lsposed.manager"};

  private static final String[] ROOT_CLOAKING_APPS = {
      "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "com.zachspong.temprootremovejb",
      "com.amphoras.hidemyroot", "com.amphoras.hidemyrootadfree", "com.formyhm.hideroot"};

  /** Files that root tools leave behind. */
  private static final String[] ROOT_FILES = {
      "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/etc/init.d/99SuperSUDaemon",
      "/system/xbin/daemonsu", "/data/adb/magisk", "/sbin/.magisk", "/cache/.disable_magisk"};

  /** Mount points of Android's system partitions, which are read-only on a sound device. */
  private static final List<String> SYSTEM_MOUNTS = Arrays.asList(
      "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin");

  private final Context context;

  public e(Context context) {
    this.context = context;
  }

  /** A root management app is installed. */
  public boolean b() {
    return anyInstalled(ROOT_MANAGEMENT_APPS);
  }

  /** An app that patches or hooks other apps is installed. */
  public boolean c() {
    return anyInstalled(DANGEROUS_APPS);
  }

  /** An app that hides root from other apps is installed. */
  public boolean g() {
    return anyInstalled(ROOT_CLOAKING_APPS);
  }

  private boolean anyInstalled(String[] packageNames) {
    PackageManager packageManager = context.getPackageManager();
    for (String packageName : packageNames) {
      try {
        packageManager.getPackageInfo(packageName, 0);
        return true;
      } catch (PackageManager.NameNotFoundException ignored) {
      }
    }
    return false;
  }

  /** The binary is in one of Android's root binary folders. */
  public static boolean a(String fileName) {
    for (String path : BINARY_PATHS) {
      if (new File(path + fileName).exists()) {
        return true;
      }
    }
    return false;
  }

  /** The build is signed with the public test keys. */
  public static boolean a() {
    return Build.TAGS != null && Build.TAGS.contains("test-keys");
  }

  /** The system properties make the device debuggable or insecure. */
  public static boolean d() {
    return "1".equals(SystemProperties.get("ro.debuggable")) || "0".equals(SystemProperties.get("ro.secure"));
  }

  /** A system partition is mounted read-write. */
  public static boolean e() {
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
      String line;
      while ((line = reader.readLine()) != null) {
        // device mount-point type options ...
        String[] fields = line.split(" ");
        if (fields.length > 3 && SYSTEM_MOUNTS.contains(fields[1])
            && Arrays.asList(fields[3].split(",")).contains("rw")) {
          return true;
        }
      }
    } catch (IOException ignored) {
    }
    return false;
  }

  /** A file left by a root tool is present. */
  public static boolean f() {
    for (String path : ROOT_FILES) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }
}
