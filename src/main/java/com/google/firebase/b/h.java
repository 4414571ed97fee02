/*
 * Collects string and link values into one Bundle under fixed short keys, starting with the value
 * under ibi, and wraps that Bundle in a g whose entries d copies into its link parameters.
 */
package com.google.firebase.b;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Builder for {@link g}.
 *
 */
public final class h {

  private final Bundle a = new Bundle();

  /**
   * Constructs the builder.
   *
   * @param bundleId the value stored under {@code ibi}.
   */
  private h(@NonNull String bundleId) {
    a.putString("ibi", bundleId);
  }

  private h c(String appStoreId) {
    a.putString("isi", appStoreId);
    return this;
  }

  private h a(String scheme) {
    a.putString("ius", scheme);
    return this;
  }

  private h a(Uri link) {
    a.putParcelable("ifl", link);
    return this;
  }

  private h b(Uri link) {
    a.putParcelable("ipfl", link);
    return this;
  }

  private h b(String id) {
    a.putString("ipbi", id);
    return this;
  }

  private h d(String version) {
    a.putString("imv", version);
    return this;
  }

  /**
   * The g keeps this same Bundle, not a copy, so later setter calls on this builder still change
   * it.
   */
  private g a() {
    return new g(a, (byte) 0);
  }

}
