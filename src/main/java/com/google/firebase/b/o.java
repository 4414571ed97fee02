package com.google.firebase.b;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated.
 */
public final class o {

  /* Class should not be instantiated. */
  private o() {}
}
