// Stands in for com.google.android.gms.common.api.ResultCallback (play-services-basement): receives
// a call's result.
package com.google.android.gms.common.api;

public interface ResultCallback {

  void onResult(Result result);
}
