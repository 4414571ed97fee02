package ai.garvinex.deepscan.mobile.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A list preference whose entry is picked with a seek bar, one step per entry, instead of a list.
 */
public class SeekBarListPreference extends ListPreference {
  private SeekBar seekBar;

  public SeekBarListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected View onCreateDialogView() {
    seekBar = new SeekBar(getContext());
    seekBar.setMax(getEntryValues().length - 1);
    seekBar.setProgress(Math.max(0, findIndexOfValue(getValue())));
    return seekBar;
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    // Keeps the seek bar and the OK button instead of the list's single-choice items.
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    if (positiveResult) {
      String value = getEntryValues()[seekBar.getProgress()].toString();
      if (callChangeListener(value)) {
        setValue(value);
      }
    }
  }
}
