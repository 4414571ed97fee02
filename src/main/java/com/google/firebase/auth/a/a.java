package com.google.firebase.auth.a;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated.
 */
public final class a {

  /* Class should not be instantiated. */
  private a() {}
}
