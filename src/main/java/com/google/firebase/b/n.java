package com.google.firebase.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.util.zzi;
import com.google.android.gms.internal.zi;

/**
 * Wraps the data of a received dynamic link.
 *
 */
public final class n {

  /**
   * Dynamic link data.
   */
  public final zi a;

  public n(zi data) {
    // With null data every getter returns its empty default: zero, null or an empty bundle.
    if (data == null) {
      this.a = null;
    }
    else {
      // A missing click time is set to now.
      if (data.getClickTimestamp() == 0L) {
        data.zzaA(zzi.zzrY().currentTimeMillis());
      }
      this.a = data;
    }
  }

  private n(String uriString, int appVersion, long clickTs, Uri utmParams) {
    a = new zi(null, uriString, appVersion, clickTs, null, utmParams);
  }

  /**
   * Returns an intent opening the redirect link in the Play Store when the installed version is
   * below the minimum version, otherwise null.
   */
  private Intent a(Context context) {

    // Zero means no minimum version, so no update intent is built.
    if (c() == 0) {
      return null;
    }

    int installedVersion;
    try {
      installedVersion =
          context.getPackageManager().getPackageInfo(
              context.getApplicationContext().getPackageName(),
              0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // If the package cannot be found, no intent is offered.
      return null;
    }

    // Example: installed 5 with minimum 7 gives the Play Store intent; installed 7 gives null.
    if (installedVersion < c()) {
      Uri uri = e();
      if (uri != null) {
        // Limiting the package keeps other apps from handling this view intent.
        return new Intent(Intent.ACTION_VIEW)
            .setData(uri)
            .setPackage("com.android.vending");
      }
    }
    return null;
  }

  private Bundle a() {
    if (a == null) {
      // A fresh bundle instead of null, so callers need no null check.
      return new Bundle();
    }
    return a.zzJN();
  }

  private Uri b() {
    if (a == null) {
      return null;
    }
    String deepLink = a.zzJL();
    return deepLink != null ?  Uri.parse(deepLink) : null;
  }

  private int c() {
    return a == null ? 0 : a.zzJM();
  }

  private long d() {
    return a == null ? 0L : a.getClickTimestamp();
  }

  private final Uri e() {
    return a == null ? null : a.zzJK();
  }
}
