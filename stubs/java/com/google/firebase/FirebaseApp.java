// Stands in for com.google.firebase.FirebaseApp (firebase-common): the default app, present once
// initializeApp has been called.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
  private static FirebaseApp defaultApp;

  private final Context context;
  private final FirebaseOptions options;

  private FirebaseApp(Context context, FirebaseOptions options) {
    this.context = context;
    this.options = options;
  }

  public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
    defaultApp = new FirebaseApp(context.getApplicationContext(), options);
    return defaultApp;
  }

  /** The default app, or null before initializeApp. */
  public static synchronized FirebaseApp d() {
    return defaultApp;
  }

  public Context a() {
    return context;
  }

  public FirebaseOptions c() {
    return options;
  }
}
