/*
 * Estimates how far a document image is tilted by examining a small crop at its centre, where each
 * pixel is classed bright or dark by comparing its mean RGB with 150. collectHorizontalAngles
 * walks the crop's middle row and collectVerticalAngles its middle column, stopping at each
 * bright-to-dark transition. At each one, traceEdge follows the dark stroke's edge in both
 * directions, and angleBetween turns the two ends into an angle from 0 to 180 degrees.
 * detectSkewAngle gathers the angles of long edges into one list, drops the minority group when
 * they spread 90 degrees or more, and averages the rest. The remaining methods rotate, binarize or
 * measure the mean brightness of whole bitmaps.
 */
package ai.garvinex.deepscan.mobile.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import ai.garvinex.deepscan.mobile.struct.LineSegment;

public final class SkewDetector {

    /**
     * Returned by detectSkewAngle when no edge qualified; every real result is an average of
     * angles in 0..180, so it cannot be confused with this value.
     */
    public static final float INVALID_ANGLE = -999F;

    /**
     * Alpha is ignored and the average is truncated, so (200, 150, 100) averages 150 and is
     * bright, while (149, 150, 150) averages 149 and is dark.
     */
    private static boolean isBright(int rgb) {
        return 150 <= averageRgb(rgb);
    }

    /**
     * Returns the first pixel in [from, to) on row line (HORIZONTAL) or column line (VERTICAL) whose
     * brightness equals wantBright, or null if there is none. The array is indexed [row][column].
     */
    private static LineSegment scanLine(int[][] pixels, int line, int from, final int to, int axis, boolean wantBright) {
        LineSegment segment = null;
        // Any axis other than HORIZONTAL takes the column branch; the returned segment always
        // holds the column in x and the row in y.
        if (axis == ScanAxis.HORIZONTAL) {
            // h
            for (int i = from; i < to; ++i) {
                if (wantBright == isBright(pixels[line][i])) {
                    segment = new LineSegment(i, line);
                    break;
                }
            }
        } else {
            // v
            for (int i = from; i < to; ++i) {
                if (wantBright == isBright(pixels[i][line])) {
                    segment = new LineSegment(line, i);
                    break;
                }
            }
        }
        return segment;
    }

