/*
 * Mixes platform keys, reused as the same objects, with custom keys that key builds once when the
 * class loads. Callers use these fields and never write a key name string themselves.
 */
package ai.garvinex.deepscan.mobile.struct;

import android.hardware.camera2.CaptureRequest;

/**
 * Request keys that helper.VCHelper sets. Where the platform has a key with the same name and value
 * type, it is that key; the others are this app's own keys under the ai.garvinex.deepscan prefix.
 */
public final class CaptureKeys {
    /**
     * Custom Long key; the platform's own exposure time key is SENSOR_EXPOSURE_TIME, just below.
     */
    public static final CaptureRequest.Key<Long> EXPOSURE_DURATION = key("exposureDuration", Long.class);
    public static final CaptureRequest.Key<Long> SENSOR_EXPOSURE_TIME = CaptureRequest.SENSOR_EXPOSURE_TIME;
    public static final CaptureRequest.Key<Float> CUSTOM_FLOAT_VALUE = key("customFloatValue", Float.class);
    public static final CaptureRequest.Key<Integer> CONTROL_AE_EXPOSURE_COMPENSATION = CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION;
    public static final CaptureRequest.Key<Integer> AE_PRESET = key("aePreset", Integer.class);
    /**
     * The platform CONTROL_AF_REGIONS takes a MeteringRectangle array, not an Integer, so this is
     * a custom key under the prefix.
     */
    public static final CaptureRequest.Key<Integer> CONTROL_AF_REGIONS = key("afRegions", Integer.class);
    public static final CaptureRequest.Key<Integer> SENSOR_SENSITIVITY = CaptureRequest.SENSOR_SENSITIVITY;
    public static final CaptureRequest.Key<Integer> CONTROL_AWB_MODE = CaptureRequest.CONTROL_AWB_MODE;
    public static final CaptureRequest.Key<Integer> CONTROL_AE_MODE = CaptureRequest.CONTROL_AE_MODE;
    public static final CaptureRequest.Key<Integer> SENSOR_ISO = key("sensorIso", Integer.class);
    public static final CaptureRequest.Key<Integer> SENSOR_SPEED = key("sensorSpeed", Integer.class);
    public static final CaptureRequest.Key<Integer> CONTROL_AF_MODE = CaptureRequest.CONTROL_AF_MODE;
    public static final CaptureRequest.Key<Integer> CONTROL_EFFECT_MODE = CaptureRequest.CONTROL_EFFECT_MODE;
    public static final CaptureRequest.Key<Integer> EXTENDED_AE_MODE = key("extendedAeMode", Integer.class);
    /**
     * CameraCharacteristics, not CaptureRequest, has SHADING_AVAILABLE_MODES and
     * EDGE_AVAILABLE_EDGE_MODES, so this key and the edge key below are custom.
     */
    public static final CaptureRequest.Key<Integer> SHADING_AVAILABLE_MODES = key("shadingAvailableModes", Integer.class);
    public static final CaptureRequest.Key<Integer> CONTROL_AF_TRIGGER = CaptureRequest.CONTROL_AF_TRIGGER;
    public static final CaptureRequest.Key<Integer> BLACK_LEVEL_PATTERN = key("blackLevelPattern", Integer.class);
    public static final CaptureRequest.Key<Integer> SENSOR_NOISE_PROFILE = key("sensorNoiseProfile", Integer.class);
    public static final CaptureRequest.Key<Integer> EDGE_AVAILABLE_EDGE_MODES = key("edgeAvailableEdgeModes", Integer.class);
    public static final CaptureRequest.Key<Integer> FLASH_MODE = CaptureRequest.FLASH_MODE;

    private CaptureKeys() {
    }

    /**
     * Adds the prefix to the name: key("aePreset", Integer.class) gives a key named
     * ai.garvinex.deepscan.aePreset that holds Integer values.
     */
    private static <T> CaptureRequest.Key<T> key(String name, Class<T> type) {
        return new CaptureRequest.Key<>("ai.garvinex.deepscan." + name, type);
    }
}
