/*
 * Loads the native library "jcam" and forwards camera settings to its methods as strings, while
 * keeping a shared CaptureRequest.Builder and a set of static settings fields. The preset methods
 * fill those fields with fixed numbers, the applyGroup methods copy chosen fields onto the builder
 * under CaptureKeys keys, and the string setters parse text and set a single key. All state is
 * static, so the singleton instance carries none and every caller shares one builder. builderSet
 * must run before any setter or apply method, or requestBuilder is still null.
 */
package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.struct.CaptureKeys;

import android.hardware.camera2.CaptureRequest;

public class VCHelper {

  private static VCHelper instance;
  /**
   * Replaced by each builderSet call, and written by every setter and apply method.
   */
  private static CaptureRequest.Builder requestBuilder;
  private static int aeMode;
  private static int wbMode;
  private static int evMode;
  /**
   * Written only by presetSeven, so at any other point it holds 0 or a value left by an earlier
   * call.
   */
  private static int isoValue;
  private static int afMode;
  private static int focusValue;
  private static int brightness;
  private static int sharpness;
  /**
   * exposureTime and speedValue are written only by parseTimeAndGain and stay 0 until it runs.
   */
  private static long exposureTime;
  private static int speedValue;
  private static int flashMode;
  /**
   * Set by presetOne through presetSix to the matching number, and read back through getCTempMode.
   */
  private static int tempMode;

  private native static String setCamTemplate(int templateType, boolean isYuvCapture);

  private native static String setCamOp(boolean flashEnabled, boolean autoFocus, boolean autoExposure, String focusDistance, String exposureTime, String sensitivity);

  private native static String setCamMode(int modeType,boolean isCAyuv, boolean isUiImportantFlag, String fps, String y);


  static {
    // Runs once when the class is initialised; if the library cannot be found, System.loadLibrary
    // throws UnsatisfiedLinkError and the class cannot be used.
    System.loadLibrary("jcam");
  }

  /**
   * Returns the native method's string unchanged.
   */
  public static String initCConfig(int templateType, boolean isYuvCapture)
  {
    return setCamTemplate(templateType,isYuvCapture);
  }

  private VCHelper() {

  }

  /**
   * Lazy creation with no lock; because all state is static, a second instance would share the
   * same fields.
   */
  public static VCHelper getInstance() {

    if (instance == null) {
      instance = new VCHelper();
    }
    return instance;
  }

  /**
   * Keeps the builder for every later setter and apply step, replacing any earlier one. Numbers
   * reach native code as text: focus distance 30.0f becomes "30.0" and exposure time 1L becomes "1".
   */
  public void builderSet(CaptureRequest.Builder builder, boolean flashEnabled, boolean autoFocus, boolean autoExposure, float focusDistance, long exposureTime, int sensitivity) {
    requestBuilder = builder;
    setCamOp(flashEnabled, autoFocus,autoExposure,String.valueOf(focusDistance),String.valueOf(exposureTime),String.valueOf(sensitivity));
  }

  /**
   * modeType is always passed as 4; x and y go to native code as given.
   */
  public void builderSet(CaptureRequest.Builder builder, boolean isCAyuv, boolean isUiImportantFlag, String x, String y) {
    requestBuilder = builder;
    setCamMode(4, isCAyuv,isUiImportantFlag,x,y);
  }

  /**
   * A preset writes only the fields it names, so the others carry over: calling presetEleven after
   * presetSeven leaves isoValue 2 and evMode 2.
   */
  private static void presetFourteen() {
    aeMode = 4;
    wbMode = 1;
    focusValue = 0;
    afMode = 1;
    flashMode = 2;
  }


  private static void presetThirteen() {
    aeMode = 1;
    wbMode = 1;
    focusValue = 5;
    flashMode = 2;
    afMode = 0;
    evMode = 1;
  }

  private static void presetTwelve() {
    aeMode = 2;
    sharpness = 0;
    wbMode = 0;
    focusValue = 5;
    afMode = 1;
    flashMode = 1;
  }
  private static void  presetEleven (){
    aeMode=0;
    wbMode=0;
    focusValue = 0;
    flashMode =1;
    afMode =0;
  }

  private static void  presetTen (){
    aeMode=2;
    wbMode=1;
    sharpness = 3;
    focusValue = 2;
    afMode =1;
    flashMode =2;
  }

