/*
 * Runs cross-fades using the platform fade_in and fade_out animations. fadeImage fades an
 * ImageView out, swaps its bitmap and fades it back in, while fadeText blinks a TextView by
 * chaining listeners that call fadeText again.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public final class FadeHelper {

  public static void fadeImage(Context context, ImageView view, Bitmap bitmap) {
    Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    fadeOut.setAnimationListener(new ImageFadeListener(view, bitmap, fadeIn));
    view.startAnimation(fadeOut);
  }

  /**
   * Each call loads new Animation objects; with repeat 0 and maxRepeat 2 the text blinks three
   * times, and with repeat at or above maxRepeat it blinks once.
   */
  public static void fadeText(Context context, TextView view, int repeat, int maxRepeat) {
    Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    fadeIn.setAnimationListener(new TextBlinkListener(fadeOut, repeat, maxRepeat, context, view));
    view.startAnimation(fadeIn);
  }

}
