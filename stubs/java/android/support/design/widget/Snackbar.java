// Stands in for android.support.design.widget.Snackbar (design library): a bar with a message and
// an optional action at the bottom of the screen, taken away after its duration.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Snackbar {
  public static final int LENGTH_INDEFINITE = -2;
  public static final int LENGTH_LONG = 0;

  private static final int LONG_DURATION_MS = 2750;
  private static final int DISMISS_EVENT_ACTION = 1;
  private static final int DISMISS_EVENT_TIMEOUT = 2;

  /** The bar: a FrameLayout whose one child row holds the text and the action button. */
  public final View view;

  private final ViewGroup parent;
  private final Button actionView;
  private final int duration;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable timeout = () -> dispatchDismiss(DISMISS_EVENT_TIMEOUT);

  private Snackbar(ViewGroup parent, CharSequence text, int duration) {
    this.parent = parent;
    this.duration = duration;
    Context context = parent.getContext();

    // The ids are the app's merged snackbar_text / snackbar_action resources.
    TextView textView = new TextView(context);
    textView.setId(context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
    textView.setText(text);
    textView.setTextColor(Color.WHITE);

    actionView = new Button(context);
    actionView.setId(context.getResources().getIdentifier("snackbar_action", "id", context.getPackageName()));
    actionView.setVisibility(View.GONE);

    LinearLayout row = new LinearLayout(context);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    row.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    FrameLayout bar = new FrameLayout(context);
    bar.setBackgroundColor(0xFF323232);
    bar.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    view = bar;
  }

  public static Snackbar make(View view, CharSequence text, int duration) {
    return new Snackbar(findParent(view), text, duration);
  }

  /** The content frame when the view lies inside it, else the outermost FrameLayout above it. */
  private static ViewGroup findParent(View view) {
    FrameLayout fallback = null;
    while (view != null) {
      if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          return (FrameLayout) view;
        }
        fallback = (FrameLayout) view;
      }
      ViewParent viewParent = view.getParent();
      view = viewParent instanceof View ? (View) viewParent : null;
    }
    if (fallback == null) {
      throw new IllegalArgumentException("No suitable parent found from the given view.");
    }
    return fallback;
  }

  public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
    actionView.setText(text);
    actionView.setVisibility(View.VISIBLE);
    actionView.setOnClickListener(view -> {
      listener.onClick(view);
      dispatchDismiss(DISMISS_EVENT_ACTION);
    });
    return this;
  }

  /** Shows the bar; unless indefinite it goes after its duration (a positive one is in ms). */
  public void show() {
    if (view.getParent() == null) {
      parent.addView(view);
    }
    if (duration != LENGTH_INDEFINITE) {
      handler.removeCallbacks(timeout);
      handler.postDelayed(timeout, duration > 0 ? duration : LONG_DURATION_MS);
    }
  }

  /** Takes the bar away; event says why (the real one hands it to its callbacks). */
  public void dispatchDismiss(int event) {
    handler.removeCallbacks(timeout);
    parent.removeView(view);
  }
}
