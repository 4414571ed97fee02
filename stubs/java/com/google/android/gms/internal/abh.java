// Stands in for com.google.android.gms.internal.abh (firebase-config container, obfuscated name):
// config values by namespace and key, the time they were fetched and the experiments.
package com.google.android.gms.internal;

import java.util.List;
import java.util.Map;

public final class abh {
  private final Map<String, Map<String, byte[]>> values;
  private final long timestamp;
  private final List<byte[]> experiments;

  public abh(Map<String, Map<String, byte[]>> values, long timestamp, List<byte[]> experiments) {
    this.values = values;
    this.timestamp = timestamp;
    this.experiments = experiments;
  }

  /** True when it holds no values. */
  public boolean zzKF() {
    return values.isEmpty();
  }

  public long getTimestamp() {
    return timestamp;
  }
}
