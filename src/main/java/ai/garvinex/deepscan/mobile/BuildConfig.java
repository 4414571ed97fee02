package ai.garvinex.deepscan.mobile;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "ai.garvinex.deepscan.mobile";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 24;

    public static final String VERSION_NAME = "2.0.4";

    public static final String MODEL_FILE = "detect_no_angle_fastest.tflite";

    public static final String ANGLE_MODE = "N";

    public static final String CAMERA_MODE = "N";

}
