package com.google.firebase.c;

/**
 * Settings built by {@link g}.
 *
 */
public final class f {

  final boolean a;

  private f(g builder) {
    // Copies the flag, so later builder changes do not reach this object.
    this.a = builder.a;
  }

  /** Allows construction from other classes of the package. */
  f(g builder, byte marker) {
    this(builder);
  }

  /** Returns the flag set on the builder. */
  private boolean a() {
    return this.a;
  }
}
