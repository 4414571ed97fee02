package com.google.firebase.c;

/**
 * Builder for {@link f}.
 *
 */
public final class g {

  /**
   * Disabled unless the setter is called.
   */
  boolean a = false;

  /**
   * Sets the flag.
   *
   * @param enabled false (default) means disabled.
   */
  private g a(boolean enabled) {
    this.a = enabled;
    return this;
  }

  private f a() {
    return new f(this, (byte) 0);
  }

  private static boolean a(g builder) {
    return builder.a;
  }
}
