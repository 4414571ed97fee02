package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.callback.Action;
import ai.garvinex.deepscan.mobile.callback.BooleanCallback;
import ai.garvinex.deepscan.mobile.callback.ObjectCallback;
import ai.garvinex.deepscan.mobile.struct.TunerStats;

import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;

/**
 * Tunes the scan timing from light samples and gives flash light hints and scan feedback.
 * <p>
 * The light level is graded from the average of the samples; each level maps to a timing
 * pair that is reported when it changes.
 */
public final class DetectionTuner {
  public final int MODE_1 = 1;
  public final int MODE_2 = 2;
  public final int MODE_3 = 3;
  public final int MODE_4 = 4;
  public final int MODE_5 = 5;
  /**
   * Timing is evaluated once the list holds more than 10 light samples, that is, on the 11th call.
   */
  private final int LIGHT_SAMPLES_LIMIT = 10;
  /**
   * Flash feedback runs once more than 6 brightness samples are held, that is, on the 7th one.
   */
  private final int BRIGHTNESS_SAMPLES_LIMIT = 6;
  private List<Float> lightSamples;
  private List<Double> brightnessSamples;

  /**
   * Return the statistics data.
   */
  public TunerStats stats;

  public int currentLevel;
  /**
   * Measured from construction, so the first NOTIFY action can fire no earlier than 3 s after the
   * tuner is created.
   */
  private long lastNotifyTime = SystemClock.uptimeMillis();

  public DetectionTuner() {
    stats = new TunerStats();
    currentLevel = MODE_1;
    lastLevel = 0;
    resetStats();

    lightSamples = new ArrayList<>();
    brightnessSamples = new ArrayList<>();
  }

  private void resetStats() {
    stats.reset();
  }

  /**
   * Same thresholds as the chain in addSample: ≤30 → 1, 31–169 → 2, 170–379 → 3, 380–599 → 4, ≥600
   * → 5. For example, 170 gives 3.
   */
  private static int levelOf(int average) {
    if (average <= 30) {
      return 1;
    }
    if (average < 170) {
      return 2;
    }
    if (average < 380) {
      return 3;
    }
    if (average < 600) {
      return 4;
    }
    return 5;
  }

  /**
   * Returns (exposureTime, sensitivity) with the same table as addSample. Levels outside 1–5 get 7000000.
   */
  private static Pair<Long, Integer> timingFor(int level, boolean flashEnabled, float samplingValue,
      double brightness) {
    long exposureTime = 500000L;
    int sensitivity = 1000;
    if (flashEnabled) {
      switch (level) {
        case 1:
        case 2:
          if (samplingValue < 20 && brightness > 180) {
            exposureTime = 300000L;
            sensitivity = 800;
          } else if (samplingValue < 30 && brightness > 150) {
            exposureTime = 400000L;
          } else {
            exposureTime = 600000L;
          }
          break;
        case 3:
        case 4:
          sensitivity = 800;
          break;
        case 5:
          exposureTime = 400000L;
          sensitivity = 800;
          break;
        default:
          exposureTime = 7000000L;
          break;
      }
    } else {
      switch (level) {
        case 1:
          exposureTime = brightness > 180 ? 900000L : 1400000L;
          break;
        case 2:
          exposureTime = 1000000L;
          break;
        case 3:
          exposureTime = 700000L;
          break;
        case 4:
          sensitivity = 800;
          break;
        case 5:
          exposureTime = 400000L;
          sensitivity = 800;
          break;
        default:
          exposureTime = 7000000L;
          break;
      }
    }
    return Pair.create(exposureTime, sensitivity);
  }