    /**
     * Follows the edge where bright pixels meet a dark stroke, one row per step for UP or DOWN and
     * one column per step for LEFT or RIGHT, starting at the dark pixel whitePoint, and returns
     * the last edge point accepted. It stops at the image border, when a slide along the new row
     * or column reaches the border, or when the edge jumps forward by the stroke's full width. The
     * caller's object is never changed, because each step works on a new segment.
     */
    private static LineSegment traceEdge(int[][] pixels, LineSegment whitePoint, int type) {
        int xSize = 0;
        int ySize = 0;
        // UP and DOWN step between rows, so the edge position and the dark run are measured along
        // x; LEFT and RIGHT step between columns and measure along y.
        boolean isHorizontal = type == ArrowType.UP || type == ArrowType.DOWN;
        int darkRunLength = -1;
        // darkRunLength is the length of the dark run starting at whitePoint, up to the next bright
        // pixel or the border. For example, a start at x=10 with the next bright pixel at x=14 gives
        // darkRunLength=4.
        while (true) {
            xSize = 0;
            ySize = 0;
            int nextBright;
            if (isHorizontal) {
                // horizontal
                xSize = pixels[0].length;
                // scan width up to the next bright pixel
                nextBright = xSize;
                for (int i = whitePoint.x + 1; i < xSize; ++i) {
                    if (isBright(pixels[whitePoint.y][i])) {
                        nextBright = i;
                        break;
                    }
                }
                darkRunLength = nextBright - whitePoint.x;
            } else {
                ySize = pixels.length;
                nextBright = ySize;
                for (int i = whitePoint.y + 1; i < ySize; ++i) {
                    // scan height up to the next bright pixel
                    if (isBright(pixels[i][whitePoint.x])) {
                        nextBright = i;
                        break;
                    }
                }
                darkRunLength = nextBright - whitePoint.y;
            }

            LineSegment ls = new LineSegment(whitePoint.x, whitePoint.y);
            if (type == ArrowType.LEFT) {
                // The border checks leave the loop with whitePoint, the last accepted point, as
                // the result.
                if (ls.x - 1 < 0) {
                    break;
                }
                --ls.x;
            } else if (type == ArrowType.RIGHT) {
                if (ls.x + 1 >= pixels[0].length) {
                    break;
                }
                ++ls.x;
            } else if (type == ArrowType.UP) {
                if (ls.y - 1 < 0) {
                    break;
                }
                --ls.y;
            } else if (type == ArrowType.DOWN) {
                if (ls.y + 1 >= pixels.length) {
                    break;
                }
                ++ls.y;
            } else {
                Log.e("#ERROR#", "develop error. ARROW.TYPE not define!");
            }

            // A bright pixel at the new position means the edge moved forward, so the point slides
            // forward to the first dark pixel; with the edge at x=10, bright pixels at 10 and 11
            // and a dark one at 12 give x=12, a shift of 2.
            if (isBright(pixels[ls.y][ls.x])) {
                if (isHorizontal) {
                    if (ls.x + 1 >= xSize) {
                        return new LineSegment(whitePoint.x, whitePoint.y);
                    }
                    while (isBright(pixels[ls.y][++ls.x])) {
                        if (ls.x + 1 >= xSize) {
                            return new LineSegment(whitePoint.x, whitePoint.y);
                        }
                    }
                } else {
                    if (ls.y + 1 >= ySize) {
                        return new LineSegment(whitePoint.x, whitePoint.y);
                    }
                    while (isBright(pixels[++ls.y][ls.x])) {
                        if (ls.y + 1 >= ySize) {
                            return new LineSegment(whitePoint.x, whitePoint.y);
                        }
                    }
                }
            } else {
                // A dark pixel means the edge moved back, so the point slides back to the first
                // bright pixel and steps one past it; bright at x=8 with dark at 9 and 10 gives
                // x=9, a shift of -1, which never triggers the stop below.
                if (isHorizontal) {
                    // Because the test is <= 0, reaching index 1 already ends the trace and index
                    // 0 is never examined.
                    if (ls.x - 1 <= 0) {
                        return new LineSegment(whitePoint.x, whitePoint.y);
                    }
                    while (!isBright(pixels[ls.y][--ls.x])) {
                        if (ls.x - 1 <= 0) {
                            return new LineSegment(whitePoint.x, whitePoint.y);
                        }
                    }
                    ls.x++;
                } else {
                    if (ls.y - 1 <= 0) {
                        return new LineSegment(whitePoint.x, whitePoint.y);
                    }
                    while (!isBright(pixels[--ls.y][ls.x])) {
                        if (ls.y - 1 <= 0) {
                            return new LineSegment(whitePoint.x, whitePoint.y);
                        }
                    }
                    ls.y++;
                }
            }

            // A forward shift of at least darkRunLength has jumped past the dark run onto another
            // edge, so the trace stops. With darkRunLength=4, a shift of 4 or more ends it.
            if (isHorizontal && (darkRunLength <= ls.x - whitePoint.x)) {
                return new LineSegment(whitePoint.x, whitePoint.y);
            }
            if (!isHorizontal && (darkRunLength <= ls.y - whitePoint.y)) {
                return new LineSegment(whitePoint.x, whitePoint.y);
            }

            // The accepted point becomes the next start, and darkRunLength is recomputed from it
            // on the next pass.
            whitePoint = ls;
        }

        return new LineSegment(whitePoint.x, whitePoint.y);
    }

    /**
     * Works like scanLine but reads the single row or column straight from the bitmap; from and to
     * index within that row or column.
     */
    private static LineSegment findBoundaryWide(Bitmap image, int line, int from, final int to, int axis, boolean wantBright) {
        LineSegment segment = null;
        if (axis == ScanAxis.HORIZONTAL) {
            // h
            int[] raw = new int[image.getWidth()];
            // Copies row y=line with a stride of the full width.
            image.getPixels(raw, 0, image.getWidth(), 0, line, image.getWidth(), 1);
            for (int i = from; i < to; ++i) {
                if (wantBright == isBright(raw[i])) {
                    segment = new LineSegment(i, line);
                    break;
                }
            }
        } else {
            // v
            int[] raw = new int[image.getHeight()];
            // Copies column x=line as a one-pixel-wide region with stride 1, so raw[i] is the
            // pixel in row i.
            image.getPixels(raw, 0, 1, line, 0, 1, image.getHeight());
            for (int i = from; i < to; ++i) {
                if (wantBright == isBright(raw[i])) {
                    segment = new LineSegment(line, i);
                    break;
                }
            }
        }
        return segment;
    }

