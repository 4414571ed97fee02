/*
 * Backs the result list view with an in-memory list of ResultItem rows. Each change made through
 * the adapter calls notifyDataSetChanged so the view redraws. getView fills a recycled or newly
 * inflated row from the item at its position.
 */
package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ResultListAdapter extends BaseAdapter {
  /**
   * The list is public, so code that edits it directly must call notifyDataSetChanged itself for
   * the view to refresh.
   */
  public ArrayList<ResultItem> items = new ArrayList<>();

  private void addItem(Drawable image, String barcode, String symbol) {
    items.add(new ResultItem(image, barcode, symbol));

    notifyDataSetChanged();
  }

  public final void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final Context context = parent.getContext();
    View view = convertView;

    // A recycled row keeps its inflated layout, so inflation happens only when no old view is
    // passed in.
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater)
          context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.listview_find_result, parent, false);
    }

    // Rows alternate opacity: even positions get the more opaque shade and odd ones the lighter,
    // so position 3 gets #99000000.
    String bkgColor = "#BB000000";
    if(position % 2 == 1)
      bkgColor = "#99000000";
    view.setBackgroundColor(Color.parseColor(bkgColor));

    ImageView imageView = view.findViewById(R.id.result_cropped_img);
    TextView barcodeTextView = view.findViewById(R.id.result_textView_barcode);
    TextView symbolTextView = view.findViewById(R.id.result_textView_symbol);

    ResultItem item = items.get(position);
    // Visibility is set in both branches because a recycled row may carry the previous item's
    // state.
    if(item.image != null) {
      imageView.setImageDrawable(item.image);
      imageView.setVisibility(View.VISIBLE);
    } else {
      imageView.setVisibility(View.GONE);
    }

    barcodeTextView.setText(item.barcode);
    symbolTextView.setText(item.symbol);
    return view;
  }
}
