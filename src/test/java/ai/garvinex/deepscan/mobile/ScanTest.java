/*
 * Runs scanning end to end under Robolectric. CameraRig's shadows feed a synthetic preview frame
 * built by picture, which draws a QR code, a CODE_39 turned by 15 degrees and a CODE_128 into a
 * white pixel array. setUp grants the permissions, adds a back camera and a light sensor, and sets
 * the frame; tearDown pauses any detect screen that was opened. One test covers the whole flow:
 * the thresholds from settings, the overlay colours, one beep per code, the result list, opening
 * the URL and clearing. The other checks that without GPU support a toast appears and nothing is
 * detected. detector reads the fragment's private detector field.
 */
package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.garvinex.deepscan.mobile.common.BarcodeScanFragment;
import ai.garvinex.deepscan.mobile.common.ImageClassifier;
import ai.garvinex.deepscan.mobile.helper.ResultItem;
import ai.garvinex.deepscan.mobile.helper.ResultListAdapter;
import ai.garvinex.deepscan.mobile.struct.DecodeResult;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Scanning, and loading the detector it runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {CameraRig.ShadowPreview.class, CameraRig.ShadowDevice.class,
        CameraRig.ShadowMatrixBitmap.class})
public class ScanTest {
    // The QR code's text, checked in the result list and in the opened intent.
    private static final String URL = "https://example.com/scan";

