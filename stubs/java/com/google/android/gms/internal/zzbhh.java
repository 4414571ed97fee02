// Stands in for com.google.android.gms.internal.zzbhh (firebase-config fetch result, obfuscated
// name): the status and the values a fetch brought, by namespace and key.
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class zzbhh implements Result {
  private final Status status;
  private final Map<String, Map<String, byte[]>> values;
  private final long throttleEndTimeMillis;
  private final List<byte[]> experiments;

  public zzbhh(Status status, Map<String, Map<String, byte[]>> values, long throttleEndTimeMillis, List<byte[]> experiments) {
    this.status = status;
    this.values = values;
    this.throttleEndTimeMillis = throttleEndTimeMillis;
    this.experiments = experiments;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  /** The keys of each namespace. */
  public Map<String, Set<String>> zzst() {
    Map<String, Set<String>> keys = new HashMap<>();
    for (Map.Entry<String, Map<String, byte[]>> namespace : values.entrySet()) {
      keys.put(namespace.getKey(), namespace.getValue().keySet());
    }
    return keys;
  }

  /** The value of the key in the namespace, or defaultValue when it has none. */
  public byte[] zza(String key, byte[] defaultValue, String namespace) {
    Map<String, byte[]> namespaceValues = values.get(namespace);
    byte[] value = namespaceValues == null ? null : namespaceValues.get(key);
    return value == null ? defaultValue : value;
  }

  /** The experiments the fetch reported. */
  public List<byte[]> zzss() {
    return experiments;
  }

  public long getThrottleEndTimeMillis() {
    return throttleEndTimeMillis;
  }
}
