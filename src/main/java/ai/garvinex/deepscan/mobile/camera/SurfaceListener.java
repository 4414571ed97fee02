/*
 * Runs the owning PreviewController's action when a texture surface becomes available, and ignores
 * size changes and frame updates.
 */
package ai.garvinex.deepscan.mobile.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceListener implements TextureView.SurfaceTextureListener {
    final PreviewController owner;

    public SurfaceListener(PreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        owner.callback.callDelegate();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    /**
     * Returning true tells TextureView it may release the SurfaceTexture on destruction; this
     * listener keeps no reference to the texture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
