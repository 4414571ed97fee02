// Stands in for com.google.android.gms.tasks.TaskCompletionSource (play-services-tasks): completes
// its Task once, with a result or an exception.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
  private final Task task = new Task();
  private boolean complete;

  public Task getTask() {
    return task;
  }

  public synchronized void setResult(Object result) {
    complete();
    task.result = result;
  }

  public synchronized void setException(Exception exception) {
    complete();
    task.exception = exception;
  }

  private void complete() {
    if (complete) {
      throw new IllegalStateException("Task is already complete");
    }
    complete = true;
  }
}
