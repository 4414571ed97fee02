// Stands in for com.google.android.gms.common.util.zzi (play-services DefaultClock, obfuscated
// name): the system clock.
package com.google.android.gms.common.util;

public final class zzi {
  private static final zzi INSTANCE = new zzi();

  public static zzi zzrY() {
    return INSTANCE;
  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
