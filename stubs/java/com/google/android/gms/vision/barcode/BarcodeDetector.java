// Stands in for com.google.android.gms.vision.barcode.BarcodeDetector (Mobile Vision): hands the
// frame to ZXing for the formats set and gives each code found as a Barcode.
package com.google.android.gms.vision.barcode;

import ai.garvinex.deepscan.stubs.BarcodeBars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeDetector {

  /** Mobile Vision's format bits and, at the same index, the ZXing format each stands for. */
  private static final int[] FORMAT_BITS = {Barcode.CODE_128, Barcode.CODE_39, Barcode.CODE_93,
      Barcode.CODABAR, Barcode.DATA_MATRIX, Barcode.EAN_13, Barcode.EAN_8, Barcode.ITF,
      Barcode.QR_CODE, Barcode.UPC_A, Barcode.UPC_E, Barcode.PDF417};
  private static final List<BarcodeFormat> ZXING_FORMATS = Arrays.asList(BarcodeFormat.CODE_128,
      BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX,
      BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE,
      BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417);

  private final List<BarcodeFormat> formats = new ArrayList<>();
  private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

  private BarcodeDetector(int barcodeFormats) {
    for (int i = 0; i < FORMAT_BITS.length; i++) {
      if ((barcodeFormats & FORMAT_BITS[i]) != 0) {
        formats.add(ZXING_FORMATS.get(i));
      }
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
  }

  /** Operational when at least one format it can read was set. */
  public boolean isOperational() {
    return !formats.isEmpty();
  }

  /** Every code of the formats set found in the frame's bitmap, keyed 0, 1, ... */
  public SparseArray<Barcode> detect(Frame frame) {
    Bitmap bitmap = frame.getBitmap();
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    SparseArray<Barcode> barcodes = new SparseArray<>();
    Result[] results;
    BitMatrix matrix;
    try {
      matrix = image.getBlackMatrix();
      results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
    } catch (NotFoundException e) {
      return barcodes;
    }
    for (Result result : results) {
      Barcode barcode = new Barcode();
      barcode.format = FORMAT_BITS[ZXING_FORMATS.indexOf(result.getBarcodeFormat())];
      barcode.rawValue = result.getText();
      barcode.cornerPoints = cornerPoints(result, matrix);
      barcodes.append(barcodes.size(), barcode);
    }
    return barcodes;
  }

  /** The code's four corners, clockwise from its top-left, from the points ZXing found. */
  private static Point[] cornerPoints(Result result, BitMatrix matrix) {
    ResultPoint[] points = result.getResultPoints();
    switch (result.getBarcodeFormat()) {
      case QR_CODE:
        // The finder pattern centres (bottom-left, top-left, top-right) lie 3.5 modules in from the
        // corners, so the square they span grows by 3.5 modules on each side.
        ResultPoint topLeft = points[1];
        float ux = points[2].getX() - topLeft.getX();
        float uy = points[2].getY() - topLeft.getY();
        float vx = points[0].getX() - topLeft.getX();
        float vy = points[0].getY() - topLeft.getY();
        float grow = 3.5f / (qrDimension(result) - 7);
        return new Point[] {
            spanPoint(topLeft, ux, uy, vx, vy, -grow, -grow),
            spanPoint(topLeft, ux, uy, vx, vy, 1 + grow, -grow),
            spanPoint(topLeft, ux, uy, vx, vy, 1 + grow, 1 + grow),
            spanPoint(topLeft, ux, uy, vx, vy, -grow, 1 + grow)};
      case DATA_MATRIX:
        // ZXing gives top-left, bottom-left, bottom-right, top-right.
        return new Point[] {point(points[0]), point(points[3]), point(points[2]), point(points[1])};
      case PDF_417:
        // ZXing gives the start pattern's top and bottom, then the stop pattern's top and bottom.
        return new Point[] {point(points[0]), point(points[2]), point(points[3]), point(points[1])};
      default:
        // A 1-D code gives two points on the line it was read along; its corners are those of the
        // box around its bars.
        int[] bars = BarcodeBars.extent(matrix, points[0], points[1]);
        return new Point[] {new Point(bars[0], bars[1]), new Point(bars[2], bars[1]),
            new Point(bars[2], bars[3]), new Point(bars[0], bars[3])};
    }
  }

  /** The QR code's side in modules: its version is the one holding as many data bytes as it read. */
  private static int qrDimension(Result result) {
    ErrorCorrectionLevel level = ErrorCorrectionLevel.valueOf(
        (String) result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    int number = 1;
    Version version = Version.getVersionForNumber(number);
    while (number < 40 && version.getTotalCodewords()
        - version.getECBlocksForLevel(level).getTotalECCodewords() < result.getRawBytes().length) {
      version = Version.getVersionForNumber(++number);
    }
    return version.getDimensionForVersion();
  }

  /** origin + a * (ux, uy) + b * (vx, vy), rounded. */
  private static Point spanPoint(ResultPoint origin, float ux, float uy, float vx, float vy, float a, float b) {
    return new Point(Math.round(origin.getX() + a * ux + b * vx), Math.round(origin.getY() + a * uy + b * vy));
  }

  private static Point point(ResultPoint resultPoint) {
    return new Point(Math.round(resultPoint.getX()), Math.round(resultPoint.getY()));
  }

  public static class Builder {

    private int barcodeFormats;

    public Builder(Context context) {
    }

    public Builder setBarcodeFormats(int barcodeFormats) {
      this.barcodeFormats = barcodeFormats;
      return this;
    }

    public BarcodeDetector build() {
      return new BarcodeDetector(barcodeFormats);
    }
  }
}
