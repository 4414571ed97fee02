package com.google.firebase.b;

import android.os.Bundle;

/**
 * Parameters added to the link by {@link d}.
 *
 */
public final class b {

  /**
   * bundle to hold parameters.
   */
  final Bundle a;

  private b(Bundle bundle) {
    this.a = bundle;
  }

  /** Allows construction from other classes of the package. */
  b(Bundle bundle, byte marker) {
    // The byte argument only tells this apart from the private constructor.
    this(bundle);
  }
}
