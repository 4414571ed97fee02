/*
 * Turns taps on the result list into an ACTION_VIEW launch for the tapped item's barcode text, but
 * only when that text is a valid URL.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

/**
 * Handles search result clicks, open url etc.
 */
public final class ResultClickHandler {
  ResultListAdapter adapter;

  public ResultClickHandler(ResultListAdapter adapter) {
    this.adapter = adapter;
  }

  private void openResultUrl(Activity activity, AdapterView<?> av, View view, int position, long id) {
    try {
      // The position is shifted down by one, so list position 1 reads adapter item 0. Any failure
      // is swallowed, such as position 0 asking for index -1 or no activity handling the intent.
      ResultItem item = (ResultItem) adapter.getItem(position - 1);

      if(URLUtil.isValidUrl(item.barcode)) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.barcode)));
      }
    } catch (Exception e) {
      // do nothing
    }
  }

  public final AdapterView.OnItemClickListener createItemClickListener(Activity activity) {
    return (av, v, p, id) -> openResultUrl(activity, av, v, p, id);
  }
}
