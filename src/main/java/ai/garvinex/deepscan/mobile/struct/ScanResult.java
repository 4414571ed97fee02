package ai.garvinex.deepscan.mobile.struct;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A code kept by the scan: its text, format bit, detection score, crop rect and crop image.
 */
public final class ScanResult {
    public final String text;
    public final int format;
    public final float probability;
    public final Rect boundingBox;
    public final Bitmap image;

    public ScanResult(String text, int format, float probability, Rect boundingBox, Bitmap image) {
        this.text = text;
        this.format = format;
        this.probability = probability;
        this.boundingBox = boundingBox;
        this.image = image;
    }
}
