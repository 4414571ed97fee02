/*
 * Gate screen shown until an internal file exists in the app's files directory. Tapping the
 * download button starts DecryptFileTask, guarded by busy so only one task runs at a time. On
 * success, openMainIfReady checks for the file and opens MainActivity once it is there,
 * re-checking every 500 ms until then.
 */
package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.mobile.common.ResourceDecoder;
import ai.garvinex.deepscan.mobile.task.DecryptFileTask;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

public class PrepareActivity extends AppCompatActivity {
    private ResourceDecoder appConfig;
    /**
     * True while DecryptFileTask runs; cleared by the failure callback or by cancelling the
     * dialog.
     */
    private boolean busy = false;

    /**
     * Polling has no limit: while the file is missing the check is reposted every 500 ms.
     */
    private void openMainIfReady() {
        File file = new File(getApplicationContext().getFilesDir(),
                appConfig.getDecodedString(R.string.internal_fname));
        if (file.exists()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            new Handler().postDelayed(this::onDelayedOpen, 500);
        }
    }

    private void onDownloadSuccess(String path) {
        openMainIfReady();
    }

    private void startDownload(String packageName,
                               @SuppressWarnings("unused") View view) {
        // A second tap during a download does nothing.
        if (busy) return;

        busy = true;

        ProgressDialog onGoingDialog = new ProgressDialog(this);
        onGoingDialog.setMessage(getString(R.string.download_comment));
        onGoingDialog.setIndeterminate(true);
        onGoingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        onGoingDialog.setCancelable(false);

        DecryptFileTask decryptFileTask = new DecryptFileTask(
                this,
                packageName,
                onGoingDialog,
                this::onDownloadSuccess,
                this::resetBusy);
        // "Y".equals("N") is always false, so the URL is always the s_r_base string plus a_v_call.
        decryptFileTask.execute(("Y".equals("N") ? appConfig.getDecodedString(R.string.s_d_base) :
                appConfig.getDecodedString(R.string.s_r_base))
                + appConfig.getDecodedString(R.string.a_v_call));
        onGoingDialog.setOnCancelListener(
                (DialogInterface dialog) -> onDownloadCancelled(decryptFileTask, dialog));
    }

    @SuppressWarnings("Convert2MethodRef")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = ResourceDecoder.getInstance(getApplicationContext());

        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_prepare);

        findViewById(R.id.imageView_download_button).setOnClickListener(
                (View view) -> startDownload(BuildConfig.APPLICATION_ID, view));
    }

    /**
     * Clearing busy first lets the next tap start a new task after cancel(true) interrupts this
     * one.
     */
    private void onDownloadCancelled(DecryptFileTask task, DialogInterface dialog) {
        busy = false;
        task.cancel(true);
    }

    private void onDelayedOpen() {
        openMainIfReady();
    }

    private void resetBusy() {
        busy = false;
    }
}
