// Stands in for org.tensorflow.lite.Interpreter (TensorFlow Lite) running the barcode detection
// model. No served package runs the model here, so this finds the barcodes in the model's input
// image with ZXing and writes what the model gives for them: output 0 a score per box, output 1 the
// boxes as [ymin, xmin, ymax, xmax] in 0..1, the first hundred for 2-D codes, the next hundred for
// 1-D codes; boxes with nothing found score 0.
package org.tensorflow.lite;

import ai.garvinex.deepscan.stubs.BarcodeBars;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Interpreter {

  /** The model's input is one INPUT_SIZE x INPUT_SIZE RGB image of float32, less these means. */
  private static final int INPUT_SIZE = 600;
  private static final float[] CHANNEL_MEANS = {123.68f, 116.78f, 103.94f};
  /** Boxes the model gives for each kind of code. */
  private static final int BOXES_PER_KIND = 100;
  private static final float FOUND_SCORE = 0.99f;
  private static final Set<BarcodeFormat> TWO_D_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE,
      BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC, BarcodeFormat.MAXICODE);
  private static final Map<DecodeHintType, Object> HINTS =
      Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

  private ByteBuffer model;

  public Interpreter(ByteBuffer byteBuffer, Options options) {
    if (byteBuffer == null || byteBuffer.capacity() == 0) {
      throw new IllegalArgumentException("Model ByteBuffer should be either a MappedByteBuffer of the"
          + " model file, or a direct ByteBuffer using ByteOrder.nativeOrder() which contains bytes of"
          + " model content.");
    }
    model = byteBuffer;
  }

  public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    if (model == null) {
      throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }
    if (inputs.length != 1 || !(inputs[0] instanceof ByteBuffer)
        || ((ByteBuffer) inputs[0]).capacity() != INPUT_SIZE * INPUT_SIZE * 3 * 4) {
      throw new IllegalArgumentException("The input does not fit the model's [1, " + INPUT_SIZE + ", "
          + INPUT_SIZE + ", 3] float32 tensor.");
    }
    float[] scores = (float[]) outputs.get(0);
    float[][] boxes = (float[][]) outputs.get(1);
    if (scores.length != 2 * BOXES_PER_KIND || boxes.length != 2 * BOXES_PER_KIND) {
      throw new IllegalArgumentException("Cannot copy from a TensorFlowLite tensor with shape [1, "
          + 2 * BOXES_PER_KIND + "] to a Java object with shape [" + scores.length + "].");
    }
    Arrays.fill(scores, 0f);
    for (float[] box : boxes) {
      Arrays.fill(box, 0f);
    }
    // The input holds R, G, B per pixel, row by row, each less its mean.
    ByteBuffer input = (ByteBuffer) inputs[0];
    int[] pixels = new int[INPUT_SIZE * INPUT_SIZE];
    for (int i = 0; i < pixels.length; i++) {
      int argb = 0xff;
      for (int c = 0; c < 3; c++) {
        int value = Math.round(input.getFloat((i * 3 + c) * 4) + CHANNEL_MEANS[c]);
        argb = argb << 8 | Math.max(0, Math.min(255, value));
      }
      pixels[i] = argb;
    }
    BinaryBitmap image =
        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(INPUT_SIZE, INPUT_SIZE, pixels)));
    Result[] results;
    BitMatrix matrix;
    try {
      matrix = image.getBlackMatrix();
      results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, HINTS);
    } catch (NotFoundException e) {
      return;
    }
    int primary = 0;
    int secondary = BOXES_PER_KIND;
    for (Result result : results) {
      boolean twoD = TWO_D_FORMATS.contains(result.getBarcodeFormat());
      int slot = twoD ? primary++ : secondary++;
      if (slot < (twoD ? BOXES_PER_KIND : 2 * BOXES_PER_KIND)) {
        scores[slot] = FOUND_SCORE;
        writeBox(result, twoD, matrix, boxes[slot]);
      }
    }
  }

  /**
   * The code's box. A 2-D code's points may be its finder pattern centres, which lie a quarter of
   * the span in from the edges on the smallest QR code, so it grows by a quarter on each side. A
   * 1-D code gives two points on the line it was read along: its box is the one around its bars.
   */
  private static void writeBox(Result result, boolean twoD, BitMatrix matrix, float[] box) {
    ResultPoint[] points = result.getResultPoints();
    if (!twoD) {
      int[] bars = BarcodeBars.extent(matrix, points[0], points[1]);
      box[0] = (float) bars[1] / INPUT_SIZE;
      box[1] = (float) bars[0] / INPUT_SIZE;
      box[2] = (float) (bars[3] + 1) / INPUT_SIZE;
      box[3] = (float) (bars[2] + 1) / INPUT_SIZE;
      return;
    }
    float minX = INPUT_SIZE;
    float minY = INPUT_SIZE;
    float maxX = 0;
    float maxY = 0;
    for (ResultPoint point : points) {
      if (point != null) {
        minX = Math.min(minX, point.getX());
        minY = Math.min(minY, point.getY());
        maxX = Math.max(maxX, point.getX());
        maxY = Math.max(maxY, point.getY());
      }
    }
    float padX = (maxX - minX) / 4;
    float padY = (maxY - minY) / 4;
    box[0] = Math.max(0, (minY - padY) / INPUT_SIZE);
    box[1] = Math.max(0, (minX - padX) / INPUT_SIZE);
    box[2] = Math.min(1, (maxY + padY) / INPUT_SIZE);
    box[3] = Math.min(1, (maxX + padX) / INPUT_SIZE);
  }

  public void close() {
    model = null;
  }

  public static class Options {

    private final List<Delegate> delegates = new ArrayList<>();

    public Options addDelegate(Delegate delegate) {
      delegates.add(delegate);
      return this;
    }
  }
}
