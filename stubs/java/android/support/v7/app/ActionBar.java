// Stands in for android.support.v7.app.ActionBar (appcompat-v7): wraps the platform action bar.
package android.support.v7.app;

public class ActionBar {

  /** Null when the window has no action bar, e.g. after FEATURE_NO_TITLE. */
  private final android.app.ActionBar bar;

  ActionBar(android.app.ActionBar bar) {
    this.bar = bar;
  }

  /** Hides the bar; a window without one has nothing to hide. */
  public void hide() {
    if (bar != null) {
      bar.hide();
    }
  }
}
