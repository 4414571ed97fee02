/*
 * Stands in for libjcam, the native part of helper.VCHelper. setCamOp gets the values
 * CameraParams.buildRequest passes (flash, auto focus, auto exposure, then focus distance,
 * exposure time and ISO as text) and writes them into the request builder VCHelper holds by
 * calling VCHelper's own static setters:
 *   flash          on: setExposureCompensationToOne  off: setExposureCompensationToZero
 *                      (CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION 1 / 0)
 *   auto focus     on: setAfRegionsToTwo             off: setAfRegionsToZero
 *                      (CaptureKeys.CONTROL_AF_REGIONS 2 / 0)
 *   auto exposure  on: setAePresetToFour             off: setAePresetToZero
 *                      (CaptureKeys.AE_PRESET 4 / 0)
 *   focus distance setCustomFloatValue  (CaptureKeys.CUSTOM_FLOAT_VALUE, Float)
 *   exposure time  setExposureDuration  (CaptureKeys.EXPOSURE_DURATION, Long, ns)
 *   ISO            setSensitivity       (CaptureKeys.SENSOR_SENSITIVITY, Integer)
 * It returns null; a Java exception thrown by a setter is left pending for the caller.
 * setCamTemplate and setCamMode have no caller and are not implemented.
 */
#include <jni.h>

/* Calls the static void method name of cls taking no argument. */
static int call_void(JNIEnv *env, jclass cls, const char *name) {
  jmethodID method = (*env)->GetStaticMethodID(env, cls, name, "()V");
  if (method == NULL) {
    return 0;
  }
  (*env)->CallStaticVoidMethod(env, cls, method);
  return !(*env)->ExceptionCheck(env);
}

/* Calls the static void method name of cls taking one String. */
static int call_string(JNIEnv *env, jclass cls, const char *name, jstring value) {
  jmethodID method = (*env)->GetStaticMethodID(env, cls, name, "(Ljava/lang/String;)V");
  if (method == NULL) {
    return 0;
  }
  (*env)->CallStaticVoidMethod(env, cls, method, value);
  return !(*env)->ExceptionCheck(env);
}

JNIEXPORT jstring JNICALL Java_ai_garvinex_deepscan_mobile_helper_VCHelper_setCamOp(
    JNIEnv *env, jclass cls, jboolean flash, jboolean autoFocus, jboolean autoExposure,
    jstring focusDistance, jstring exposureTime, jstring sensitivity) {
  if (call_void(env, cls, flash ? "setExposureCompensationToOne" : "setExposureCompensationToZero")
      && call_void(env, cls, autoFocus ? "setAfRegionsToTwo" : "setAfRegionsToZero")
      && call_void(env, cls, autoExposure ? "setAePresetToFour" : "setAePresetToZero")
      && call_string(env, cls, "setCustomFloatValue", focusDistance)
      && call_string(env, cls, "setExposureDuration", exposureTime)) {
    call_string(env, cls, "setSensitivity", sensitivity);
  }
  return NULL;
}
