/*
 * Shows user-facing messages from an Activity: toasts and snackbars, which are posted to the UI
 * thread when called from elsewhere, and several dialogs. The error dialog closes the task, and
 * the update and confirm dialogs hand button presses to Action callbacks. The restart dialog
 * schedules SplashActivity through AlarmManager and then ends the process. Button clicks go
 * through small static handlers that dismiss the dialog, call Action.callDelegate, or both.
 */
package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.SplashActivity;
import ai.garvinex.deepscan.mobile.callback.Action;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class UiMessages {
  /**
   * Must run on the UI thread; showSnackbar does the thread check. The bar is anchored to the root
   * of the window's decor view.
   */
  private static void showSnackbarNow(Activity activity, String message) {
    Snackbar.make(activity.getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_LONG).show();
  }

  public static void showErrorDialog(Activity activity, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Not cancelable, so back or an outside touch cannot close it; OK is the only way out, and it
    // ends the app's activities.
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.ok, (dialog, id) -> closeApp(activity, dialog, id));
    builder.setMessage(message);
    builder.show();
  }

  private static void closeApp(Activity activity, final DialogInterface dialog, int id) {
    dialog.dismiss();
    // Finishes this activity and those below it in the task that share its affinity.
    ActivityCompat.finishAffinity(activity);
  }

  /**
   * Returns the builder without showing it, so the caller decides when to show it. Update runs the
   * action, and Later only dismisses.
   */
  private static AlertDialog.Builder buildUpdateDialog(Activity activity, Action action) {
    return new AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.title_new_version))
        .setMessage(activity.getString(R.string.msg_new_version))
        .setPositiveButton(activity.getString(R.string.update), (dialog, which) -> runUpdateCallback(action, dialog, which))
        .setNegativeButton(activity.getString(R.string.later), (dialog, which) -> dismissDialog(dialog, which))
        .setIcon(R.drawable.update_alert);
  }

  private static void showRestartDialog(Activity activity, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("We're sorry");
    // Not cancelable, so Restart is the only way to close the dialog.
    builder.setCancelable(false);
    builder.setMessage(message);
    builder.setPositiveButton("Restart", (dialog, which) -> restartApp(activity, dialog, which));
    builder.show();
  }

  private static void restartApp(Activity activity, final DialogInterface dialog, int id) {
    Intent restartIntent = new Intent(activity, SplashActivity.class);
    // Marks the relaunch with the boolean extra "crash" set to true.
    restartIntent.putExtra("crash", true);
    // NEW_TASK together with CLEAR_TASK makes the splash screen start in a fresh task with no
    // older activities beneath it.
    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    int mPendingIntentId = 0;
    // Request code 0 with FLAG_ONE_SHOT lets the pending intent fire only once.
    PendingIntent mPendingIntent = PendingIntent.getActivity(activity.getBaseContext(), mPendingIntentId, restartIntent, PendingIntent.FLAG_ONE_SHOT);
    AlarmManager mgr = (AlarmManager) activity.getBaseContext().getSystemService(Context.ALARM_SERVICE);
    // A wall-clock alarm 100 ms ahead; it must be set before the process exits, because nothing
    // runs after System.exit to relaunch the app.
    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
    activity.finish();
    // Ends the process with status 2; the alarm set above starts the splash screen afterwards.
    System.exit(2);
  }

  /**
   * Callable from any thread: when ThreadUtils.isMainThread() is false, the toast is posted
   * through runOnUiThread.
   */
  public static void showMessage(final Activity activity, final String message) {
    if (ThreadUtils.isMainThread()) {
      showToastNow(activity, message);
    } else {
      activity.runOnUiThread(() -> showToastNow(activity, message));
    }
  }

  private static void showToastNow(Activity activity, String message) {
    // Uses the application context, so the toast is not tied to the activity's lifetime.
    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
  }

  private static void showSnackbar(final Activity activity, final String message) {
    if (ThreadUtils.isMainThread()) {
      showSnackbarNow(activity, message);
    } else {
      activity.runOnUiThread(() -> showSnackbarNow(activity, message));
    }
  }

  private static void showSnackbarWithAction(Activity activity, String message, Action action, int gravity) {
    // LENGTH_INDEFINITE keeps the bar up until Ok is tapped or it is dismissed elsewhere.
    final Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction("Ok", view -> {
      // The bar is dismissed before the action runs.
      snackbar.dispatchDismiss(3);
      action.callDelegate();
    });
    View sbView = snackbar.view;
    // The cast requires the bar's layout params to be FrameLayout.LayoutParams; gravity sets where
    // the bar sits, for example top instead of bottom.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
    params.gravity = gravity;
    sbView.setLayoutParams(params);

    FrameLayout layout = (FrameLayout) sbView;

    TextView textView = layout.findViewById(R.id.snackbar_text);

    // Allows up to three lines of message text.
    textView.setMaxLines(3);

    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();

    // Adds 100 px to the top and bottom margins of the bar's first child, keeping the left and
    // right margins.
    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + 100, layoutParams.rightMargin, layoutParams.bottomMargin + 100);

    layout.getChildAt(0).setLayoutParams(layoutParams);

    snackbar.show();
  }

  private static void showConfirmDialog(final Activity activity, final String title, final String message, final String positiveAction, final String negativeAction,
                                        final Action callForPositiveAction, final Action callForNegativeAction) {
    // Positive runs its callback, negative dismisses and then runs its callback; the dialog is
    // made non-cancelable below, so one of the two buttons must be pressed.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveAction, (dialog, id) -> runCallback(callForPositiveAction, dialog, id))
        .setNegativeButton(negativeAction, (dialog, id) -> dismissAndRun(callForNegativeAction, dialog, id))
        .setIcon(R.drawable.question32);

    builder.setCancelable(false);
    builder.show();
  }

  private static void dismissAndRun(Action callForNegativeAction, DialogInterface dialog, int id) {
    dialog.dismiss();
    callForNegativeAction.callDelegate();
  }

  private static void runCallback(Action callForPositiveAction, DialogInterface dialog, int id) {
    callForPositiveAction.callDelegate();
  }

  private static void runUpdateCallback(Action callForUpdate, DialogInterface dialog, int id) {
    callForUpdate.callDelegate();
  }

  private static void dismissDialog(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
