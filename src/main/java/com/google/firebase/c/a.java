package com.google.firebase.c;

import android.util.Log;

import com.google.android.gms.internal.FetchInfo;
import com.google.android.gms.internal.abh;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Remote config state that {@link j} updates from fetch results, under the write lock of {@code o}.
 */
public class a {

  /** Guards {@code n} and {@code m}. */
  final ReadWriteLock o = new ReentrantReadWriteLock();

  /** Status of the last fetch. */
  final FetchInfo n = new FetchInfo();

  /** The fetched config; null before the first successful fetch. */
  abh m;

  /** Called after every fetch result; reports the config then held. */
  void a() {
    Log.d("FirebaseRemoteConfig", m == null ? "No config fetched." : "Config fetched at " + m.getTimestamp());
  }
}
