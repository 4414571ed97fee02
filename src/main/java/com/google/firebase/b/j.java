/*
 * Fills one Bundle with three strings under pt, at and ct, then wraps it in an i that d merges
 * into link parameters.
 */
package com.google.firebase.b;

import android.os.Bundle;

/**
 * Builder for {@link i}.
 *
 */
public final class j {

  private final Bundle a = new Bundle();

  private j a(String title) {
    a.putString("pt", title);
    return this;
  }

  private j b(String description) {
    a.putString("at", description);
    return this;
  }

  private j c(String imageUrl) {
    a.putString("ct", imageUrl);
    return this;
  }

  private i a() {
    return new i(a, (byte) 0);
  }
}
