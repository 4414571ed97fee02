/*
 * Listens to the fade-in step of FadeHelper.fadeText and keeps the counter, limit, context and
 * view that the following step needs.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.TextView;

final class TextBlinkListener implements Animation.AnimationListener {
  final Animation fadeOut;
  final int repeat;
  final int maxRepeat;
  final Context context;
  final TextView view;

  TextBlinkListener(Animation fadeOut, int repeat, int maxRepeat, Context context,
      TextView view) {
    this.fadeOut = fadeOut;
    this.repeat = repeat;
    this.maxRepeat = maxRepeat;
    this.context = context;
    this.view = view;

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // When the fade-in ends, the stored fade-out starts with a TextBlinkRepeatListener wrapping
    // this object, which later reads repeat and maxRepeat from it.
    fadeOut.setAnimationListener(new TextBlinkRepeatListener(this));
    view.startAnimation(fadeOut);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
