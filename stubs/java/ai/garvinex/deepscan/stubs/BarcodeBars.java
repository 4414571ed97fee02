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
      for (int ox = -REACH; ox <= REACH; ox++) {
        for (int oy = -REACH; oy <= REACH; oy++) {
          visit(matrix, seen, dark, x + ox, y + oy);
        }
      }
    }
    while (!dark.isEmpty()) {
      int[] pixel = dark.pop();
      box[0] = Math.min(box[0], pixel[0]);
      box[1] = Math.min(box[1], pixel[1]);
      box[2] = Math.max(box[2], pixel[0]);
      box[3] = Math.max(box[3], pixel[1]);
      for (int ox = -1; ox <= 1; ox++) {
        for (int oy = -1; oy <= 1; oy++) {
          visit(matrix, seen, dark, pixel[0] + ox, pixel[1] + oy);
        }
      }
    }
    return box;
  }

  private static void visit(BitMatrix matrix, BitMatrix seen, ArrayDeque<int[]> dark, int x, int y) {
    if (x >= 0 && y >= 0 && x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y)
        && !seen.get(x, y)) {
      seen.set(x, y);
      dark.push(new int[] {x, y});
    }
  }
}
