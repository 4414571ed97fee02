package ai.garvinex.deepscan.mobile.common;

import android.os.AsyncTask;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Decrypts (encrypted, alias) off the main thread; the request starts before and stops after. The
 * result, or the error message, is the task's result.
 */
public final class DecryptTask extends AsyncTask<String, Void, String> {
    private final CryptoTaskLauncher launcher;

    public DecryptTask(CryptoTaskLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected void onPreExecute() {
        launcher.request.start();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return launcher.keyStoreHelper.decrypt(params[1], params[0]);
        } catch (GeneralSecurityException | IOException e) {
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        launcher.request.stop();
    }
}
