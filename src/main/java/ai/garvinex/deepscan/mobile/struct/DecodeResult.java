package ai.garvinex.deepscan.mobile.struct;

import android.graphics.Point;

/**
 * One decoded barcode: its text, format bit and corner points in crop coordinates. A null text
 * means nothing was found.
 */
public final class DecodeResult {
    public String text;
    public int format;
    public Point[] points;
    /**
     * Skew angle the crop was levelled by, or -999 when none was measured.
     */
    public float angle;

    public DecodeResult(String text, int format, Point[] points) {
        this.text = text;
        this.format = format;
        this.points = points;
    }

    public boolean isFound() {
        return text != null;
    }
}
