package com.google.firebase.b;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.zn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

/**
 * Dynamic link generator.
 *
 */
public final class d {

  /**
   * bundle to hold dynamic link data.
   */
  private final Bundle b;

  /**
   * bundle to hold parameters, nested in the dynamic link data.
   */
  private final Bundle c;

  /** The service client. */
  private final zn a;

  public d(zn client) {
    a = client;
    b = new Bundle();
    // Without an initialized app no key is stored, and c() then rejects every short-link request.
    if (FirebaseApp.d() != null) {
      b.putString("apiKey", FirebaseApp.d().c().a);
    }
    c = new Bundle();
    // The nested bundle is registered once; every later putAll into c reaches the request through
    // b.
    b.putBundle("parameters", c);
  }

  /**
   * Creates a long dynamic link.
   *
   * @return the dynamic link holder.
   */
  private a a() {
    zn.zzE(b);
    // The holder shares b, so later builder calls change the link it builds.
    return new a(b);
  }

  /**
   * Sets the dynamic link.
   *
   * @param longLinkUri the dynamic link.
   * @return this builder.
   */
  private d a(@NonNull Uri longLinkUri) {
    b.putParcelable("dynamicLink", longLinkUri);
    return this;
  }

  /**
   * Adds the given parameters.
   *
   * @return this builder.
   */
  private d a(b parameters) {
    // putAll overwrites keys already set by an earlier parameter group.
    c.putAll(parameters.a);
    return this;
  }

  /**
   * Adds the given parameters.
   *
   * @return this builder.
   */
  private d a(e parameters) {
    c.putAll(parameters.a);
    return this;
  }

  /**
   * Adds the given parameters.
   *
   * @return this builder.
   */
  private d a(g parameters) {
    c.putAll(parameters.a);
    return this;
  }

  /**
   * Adds the given parameters.
   *
   * @return this builder.
   */
  private d a(i parameters) {
    c.putAll(parameters.a);
    return this;
  }

  /**
   * Adds the given parameters.
   *
   * @return this builder.
   */
  private d a(k parameters) {
    c.putAll(parameters.a);
    return this;
  }

  /**
   * Sets the domain of the generated dynamic link.
   *
   * @param domain the domain.
   * @return this builder.
   */
  private d a(@NonNull String domain) {
    b.putString("domain", domain);
    return this;
  }

  /**
   * Requests a short dynamic link.
   *
   * @return the service task.
   */
  private Task b() {
    // Checked before the request so a missing key fails here rather than in the client call.
    c();
    return a.zzD(b);
  }

  /**
   * Requests a short dynamic link.
   *
   * @param suffix the short link suffix type.
   * @return the service task.
   */
  private Task a(int suffix) {
    c();
    // The suffix stays in b and is also sent with any later request from this builder.
    b.putInt("suffix", suffix);
    return a.zzD(b);
  }

  /**
   * Sets the link.
   *
   * @param link the {@code link}.
   * @return this builder.
   */
  private d b(@NonNull Uri link) {
    c.putParcelable("link", link);
    return this;
  }

  /**
   * Throws an exception if no api key specified.
   */
  private final void c() {
    if (b.getString("apiKey") == null) {
      throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
    }
  }
}
