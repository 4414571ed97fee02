/*
 * Checks the scanning rules one at a time, under Robolectric, with images built from ZXing
 * BitMatrix objects through the bitmap helper. The decoder must read the four EAN/UPC families and
 * report a miss on a blank image. binarize must return a new bitmap and leave its source as it
 * was. adjustQuad must widen a quad that has a zero-length edge. The rate limiter's counting and
 * ageing are traced frame by frame. For the detector, the stub model is mapped into the static
 * MainActivity.mappedBuffer before the detector is built, and its private threshold, overlap and
 * comparison steps are reached by reflection through field and getDeclaredMethod.
 */
package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import ai.garvinex.deepscan.mobile.camera.SkewDetector;
import ai.garvinex.deepscan.mobile.common.BarcodeDetectorFactory;
import ai.garvinex.deepscan.mobile.common.BarcodeResults;
import ai.garvinex.deepscan.mobile.common.ImageClassifier;
import ai.garvinex.deepscan.mobile.common.ObjectDetector;
import ai.garvinex.deepscan.mobile.common.ScanRateLimiter;
import ai.garvinex.deepscan.mobile.helper.RotationPathHelper;
import ai.garvinex.deepscan.mobile.struct.DecodeResult;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Scanning rules: EAN/UPC lengths, the sighting limiter, the detector's score and overlap rules. */
@RunWith(RobolectricTestRunner.class)
public class DetectionRulesTest {

    /** A private or package member's value, for the rules that have no public face. */
    static Object field(Object owner, Class<?> declaring, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the given class and not its superclasses, so callers pass
        // the class that declares the field (ImageClassifier for a detector's thresholds) rather
        // than owner.getClass().
        Field field = declaring.getDeclaredField(name);
        // Without this, get throws IllegalAccessException for a private or package-private field.
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Bitmap bitmap(BitMatrix matrix) {
        // Row-major layout: pixel i sits at column i % width and row i / width, so with width 300,
        // i = 650 is (50, 2).
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // A set module becomes opaque black and an unset one opaque white, which is the
            // contrast the decoder reads.
            pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? 0xff000000 : 0xffffffff;
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }

    @Test
    public void eanAndUpcCodesOfTheirLengthsAreRead() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The decoder gets every type listed in the pref_barcode_types array, so no format is
        // filtered out before it is read.
        BarcodeDetectorFactory decoder = new BarcodeDetectorFactory(
                new HashSet<>(Arrays.asList(app.getResources().getStringArray(R.array.pref_barcode_types))), app);
        // Each row holds the format, a payload whose last digit is its check digit, and the
        // integer that DecodeResult.format is expected to carry.
        Object[][] codes = {{BarcodeFormat.EAN_13, "5901234123457", 32}, {BarcodeFormat.UPC_A, "012345678905", 512},
                {BarcodeFormat.EAN_8, "96385074", 64}, {BarcodeFormat.UPC_E, "01234565", 1024}};
        for (Object[] code : codes) {
            // Wider quiet zones than the writer's own, which its UPC-E reader needs.
            DecodeResult result = BarcodeResults.decodeBitmap(decoder, bitmap(new MultiFormatWriter().encode(
                    (String) code[1], (BarcodeFormat) code[0], 300, 100, Map.of(EncodeHintType.MARGIN, 20))));
            assertEquals(code[1], result.text);
            assertEquals(code[2], result.format);
            // A found code reports its four corner points.
            assertEquals(4, result.points.length);
        }
        // A new BitMatrix has no module set, so this image is plain white and holds no code.
        DecodeResult none = BarcodeResults.decodeBitmap(decoder, bitmap(new BitMatrix(300, 100)));
        assertFalse(none.isFound());
        // A miss reports format -1 along with isFound() false.
        assertEquals(-1, none.format);
    }

    @Test
    public void binarizeLeavesItsSourceAsItWas() throws Exception {
        // Loads OpenCV's native library so that binarize can run in the test JVM.
        OpenCVLoader.initDebug();
        // Dark and light gray halves, which the threshold turns black and white.
        int[] before = new int[100 * 100];
        for (int i = 0; i < before.length; i++) {
            // Columns 0 to 49 are dark gray and columns 50 to 99 are light gray.
            before[i] = i % 100 < 50 ? 0xff404040 : 0xffc0c0c0;
        }
        Bitmap source = Bitmap.createBitmap(before, 100, 100, Bitmap.Config.ARGB_8888);
        Bitmap binary = SkewDetector.binarize(source);
        int[] after = new int[100 * 100];
        // The source is read back after binarize to prove that its pixels did not change.
        source.getPixels(after, 0, 100, 0, 0, 100, 100);
        assertNotSame(source, binary);
        assertArrayEquals(before, after);
        // (10, 10) lies in the dark half and must come out black; (90, 10) lies in the light half
        // and must come out white.
        assertEquals(0xff000000, binary.getPixel(10, 10));
        assertEquals(0xffffffff, binary.getPixel(90, 10));
    }

    @Test
    public void quadWithAZeroEdgeIsWidenedAndAPointIsLeft() {
        // Corners 0 and 1 coincide: 1 and 2 move across the 100-long height by 6 percent of it.
        Point[] quad = {new Point(10, 10), new Point(10, 10), new Point(10, 110), new Point(10, 110)};
        // The array is changed in place: 6 percent of the 100-long height is 6, so corners 1 and 2
        // go from x 10 to x 16.
        RotationPathHelper.adjustQuad(quad);
        assertArrayEquals(new Point[] {new Point(10, 10), new Point(16, 10), new Point(16, 110), new Point(10, 110)}, quad);
        // All four corners on one spot: no edge gives a direction, and nothing moves.
        Point[] spot = {new Point(5, 5), new Point(5, 5), new Point(5, 5), new Point(5, 5)};
        RotationPathHelper.adjustQuad(spot);
        assertArrayEquals(new Point[] {new Point(5, 5), new Point(5, 5), new Point(5, 5), new Point(5, 5)}, spot);
    }

