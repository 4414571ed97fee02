/*
 * Holds an action and builds a SurfaceListener that runs it when a preview texture becomes
 * available.
 */
package ai.garvinex.deepscan.mobile.camera;

import ai.garvinex.deepscan.mobile.callback.Action;

import android.view.TextureView;

public final class PreviewController {
    Action callback;

    public PreviewController(Action callback) {
        this.callback = callback;
    }

    private TextureView.SurfaceTextureListener createListener() {
        return new SurfaceListener(this);
    }
}
