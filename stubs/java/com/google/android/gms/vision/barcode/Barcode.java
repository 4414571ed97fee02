// Stands in for com.google.android.gms.vision.barcode.Barcode (Mobile Vision): one barcode found
// by BarcodeDetector.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;

public class Barcode {

  public static final int CODE_128 = 1;
  public static final int CODE_39 = 2;
  public static final int CODE_93 = 4;
  public static final int CODABAR = 8;
  public static final int DATA_MATRIX = 16;
  public static final int EAN_13 = 32;
  public static final int EAN_8 = 64;
  public static final int ITF = 128;
  public static final int QR_CODE = 256;
  public static final int UPC_A = 512;
  public static final int UPC_E = 1024;
  public static final int PDF417 = 2048;

  /** One of the format constants above. */
  public int format;

  public String rawValue;

  /** The four corners in the frame's coordinates, clockwise from the code's top-left. */
  public Point[] cornerPoints;
}
