// Stands in for android.support.v7.widget.AppCompatSeekBar (appcompat-v7): a plain SeekBar that
// layouts can inflate.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class AppCompatSeekBar extends SeekBar {

  public AppCompatSeekBar(Context context) {
    super(context);
  }

  public AppCompatSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