    private Application app;
    // Kept so tearDown can pause the detect screen that was opened.
    private ActivityController<DetectActivity> detect;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(MainScreenTest.PERMISSIONS);
        CameraRig.addBackCamera(true);
        CameraRig.addLightSensor();
        // Every preview frame the camera shadow delivers is this picture.
        CameraRig.ShadowPreview.frame = picture(720, 1280);
    }

    @After
    public void tearDown() {
        // Tests that never open the detect screen leave this null.
        if (detect != null) {
            detect.pause();
        }
    }

    /** A picture of a QR code holding URL, a CODE_39 beside it turned by 15 degrees and a CODE_128 below, on white. */
    static Bitmap picture(int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xffffffff);
        // The QR code is 250 by 250 at (40, 40), the CODE_39 is 300 by 150 at (380, 140) turned by
        // 15 degrees, and the CODE_128 is 400 by 120 at (40, 400).
        draw(new MultiFormatWriter().encode(URL, BarcodeFormat.QR_CODE, 250, 250), pixels, width, 40, 40, 0);
        draw(new MultiFormatWriter().encode("DS39", BarcodeFormat.CODE_39, 300, 150), pixels, width, 380, 140, 15);
        draw(new MultiFormatWriter().encode("DEEPSCAN-128", BarcodeFormat.CODE_128, 400, 120), pixels, width, 40, 400, 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Draws matrix at (left, top), turned by degrees about its centre. */
    private static void draw(BitMatrix matrix, int[] pixels, int width, int left, int top, double degrees) {
        double cos = Math.cos(Math.toRadians(degrees));
        double sin = Math.sin(Math.toRadians(degrees));
        // The matrix centre is the point the rotation turns about.
        int cx = matrix.getWidth() / 2;
        int cy = matrix.getHeight() / 2;
        // Any corner of the turned matrix lies at most cx + cy from the centre on each axis, so
        // this square covers it; for the CODE_39, cx 150 and cy 75 give offsets from -225 to 224.
        for (int y = -cx - cy; y < cx + cy; y++) {
            for (int x = -cx - cy; x < cx + cy; x++) {
                // Each output offset is turned back into matrix coordinates and sampled, so every
                // output pixel takes one lookup and the turned code has no holes.
                int mx = (int) Math.floor(cx + x * cos + y * sin);
                int my = (int) Math.floor(cy - x * sin + y * cos);
                if (mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my)) {
                    // The output pixel sits at the same offset from the matrix centre, placed at
                    // (left + cx, top + cy).
                    pixels[(top + cy + y) * width + left + cx + x] = 0xff000000;
                }
            }
        }
    }

    /** Draws the overlay as the screen would and returns what it drew. */
    private static ShadowCanvas drawOverlay(DetectActivity activity) {
        View overlay = activity.findViewById(R.id.tracking_overlay_common);
        // The canvas has the overlay's own size, so the recorded shapes are in overlay
        // coordinates.
        Canvas canvas = new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888));
        overlay.draw(canvas);
        return shadowOf(canvas);
    }

    /** Where view's bottom edge lies in its window. */
    private static int bottom(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The top of the view in the window plus its height gives its bottom edge.
        return location[1] + view.getHeight();
    }

    private DetectActivity openAuto(Intent intent) {
        detect = Robolectric.buildActivity(DetectActivity.class, intent).setup();
        return detect.get();
    }

    private static Object detector(DetectActivity activity) throws ReflectiveOperationException {
        // The scanning fragment sits in container_detect, and its detector field is declared on
        // BarcodeScanFragment.
        return DetectionRulesTest.field(activity.getFragmentManager().findFragmentById(R.id.container_detect),
                BarcodeScanFragment.class, "detector");
    }

    @Test
    public void scanKeepsCodesListsThemAndOpensUrl() throws Exception {
        // Thresholds a user can pick in the settings.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_score_seekbar", "0.9").putString("key_nms_seekbar", "0.2").commit();
        // The download leaves a model, and opening the main screen maps it into the static buffer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LaunchFlowTest.downloadModel()).setup().get();
        assertNotNull(MainActivity.mappedBuffer);
        main.findViewById(R.id.imageView_autoMultiScan).performClick();
        DetectActivity activity = openAuto(shadowOf(main).getNextStartedActivity());
        assertEquals("Auto", ((TextView) activity.findViewById(R.id.textView_commonheader_title)).getText().toString());

        Button scan = activity.findViewById(R.id.button_scan);
        // The button's count reaching 3 shows that all three codes were kept from the frames.
        CameraRig.waitFor(() -> scan.getText().toString().equals("SCAN : 3"));
        Object detector = detector(activity);
        assertEquals(0.9f, DetectionRulesTest.field(detector, ImageClassifier.class, "scoreThreshold"));
        assertEquals(0.2f, DetectionRulesTest.field(detector, ImageClassifier.class, "iouThreshold"));
        // Over the mask, each code kept is filled in its format's colour: QR, then the 1-D codes.
        ShadowCanvas[] drawn = new ShadowCanvas[1];
        // The overlay is redrawn until three code paths appear.
        CameraRig.waitFor(() -> (drawn[0] = drawOverlay(activity)).getPathPaintHistoryCount() == 3);
        // The first rect drawn is the mask.
        assertEquals(0xDD000000, drawn[0].getDrawnRect(0).paint.getColor());
        // The QR path is drawn first and has its own colour, and both 1-D codes share a second
        // colour.
        assertEquals(0xBB7DABD0, drawn[0].getDrawnPathPaint(0).getColor());
        assertEquals(0xBB85D4BE, drawn[0].getDrawnPathPaint(1).getColor());
        assertEquals(0xBB85D4BE, drawn[0].getDrawnPathPaint(2).getColor());
        // One beep per code, though each is seen on every frame.
        CameraRig.waitFor(() -> ShadowToneGenerator.getPlayedTones().size() == 3);
        assertEquals(24, ShadowToneGenerator.getPlayedTones().get(1).type());

        // SCAN stops detection and lists the codes: crop, text and type.
        scan.performClick();
        ListView list = activity.findViewById(R.id.resultList_common);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter rows = list.getAdapter();
        // Row 0 is the header that shows the count.
        assertEquals("Total : 3",
                ((TextView) rows.getView(0, null, list).findViewById(R.id.textView_header_count)).getText().toString());
        Set<String> listed = new HashSet<>();
        int urlRow = 0;
        // Rows 1 to 3 hold the codes, in no fixed order, so they are gathered into a set.
        for (int position = 1; position <= 3; position++) {
            View row = rows.getView(position, null, list);
            String text = ((TextView) row.findViewById(R.id.result_textView_barcode)).getText().toString();
            listed.add(text + " " + ((TextView) row.findViewById(R.id.result_textView_symbol)).getText());
            Bitmap crop = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.result_cropped_img)).getDrawable())
                    .getBitmap();
            assertTrue(crop.getWidth() > 0 && !crop.isRecycled());
            // The row holding the URL is remembered so that it can be tapped later.
            urlRow = text.equals(URL) ? position : urlRow;
        }
        assertEquals(new HashSet<>(Arrays.asList(URL + " QR_CODE", "DS39 CODE_39", "DEEPSCAN-128 CODE_128")), listed);
        // A row reused for a code with a crop shows the crop, though its last code had none.
        ResultListAdapter adapter = new ResultListAdapter();
        adapter.items.add(new ResultItem(null, "A", "QR_CODE"));
        adapter.items.add(new ResultItem(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)), "B", "QR_CODE"));
        View reused = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.result_cropped_img).getVisibility());
        // Decoding a 1-D crop that needs no turn leaves the crop to its caller, who stores a copy of it.
        Method decode = BarcodeScanFragment.class.getDeclaredMethod("decodeFrame", Bitmap.class, int.class);
        decode.setAccessible(true);
        // The crop from (20, 390), 440 by 140, encloses the CODE_128 drawn at (40, 400), 400 by
        // 120, with 20 pixels to spare on every side.
        Bitmap crop = Bitmap.createBitmap(CameraRig.ShadowPreview.frame, 20, 390, 440, 140);
        assertEquals("DEEPSCAN-128", ((DecodeResult) decode.invoke(
                activity.getFragmentManager().findFragmentById(R.id.container_detect), crop, 1)).text);
        assertFalse(crop.isRecycled());
        // Once SCAN has stopped detection, the overlay draws no code paths and no further tone
        // plays.
        assertEquals(0, drawOverlay(activity).getPathPaintHistoryCount());
        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
        // SCAN and the list lie above the mask, which darkens all below the preview.
        shadowOf(Looper.getMainLooper()).idle();
        float maskTop = drawOverlay(activity).getDrawnRect(0).top;
        View overlay = activity.findViewById(R.id.tracking_overlay_common);
        for (View view : new View[] {scan, list}) {
            // bottom(view) - bottom(overlay) + overlay height is the view's bottom measured from
            // the overlay's top, which must not pass the mask's top edge.
            assertTrue(bottom(view) - bottom(overlay) + overlay.getHeight() <= maskTop);
        }

        // Tapping the URL opens it.
        list.performItemClick(null, urlRow, urlRow);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(URL, opened.getDataString());

        // Clear empties the list and scans again.
        rows.getView(4, null, list).findViewById(R.id.button_list_clear).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("SCAN : 0", scan.getText().toString());
        CameraRig.waitFor(() -> scan.getText().toString().equals("SCAN : 3"));
    }

    @Test
    public void noGpuTellsWhyAndDetectsNothing() throws Exception {
        // The detect screen is opened directly, without going through the main screen, so the
        // model is mapped by hand.
        Intent intent = new Intent(app, DetectActivity.class).putExtra("DETECT_MODE", "DETECT_MODE_AUTO");
        try (FileChannel model = FileChannel.open(Paths.get("stubs/backend/model.tflite"))) {
            MainActivity.mappedBuffer = model.map(FileChannel.MapMode.READ_ONLY, 0, model.size());
        }
        // An OpenGL ES version of 0 reports the device as having no GPU support.
        ShadowSystemProperties.override("ro.opengles.version", "0");
        DetectActivity activity = openAuto(intent);
        CameraRig.waitFor(() -> app.getString(R.string.gpu_not).equals(ShadowToast.getTextOfLatestToast()));
        // A scan takes a few frames; none run here.
        long end = System.currentTimeMillis() + 3000;
        // Three seconds of wall time give the camera shadow room to deliver frames that could have
        // been scanned.
        CameraRig.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("SCAN : 0", ((Button) activity.findViewById(R.id.button_scan)).getText().toString());
        // Only the mask is drawn.
        assertEquals(1, drawOverlay(activity).getRectPaintHistoryCount());
        assertEquals(0, drawOverlay(activity).getPathPaintHistoryCount());
    }
}
