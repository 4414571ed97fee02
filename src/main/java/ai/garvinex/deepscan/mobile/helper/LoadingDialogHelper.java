/*
 * Keeps one process-wide ProgressDialog. init must store a context, title and message before
 * showDialogSafely can build and show a dialog that cannot be cancelled. Later calls do nothing
 * while the dialog field stays set.
 */
package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.callback.StringCallback;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialogHelper {
  private static LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

  public ProgressDialog dialog = null;
  private String title;
  private String message;
  private Context context;

  private LoadingDialogHelper() {}

  public static LoadingDialogHelper getInstance() {
    return INSTANCE;
  }

  private void showDialog() throws Exception {
    // Without all three values the dialog cannot be built, and this message reaches the caller
    // through the error callback.
    if(!isConfigured())
      throw new Exception("You need to (init)method before call this method.");

    dialog = new ProgressDialog(context);
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  private void dismissDialog() {
    if(dialog != null) {
      if(dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  private boolean isConfigured() {
    return context != null && title != null && message != null;
  }

  public final void showDialogSafely(StringCallback errCallback) {
    // A non-null field means a dialog was already created, even if it was later dismissed, so no
    // second one is made.
    if(dialog == null) {
      try {
        showDialog();
      } catch (Exception e) {
        errCallback.callDelegate(e.getMessage());
      }
    }
  }

  public final void init(Context context, String title, String message) {
    this.title = title;
    this.message = message;
    this.context = context;
  }
}
