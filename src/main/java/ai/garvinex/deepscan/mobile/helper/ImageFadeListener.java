/*
 * Carries the view, the new bitmap and the fade-in animation from FadeHelper.fadeImage until the
 * fade-out finishes.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

final class ImageFadeListener implements Animation.AnimationListener {
  final ImageView view;
  final Bitmap bitmap;
  final Animation fadeIn;

  ImageFadeListener(ImageView view, Bitmap bitmap, Animation fadeIn) {
    this.view = view;
    this.bitmap = bitmap;
    this.fadeIn = fadeIn;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The bitmap is swapped while the view is faded out, so the change is hidden; fade-in then
    // starts with an ImageFadeEndListener, replacing any listener already on it.
    view.setImageBitmap(bitmap);
    fadeIn.setAnimationListener(new ImageFadeEndListener(this));
    view.startAnimation(fadeIn);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