    /**
     * Integer division truncates, giving a value from 0 to 255.
     */
    private static int averageRgb(int rgb) {
        return (Color.red(rgb) + Color.green(rgb) + Color.blue(rgb)) / 3;
    }

    /**
     * Returns a new segment whose x and y stay 0, carrying only the direction and truncated length
     * of the line through the two points. Folding into 0..180 makes the angle independent of point
     * order: first=(0,10), second=(0,0) give atan2(10,0)=90, while swapped they give -90, then
     * 270, then 90.
     */
    public static LineSegment angleBetween(LineSegment first, LineSegment second) {
        LineSegment seg = new LineSegment(0, 0);
        float angle = (float) Math.toDegrees(Math.atan2(first.y - second.y, first.x - second.x));
        if (angle < 0) {
            angle += 360;
        }
        angle = 180 < angle ? angle - 180 : angle;

        double distance = Math.sqrt((second.y - first.y) * (second.y - first.y) + (second.x - first.x) * (second.x - first.x));
        seg.angle = angle;
        seg.length = (int) distance;
        return seg;
    }

    /**
     * Returns the averaged edge angle in degrees, or INVALID_ANGLE when neither scan recorded an
     * edge. For a 1000x800 image the crop starts at (450, 360) and is 100x80, so an edge must be
     * at least 40 pixels long in the row scan or 50 in the column scan.
     */
    public static float detectSkewAngle(final Bitmap image) {
        // crop a 10% region starting at 45% of the width and height
        int offsetX = image.getWidth() * 45 / 100;
        int offsetY = image.getHeight() * 45 / 100;
        int sw = (image.getWidth() * 10) / 100;
        int sh = (image.getHeight() * 10) / 100;
        // An image under 10 pixels wide or high gives a zero-size crop, which Bitmap.createBitmap
        // rejects with an exception.
        Bitmap cropped = Bitmap.createBitmap(image, offsetX, offsetY, sw, sh);

        List<Float> angles = new ArrayList<Float>();

        // Copying row by row gives the [row][column] layout that scanLine and traceEdge index.
        int[][] pixels = new int[sh][sw];
        for (int i = 0; i < sh; ++i) {
            cropped.getPixels(pixels[i], 0, sw, 0, i, sw, 1);
        }

        // Both passes append to the same list, so edges crossing the middle row and edges crossing
        // the middle column are averaged together.
        collectHorizontalAngles(pixels, angles);
        collectVerticalAngles(pixels, angles);
        float fangle = INVALID_ANGLE; // invalid angle
        if (0 < angles.size()) {
            float maxa = Collections.max(angles);
            float mina = Collections.min(angles);
            // choosing lower or upper data
            if (90 <= maxa - mina) {
                int underCount = (int) angles.stream().filter(a -> isUnderMidpoint(mina, maxa, a)).count();
                int overCount = (int) angles.stream().filter(a -> isAtOrAboveMidpoint(mina, maxa, a)).count();
                if (underCount <= overCount) {
                    // Values exactly at the midpoint are counted in overCount but dropped here.
                    angles = angles.stream().filter(a -> isAboveMidpoint(mina, maxa, a)).collect(Collectors.toList());
                } else {
                    angles = angles.stream().filter(a -> isBelowMidpoint(mina, maxa, a)).collect(Collectors.toList());
                }
            }
            // The kept side always includes min or max, so the list is not empty here; the double
            // average is narrowed to float.
            fangle = (float) angles.stream().mapToDouble(a -> a).average().orElse(0.0D);
        }
        return fangle;
    }

    /**
     * The counting pair isUnderMidpoint and isAtOrAboveMidpoint puts every angle on exactly one
     * side, while the filtering pair isAboveMidpoint and isBelowMidpoint both leave out the
     * midpoint itself.
     */
    private static boolean isAtOrAboveMidpoint(float mina, float maxa, Float a) {
        return (mina + maxa) / 2 <= a;
    }

    private static boolean isUnderMidpoint(float mina, float maxa, Float a) {
        return a < (mina + maxa) / 2;
    }

    private static boolean isAboveMidpoint(float mina, float maxa, Float a) {
        return (mina + maxa) / 2 < a;
    }

    private static boolean isBelowMidpoint(float mina, float maxa, Float a) {
        return a < (mina + maxa) / 2;
    }

