/*
 * Tests the main screen. It must ask for the five permissions and close when they are refused. It
 * must load the model only when they are granted, and show a restart-only dialog when the model is
 * missing, altered or too short. Its scan and settings buttons must each open their screen once. A
 * real encrypted model comes from LaunchFlowTest.downloadModel, and the static
 * MainActivity.mappedBuffer shows whether loading succeeded. setUp makes AsyncTask work run
 * inline, so idling the looper is all a test needs to finish the download.
 */
package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.garvinex.deepscan.mobile.common.ResourceDecoder;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The main screen's start-up and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** The manifest's permissions, in its order. */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES};

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
        // Background work runs inline, so downloadModel's download completes within its own looper
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void startUpAsksPermissionsThenLoadsModel() throws Exception {
        // This intent leads to the main screen with an encrypted model already stored.
        Intent intent = LaunchFlowTest.downloadModel();

        MainActivity refused = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        // A single request uses code 1 and asks for all five permissions in manifest order.
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Only the camera permission is refused, and that alone closes the screen.
        refused.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED,
                0, 0, 0, 0});
        assertTrue(refused.isFinishing());
        // After the denial no model buffer is set.
        assertNull(MainActivity.mappedBuffer);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[5] is all zeros, which is PERMISSION_GRANTED for every entry.
        main.onRequestPermissionsResult(1, PERMISSIONS, new int[5]);
        assertFalse(main.isFinishing());
        ByteBuffer loaded = MainActivity.mappedBuffer;
        byte[] bytes = new byte[loaded.remaining()];
        loaded.get(bytes);
        // The loaded buffer must match the plain stub model byte for byte, so the stored copy was
        // decrypted.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/model.tflite")), bytes);
        // The decrypted temp copy is gone; only the encrypted model stays.
        assertEquals(ResourceDecoder.getInstance(app).getDecodedString(R.string.internal_fname),
                String.join(",", app.getFilesDir().list()));
    }

    @Test
    public void missingOrDamagedModelOffersOnlyRestart() throws Exception {
        // Permissions are granted but nothing was downloaded, so no model file exists.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We're sorry", shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.invalid_enc_msg2), shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        // Restart schedules the splash and exits the process, so it is not clicked here. Its
        // PendingIntent has no mutability flag, which only targets below 31 accept.
        assertEquals("Restart", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // This pins the target SDK level that the restart button relies on.
        assertEquals(28, app.getApplicationInfo().targetSdkVersion);

        Intent intent = LaunchFlowTest.downloadModel();
        File model = new File(app.getFilesDir(),
                ResourceDecoder.getInstance(app).getDecodedString(R.string.internal_fname));
        byte[] bytes = Files.readAllBytes(model.toPath());
        // Flipping the lowest bit of the last byte makes the stored model fail to load without
        // changing its length.
        bytes[bytes.length - 1] ^= 1;
        Files.write(model.toPath(), bytes);
        // The same intent is reused, so only the file's contents differ from a good start.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals(app.getString(R.string.invalid_enc_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A model that fails to load leaves no buffer behind.
        assertNull(MainActivity.mappedBuffer);

        // A model cut shorter than its header fails the same way.
        Files.write(model.toPath(), new byte[5]);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals(app.getString(R.string.invalid_enc_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void buttonsOpenDetectionAndSettingsOnce() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, LaunchFlowTest.downloadModel()).setup();
        MainActivity main = controller.get();

        // The generic main button only shows the preparing message and starts no screen.
        main.onMainButtonClick(new View(main));
        assertEquals(app.getString(R.string.preparing_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The first two views start auto mode and the last two start manual mode.
        int[] ids = {R.id.imageView_autoMultiScan, R.id.autoMultiLayout_innerVertical,
                R.id.imageView_manualMultiScan, R.id.manualMultiLayout_innerVertical};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(DetectActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(i < 2 ? "DETECT_MODE_AUTO" : "DETECT_MODE_MANUAL",
                    started.intent.getStringExtra("DETECT_MODE"));
            // Each screen is recorded with request code -1.
            assertEquals(-1, started.requestCode);
            // Only the first tap also checks the loading dialog and the guard against a second
            // tap.
            if (i == 0) {
                Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading instanceof ProgressDialog && loading.isShowing());
                // A second tap before the screen returns starts nothing.
                main.findViewById(ids[2]).performClick();
                assertNull(shadowOf(main).getNextStartedActivityForResult());
                // Pausing and resuming, as when returning from the detect screen, hides the
                // loading dialog and lets taps start screens again.
                controller.pause().resume();
                assertFalse(loading.isShowing());
            } else {
                // Without this resume, the next tap in the loop would start nothing.
                controller.pause().resume();
            }
        }

        main.findViewById(R.id.imageView_settings).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings is opened for a result with request code 1999.
        assertEquals(1999, settings.requestCode);
        main.findViewById(R.id.imageView_autoMultiScan).performClick();
        // With no resume after settings opened, a scan tap starts nothing.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