  /**
   * Add a sample to this tuner use to evaluate suitable timing settings.
   * When the minimum sample count reached, a timing settings evaluate.<br>
   *   Use the samples when evaluate mode users average value.<br>
   *   Use the most recent one sample when evaluate state.<br>
   *
   * @param samplingValue adjust the parameters based on the sampling value
   */
  public final void addSample(float samplingValue, double brightness, boolean flashEnabled
      , int flashMode, ObjectCallback callback,
                        BooleanCallback tipsCallback, Action actionCall) {
    lightSamples.add(samplingValue);
    brightnessSamples.add(brightness);

    if(lightSamples.size() > LIGHT_SAMPLES_LIMIT) {
      lastPair = null;

      OptionalDouble opt = lightSamples.stream().mapToDouble(f -> f).average();
      if(opt == null) {
        return;
      } else {
        // The average is truncated. For example, samples averaging 169.9 give 169 and so level 2.
        int average = (int) opt.getAsDouble();
        currentLevel = average <= 30 ? MODE_1 :
            average < 170 ? MODE_2 :
                average < 380 ? MODE_3 :
                    average < 600 ? MODE_4 : MODE_5;
      }

      long exposureTime = 7000000L;
      int sensitivity = 1000;
      if(flashEnabled) {
        switch (currentLevel) {
          case MODE_1:
          case MODE_2:
            // In these levels, the newest sample and brightness decide the timing, not the averages.
            if (samplingValue < 20 && brightness > 180) {
              exposureTime = 300000L;
              sensitivity = 800;
            } else if (samplingValue < 30 && brightness > 150) {
              exposureTime = 400000L;
            } else {
              exposureTime = 600000L;
            }
            break;
          case MODE_3:
          case MODE_4: {
            exposureTime = 500000L;
            sensitivity = 800;
            break;
          }
          case MODE_5: {
            exposureTime = 400000L;
            sensitivity = 800;
            break;
          }
        }
      } else {
        switch (currentLevel) {
          case MODE_1: {
            if (brightness > 180)
              exposureTime = 900000L;
            else
              exposureTime = 1400000L;
            break;
          }
          case MODE_2: {
            exposureTime = 1000000L;
            break;
          }
          case MODE_3: {
            exposureTime = 700000L;
            break;
          }
          case MODE_4: {
            exposureTime = 500000L;
            sensitivity = 800;
            break;
          }
          case MODE_5: {
            exposureTime = 400000L;
            sensitivity = 800;
            break;
          }
        }

      }
      lastPair = Pair.create(exposureTime, sensitivity);

      // On the first evaluation lastLevel is 0, so the level test is already true and the
      // still-null appliedPair is never read. A change in sensitivity alone does not trigger a
      // report.
      if(lastPair != null && (lastLevel != currentLevel || !lastPair.first.equals(appliedPair.first))) {
        callback.callDelegate(lastPair);
      }

      lastLevel = currentLevel;
      appliedPair = lastPair;

      // Both lists restart here. The brightness check below then finds an empty list and skips this
      // call.
      lightSamples.clear();
      brightnessSamples.clear();
    }

    // minimum 6 times evaluate brightness.
    boolean tooDark = false;
    if(brightnessSamples.size() > BRIGHTNESS_SAMPLES_LIMIT) {
      double averageVal = brightnessSamples.stream().mapToDouble(d -> d).average().orElse(100);  // default when there are no samples
      // The darkness threshold falls as the level rises. It uses lastLevel, which stays 0 until
      // the first timing evaluation, so no feedback fires before one.
      if (
              (lastLevel == MODE_1 && averageVal <= 60) ||
                      (lastLevel == MODE_2 && averageVal <= 50) ||
                      (lastLevel == MODE_3 && averageVal <= 20) ||
                      (lastLevel == MODE_4 && averageVal <= 10) ||
                      (lastLevel == MODE_5 && averageVal <= 5)) {
        tooDark = true;
      }

      if(flashMode == FlashMode.HINT) {
        if (!flashEnabled && tooDark) {
          stats.flashHinted = true;
          // Records the light at hint time. The later hint to turn the flash off is held back
          // while the light stays within 50 of it.
          stats.hintLight = samplingValue;
          tipsCallback.callDelegate(tooDark);
        } else if(flashEnabled && !tooDark) {
          // no hint while the light stays near the value recorded with the last hint
          if (!(stats.flashHinted && Math.abs(stats.hintLight - samplingValue) < 50)) {
            tipsCallback.callDelegate(tooDark);
          }
        }
      } else if(flashMode == FlashMode.NOTIFY) {
        if(tooDark) {
          Log.d("#SG", String.valueOf(SystemClock.uptimeMillis() - lastNotifyTime));
          if(SystemClock.uptimeMillis() - lastNotifyTime > 3000) {  // notify period more than 3S
            actionCall.callDelegate();
            lastNotifyTime = SystemClock.uptimeMillis();
          }
        }
      }

      // Every check starts from a fresh batch of brightness samples.
      brightnessSamples.clear();
    }
  }

  private Pair<Long, Integer> lastPair;
  private Pair<Long, Integer> appliedPair;
  private int lastLevel = 0;
  private int getLevel() {
    return currentLevel;
  }
}
