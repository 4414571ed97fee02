package com.google.firebase.b;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.FirebaseApp;

/**
 * Builder for {@link b}.
 *
 */
public final class c {

  private final Bundle a;

  /**
   * Object constructor.
   *
   * @param packageName the Android application package name.
   */
  private c(@NonNull String packageName) {
    a = new Bundle();
    // The package name is always stored under apn.
    a.putString("apn", packageName);
  }

  /**
   * Public constructor which takes the package name from {@link FirebaseApp}; throws if it is
   * not initialized.
   */
  public c() {
    // Checked first so a missing app fails with a clear message instead of a NullPointerException.
    if (FirebaseApp.d() == null) {
      throw new IllegalStateException("FirebaseApp not initialized.");
    }
    a = new Bundle();
    a.putString("apn", FirebaseApp.d().a().getPackageName());
  }

  /**
   * Sets the link stored under {@code afl}.
   *
   * @param fallbackLink the link.
   * @return this builder.
   */
  private c a(Uri fallbackLink) {
    a.putParcelable("afl", fallbackLink);
    return this;
  }

  /**
   * Sets the version stored under {@code amv}.
   *
   * @param minVersion the version.
   * @return this builder.
   */
  private c a(int minVersion) {
    a.putInt("amv", minVersion);
    return this;
  }

  private b a() {
    // Passes this builder's own bundle, so later setter calls still change the built parameters.
    return new b(a, (byte) 0);
  }
}