    @Test
    public void codeIsKeptFromItsThirdSightingWithinTenFrames() {
        ScanRateLimiter limiter = new ScanRateLimiter();
        // One sighting a frame: kept from the third.
        assertFalse(limiter.isBlocked("A"));
        // Each call to ageEntries marks the end of one frame.
        limiter.ageEntries();
        assertFalse(limiter.isBlocked("A"));
        limiter.ageEntries();
        // The third sighting of A, two frames after the first, is the one that returns true.
        assertTrue(limiter.isBlocked("A"));
        limiter.ageEntries();
        assertTrue(limiter.isBlocked("A"));
        // Three sightings in one frame: the same.
        assertFalse(limiter.isBlocked("B"));
        assertFalse(limiter.isBlocked("B"));
        assertTrue(limiter.isBlocked("B"));

        // A code seen once is kept for nine more frames, then forgotten on the tenth.
        limiter.isBlocked("C");
        limiter.isBlocked("D");
        // C and D are each seen once and then aged through nine frames.
        for (int frame = 0; frame < 9; frame++) {
            limiter.ageEntries();
        }
        // This is C's second sighting, still inside the window, so it returns false.
        assertFalse(limiter.isBlocked("C"));
        limiter.ageEntries();
        // C was seen before the tenth ageing, so its entry survives and this third sighting
        // returns true.
        assertTrue(limiter.isBlocked("C"));
        // D was untouched until after the tenth ageing, so its count restarts: this call and the
        // next are only its first and second sightings.
        assertFalse(limiter.isBlocked("D"));
        limiter.ageEntries();
        assertFalse(limiter.isBlocked("D"));
    }

    @Test
    public void detectorKeepsScoresAtThresholdAndDropsOverlaps() throws Exception {
        OpenCVLoader.initDebug();
        // The stub model is read from a path relative to the test's working directory.
        try (FileChannel model = FileChannel.open(Paths.get("stubs/backend/model.tflite"))) {
            // A read-only mapping of the whole file goes into the static buffer that the detector
            // is built from.
            MainActivity.mappedBuffer = model.map(FileChannel.MapMode.READ_ONLY, 0, model.size());
        }
        // A bare Robolectric activity serves as the detector's context.
        ObjectDetector detector = new ObjectDetector(Robolectric.buildActivity(Activity.class).get());

        // The model scores every box; only the codes' pass the threshold, 2-D ones first.
        detector.classify(ScanTest.picture(600, 600));
        // The three-code picture leaves exactly two scores, with the primary-type box ahead of the
        // secondary one.
        assertArrayEquals(new float[] {0.99f, 0.99f}, detector.getScores(), 0f);
        assertArrayEquals(new int[] {ObjectDetector.TYPE_PRIMARY, ObjectDetector.TYPE_SECONDARY}, detector.getBoxTypes());
        // A blank image leaves no score above the threshold.
        detector.classify(bitmap(new BitMatrix(600, 600)));
        assertEquals(0, detector.getScores().length);

        // Boxes [ymin, xmin, ymax, xmax], sorted by score: B overlaps A by IoU 0.67, C by 0.33.
        float[][] boxes = {{0, 0, 10, 10}, {0, 2, 10, 12}, {0, 5, 10, 15}, {20, 20, 30, 30}, {40, 40, 50, 50}};
        // The last score, 0.29, falls below the threshold that 0.3 meets, so index 4 is not
        // selected.
        float[] scores = {0.9f, 0.8f, 0.7f, 0.3f, 0.29f};
        Method select = ObjectDetector.class.getDeclaredMethod("selectAboveThreshold",
                ArrayList.class, int.class, float[].class, float[][].class);
        Method suppress = ObjectDetector.class.getDeclaredMethod("suppressOverlaps",
                ArrayList.class, float[].class, ArrayList.class, float[][].class);
        select.setAccessible(true);
        suppress.setAccessible(true);
        ArrayList<Integer> selected = new ArrayList<>();
        // select fills selected with the indices that pass and returns the box areas; box 0 spans
        // 10 by 10, so its area is 100.
        float[] areas = (float[]) select.invoke(detector, selected, scores.length, scores, boxes);
        assertEquals(Arrays.asList(0, 1, 2, 3), selected);
        assertEquals(100f, areas[0], 0f);
        // The value comes back boxed, so it is compared as the Float 0.45f.
        assertEquals(0.45f, field(detector, ImageClassifier.class, "iouThreshold"));
        ArrayList<Integer> kept = new ArrayList<>();
        // suppress walks selected in order and fills kept with the boxes that survive.
        suppress.invoke(detector, selected, areas, kept, boxes);
        // Index 0 is kept first. Index 1 is dropped at IoU 0.67. Index 2 overlaps only the kept
        // box 0 (0.33) and is kept. Index 3 overlaps nothing.
        assertEquals(List.of(0, 2, 3), kept);

        // Both box kinds sort by descending score, and equal scores compare equal both ways.
        for (String name : new String[] {"comparePrimaryScores", "compareSecondaryScores"}) {
            Method compare = ObjectDetector.class.getDeclaredMethod(name, float[].class, Integer.class, Integer.class);
            compare.setAccessible(true);
            // The methods are static, so they are invoked with a null receiver; -1 puts the 0.9
            // box ahead of the 0.8 box, which is descending order.
            assertEquals(-1, compare.invoke(null, scores, 0, 1));
            assertEquals(0, compare.invoke(null, new float[] {0.5f, 0.5f}, 0, 1));
        }
    }
}