  private static void  presetNine (){
    aeMode=4;
    wbMode=0;
    focusValue = 2;
    sharpness = 3;
    flashMode =1 ;
    afMode =0;

  }
  private static void  presetEight (){
    aeMode=2;
    wbMode=0;
    focusValue = 1;
    afMode =0;
    flashMode =1;

  }
  private static void  presetSeven (){
    aeMode=1;
    wbMode=3;
    isoValue=2 ;
    focusValue=3;
    afMode=1;
    flashMode=2;
    evMode = 2;

  }


  private static void  presetFifteen (){
    aeMode=2;
    wbMode=2;
    focusValue = 5;
    flashMode = 1;
    sharpness = 3;
    evMode = 1;

  }
  private static void  presetSixteen (){
    aeMode=5;
    wbMode=1;
    focusValue = 2;
    flashMode = 2;
    afMode =0;
    evMode = 2;
  }
  private static void presetOne() {
    tempMode = 1;
  }

  private static void presetTwo() {
    tempMode = 2;
  }

  private static void parseTimeAndGain(String stringExposure, String stringGain) {
    // Both parse strictly: "33333" and "100" give 33333L and 100, while non-numeric text throws
    // NumberFormatException and leaves the later field unchanged.
    exposureTime = Long.valueOf(stringExposure);
    speedValue = Integer.parseInt(stringGain);
  }

  private static void presetThree() {
    tempMode = 3;
  }

  private static void presetFour() {
    tempMode = 4;
  }

  private static void presetFive() {
    tempMode = 5;
  }

  private static void presetSix() {
    tempMode = 6;
  }

  public static int getCTempMode() {
    return tempMode;
  }

  private static void setCustomFloatValue(String value) {
    // Float.valueOf turns "30.5" into 30.5f; bad text throws NumberFormatException before the
    // builder is touched.
    requestBuilder.set(CaptureKeys.CUSTOM_FLOAT_VALUE, Float.valueOf(value));
  }

  private static void setExposureCompensationToOne() {
    requestBuilder.set(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION, 1);
  }

  private static void setAePresetToFour() {
    requestBuilder.set(CaptureKeys.AE_PRESET, 4);
  }

  private static void setAfRegionsToTwo() {
    requestBuilder.set(CaptureKeys.CONTROL_AF_REGIONS, 2);
  }

  private static void setAePresetToZero() {
    requestBuilder.set(CaptureKeys.AE_PRESET, 0);
  }

  private static void setExposureDuration(String value) {
    requestBuilder.set(CaptureKeys.EXPOSURE_DURATION, Long.valueOf(value));
  }

  private static void setAfRegionsToZero() {
    requestBuilder.set(CaptureKeys.CONTROL_AF_REGIONS, 0);
  }

