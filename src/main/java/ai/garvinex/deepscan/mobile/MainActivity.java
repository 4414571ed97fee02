/*
 * Acts as the home screen. On creation it builds a reusable update dialog, deletes a leftover
 * temporary APK, and requests missing permissions before checkUpdate runs. checkUpdate loads an
 * encrypted internal file, then, when online, uses the installed versionName to pick a beta check
 * (VersionCheckTask) or a store check (PlayStoreUpdateTask). Their callbacks show the shared
 * dialog, whose positive button calls startUpdate. For a version name containing "-b", startUpdate
 * downloads an APK and opens the installer; otherwise it opens the store URL. Taps on the scan
 * buttons launch DetectActivity, guarded by processingClick until the user comes back.
 */
package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.mobile.common.Base64;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;
import ai.garvinex.deepscan.mobile.helper.EncryptedFileLoader;
import ai.garvinex.deepscan.mobile.helper.LoadingDialogHelper;
import ai.garvinex.deepscan.mobile.helper.PermissionUtils;
import ai.garvinex.deepscan.mobile.helper.ThreadUtils;
import ai.garvinex.deepscan.mobile.helper.UiMessages;
import ai.garvinex.deepscan.mobile.task.ExternalDownloadTask;
import ai.garvinex.deepscan.mobile.task.PlayStoreUpdateTask;
import ai.garvinex.deepscan.mobile.task.VersionCheckTask;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.nio.MappedByteBuffer;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {
    /**
     * Log tag used only for the permission result messages.
     */
    private static final String TAG = "#PERMISSION";

    /**
     * Blocks repeated taps while a launched screen is pending; set in handleButtonId and cleared
     * by onActivityResult, onResume, or the "preparing" dialog path.
     */
    private boolean processingClick = false;
    /**
     * Built once in onCreate and shared: the reinstall prompts overwrite its message and positive
     * button, so later shows reuse whatever was set last.
     */
    private AlertDialog.Builder updateDialogBuilder;
    private ResourceDecoder appConfig;
    /**
     * True while a beta APK download runs, so a second confirm in startUpdate does nothing;
     * cleared on cancel or by the task's failure callback.
     */
    private boolean downloading;
    /**
     * Filled only in checkUpdate, and only when a network is available; startUpdate and the
     * prompts read it.
     */
    private String versionName;
    /**
     * Static so other classes can reach it; initConfig resets it to null on every MainActivity
     * creation.
     */
    public static MappedByteBuffer mappedBuffer;

    /**
     * Runs from the progress dialog's cancel listener; clearing the flag first lets a later
     * confirm start a fresh download.
     */
    private void cancelDownload(ExternalDownloadTask task, DialogInterface dialog) {
        downloading = false;
        task.cancel(true);
    }

    private static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDownloadConfirmed(DialogInterface dialog, int which) {
        startUpdate();
    }

    private void onLoadingDialogError(String msg) {
        showMessage(msg);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void resetDownloading() {
        downloading = false;
    }

    private void onSecurityError(String msg) {
        showMessage(msg);
    }

    private void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void initConfig() {
        appConfig = ResourceDecoder.getInstance(this);
        mappedBuffer = null;
    }

    private void showUpdateDialog() {
        updateDialogBuilder.show();
    }

    /**
     * The view id comes in as a long and is cast to int for the switch; ids for the image and its
     * surrounding layout map to the same mode.
     */
    private void handleButtonId(long buttonId) {
        if (processingClick) return;

        String detectMode = null;
        // A request code of -1 means Android delivers no result, so for detect launches the guard
        // is cleared by onResume on return, not by onActivityResult.
        int requestCode = -1;

        switch ((int) buttonId) {
            case R.id.imageView_autoMultiScan:
            case R.id.autoMultiLayout_innerVertical:
                detectMode = "DETECT_MODE_AUTO";
                break;
            case R.id.imageView_manualMultiScan:
            case R.id.manualMultiLayout_innerVertical:
                detectMode = "DETECT_MODE_MANUAL";
                break;
        }

        // Set before the settings check so the settings launch is guarded too; its result code
        // 1999 brings it back through onActivityResult.
        processingClick = true;

        Pair<Integer, String> param = null;
        String msg;

        if (buttonId == R.id.imageView_settings) {
            startActivityForResult(new Intent(getApplicationContext(), SettingsActivity.class), 1999);
            return;
        }

        if (detectMode != null) {
            param = Pair.create(requestCode, detectMode);
        }

        // Any id with no mode other than settings lands here, e.g. a button not yet wired, and the
        // guard is released at once since no screen is launched.
        if (param == null) {
            msg = getString(R.string.preparing_message);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> dismissAlert(dialog, which));
            builder.setMessage(msg);
            builder.show();

            processingClick = false;
            return;
        }

        // The loading dialog stays up until onResume dismisses it when the user returns to this
        // screen.
        LoadingDialogHelper.getInstance().showDialogSafely(this::onLoadingDialogError);
        Intent intent = new Intent(getApplicationContext(), DetectActivity.class);
        intent.putExtra("DETECT_MODE", param.second);
        startActivityForResult(intent, param.first);
    }

    private void installApk(File file) {
        // FileProvider gives a content URI under the declared authority; the read grant lets the
        // package installer open it.
        Uri downloadedApk = FileProvider.getUriForFile(this,
                "ai.garvinex.deepscan.mobile.provider",
                file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.ok,
                (dialog, which) -> dismissAlert(dialog, which));

        builder.setMessage(msg);
        builder.show();
    }

    private void onUpdateConfirmed(DialogInterface dialog, int which) {
        startUpdate();
    }

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A Toast must be created on the UI thread, so calls from background tasks are posted there.
     */
    private void showMessage(String msg) {
        if (ThreadUtils.isMainThread()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> showToast(msg));
        }
    }

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A connecting network counts as available, so checks may start before the link is
            // fully up.
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.d("#SG#", e.getMessage());
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appConfig must exist before anything reads decoded strings, and setFullScreen must
        // precede setContentView.
        initConfig();
        setFullScreen();

        setContentView(R.layout.activity_main);

        // Built before any check runs, because the update callbacks show this builder.
        buildUpdateDialog();

        // Clears the temp APK from a previous beta download, which uses the same file name.
        deleteTempApk();

        boolean permNeeded = false;

        // With a permission missing, checkUpdate is put off until onRequestPermissionsResult
        // answers request REQUEST_CODE_PERMISSIONS.
        if (!PermissionUtils.hasAllPermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtils.getRequestedPermissions(this),
                    PermissionUtils.REQUEST_CODE_PERMISSIONS);
            permNeeded = true;
        }

        // checkUpdate waits for the permission answer only when a request was made; otherwise it
        // runs now.
        if (permNeeded) return;

        checkUpdate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached for the settings screen (code 1999); detect launches use -1 and return through
        // onResume instead.
        processingClick = false;
    }

    public void onMainButtonClick(View view) {
        handleButtonId(view.getId());
    }

    private void openApkInstaller(String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri downloadedApk = FileProvider.getUriForFile(this,
                    "ai.garvinex.deepscan.mobile.provider",
                    apkFile);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(viewIntent);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // NEW_TASK is needed because the intent is started from the application context, not
            // the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    private static void deleteTempApk() {
        try {
            // Same name that startUpdate gives ExternalDownloadTask, so this removes exactly that
            // download from the public Download folder.
            String tempApkFile = BuildConfig.APPLICATION_ID + "_temp.apk";
            File toDelete = new File(Environment.getExternalStorageDirectory()
                    + "/Download/" + tempApkFile);

            if (toDelete.exists()) {
                //noinspection ResultOfMethodCallIgnored
                toDelete.delete();
            }
        } catch (Exception e) {
            Log.e("#SG#", e.getMessage());
        }
    }

    private void startUpdate() {
        String packageName = getPackageName();

        // Beta builds download the update directly instead of going through the Play Store.
        if (versionName.contains("-b")) {
            // "Y".equals("N") is always false, so the path is always the s_r_base string followed
            // by a_v_updateBeta.
            String filePath = ("Y".equals("N") ? appConfig.getDecodedString(R.string.s_d_base) :
                    appConfig.getDecodedString(R.string.s_r_base)) +
                    appConfig.getDecodedString(R.string.a_v_updateBeta);

            // Checked after the path is built; a second confirm while downloading returns here
            // with no new task.
            if (downloading) return;

            downloading = true;

            ProgressDialog onGoingDialog = new ProgressDialog(this);
            onGoingDialog.setMessage(getString(R.string.download_comment));
            onGoingDialog.setIndeterminate(true);
            onGoingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the back key and outside taps don't dismiss it while the task
            // runs.
            onGoingDialog.setCancelable(false);

            // onApkDownloaded receives the saved file path on success; resetDownloading clears the
            // guard otherwise.
            ExternalDownloadTask externalDownloadTask = new ExternalDownloadTask(
                    this,
                    BuildConfig.APPLICATION_ID,
                    onGoingDialog,
                    this::onApkDownloaded,
                    this::resetDownloading);
            externalDownloadTask.setDownloadFileName(BuildConfig.APPLICATION_ID + "_temp.apk");
            externalDownloadTask.execute(filePath);

            // The listener is attached after execute, so the task reference it cancels already
            // exists.
            onGoingDialog.setOnCancelListener(
                    (DialogInterface dialog) -> cancelDownload(externalDownloadTask, dialog));
            return;
        }

        // Non-beta builds open the store page; the nocache parameter from Base64.randomString(5)
        // makes each opened URL differ.
        String updateUrl = getString(R.string.play_store_update_url) + packageName
                + "&nocache=" + Base64.randomString(5);

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
        } catch (ActivityNotFoundException anfe) {
            UiMessages.showMessage(this, anfe.getMessage());
        }
    }

    private void buildUpdateDialog() {
        // Each show builds a new dialog from this builder; "later" just dismisses it.
        this.updateDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_new_version))
                .setMessage(getString(R.string.msg_new_version))
                .setPositiveButton(getString(R.string.update),
                        (dialog, which) -> onUpdateConfirmed(dialog, which))
                .setNegativeButton(getString(R.string.later),
                        (dialog, which) -> dismissDialog(dialog, which))
                .setIcon(R.drawable.update_alert);
    }

    private void showReinstallPrompt(String releaseNote) {
        // The version shown is the installed versionName. Each "+ " starts a new line,
        // e.g. "+ A + B" becomes "\n+ A \n+ B".
        String msg = String.format("%s\n\nCurrent version : %s\n%s",
                getString(R.string.msg_play_store_reinstall),
                versionName,
                releaseNote.replace("+ ", "\n+ "));
        // Sets the positive button to Play Store, replacing the "update" label; both paths end in
        // startUpdate.
        updateDialogBuilder.setMessage(msg);
        updateDialogBuilder.setPositiveButton(R.string.play_store,
                (dialog, which) -> onDownloadConfirmed(dialog, which));
        updateDialogBuilder.show();
    }

    /**
     * Same dialog as showReinstallPrompt; this one is the callback PlayStoreUpdateTask receives.
     */
    private void showReinstallPromptAfterCheck(String releaseNote) {
        String msg = String.format("%s\n\nCurrent version : %s\n%s",
                getString(R.string.msg_play_store_reinstall),
                versionName,
                releaseNote.replace("+ ", "\n+ "));
        updateDialogBuilder.setMessage(msg);
        updateDialogBuilder.setPositiveButton(R.string.play_store,
                (dialog, which) -> onDownloadConfirmed(dialog, which));
        updateDialogBuilder.show();
    }

    private void checkUpdate() {
        // Must run before handleButtonId, whose showDialogSafely uses the helper set up here.
        LoadingDialogHelper.getInstance().init(this,
                getString(R.string.init_once),
                getString(R.string.init_once_message));

        EncryptedFileLoader loader = new EncryptedFileLoader(this, this::onSecurityError);
        String errorMsg = loader.loadInternalFile();
        // An empty string means the internal file loaded; any other text is the error shown in a
        // dialog that can't be cancelled and only offers a restart.
        if (!"".equals(errorMsg)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("We're sorry");
            builder.setCancelable(false);
            builder.setMessage(errorMsg);
            builder.setPositiveButton("Restart",
                    (dialog, which) -> restartApp(dialog, which));
            builder.show();

            return;
        }

        if (isNetworkAvailable()) {
            try {
                versionName = this.getPackageManager()
                        .getPackageInfo(this.getPackageName(), 0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException nnfe) {
                Log.e("#SG#", nnfe.toString());
                return;
            }

            // A "-b" in the version name marks a beta build, checked by VersionCheckTask, which
            // shows the update dialog when needed.
            if (versionName.contains("-b")) {
                new VersionCheckTask(this, versionName, appConfig, this::showUpdateDialog).
                        execute();
            } else {
                new PlayStoreUpdateTask(this, versionName, this::showReinstallPromptAfterCheck).execute();
            }
        } else {
            // Offline, no check runs and versionName is left unset.
            Log.d("#SG#", "internet not available.");
        }
    }

    /**
     * Schedules SplashActivity with a "crash" extra about 100 ms ahead, then ends the process with
     * exit code 2; the alarm is what relaunches the app after the exit.
     */
    private void restartApp(DialogInterface dialog, int which) {
        Intent restartIntent = new Intent(MainActivity.this, SplashActivity.class);
        restartIntent.putExtra("crash", true);
        // The clear flags start the splash as a fresh task with nothing left on the back stack.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getBaseContext(), mPendingIntentId, restartIntent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) MainActivity.this.getBaseContext()
                .getSystemService(ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

        finish();
        System.exit(2);
    }


    /**
     * Same installer launch as openApkInstaller; this one is the success callback of
     * ExternalDownloadTask.
     */
    private void onApkDownloaded(String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri downloadedApk = FileProvider.getUriForFile(this,
                    "ai.garvinex.deepscan.mobile.provider",
                    apkFile);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(viewIntent);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_PERMISSIONS: {
                // Only the first permission's result is checked; an empty result, as when the
                // request is interrupted, counts as denied and closes the activity.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "OK");
                    checkUpdate();
                } else {
                    Log.d(TAG, "NO~ finish!");
                    finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        processingClick = false;

        // Coming back from DetectActivity leaves the loading dialog shown in handleButtonId still
        // up, so it is closed here.
        LoadingDialogHelper loadingDialogHelper = LoadingDialogHelper.getInstance();

        if (loadingDialogHelper.dialog != null && loadingDialogHelper.dialog.isShowing()) {
            loadingDialogHelper.dialog.dismiss();
        }
    }
}
