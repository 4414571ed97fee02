/*
 * Downloads one file by POST in the background while a progress dialog is shown. Before execute,
 * postParams and the download path are set. doInBackground then encodes the form body, sends it,
 * checks for HTTP 200 and streams the answer to disk. It returns null or an error text, and
 * onPostExecute uses that to choose between onSuccess and fail; fail runs the delegate and shows a
 * toast.
 */
package ai.garvinex.deepscan.mobile.task;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.callback.StringCallback;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Posts postParams form-encoded to the URL given to execute and saves the answer at downloadPath,
 * behind the progress dialog. A saved answer goes to onSuccess; a failure or cancel calls delegate
 * and tells the user.
 */
public abstract class DownloadTask extends AsyncTask<String, Void, String> {
    protected Context context;
    protected String srcUrl;
    /**
     * HashMap iteration order is unspecified, so the order of fields in the body may differ from
     * the order they were put in.
     */
    protected HashMap<String, String> postParams = new HashMap<>();
    protected StringCallback successCallback;
    protected Action delegate;
    protected String downloadPath;
    protected ResourceDecoder stringResources;

    private ProgressDialog dialog;

    public DownloadTask(Context context, String srcUrl,
                        ProgressDialog dialog, StringCallback successCallback, Action delegate) {
        this.context = context;
        this.srcUrl = srcUrl;
        this.dialog = dialog;
        this.successCallback = successCallback;
        this.delegate = delegate;
        this.stringResources = ResourceDecoder.getInstance(context);
    }

    protected abstract void onSuccess();

    /**
     * Must be called before execute, because doInBackground opens a File on this path.
     */
    protected final void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    /**
     * Returns null once the answer is saved, otherwise what went wrong.
     */
    @Override
    protected String doInBackground(String... urls) {
        // The same charset resource is used for URL encoding and for the body bytes, so the two
        // always match.
        String charset = context.getString(R.string.charset);
        try {
            StringBuilder body = new StringBuilder();
            // Example: {q: "a b"} with UTF-8 becomes q=a+b, and each further field is joined on
            // with &.
            for (HashMap.Entry<String, String> entry : postParams.entrySet()) {
                if (body.length() > 0)
                    body.append("&");
                body.append(URLEncoder.encode(entry.getKey(), charset));
                body.append("=");
                body.append(URLEncoder.encode(entry.getValue(), charset));
            }

            // The address comes from the first argument given to execute.
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod(stringResources.getDecodedString(R.string.e_method));
            // Without this, getOutputStream cannot send a request body.
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes(charset));
            os.close();

            // Any status other than 200 returns here with text such as "404 Not Found", and
            // nothing is written to disk.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return conn.getResponseCode() + " " + conn.getResponseMessage();

            File file = new File(downloadPath);
            // Creates missing parent folders so that FileOutputStream can create the file.
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int nRead;
            while ((nRead = in.read(buf)) != -1) {
                out.write(buf, 0, nRead);
            }
            out.close();
            in.close();
            conn.disconnect();
            // null tells onPostExecute that the download succeeded.
            return null;
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        dialog.dismiss();
        // AsyncTask calls onPostExecute only when the task was not cancelled; a cancelled task
        // goes to onCancelled instead.
        if (error == null)
            onSuccess();
        else
            fail(error);
    }

    @Override
    protected void onCancelled() {
        dialog.dismiss();
        // An empty reason leaves the toast showing only the plain download error message.
        fail("");
    }

    /**
     * The delegate runs before the toast is shown.
     */
    private void fail(String reason) {
        delegate.callDelegate();
        Toast.makeText(context, context.getString(R.string.download_err_msg) + reason, Toast.LENGTH_LONG).show();
    }
}
