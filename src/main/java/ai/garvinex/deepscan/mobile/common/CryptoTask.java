package ai.garvinex.deepscan.mobile.common;

import android.os.AsyncTask;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Runs one key-store call on (text, alias) off the main thread; the request starts before and
 * stops after. The result, or the error message, is the task's result.
 */
abstract class CryptoTask extends AsyncTask<String, Void, String> {
    final CryptoTaskLauncher launcher;

    CryptoTask(CryptoTaskLauncher launcher) {
        this.launcher = launcher;
    }

    abstract String run(String alias, String text) throws GeneralSecurityException, IOException;

    @Override
    protected void onPreExecute() {
        launcher.request.start();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return run(params[1], params[0]);
        } catch (GeneralSecurityException | IOException e) {
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        launcher.request.stop();
    }
}
