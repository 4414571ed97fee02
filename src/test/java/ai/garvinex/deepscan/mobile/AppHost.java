package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.stubs.AndroidKeyStoreProvider;
import ai.garvinex.deepscan.stubs.BackendServer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * The host the app runs on, for the start and the tests: registers what a device has and
 * Robolectric lacks, and starts the backend stand-in.
 */
public final class AppHost {
    /** OpenGL ES 3.1 as ro.opengles.version reports it (major version in the high 16 bits). */
    private static final int GLES_3_1 = 0x30001;

    private AppHost() {
    }

    public static void prepare() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreProvider.install();
        ShadowSystemProperties.override("ro.opengles.version", String.valueOf(GLES_3_1));
        // A device's ANDROID_ID: a 64-bit number in hex, which Robolectric leaves unset.
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                    String.format("%016x", new SecureRandom().nextLong()));
        }
        // This machine reaches no app store: the device starts offline, so no store page is asked for.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BackendServer.start(app);
    }

    /** Online, for the update check against the backend stand-in on this machine. */
    public static void goOnline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
