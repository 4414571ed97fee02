/*
 * Attached to the fade-in that ends FadeHelper.fadeImage; every callback is empty, so the
 * animation chain stops here, and the stored ImageFadeListener is kept but not read.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.view.animation.Animation;

final class ImageFadeEndListener implements Animation.AnimationListener {
  final ImageFadeListener listener;

  ImageFadeEndListener(ImageFadeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
