package ai.garvinex.deepscan.mobile.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view above the preview that draws whatever its callbacks draw, in the order added.
 */
public class OverlayView extends View {
    private final List<CanvasCallback> callbacks = new ArrayList<>();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(CanvasCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        for (CanvasCallback callback : callbacks) {
            callback.drawCallback(canvas);
        }
    }
}