  private static void setExposureCompensationToZero() {
    requestBuilder.set(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
  }

  private static void setSensitivity(String value) {
    // Writes SENSOR_SENSITIVITY, the same key applyGroupB and applyGroupG fill from speedValue, so
    // whichever call runs last decides the value.
    requestBuilder.set(CaptureKeys.SENSOR_SENSITIVITY, Integer.valueOf(value));
  }

  private static void applyGroupA() {

    // Reads the current static fields, so a preset and, where needed, parseTimeAndGain should run
    // first; otherwise the keys get 0.
    requestBuilder.set(CaptureKeys.CONTROL_AWB_MODE, wbMode);
    requestBuilder.set(CaptureKeys.CONTROL_AE_MODE, aeMode);
    requestBuilder.set(CaptureKeys.SENSOR_ISO, isoValue);
    requestBuilder.set(CaptureKeys.SENSOR_SPEED, speedValue);
    requestBuilder.set(CaptureKeys.CONTROL_AF_MODE, afMode);
    requestBuilder.set(CaptureKeys.CONTROL_EFFECT_MODE, evMode);
  }

  private static void applyGroupB() {

    requestBuilder.set(CaptureKeys.EXTENDED_AE_MODE, aeMode);
    requestBuilder.set(CaptureKeys.SHADING_AVAILABLE_MODES, isoValue);
    requestBuilder.set(CaptureKeys.SENSOR_SENSITIVITY, speedValue);
    requestBuilder.set(CaptureKeys.CONTROL_AF_TRIGGER, focusValue);
    requestBuilder.set(CaptureKeys.CONTROL_AF_MODE, afMode);
  }

  private static void applyGroupC() {
    // Reads brightness, which only this method uses.
    requestBuilder.set(CaptureKeys.CONTROL_AF_REGIONS, brightness);
    requestBuilder.set(CaptureKeys.BLACK_LEVEL_PATTERN, isoValue);
    requestBuilder.set(CaptureKeys.SENSOR_EXPOSURE_TIME, exposureTime);
    requestBuilder.set(CaptureKeys.SENSOR_NOISE_PROFILE, speedValue);
    requestBuilder.set(CaptureKeys.CONTROL_EFFECT_MODE, evMode);
    requestBuilder.set(CaptureKeys.EDGE_AVAILABLE_EDGE_MODES, sharpness);
  }


  private static void applyGroupD() {

    // Puts aeMode under CONTROL_AF_REGIONS, the key that setAfRegionsToZero and setAfRegionsToTwo
    // also write.
    requestBuilder.set(CaptureKeys.CONTROL_AF_REGIONS, aeMode);
    requestBuilder.set(CaptureKeys.BLACK_LEVEL_PATTERN, isoValue);
    requestBuilder.set(CaptureKeys.SENSOR_EXPOSURE_TIME, exposureTime);
    requestBuilder.set(CaptureKeys.CONTROL_AF_TRIGGER, focusValue);
    requestBuilder.set(CaptureKeys.SENSOR_NOISE_PROFILE, speedValue);
    requestBuilder.set(CaptureKeys.CONTROL_EFFECT_MODE, evMode);

  }
  private static void applyGroupE() {


    requestBuilder.set(CaptureKeys.CONTROL_AWB_MODE,wbMode);
    requestBuilder.set(CaptureKeys.CONTROL_EFFECT_MODE,evMode);
    requestBuilder.set(CaptureKeys.SENSOR_EXPOSURE_TIME,exposureTime);
    // FLASH_MODE is written only here and in applyGroupI, both from flashMode.
    requestBuilder.set(CaptureKeys.FLASH_MODE,flashMode);
    requestBuilder.set(CaptureKeys.CONTROL_AF_MODE, afMode);


  }
  private static void applyGroupF() {

    // Writes AE_PRESET from aeMode, the key that setAePresetToZero and setAePresetToFour set to
    // fixed values.
    requestBuilder.set(CaptureKeys.AE_PRESET,aeMode);
    requestBuilder.set(CaptureKeys.CONTROL_AWB_MODE,wbMode);
  }
  private static void applyGroupG() {

    requestBuilder.set(CaptureKeys.AE_PRESET,aeMode);
    requestBuilder.set(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION,isoValue);
    // Writes the long exposureTime under EXPOSURE_DURATION, the key that setExposureDuration also
    // fills from text.
    requestBuilder.set(CaptureKeys.EXPOSURE_DURATION,exposureTime);
    requestBuilder.set(CaptureKeys.SENSOR_SENSITIVITY,speedValue);
  }
  private static void applyGroupH() {

    requestBuilder.set(CaptureKeys.CONTROL_EFFECT_MODE,evMode);
    requestBuilder.set(CaptureKeys.SENSOR_EXPOSURE_TIME,exposureTime);
    requestBuilder.set(CaptureKeys.BLACK_LEVEL_PATTERN,isoValue);
    requestBuilder.set(CaptureKeys.EDGE_AVAILABLE_EDGE_MODES,sharpness);
  }
  private static void applyGroupI() {

    requestBuilder.set(CaptureKeys.CONTROL_EFFECT_MODE,evMode);
    requestBuilder.set(CaptureKeys.SENSOR_EXPOSURE_TIME,exposureTime);
    requestBuilder.set(CaptureKeys.FLASH_MODE,flashMode);
    requestBuilder.set(CaptureKeys.CONTROL_AF_MODE, afMode);
  }
  private static void applyGroupJ() {

    requestBuilder.set(CaptureKeys.CONTROL_AF_MODE, afMode);
    requestBuilder.set(CaptureKeys.EDGE_AVAILABLE_EDGE_MODES,sharpness);
    // Puts isoValue under CONTROL_AE_EXPOSURE_COMPENSATION, as applyGroupG does, the key the two
    // fixed setters write as 0 or 1.
    requestBuilder.set(CaptureKeys.CONTROL_AE_EXPOSURE_COMPENSATION,isoValue);
    requestBuilder.set(CaptureKeys.CONTROL_EFFECT_MODE,evMode);
  }
  private static void applyGroupK() {

    requestBuilder.set(CaptureKeys.AE_PRESET,aeMode);
    requestBuilder.set(CaptureKeys.SENSOR_SENSITIVITY,speedValue);
    // Writes CONTROL_AF_TRIGGER from focusValue, as groups B and D do.
    requestBuilder.set(CaptureKeys.CONTROL_AF_TRIGGER,focusValue);
    requestBuilder.set(CaptureKeys.EXPOSURE_DURATION,exposureTime);
  }

}
