// Shared by the stand-ins that find codes with ZXing (TensorFlow Lite's Interpreter and Mobile
// Vision's BarcodeDetector): where a 1-D code's bars lie in the binarized image.
package ai.garvinex.deepscan.stubs;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayDeque;

public final class BarcodeBars {
  /** How far from the decoded segment a bar is looked for: that line may be a bar's blurred end. */
  private static final int REACH = 2;

  private BarcodeBars() {
  }

  /**
   * The box around the bars of the 1-D code that ZXing decoded from start to end: every dark
   * pixel joined, side or corner, to a dark pixel near that segment. The bars are followed as far
   * as they run, so a code turned by some degrees is boxed whole. Gives {left, top, right, bottom},
   * inclusive.
   */
  public static int[] extent(BitMatrix matrix, ResultPoint start, ResultPoint end) {
    int[] box = {(int) Math.min(start.getX(), end.getX()), (int) Math.min(start.getY(), end.getY()),
        (int) Math.max(start.getX(), end.getX()), (int) Math.max(start.getY(), end.getY())};
    BitMatrix seen = new BitMatrix(matrix.getWidth(), matrix.getHeight());
    ArrayDeque<int[]> dark = new ArrayDeque<>();
    float dx = end.getX() - start.getX();
    float dy = end.getY() - start.getY();
    int steps = Math.max(1, (int) Math.max(Math.abs(dx), Math.abs(dy)));
    for (int i = 0; i <= steps; i++) {
      int x = Math.round(start.getX() + dx * i / steps);
      int y = Math.round(start.getY() + dy * i / steps);
      visitAround(matrix, seen, dark, x, y, REACH);
    }
    while (!dark.isEmpty()) {
      int[] pixel = dark.pop();
      box[0] = Math.min(box[0], pixel[0]);
      box[1] = Math.min(box[1], pixel[1]);
      box[2] = Math.max(box[2], pixel[0]);
      box[3] = Math.max(box[3], pixel[1]);
      visitAround(matrix, seen, dark, pixel[0], pixel[1], 1);
    }
    return box;
  }

  /** Adds each dark pixel not seen yet within reach of (x, y). */
  private static void visitAround(BitMatrix matrix, BitMatrix seen, ArrayDeque<int[]> dark, int x, int y,
      int reach) {
    for (int px = Math.max(0, x - reach); px <= Math.min(matrix.getWidth() - 1, x + reach); px++) {
      for (int py = Math.max(0, y - reach); py <= Math.min(matrix.getHeight() - 1, y + reach); py++) {
        if (matrix.get(px, py) && !seen.get(px, py)) {
          seen.set(px, py);
          dark.push(new int[] {px, py});
        }
      }
    }
  }
}
