package com.google.firebase.b;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.zn;

/**
 * Holds dynamic link data and builds the link {@link Uri} from it.
 *
 */
public final class a {

  /**
   * bundle to hold link data.
   */
  private final Bundle a;

  a(Bundle bundle) {
    // Keeps the bundle itself, so later builder calls still change the link built here.
    this.a = bundle;
  }

  /**
   * Returns the stored dynamic link, or builds an https link from the domain and parameters.
   */
  private Uri a() {
    Bundle bundle = a;
    zn.zzE(bundle);
    // A stored link takes precedence; domain and parameters are read only when it is absent.
    Uri uriLink = (Uri) bundle.getParcelable("dynamicLink");
    if (uriLink == null) {
      Uri.Builder uriBuilder = new Uri.Builder();
      uriBuilder.scheme("https");
      uriBuilder.authority(bundle.getString("domain"));
      Bundle parameters = bundle.getBundle("parameters");
      // Expects a nested parameters bundle, which d always adds; null values are skipped instead
      // of written as text.
      for (String key : parameters.keySet()) {
        Object paramValue = parameters.get(key);
        if (paramValue != null) {
          uriBuilder.appendQueryParameter(key, paramValue.toString());
        }
      }
      uriLink = uriBuilder.build();
    }
    return uriLink;
  }
}
