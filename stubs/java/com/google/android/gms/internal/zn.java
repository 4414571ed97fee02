// Stands in for com.google.android.gms.internal.zn (firebase-dynamic-links client, obfuscated name).
// Long links are read here from their query; short links are made by Firebase's servers, which
// this stand-in cannot reach, so asking for one gives a failed task.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.b.d;
import com.google.firebase.b.m;
import com.google.firebase.b.n;

public final class zn extends m {

  /** The context would reach the service; nothing here needs it. */
  public zn(Context context) {
  }

  /** Throws unless the link data holds a link, or a domain and parameters with a link. */
  public static void zzE(Bundle bundle) {
    if (bundle.getParcelable("dynamicLink") != null) {
      return;
    }
    if (TextUtils.isEmpty(bundle.getString("domain"))) {
      throw new IllegalArgumentException("FDL domain is missing. Set with setDynamicLinkDomain().");
    }
    Bundle parameters = bundle.getBundle("parameters");
    if (parameters == null || parameters.getParcelable("link") == null) {
      throw new IllegalArgumentException("Link is missing. Set with setLink().");
    }
  }

  public Task zzD(Bundle bundle) {
    zzE(bundle);
    TaskCompletionSource source = new TaskCompletionSource();
    source.setException(new IllegalStateException("Short links need the Firebase service, which cannot be reached"));
    return source.getTask();
  }

  @Override
  public Task getDynamicLink(Uri dynamicLink) {
    TaskCompletionSource source = new TaskCompletionSource();
    String minVersion = dynamicLink.getQueryParameter("amv");
    String fallback = dynamicLink.getQueryParameter("afl");
    source.setResult(new n(new zi(dynamicLink.toString(), dynamicLink.getQueryParameter("link"),
        minVersion == null ? 0 : Integer.parseInt(minVersion), 0L, null,
        fallback == null ? null : Uri.parse(fallback))));
    return source.getTask();
  }

  /** An intent without data carries no link: the task's result is null. */
  @Override
  public Task getDynamicLink(Intent input) {
    if (input.getData() == null) {
      TaskCompletionSource source = new TaskCompletionSource();
      source.setResult(null);
      return source.getTask();
    }
    return getDynamicLink(input.getData());
  }

  @Override
  public d createDynamicLink() {
    return new d(this);
  }
}
