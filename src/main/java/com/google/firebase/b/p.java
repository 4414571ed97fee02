package com.google.firebase.b;

import android.net.Uri;

import java.util.List;

/**
 * A short dynamic link result.
 *
 */
public interface p {

  /**
   * Gets the warnings.
   *
   * @return the warnings.
   */
  List getWarnings();

  /**
   * Gets the short link.
   *
   * @return the short dynamic link.
   */
  Uri getShortLink();

  /**
   * Gets the preview link.
   *
   * @return the preview link url.
   */
  Uri getPreviewLink();
}
