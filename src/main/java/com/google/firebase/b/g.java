package com.google.firebase.b;

import android.os.Bundle;

/**
 * Parameters added to the link by {@link d}.
 *
 */
public final class g {

  /**
   * bundle to hold parameters.
   */
  final Bundle a;

  private g(Bundle bundle) {
    this.a = bundle;
  }

  /** Allows construction from other classes of the package. */
  g(Bundle bundle, byte marker) {
    // The byte argument only tells this apart from the private constructor.
    this(bundle);
  }
}
