/*
 * Tests the launch path. The splash must show its version label and fades, open the next screen
 * after its delay, and remove a stale model file on the first run. A rooted device must get a
 * blocking dialog instead. The prepare screen's download is run against the stub backend,
 * including a backend that is down and an answer that does not decrypt. setUp finds the model file
 * through the decoded internal_fname resource and makes AsyncTask background work run inline, so
 * idling the main looper is all a test needs to finish a download. runSplash and downloadModel are
 * static so other tests can reach MainActivity with a stored model; downloadModel feeds
 * runSplash's intent into PrepareActivity.
 */
package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.garvinex.deepscan.mobile.common.CryptoUtil;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;
import ai.garvinex.deepscan.stubs.BackendServer;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The splash and the model download. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private Application app;
    /**
     * The file that the downloaded model is stored under, named by the decoded internal_fname
     * resource.
     */
    private File model;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
        model = new File(app.getFilesDir(),
                ResourceDecoder.getInstance(app).getDecodedString(R.string.internal_fname));
        // The tasks' background work runs at execute; their results still go through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs the splash until it opens the next screen, and returns that screen's intent. */
    static Intent runSplash() {
        // setup drives the splash through create, start and resume, which schedules its delayed
        // start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the paused main looper by splashtime milliseconds lets the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.splashtime)));
        // The splash starts its next screen through the application, so that is where the intent
        // is recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Downloads the model as a user does (splash, then the download button); returns the MainActivity intent. */
    static Intent downloadModel() {
        // The splash's outgoing intent is passed to PrepareActivity, as the real navigation does.
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class, runSplash()).setup().get();
        prepare.findViewById(R.id.imageView_download_button).performClick();
        // The download already finished at execute, so idling only delivers its result, which
        // starts MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(prepare).getNextStartedActivity();
        // Clearing the record leaves nothing stale in this shadow's list of started activities.
        shadowOf(prepare).clearNextStartedActivities();
        return main;
    }

    @Test
    public void splashShowsVersionAndOpensPrepareOrMain() throws Exception {
        // A model file left by a former version is deleted on the first run of 2.0.4.
        Files.write(model.toPath(), new byte[] {1, 2, 3});
        // start and created bracket onCreate, because the delay is counted from a moment between
        // them.
        long start = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = controller.get();
        TextView version = splash.findViewById(R.id.textView_version);
        assertEquals("2.0.4", version.getText().toString());
        assertTrue(version.getAnimation() instanceof AlphaAnimation);
        assertTrue(splash.findViewById(R.id.splashscreen).getAnimation() instanceof AlphaAnimation);
        controller.start().resume().visible();

        int splashTime = app.getResources().getInteger(R.integer.splashtime);
        // Showing the screen plays the fades, which moves the clock on; the delay counts from onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + splashTime - 100 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // created + splashTime is the latest point at which the delay can end, so the screen must
        // have opened by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + splashTime - SystemClock.uptimeMillis()));
        assertEquals(PrepareActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(model.exists());

        // Later runs keep the model and open the main screen.
        Files.write(model.toPath(), new byte[] {1, 2, 3});
        // With the model file present, the splash opens MainActivity instead of the prepare
        // screen, and the file is kept.
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        assertTrue(model.exists());
    }

    @Test
    public void rootedDeviceGetsDialogAndOkClosesApp() {
        // A package with a known root-manager name is installed so that the splash's root check
        // finds it.
        PackageInfo rootManager = new PackageInfo();
        rootManager.packageName = "com.topjohnwu.magisk";
        shadowOf(app.getPackageManager()).installPackage(rootManager);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.not_available_rooted), shadowOf(dialog).getMessage());
        // The dialog cannot be cancelled, so back cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        // Ten seconds of looper time with no screen started show that the dialog holds back the
        // timed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted, so the looper is idled before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downloadStoresModelAndOpensMain() throws Exception {
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class, runSplash()).setup().get();
        View button = prepare.findViewById(R.id.imageView_download_button);
        button.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog stays up after the click because the task's result has not yet gone
        // through the looper.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // A second tap while the download runs starts nothing.
        button.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Idling delivers the result, which dismisses the progress dialog and opens MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(prepare).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prepare.isFinishing());
        // The downloaded answer is deleted once the model is stored (MainScreenTest loads it).
        assertEquals(model.getName(), String.join(",", app.getFilesDir().list()));
    }

    @Test
    public void failedDownloadTellsUserAndButtonWorksAgain() throws Exception {
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class, runSplash()).setup().get();
        View button = prepare.findViewById(R.id.imageView_download_button);

        // Backend down.
        BackendServer.stop();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast starts with the resource message, so only the prefix is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.download_err_msg)));
        assertFalse(model.exists());

        // An answer that doesn't decrypt: the saved answer is garbled before the task reads it.
        BackendServer.start(app);
        ShadowToast.reset();
        button.performClick();
        // The file named by first_fname is where the download saved the backend's answer; it is
        // overwritten between the click and the idle.
        Files.write(new File(app.getFilesDir(), ResourceDecoder.getInstance(app)
                .getDecodedString(R.string.first_fname)).toPath(), "not encrypted".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        // Two dialogs in total show that the second click started a new download after the first
        // failed.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.download_err_msg)));
        assertFalse(model.exists());
        assertNull(shadowOf(prepare).getNextStartedActivity());
        button.performClick();
        // A third click shows another dialog, so the button works again after a failed decryption.
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        // A stored key that doesn't unwrap gives no key, not the error's text.
        CryptoUtil.init(app);
        CryptoUtil.encrypt("key", "test");
        assertNull(CryptoUtil.decrypt("bm90IHdyYXBwZWQ=", "test"));
    }
}
