/*
 * Turns a remote config fetch result into task completion. Under the config's write lock it maps
 * the status code to a value for config.n.zzce, may replace config.m with a new abh built from the
 * result's namespaced values, completes the TaskCompletionSource with null or with exception c or
 * d, and then calls config.a().
 */
package com.google.firebase.c;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.internal.abh;
import com.google.android.gms.internal.zzbhh;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** {@link ResultCallback} that completes a {@link TaskCompletionSource} from a fetch result. */
final class j implements ResultCallback {

  private a b;
  private TaskCompletionSource a;

  j(a config, TaskCompletionSource completionSource) {
    this.b = config;
    this.a = completionSource;
  }

  @Override
  public final void onResult(@NonNull Result result) {
    zzbhh fetchResult = (zzbhh) result;
    a config = this.b;
    TaskCompletionSource completionSource = this.a;
    if (fetchResult != null && fetchResult.getStatus() != null) {
      int statusCode = fetchResult.getStatus().getStatusCode();
      Map namespacedConfigHashMap;
      // The lock is released in finally, so it is freed even if a branch throws, and other holders
      // of o never see config.m and config.n half updated.
      config.o.writeLock().lock();
      try {
      switch (statusCode) {
        // Both codes set state -1 and succeed the task, but replace config.m only when it exists
        // and zzKF() is false.
        case -6506:
        case -6508:
          config.n.zzce(-1);
          // Replaces the current config but keeps its timestamp.
          if (config.m != null && !config.m.zzKF()) {
            Map googleConfigHashMap = fetchResult.zzst();
            namespacedConfigHashMap = new HashMap();

            for (String namespace : (Set<String>) googleConfigHashMap.keySet()) {
              Map configHashMap = new HashMap();

              for (String key : (Set<String>) googleConfigHashMap.get(namespace)) {
                configHashMap.put(key, fetchResult.zza(key, null, namespace));
              }

              namespacedConfigHashMap.put(namespace, configHashMap);
            }

            // Keeps the old timestamp, unlike the -6505 branch, which stamps the current time.
            config.m = new abh(namespacedConfigHashMap, config.m.getTimestamp(), fetchResult.zzss());
          }

          completionSource.setResult(null);
          break;
        case -6505:
          // Builds namespace to (key to zza(key, null, namespace)) from zzst(), whose values are
          // iterated as key sets.
          Map googleConfigHashMap = fetchResult.zzst();
          namespacedConfigHashMap = new HashMap();

          for (String namespace : (Set<String>) googleConfigHashMap.keySet()) {
            HashMap configHashMap = new HashMap();

            for (String key : (Set<String>) googleConfigHashMap.get(namespace)) {
              configHashMap.put(key, fetchResult.zza(key, null, namespace));
            }

            namespacedConfigHashMap.put(namespace, configHashMap);
          }

          config.m = new abh(namespacedConfigHashMap, System.currentTimeMillis(), fetchResult.zzss());
          config.n.zzce(-1);
          completionSource.setResult(null);
          break;
        // Unlisted codes fall through to the failure handling; a successful status with an unknown
        // code is only logged first.
        default:
          if (fetchResult.getStatus().isSuccess()) {
            Log.w(
                "FirebaseRemoteConfig", new StringBuilder(45)
                    .append("Unknown (successful) status code: ")
                    .append(statusCode).toString());
          }
          // fall through
        case 6500:
        case 6501:
        case 6503:
        case 6504:
          config.n.zzce(1);
          completionSource.setException(
              new c());
          break;
        // throttled
        case 6502:
        // Throttled codes set state 2 and fail the task with d carrying the throttle end time.
        case 6507:
          config.n.zzce(2);
          completionSource.setException(
              new d(fetchResult.getThrottleEndTimeMillis()));
          break;
      }
      config.a();
    }finally {
        config.o.writeLock().unlock();
      }
      return;
    }
    // A null result or status counts as a plain failure: state 1, exception c, then a(), here
    // called without the lock.
    config.n.zzce(1);
    completionSource.setException(
        new c());
    config.a();
  }
}
