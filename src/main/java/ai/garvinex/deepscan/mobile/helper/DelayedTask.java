/*
 * Posts one Runnable to this Handler's looper after a fixed delay; each start restarts the
 * countdown.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.os.Handler;

public final class DelayedTask extends Handler {
  private Runnable task;
  private int delayMillis;

  public DelayedTask(Runnable task, int delayMillis) {
    this.task = task;
    this.delayMillis = delayMillis;
  }

  private void scheduleDelayed(int delayMillis) {
    // Removing any pending post first keeps at most one run of the task queued.
    cancel();
    try {
      postDelayed(task, delayMillis);
    } catch (Exception e) {
      // do nothing
    }
  }

  public final void cancel() {
    try {
      removeCallbacks(task);
    } catch (Exception e) {
      // do nothing
    }
  }

  public final void start() {
    scheduleDelayed(this.delayMillis);
  }
}
