// Stands in for the firebase-config class (obfuscated) that records the outcome of the last fetch.
package com.google.android.gms.internal;

public final class FetchInfo {
  private int lastFetchStatus;

  /** Records the status of the last fetch: -1 success, 1 failure, 2 throttled. */
  public synchronized void zzce(int status) {
    lastFetchStatus = status;
  }
}
