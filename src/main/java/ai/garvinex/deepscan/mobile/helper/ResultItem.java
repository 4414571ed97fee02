/*
 * Holds one result row's cropped image, barcode text and symbol name; the adapter and click
 * handler read the package-private fields directly.
 */
package ai.garvinex.deepscan.mobile.helper;

import android.graphics.drawable.Drawable;

public final class ResultItem {
  /**
   * A null image makes the adapter hide the row's image view.
   */
  Drawable image;
  String barcode;
  String symbol;

  public ResultItem(Drawable image, String barcode, String symbolName) {
    super();
    this.image = image;
    this.barcode = barcode;
    this.symbol = symbolName;
  }

  private Drawable getImage() {
    return image;
  }

  private void setImage(Drawable image) {
    this.image = image;
  }

  private void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  private String getBarcode() {
    return barcode;
  }

  private void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  private String getSymbol() {
    return symbol;
  }

}
