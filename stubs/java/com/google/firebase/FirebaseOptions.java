// Stands in for com.google.firebase.FirebaseOptions (firebase-common): the app's settings; a is the
// API key.
package com.google.firebase;

public final class FirebaseOptions {

  public final String a;

  public FirebaseOptions(String apiKey) {
    this.a = apiKey;
  }
}
