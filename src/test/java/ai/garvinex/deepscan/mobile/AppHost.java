package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.stubs.AndroidKeyStoreProvider;
import ai.garvinex.deepscan.stubs.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;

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
        AndroidKeyStoreProvider.install();
        ShadowSystemProperties.override("ro.opengles.version", String.valueOf(GLES_3_1));
        BackendServer.start(RuntimeEnvironment.getApplication());
    }
}
