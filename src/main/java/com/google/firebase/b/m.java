package com.google.firebase.b;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.zn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;

/**
 * Dynamic links singleton, weakly cached and created from the {@link FirebaseApp} context.
 *
 */
public abstract class m {

  /**
   * Weak, so the instance can be collected once no caller holds it, and is then recreated.
   */
  private static WeakReference zzbVC = null;

  /**
   * Synchronized so concurrent callers share one instance while it is strongly reachable.
   */
  public static synchronized m getInstance() {
    m dynamicLinksMgr = zzbVC == null ? null : (m) zzbVC.get();
    if (dynamicLinksMgr == null) {
      // Throws NullPointerException if FirebaseApp.d() returns null.
      dynamicLinksMgr = new zn(FirebaseApp.d().a());
      zzbVC = new WeakReference(dynamicLinksMgr);
    }
    return dynamicLinksMgr;
  }

  /**
   * Resolves the dynamic link from a {@link Uri}.
   *
   * @param dynamicLink the dynamic link.
   * @return the task.
   */
  public abstract Task getDynamicLink(@NonNull Uri dynamicLink);

  /**
   * Resolves the dynamic link from an {@link Intent}.
   *
   * @return the task.
   */
  public abstract Task getDynamicLink(@NonNull Intent input);

  /**
   * Creates a dynamic link builder.
   *
   * @return the dynamic link builder.
   */
  public abstract d createDynamicLink();
}
