/*
 * Exercises the app's two update paths against the local BackendServer stub. A beta build, whose
 * version name contains -b, checks the backend and then downloads and installs a newer APK, while
 * a store build starts a store check whose result the test feeds in by hand. setUp starts the
 * backend, grants the main screen's permissions and routes every AsyncTask through an executor
 * that counts each task and runs it at once unless holdTasks is set. openMain sets the installed
 * version, downloads the model, resets the count, sets holdTasks for the build kind and opens
 * MainActivity. Private task and activity methods are reached by reflection.
 */
package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.garvinex.deepscan.mobile.common.ResourceDecoder;
import ai.garvinex.deepscan.mobile.task.PlayStoreUpdateTask;
import ai.garvinex.deepscan.mobile.task.PushCommandTask;
import ai.garvinex.deepscan.mobile.task.VersionCheckTask;
import ai.garvinex.deepscan.stubs.BackendServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** The update check and the update install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Application app;
    private BackendServer backend;
    /**
     * How many AsyncTasks were handed to the executor since openMain last reset it.
     */
    private int tasksStarted;
    /**
     * When true, tasks are counted but never run.
     */
    private boolean holdTasks;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
        // Kept so that tests can set the newest version the stub reports.
        backend = BackendServer.start(app);
        // Each AsyncTask's work goes through this lambda instead of a thread pool, so a task that
        // is let through runs on the calling thread before execute returns; its result still
        // reaches the main looper, which the tests then idle.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasksStarted++;
            if (!holdTasks) {
                task.run();
            }
        });
        // Grants up front the permissions MainScreenTest keeps for the main screen.
        shadowOf(app).grantPermissions(MainScreenTest.PERMISSIONS);
    }

    /** Installs as the given build, downloads the model and opens the main screen. */
    private MainActivity openMain(String versionName) {
        // Overwrites the version name the package manager reports for this app, which is how each
        // test poses as a beta or a store build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                versionName;
        Intent intent = LaunchFlowTest.downloadModel();
        // Reset after the model download so that only tasks started while opening the main screen
        // are counted.
        tasksStarted = 0;
        // The store's page can't be reached from here: a store build's check is started, not run.
        holdTasks = !versionName.contains("-b");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs what opening the activity posted, including the results of tasks that ran.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static AlertDialog newVersionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded by type, and the match is made
            // on the title_new_version title; null comes back when no such dialog was shown.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && RuntimeEnvironment
                    .getApplication().getString(R.string.title_new_version).equals(shadowOf(dialog).getTitle())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static long progressDialogsShown() {
        // Counts every progress dialog shown so far in the test, including ones already dismissed.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog).count();
    }

    @Test
    public void betaBuildDownloadsUpdateAndOpensInstaller() throws Exception {
        // A stale one-byte file where the download goes: opening the main screen must remove it,
        // and the later download must replace it with the served APK.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/ai.garvinex.deepscan.mobile_temp.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1});
        // 2.0.5-b1 is newer than the installed 2.0.4-b1, so the check offers the update.
        backend.setNewestVersion("2.0.5-b1");
        AppHost.goOnline();
        MainActivity main = openMain("2.0.4-b1");
        assertFalse(apk.exists());
        AlertDialog update = newVersionDialog();
        View updateButton = update.getButton(DialogInterface.BUTTON_POSITIVE);

        // A failed download tells the user and lets them try again.
        BackendServer.stop();
        // With the backend stopped, the download cannot connect.
        updateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.download_err_msg)));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Serves again for the second try.
        BackendServer.start(app);

        long shown = progressDialogsShown();
        // The dialog is shown again so that the second try taps the button of a showing dialog, as
        // a user would after the failure.
        update.show();
        // A double tap starts one download.
        updateButton.performClick();
        updateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two taps before any idle still add exactly one progress dialog.
        assertEquals(shown + 1, progressDialogsShown());
        // The latest dialog is that progress dialog, closed once the download finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent installer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The APK is handed over as a content URI under the app's provider authority, not as a
        // file path.
        assertEquals("content://ai.garvinex.deepscan.mobile.provider/download/ai.garvinex.deepscan.mobile_temp.apk",
                installer.getData().toString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The read grant lets the installer open that content URI.
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file now holds exactly the bytes the stub serves from stubs/backend, not the single
        // byte written first.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/update.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void betaBuildChecksOnlyOnlineAndOffersOnlyANewVersion() {
        backend.setNewestVersion("2.0.4-b1");
        AppHost.goOnline();
        openMain("2.0.4-b1");
        // Online, the beta check runs once, and an equal version brings no dialog.
        assertEquals(1, tasksStarted);
        assertNull(newVersionDialog());

        backend.setNewestVersion("2.0.5-b1");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With no active network, opening the main screen starts no task at all, so the newer
        // 2.0.5-b1 is never seen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openMain("2.0.4-b1");
        assertEquals(0, tasksStarted);
        assertNull(newVersionDialog());
    }

    @Test
    public void checksGiveUpOnAServerThatNeverAnswers() throws Exception {
        // A server that takes connections and never answers, where the backend was.
        URI base = URI.create(ResourceDecoder.getInstance(app).getDecodedString(R.string.s_r_base));
        BackendServer.stop();
        // Nothing ever accepts on this socket, but the system still completes connections into its
        // backlog of 50, so each client connects and then waits for a reply that never comes.
        try (ServerSocket stalled = new ServerSocket(base.getPort(), 50, InetAddress.getByName(base.getHost()))) {
            // doInBackground is protected and declared with generic varargs, which erase to
            // Object[], so it is looked up by that type and made accessible.
            Method check = VersionCheckTask.class.getDeclaredMethod("doInBackground", Object[].class);
            Method push = PushCommandTask.class.getDeclaredMethod("doInBackground", Object[].class);
            check.setAccessible(true);
            push.setAccessible(true);
            VersionCheckTask versionCheck = new VersionCheckTask(Robolectric.buildActivity(Activity.class).get(),
                    "2.0.4-b1", ResourceDecoder.getInstance(app), () -> {
                    });
            PushCommandTask command = new PushCommandTask(base.getHost(), String.valueOf(base.getPort()), 0);
            // Each call runs on a pool thread, so a hang shows up as a TimeoutException from get
            // after 20 seconds instead of a stuck test.
            ExecutorService background = Executors.newCachedThreadPool();
            Future<Object> checked = background.submit(() -> check.invoke(versionCheck, (Object) new Object[0]));
            // The cast to Object makes invoke pass the array as the one parameter instead of
            // spreading its elements as invoke's own arguments.
            Future<Object> pushed = background.submit(() -> push.invoke(command,
                    (Object) new String[] {PushCommandTask.COMMAND_TURN_ON_RED}));
            // The read timeouts end both: the check keeps the current version, the command fails.
            assertEquals("2.0.4-b1", checked.get(20, TimeUnit.SECONDS));
            assertEquals("fail", pushed.get(20, TimeUnit.SECONDS));
        }
    }

    @Test
    public void storeBuildPromptsReinstallForNewerVersion() throws Exception {
        AppHost.goOnline();
        MainActivity main = openMain("2.0.4");
        // The store check is counted but held, since the store page can't be fetched here.
        assertEquals(1, tasksStarted);
        List<String> answers = new ArrayList<>();
        // onPostExecute is called by hand with page text as its result; its generic parameter
        // erases to Object.
        Method onPostExecute = PlayStoreUpdateTask.class.getDeclaredMethod("onPostExecute", Object.class);
        onPostExecute.setAccessible(true);
        for (String page : new String[] {"[Version 2.0.4] + Same", "[Version 2.0.3] + Older", "No version here",
                "[Version 2.0.10] + Tenth fix", "[Version 2.1.0] + Faster focus"}) {
            // A new task per page, each reporting to answers only when its page names a version
            // newer than 2.0.4.
            onPostExecute.invoke(new PlayStoreUpdateTask(main, "2.0.4", answers::add), page);
        }
        // Only newer versions pass: 2.0.10 beats 2.0.4, which the result shows is a comparison of
        // the parts as numbers (10 > 4), since as text 2.0.10 would sort lower; the same, older
        // and versionless pages give nothing.
        assertEquals(List.of("[Version 2.0.10] + Tenth fix", "[Version 2.1.0] + Faster focus"), answers);

        // MainActivity hands that answer to its reinstall prompt.
        Method prompt = MainActivity.class.getDeclaredMethod("showReinstallPromptAfterCheck", String.class);
        prompt.setAccessible(true);
        prompt.invoke(main, answers.get(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message adds the current version and then the page text, with a line break put
        // before its plus sign.
        assertEquals(app.getString(R.string.msg_play_store_reinstall) + "\n\nCurrent version : 2.0.4\n"
                + "[Version 2.1.0] \n+ Faster focus", shadowOf(dialog).getMessage());
        View playStore = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        playStore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Pattern.quote keeps the URL's own characters literal; after it the data ends in nocache=
        // and five lowercase letters or digits.
        assertTrue(store.getDataString().matches(Pattern.quote(
                app.getString(R.string.play_store_update_url) + app.getPackageName()) + "&nocache=[a-z0-9]{5}"));

        // With no app for the store URL the message is shown instead.
        shadowOf(app).checkActivities(true);
        dialog.show();
        playStore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity is started, and the message is the one toast shown in the test.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
