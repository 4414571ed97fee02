package ai.garvinex.deepscan.mobile.struct;

/**
 * What DetectionTuner remembers of its last flash hint.
 */
public final class TunerStats {
    public boolean flashHinted;
    public float hintLight;

    public void reset() {
        flashHinted = false;
        hintLight = 0;
    }
}
