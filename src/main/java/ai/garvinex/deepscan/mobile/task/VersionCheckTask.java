/*
 * Asks the app's server for the latest version and calls the listener when it differs from the
 * current one. The background step builds a GET URL carrying the application ID, AES-encrypted and
 * URL-encoded, as the d parameter. It reads the whole reply and takes the reply's version field.
 * Any network, JSON or cipher failure returns the current version instead, so no update is
 * signalled. onPostExecute compares the versions case-insensitively and calls the listener on any
 * difference.
 */
package ai.garvinex.deepscan.mobile.task;

import ai.garvinex.deepscan.mobile.BuildConfig;
import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.common.AesCbcCipher;
import ai.garvinex.deepscan.mobile.common.Base64;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 버전 체크
 */
public final class VersionCheckTask extends AsyncTask {
    private Activity activity;
    private String currentVersion;
    private ResourceDecoder appHelper;
    private Action listener;

    /*****************************************
     * Constructor
     *****************************************/
    public VersionCheckTask(Activity activity,
                            String currentVersion,
                            ResourceDecoder appHelper,
                            Action listener) {
        this.activity = activity;
        this.currentVersion = currentVersion;
        this.appHelper = appHelper;
        this.listener = listener;
    }

    /*****************************************
     * RECEIVE RESPONSE ASYNCLY
     *****************************************/
    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.fetchLatestVersion();
    }


    /*****************************************
     * Background 전송 처리
     *****************************************/
    private String fetchLatestVersion() {
        String newVersion;
        String line;

        try {
            String versionCheckUrl;
            if ("Y".equals("N")) {
                versionCheckUrl = appHelper.getDecodedString(R.string.s_d_base).concat(appHelper.getDecodedString(R.string.a_v_get));
            } else {
                // The base URL and the endpoint path come from decoded string resources and are
                // joined without a separator.
                versionCheckUrl = appHelper.getDecodedString(R.string.s_r_base).concat(appHelper.getDecodedString(R.string.a_v_get));
            }

          Base64 base64 = new Base64();
            // The static AES key is reset here because other tasks set it too.
            AesCbcCipher.setKey(base64.fetchEncodeType());

            String encodeStr = AesCbcCipher.encrypt(BuildConfig.APPLICATION_ID);
            // URL-encoding the ciphertext keeps characters such as + or & from changing the
            // meaning of the query.
            URL url = new URL(versionCheckUrl +
                    "?d=" +
                    URLEncoder.encode(encodeStr, "UTF-8"));

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(1500);
            conn.setConnectTimeout(1500);
            // getOutputStream is never called, so the request stays a GET despite
            // setDoOutput(true).
            conn.setDoOutput(true);
            conn.connect();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder buffer = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            conn.disconnect();

            JSONObject jsonObject = new JSONObject(buffer.toString());
            // A reply without a version key throws JSONException, which is handled by the catch
            // below.
            newVersion = jsonObject.getString("version");
            Log.d("#SG#", "JSON: " + newVersion);
        } catch (IOException | JSONException | GeneralSecurityException e) {
            Log.e("#SG#", e.toString());
            // Falling back to the current version makes onPostExecute see equal strings and skip
            // the listener.
            newVersion = this.currentVersion;
        }

        return newVersion;
    }

    /**
     * Applies the same check as onPostExecute to a version string given directly.
     */
    private void checkVersion(String newVersion) {
        super.onPostExecute(newVersion);
        if (newVersion != null && !"".equals(newVersion)) {
            if (!this.currentVersion.equalsIgnoreCase(newVersion)) {
                listener.callDelegate();
            }
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String newVersion = (String) obj;
        super.onPostExecute(newVersion);
        if (newVersion != null && !"".equals(newVersion)) {
            // This is a plain inequality, not an ordering: a server version 1.0 against a current
            // 1.1 still calls the listener, and "1.2" and "1.2.0" count as different.
            if (!this.currentVersion.equalsIgnoreCase(newVersion)) {
                listener.callDelegate();
            }
        }
    }
 }
