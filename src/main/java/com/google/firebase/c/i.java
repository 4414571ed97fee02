package com.google.firebase.c;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated.
 */
public final class i {

  /* Class should not be instantiated. */
  private i() {}
}
