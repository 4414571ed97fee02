package ai.garvinex.deepscan.mobile.helper;

/**
 * Flash modes of the automatic scan screens. DetectionTuner gets the same value: in AUTO it hints
 * (switches the flash itself), in OFF it notifies the user to turn the flash on.
 */
public final class FlashMode {
  public static final int OFF = 0;
  public static final int ON = 1;
  public static final int AUTO = 2;
  public static final int HINT = AUTO;
  public static final int NOTIFY = OFF;

  private FlashMode() {
  }
}
