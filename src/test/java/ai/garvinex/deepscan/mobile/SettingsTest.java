/*
 * Drives the settings screen in Robolectric through its preference ListView and checks both what
 * the rows show and what gets saved. Rows are found by preference key, then tapped to open their
 * dialogs or toggle them, and reread by building a fresh row view. The main looper is idled after
 * each step so that posted work has run. The second test turns the saved barcode type set into a
 * BarcodeDetectorFactory and feeds it bitmaps of codes drawn by ZXing, checking which formats it
 * reads.
 */
package ai.garvinex.deepscan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.garvinex.deepscan.mobile.common.BarcodeDetectorFactory;
import ai.garvinex.deepscan.mobile.common.BarcodeResults;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application, used for string resources and for the default shared
     * preferences the screen saves to.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the settings screen; its preference list is the fragment's ListView. */
    private ListView openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The main looper is paused under Robolectric, so work the activity posted while being set
        // up runs only here, before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(android.R.id.list);
    }

    /** The row of the preference with this key. */
    private static int position(ListView list, String key) {
        int position = 0;
        // Walks the adapter row by row until a preference has this key; the key must be on the
        // list, since the loop has no other end.
        while (!key.equals(((Preference) list.getAdapter().getItem(position)).getKey())) {
            position++;
        }
        return position;
    }

    /** Taps the row of the preference with this key and gives the row's position. */
    private static int tap(ListView list, String key) {
        int position = position(list, key);
        // A freshly built row view stands in for the tapped child, and the position doubles as the
        // id; idling afterwards lets the dialog open or the toggle take effect.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return position;
    }

    /** The summary text the row at this position shows. */
    private static String summaryShown(ListView list, int position) {
        // Builds the row anew each time, so the text reflects the preference's current summary
        // rather than an older view's.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.summary)).getText().toString();
    }

    @Test
    public void listAndSwitchSummariesFollowChanges() {
        ListView list = openSettings();
        // Each shows its value at first: a text, a seek bar list's entry, a switch's state.
        assertEquals("700000", summaryShown(list, position(list, "EXPOSURE")));
        assertEquals("0.3", summaryShown(list, position(list, "key_score_seekbar")));
        assertEquals("OFF", summaryShown(list, position(list, "key_decode_try_harder")));

        // The score threshold: its seek bar dialog, moved from 0.3 to 0.7 and confirmed.
        int score = tap(list, "key_score_seekbar");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar seekBar = (SeekBar) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The assertions pair progress 2 with 0.3 and progress 6 with 0.7, which fits a value of
        // (progress + 1) / 10.
        assertEquals(2, seekBar.getProgress());
        seekBar.setProgress(6);
        // The new value is only taken when the positive button confirms it; the idle runs what
        // that click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The switch row opens no dialog: a tap flips it from OFF to ON at once.
        int tryHarder = tap(list, "key_decode_try_harder");

        assertEquals("0.7", summaryShown(list, score));
        assertEquals("ON", summaryShown(list, tryHarder));
        // The threshold is stored as the text 0.7, not as a float, so it is read with getString.
        assertEquals("0.7", PreferenceManager.getDefaultSharedPreferences(app).getString("key_score_seekbar", null));
    }

    /** The text the factory's detector reads from a picture of this code, or null. */
    private String read(BarcodeDetectorFactory factory, BarcodeFormat format, String text) throws Exception {
        // ZXing draws the code into a matrix sized from the 300 by 150 hint; each set cell becomes
        // an opaque black pixel and every other cell an opaque white one.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 300, 150);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return BarcodeResults.decodeBitmap(factory, bitmap).text;
    }

    @Test
    public void detectorReadsTheTypesChosenInSettingsAndItf() throws Exception {
        // All types are ticked at first: untick all but QR Code and confirm.
        tap(openSettings(), "key_list_barcode_types");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Since every type starts ticked, tapping a row unticks it; rows are matched on their
            // shown label against the bType_qr string, so only the QR Code row stays ticked.
            if (!app.getString(R.string.bType_qr).equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads back the set the confirm saved, so the factory gets the same names the settings
        // screen stores.
        Set<String> chosen = PreferenceManager.getDefaultSharedPreferences(app).getStringSet("key_list_barcode_types", null);

        BarcodeDetectorFactory factory = new BarcodeDetectorFactory(chosen, app);
        // QR Code, the one chosen type, is read and Code 128 gives null, while ITF is read
        // although it was unticked, here and with the unmatched set below.
        assertEquals("chosen", read(factory, BarcodeFormat.QR_CODE, "chosen"));
        assertNull(read(factory, BarcodeFormat.CODE_128, "not chosen"));
        assertEquals("12345678901234", read(factory, BarcodeFormat.ITF, "12345678901234"));

        // A name other than the bType_ string (here ZXing's own) selects nothing: ITF alone.
        BarcodeDetectorFactory unmatched = new BarcodeDetectorFactory(Collections.singleton("QR_CODE"), app);
        assertNull(read(unmatched, BarcodeFormat.QR_CODE, "chosen"));
        assertEquals("12345678901234", read(unmatched, BarcodeFormat.ITF, "12345678901234"));
    }
}
