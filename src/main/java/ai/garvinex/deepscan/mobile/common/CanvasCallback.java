package ai.garvinex.deepscan.mobile.common;

import android.graphics.Canvas;

/**
 * The interface to be notified to draw something on a canvas.
 */
public interface CanvasCallback {

    /**
     * The callback to draw something on a canvas.
     *
     * @param canvas the canvas used to draw
     */
    void drawCallback(Canvas canvas);
}
