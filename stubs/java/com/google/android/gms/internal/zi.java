// Stands in for com.google.android.gms.internal.zi (firebase-dynamic-links DynamicLinkData,
// obfuscated name): the data of a received dynamic link.
package com.google.android.gms.internal;

import android.net.Uri;
import android.os.Bundle;

public final class zi {
  private final String dynamicLink;
  private final String deepLink;
  private final int minVersion;
  private long clickTimestamp;
  private final Bundle extensions;
  private final Uri redirectUrl;

  public zi(String dynamicLink, String deepLink, int minVersion, long clickTimestamp, Bundle extensions, Uri redirectUrl) {
    this.dynamicLink = dynamicLink;
    this.deepLink = deepLink;
    this.minVersion = minVersion;
    this.clickTimestamp = clickTimestamp;
    this.extensions = extensions;
    this.redirectUrl = redirectUrl;
  }

  public long getClickTimestamp() {
    return clickTimestamp;
  }

  /** Sets the click time. */
  public void zzaA(long clickTimestamp) {
    this.clickTimestamp = clickTimestamp;
  }

  /** The deep link. */
  public String zzJL() {
    return deepLink;
  }

  /** The minimum app version. */
  public int zzJM() {
    return minVersion;
  }

  /** The extension data; an empty bundle when none came. */
  public Bundle zzJN() {
    return extensions == null ? new Bundle() : extensions;
  }

  /** The link to the store when the app is too old. */
  public Uri zzJK() {
    return redirectUrl;
  }
}
