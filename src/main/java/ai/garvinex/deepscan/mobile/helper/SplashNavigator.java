/*
 * After a delay, opens MainActivity if the internal file exists and PrepareActivity otherwise,
 * then runs the caller's hook. On first run, a one-time preference flag first deletes any existing
 * file before that check.
 */
package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.MainActivity;
import ai.garvinex.deepscan.mobile.PrepareActivity;
import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.common.Base64;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.io.File;

public final class SplashNavigator {

  private Context context;

  public SplashNavigator(Context context) {
    this.context = context;
  }

  private void launchNextScreen(Action finishHook) {
    ResourceDecoder decoder = ResourceDecoder.getInstance(context);
    File encFile = new File(context.getFilesDir(), decoder.getDecodedString(R.string.internal_fname));

    /* First run of this version drops the old internal file. */
    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    if (sharedPrefs.getBoolean("first_2.0.4", true)) {
      if (encFile.exists())
        encFile.delete();

      // commit writes the flag synchronously, so the deletion is not repeated on the next launch.
      sharedPrefs.edit().putBoolean("first_2.0.4", false).commit();
    }

    Base64.saveEncodeType(context);
    Intent splashIntent = new Intent(context,
        encFile.exists() ? MainActivity.class : PrepareActivity.class);
    // NEW_TASK lets the activity start from a context that may not be an Activity.
    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    context.startActivity(splashIntent);
    finishHook.callDelegate();
  }

  public final void launchAfterDelay(int mSec, Action hook) {
    new Handler().postDelayed(() -> launchNextScreen(hook), mSec);
  }
}
