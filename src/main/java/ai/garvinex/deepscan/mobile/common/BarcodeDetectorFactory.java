/*
 * Builds a Google Mobile Vision BarcodeDetector whose format mask is Barcode.ITF ORed with the
 * flag of each name in the given set that equals one of the app's barcode type strings. The
 * constructor does all the work. The detector is left in a package-visible field that
 * BarcodeResults.decodeBitmap reads directly.
 */
package ai.garvinex.deepscan.mobile.common;

import ai.garvinex.deepscan.mobile.R;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.util.Set;

/**
 * Accepts a Set of barcode type names and sets up a BarcodeDetector that detects them.
 */

public final class BarcodeDetectorFactory
{
    /**
     * Package-visible so BarcodeResults.decodeBitmap can read it without a getter; it holds
     * whatever setupDetector built, even a detector that is not operational.
     */
    BarcodeDetector detector;
    public BarcodeDetectorFactory(Set<String> barcodeTypes, Context context) {
        setupDetector(barcodeTypes, context);
    }

    private BarcodeDetector getDetector() {
        return detector;
    }

    /**
     * Builds the mask by ORing one flag per recognized name, then builds the detector from it.
     * Names that match none of the twelve string resources are skipped, so an empty set gives an
     * ITF-only detector.
     */
    private void setupDetector(Set<String> barcodeTypes, Context context)
    {
        // ITF is always part of the detected formats
        int barcodeFlags = Barcode.ITF;

        for (String s : barcodeTypes)
        {
            // Each name is compared with the Context's string resource, so callers must pass
            // exactly those resource texts; for example, a set holding the QR and EAN-13 names
            // gives ITF | QR_CODE | EAN_13.
            if (s.equals(context.getString(R.string.bType_codabar)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.CODABAR : barcodeFlags | Barcode.CODABAR;
            } else if (s.equals(context.getString(R.string.bType_code39)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.CODE_39 : barcodeFlags | Barcode.CODE_39;
            } else if (s.equals(context.getString(R.string.bType_code93)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.CODE_93 : barcodeFlags | Barcode.CODE_93;
            } else if (s.equals(context.getString(R.string.bType_code128)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.CODE_128 : barcodeFlags | Barcode.CODE_128;
            } else if (s.equals(context.getString(R.string.bType_ean8)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.EAN_8 : barcodeFlags | Barcode.EAN_8;
            } else if (s.equals(context.getString(R.string.bType_ean13)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.EAN_13 : barcodeFlags | Barcode.EAN_13;
            } else if (s.equals(context.getString(R.string.bType_upc_a)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.UPC_A : barcodeFlags | Barcode.UPC_A;
            } else if (s.equals(context.getString(R.string.bType_upc_e)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.UPC_E : barcodeFlags | Barcode.UPC_E;
            } else if (s.equals(context.getString(R.string.bType_data_matrix)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.DATA_MATRIX : barcodeFlags | Barcode.DATA_MATRIX;
            } else if (s.equals(context.getString(R.string.bType_itf)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.ITF : barcodeFlags | Barcode.ITF;
            } else if (s.equals(context.getString(R.string.bType_qr)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.QR_CODE : barcodeFlags | Barcode.QR_CODE;
            } else if (s.equals(context.getString(R.string.bType_pdf417)))
            {
                barcodeFlags = barcodeFlags == -1 ? Barcode.PDF417 : barcodeFlags | Barcode.PDF417;
            }
        }
        detector = new BarcodeDetector.Builder(context).setBarcodeFormats(barcodeFlags).build();
        // A non-operational detector is only logged; it is still stored and the constructor
        // completes normally.
        if (!detector.isOperational())
        {
            Log.w("DecodeParams", "Could not set up the detector!");
        }
    }
}
