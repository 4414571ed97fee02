package com.google.firebase.b;

import android.os.Bundle;

/**
 * Builder for {@link e}.
 *
 */
public final class f {

  private final Bundle a = new Bundle();

  /**
   * Constructs the builder with source, medium and campaign.
   */
  private f(String source, String medium, String campaign) {
    // These utm_ keys end up as query parameters when the link is built from its parameters.
    a.putString("utm_source", source);
    a.putString("utm_medium", medium);
    a.putString("utm_campaign", campaign);
  }

  public f() {}

  /**
   * Sets the analytics source.
   *
   */
  private f a(String source) {
    // Setting a key again replaces its earlier value.
    a.putString("utm_source", source);
    return this;
  }

  /**
   * Sets the analytics medium.
   *
   */
  private f b(String medium) {
    a.putString("utm_medium", medium);
    return this;
  }

  /**
   * Sets the analytics campaign name.
   *
   */
  private f c(String campaign) {
    a.putString("utm_campaign", campaign);
    return this;
  }

  /**
   * Sets the analytics campaign term.
   *
   */
  private f d(String term) {
    a.putString("utm_term", term);
    return this;
  }

  /**
   * Sets the analytics campaign content.
   *
   */
  private f e(String content) {
    a.putString("utm_content", content);
    return this;
  }

  private e a() {
    // Shares this builder's bundle, so later setters still change the result.
    return new e(a, (byte) 0);
  }
}
