/*
 * Closes one blink cycle: after the fade-out ends, it either starts the next cycle through
 * FadeHelper.fadeText or stops the chain.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.view.animation.Animation;

final class TextBlinkRepeatListener implements Animation.AnimationListener {
  final TextBlinkListener listener;

  TextBlinkRepeatListener(TextBlinkListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Strict comparison: repeat 1 with maxRepeat 2 starts another cycle with repeat 2, which then
    // stops because 2 is not below 2.
    if (listener.repeat < listener.maxRepeat) {
      FadeHelper.fadeText(listener.context, listener.view, listener.repeat + 1, listener.maxRepeat);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }
}