    /**
     * Walks the middle row left to right; at each bright-to-dark transition it traces the stroke's
     * edge down and up, and records the angle when the two ends are at least half the crop height
     * apart.
     */
    private static void collectHorizontalAngles(int[][] pixels, List<Float> angles) {
        LineSegment lastPoint;
        int xSize = pixels[0].length;
        int midRow = pixels.length / 2;

        int pxi = 0;
        while (true) {
            if (pxi < xSize) {
                // Searching for bright first skips a dark run at the row start, so lastPoint is
                // always a dark pixel directly after a bright one.
                LineSegment p1 = scanLine(pixels, midRow, pxi, xSize, ScanAxis.HORIZONTAL, true);
                if (p1 == null) {
                    break;
                }
                lastPoint = scanLine(pixels, midRow, p1.x, xSize, ScanAxis.HORIZONTAL, false);
                if (lastPoint == null) {
                    break;
                }

                LineSegment d = traceEdge(pixels, lastPoint, ArrowType.DOWN);
                // Both traces start from the same unchanged lastPoint, since traceEdge only moves
                // its own copies.
                LineSegment u = traceEdge(pixels, lastPoint, ArrowType.UP);
                LineSegment sp = angleBetween(d, u);

                if (sp.length >= pixels.length / 2) {
                    Log.d("#ANGLE", "H : " + sp.angle);
                    angles.add(sp.angle);
                }

                // Resuming one past the dark pixel makes the next bright search skip the rest of
                // this stroke; a missing bright or dark pixel ends the scan.
                pxi = lastPoint.x + 1;
            } else {
                break;
            }
        }
    }

    
    /**
     * Mirrors collectHorizontalAngles down the middle column, tracing each transition left and
     * right and keeping edges whose ends are at least half the crop width apart.
     */
    private static void collectVerticalAngles(int[][] pixels, List<Float> angles) {
        LineSegment nextPoint;
        int xSize = pixels[0].length;
        int ySize = pixels.length;
        int midColumn = xSize / 2;

        int pxi = 0;
        while (true) {
            if (pxi < ySize) {
                LineSegment p1 = scanLine(pixels, midColumn, pxi, ySize, ScanAxis.VERTICAL, true);
                if (p1 == null) {
                    break;
                }
                nextPoint = scanLine(pixels, midColumn, p1.y, ySize, ScanAxis.VERTICAL, false);
                if (nextPoint == null) {
                    break;
                }

                LineSegment l = traceEdge(pixels, nextPoint, ArrowType.LEFT);
                LineSegment r = traceEdge(pixels, nextPoint, ArrowType.RIGHT);

                LineSegment spv = angleBetween(r, l);
                if (spv.length >= xSize / 2) {
                    Log.d("#ANGLE", "V : " + spv.angle);
                    angles.add(spv.angle);
                }

                // Resuming one row below the dark pixel skips the rest of that stroke before the
                // next bright search.
                pxi = nextPoint.y + 1;
            } else {
                break;
            }
        }
    }

    /**
     * Crops more the closer the absolute angle is to 45 degrees; cr1 is the percentage cut from
     * top and bottom, cr2 from left and right. For angle 10, cav is 35 and case 3 applies, so a
     * 1000x800 image becomes 800x400 starting at (100, 200). A cav of 40 or more, as for angle 0
     * or 90, selects the default case.
     */
    private static Bitmap cropCenter(Bitmap image, float angle) {
        int cr1 = 0;
        int cr2 = 10;
        int cav = (int) Math.abs(45 - Math.abs(angle));
        switch (cav / 10) {
            case 3:
                cr1 = 25;
                break;
            case 2:
                cr1 = 30;
                break;
            case 1:
                cr1 = 35;
                cr2 = 12;
                break;
            case 0:
                cr1 = 40;
                cr2 = 15;
                break;
            default:
                cr2 = 0;
                break;
        }
        // cr1 stays 0 only in the default case, which returns the input bitmap itself rather than
        // a copy.
        return 0 < cr1 ? Bitmap.createBitmap(image, (image.getWidth() * cr2) / 100,
            (image.getHeight() * cr1) / 100, (image.getWidth() * (100 - (cr2 * 2))) / 100,
            (image.getHeight() * (100 - (cr1 * 2))) / 100) : image;
    }

