package com.google.firebase.c;

/**
 * An exception that carries the time when throttling ends.
 *
 */
public final class d extends c {

  private final long a;

  /**
   *
   * @param throttleEndTimeMillis the timestamp in milliseconds when the throttling will end.
   */
 public d(long throttleEndTimeMillis) {
   // An absolute time in epoch milliseconds, not a duration.
   this.a = throttleEndTimeMillis;
 }

  /**
   * Returns the time (in milliseconds) when the throttling will end.
   */
  private long a() {
    return a;
  }
}
