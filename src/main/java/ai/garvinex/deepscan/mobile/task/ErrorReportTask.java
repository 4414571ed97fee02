/*
 * Sends one error report, made of a tag and a message, to a server endpoint from an AsyncTask
 * background thread. The constructor keeps the activity, a ResourceDecoder and the report text.
 * The background step builds JSON with the application ID, version name, tag and message,
 * AES-encrypts it into a single form field "d", URL-encodes it with the charset named in
 * resources, and writes it as the request body using the method named in a string resource. The
 * task always returns null, so a caller learns nothing of the outcome.
 */
package ai.garvinex.deepscan.mobile.task;

import ai.garvinex.deepscan.mobile.BuildConfig;
import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.common.AesCbcCipher;
import ai.garvinex.deepscan.mobile.common.Base64;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReportTask extends AsyncTask {

    private Activity activity;
    private ResourceDecoder appHelper;
    private String tag;
    private String errMsg;

    /*****************************************
     * Constructor
     *****************************************/
    public ErrorReportTask(Activity activity, String tag, String errMsg) {
        // Any exception during setup is swallowed, and fields assigned after the failing step stay
        // null.
        try {
            this.activity = activity;
            this.appHelper = ResourceDecoder.getInstance(activity.getApplicationContext());
            this.tag = tag;
            this.errMsg = errMsg;
        } catch (Exception e) {
        }
    }

    /*****************************************
     * RECEIVE RESPONSE ASYNCLY
     *****************************************/
    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.sendErrorReport();
    }

    /*****************************************
     * Background 전송 처리
     *****************************************/
    private Void sendErrorReport() {
        String errorReportUrl;

        // The base URL and the endpoint path come from decoded string resources and are joined
        // without a separator, so the path resource must carry any leading slash.
        try {
            if ("Y".equals("N")) {
                errorReportUrl = appHelper.getDecodedString(R.string.s_d_base).concat(appHelper.getDecodedString(R.string.a_er_put));
            } else {
                errorReportUrl = appHelper.getDecodedString(R.string.s_r_base).concat(appHelper.getDecodedString(R.string.a_er_put));
            }

            URL url = new URL(errorReportUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000); // milliseconds
            conn.setRequestMethod(appHelper.getDecodedString(R.string.e_method));
            conn.setDoOutput(true);
            conn.setDoInput(true);


            JSONObject data = new JSONObject();
            data.put("appId", BuildConfig.APPLICATION_ID);
            data.put("version", BuildConfig.VERSION_NAME);
            data.put("tag", tag);
            data.put("errMsg", errMsg);


            Base64 base64 = new Base64();
            // The static AES key is reset before encrypting, since the download and version tasks
            // also call setKey.
            AesCbcCipher.setKey(base64.fetchEncodeType());

            HashMap<String, String> postParams = new HashMap<>();
            // The whole JSON payload goes into one encrypted field named d; encodeParams
            // URL-encodes it so characters in the ciphertext survive form decoding.
            postParams.put("d", AesCbcCipher.encrypt(data.toString()));


            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, activity.getApplicationContext().getResources().getString(R.string.charset)));

            writer.write(this.encodeParams(postParams));
            writer.flush();
            writer.close();
            os.close();
            // getOutputStream has already opened the connection, so connect() adds nothing here;
            // getResponseCode reads the status after the body is sent.
            conn.connect();

            // Any status other than 200, including other 2xx codes, counts as a failed report.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String errMsg = "Error Report 실패 : " + activity.getApplicationContext().getString(R.string.srh)
                        + conn.getResponseCode() + " " + conn.getResponseMessage();
            } else {
                String successMsg = "Success report the error : " + conn.getResponseMessage();
            }
            conn.disconnect();
        } catch (IOException
                | JSONException
                | GeneralSecurityException e) {
            String exceptionLog = "Error Report 실패 : " + e.toString();
        }

        return null;
    }

    /*****************************************
     * Request Body 파라미터 처리
     *****************************************/
    private String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        // Builds a form-encoded body: entries are joined with &, and each key and value is
        // URL-encoded with the resource charset in HashMap iteration order; for example, {d="a b"}
        // gives d=a+b.
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (HashMap.Entry<String, String> entry : params.entrySet()) {
            // The first flag puts & only between entries, so a single entry produces no separator.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), this.activity.getApplicationContext().getString(R.string.charset)));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), this.activity.getApplicationContext().getString(R.string.charset)));
        }

        return result.toString();
    }
}
