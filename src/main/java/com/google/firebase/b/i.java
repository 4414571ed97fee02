package com.google.firebase.b;

import android.os.Bundle;

/**
 * Parameters added to the link by {@link d}.
 *
 */
public final class i {

  /**
   * bundle to hold parameters.
   */
  final Bundle a;

  private i(Bundle bundle) {
    this.a = bundle;
  }

  /** Allows construction from other classes of the package. */
  i(Bundle bundle, byte marker) {
    // The byte argument only tells this apart from the private constructor.
    this(bundle);
  }
}
