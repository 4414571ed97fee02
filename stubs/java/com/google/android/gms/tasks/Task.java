// Stands in for com.google.android.gms.tasks.Task (play-services-tasks): the outcome of an
// asynchronous call, set through TaskCompletionSource.
package com.google.android.gms.tasks;

public class Task {
  Object result;
  Exception exception;

  Task() {
  }

  public Object getResult() {
    return result;
  }

  public Exception getException() {
    return exception;
  }
}
