/*
 * Fills one Bundle with a link under si and strings under st and sd, then wraps it in a k that d
 * merges into link parameters.
 */
package com.google.firebase.b;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builder for {@link k}.
 *
 */
public final class l {

  private final Bundle a = new Bundle();

  private l a(Uri imageLink) {
    a.putParcelable("si", imageLink);
    return this;
  }

  private l a(String title) {
    a.putString("st", title);
    return this;
  }

  private l b(String description) {
    a.putString("sd", description);
    return this;
  }

  private k a() {
    return new k(a, (byte) 0);
  }
}