    /**
     * Bitmap.createBitmap applies the matrix to the whole source, and filter true interpolates the
     * rotated pixels; positive angles turn clockwise on screen.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Rotates about the image centre onto a canvas enlarged to the rotated bounding box, so no
     * corner is cut off and uncovered areas are filled black. The angle is negated because OpenCV
     * treats positive angles as counter-clockwise, so a positive degree turns the same way as in
     * rotateBitmap.
     */
    public static Bitmap rotateExpanded(Bitmap bitmap, float degree) {
        Mat rgba = new Mat();
        Utils.bitmapToMat(bitmap, rgba);
        Mat rotatedImage = new Mat();

        Point center = new Point(rgba.width() / 2, rgba.height() / 2);
        RotatedRect rotatedRect = new RotatedRect(center, new org.opencv.core.Size(rgba.width(), rgba.height()), -degree);
        org.opencv.core.Rect boundingRect = rotatedRect.boundingRect();
        // modify rotation matrix
        Mat rot = Imgproc.getRotationMatrix2D(new org.opencv.core.Point(rgba.width() / 2, rgba.height() / 2), -degree, 1.0);
        // The rotation matrix keeps the centre fixed at the original size; adding half the growth
        // in width and height to its translation column moves it to the centre of the larger
        // output. A 100x100 image at 45 degrees has a bounding box about 141 wide, a shift of
        // roughly 20 pixels each way.
        double[] affineData = rot.get(0, 2);
        affineData[0] += boundingRect.width / 2 - (rgba.cols() / 2);
        rot.put(0, 2, affineData);
        double[] affineData2 = rot.get(1, 2);
        affineData2[0] += boundingRect.height / 2 - (rgba.rows() / 2);
        rot.put(1, 2, affineData2);
        // rotate
        Imgproc.warpAffine(rgba, rotatedImage, rot, new org.opencv.core.Size(boundingRect.size().width, boundingRect.size().height), Imgproc.INTER_LINEAR, Core.BORDER_CONSTANT, new Scalar(0, 0, 0));

        Bitmap result = Bitmap.createBitmap(rotatedImage.width(), rotatedImage.height(), bitmap.getConfig());
        Utils.matToBitmap(rotatedImage, result);
        // Mats hold native memory, so each is released here; the returned bitmap belongs to the
        // caller.
        rgba.release();
        rotatedImage.release();
        rot.release();
        return result;
    }

    /**
     * Converts to grayscale and applies Otsu's method, which picks the threshold itself so the 0.0
     * argument is ignored; pixels above it become 255 and the rest 0.
     */
    public static Bitmap binarize(Bitmap source) {
        Mat rgba = new Mat();
        Utils.bitmapToMat(source, rgba);
        Mat gray = new Mat();
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
        Mat threshold = new Mat();
        Imgproc.threshold(gray, threshold, 0.0, 255.0, Imgproc.THRESH_OTSU);

        // A new bitmap of matching size and config, so the source is never overwritten.
        Bitmap result = Bitmap.createBitmap(threshold.width(), threshold.height(), source.getConfig());
        Utils.matToBitmap(threshold, result);
        rgba.release();
        gray.release();
        threshold.release();
        return result;
    }

    /**
     * Widens the truncated RGB average to double for stream averaging.
     */
    private static double brightnessValue(int nowColor) {
        return averageRgb(nowColor);
    }

    /**
     * Returns the mean brightness from 0 to 255. When either side exceeds 100 pixels the image is
     * first resized to exactly 100x100, ignoring aspect ratio, so at most 10000 pixels are
     * averaged; a 400x300 image is sampled at 100x100, while an 80x60 one is read directly.
     */
    public static double meanBrightness(Bitmap sourceImage) {
        int rw = sourceImage.getWidth();
        int rh = sourceImage.getHeight();
        if (100 < rw || 100 < rh) {
            Bitmap norm = Bitmap.createScaledBitmap(sourceImage, 100, 100, false);
            double br = meanPixelBrightness(norm);
            // The scaled copy is used only here, so it is recycled at once; the caller's bitmap is
            // left alone.
            norm.recycle();
            return br;
        }
        return meanPixelBrightness(sourceImage);
    }

    /**
     * All pixels are read in one getPixels call into a flat array of width times height values;
     * the 0.0 default applies only to an empty array.
     */
    private static double meanPixelBrightness(Bitmap sourceImage) {
        int rw = sourceImage.getWidth();
        int rh = sourceImage.getHeight();
        final int[] pixels = new int[rw * rh];
        sourceImage.getPixels(pixels, 0, rw, 0, 0, rw, rh);
        return Arrays.stream(pixels).mapToDouble(k -> brightnessValue(k)).average().orElse(0.0d);
    }

}
