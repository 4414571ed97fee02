package ai.garvinex.deepscan.mobile.common;

import ai.garvinex.deepscan.mobile.struct.DecodeResult;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

/**
 * Detects barcodes in bitmaps and maps barcode formats to names and highlight colors.
 */
public final class BarcodeResults {

    /**
     * Determines what color highlight to give the barcode based on whether or not its contents
     * match a filter string.
     *
     * @param isMatch whether or not the string matches the filter string
     * @return an int containing an ARGB color value
     */
    private static int highlightColor(boolean isMatch) {
        // Both strings are #AARRGGBB with alpha 0x88, so the highlight is semitransparent: green
        // for a match, red otherwise.
        return Color.parseColor(isMatch ? "#8800ff00" : "#88ff0000");
    }

    /**
     * Detects a barcode in a given bitmap and returns a DecodeResult
     * @param factory the BarcodeDetectorFactory holding the detector to use
     * @param bmp the bitmap to scan
     * @return The DecodeResult for the given bitmap
     */
    public static DecodeResult decodeBitmap(BarcodeDetectorFactory factory, Bitmap bmp)
    {
        // Detect any barcodes in the bitmap
        SparseArray<Barcode> detectedBarcodes = detectBarcodes(factory.detector, bmp);
        // Only the entry at index 0 is used. Any other barcodes found in the same bitmap are
        // ignored.
        if (detectedBarcodes.size() > 0)
        {
            // The format numbers are the ones formatName maps: 32 EAN_13, 512 UPC_A, 64 EAN_8,
            // 1024 UPC_E. Other formats pass without a length check. For example, a UPC_E value of
            // 6 characters is rejected.
            Barcode thisCode = detectedBarcodes.valueAt(0);
            // EAN-13/UPC-A values must be 12 or 13 characters long, EAN-8/UPC-E values 8
            if ((thisCode.format != Barcode.EAN_13 && thisCode.format != Barcode.UPC_A || thisCode.rawValue.length() == 12
                    || thisCode.rawValue.length() == 13)
                    && (thisCode.format != Barcode.EAN_8 && thisCode.format != Barcode.UPC_E || thisCode.rawValue.length() == 8))
            {
                return new DecodeResult(thisCode.rawValue, thisCode.format, thisCode.cornerPoints);
            }
        }
        // No detection and a rejected code give the same result: null value, format -1 and null
        // corners. Callers must check for it.
        return new DecodeResult(null, -1, null);
    }

    /**
     * Runs the bitmap through the detector and returns a SparseArray of all barcodes found in it.
     *
     * @param detector          The Barcode Detector instance that will locate the barcode
     * @param bmp               The bitmap (frame) to scan
     * @return A SparseArray containing the detected barcodes for the bitmap
     */
    private static SparseArray<Barcode> detectBarcodes(BarcodeDetector detector, Bitmap bmp)
    {
        // A new Frame is built for every call. The bitmap is not scaled here.
        return detector.detect(new Frame.Builder().setBitmap(bmp).build());
    }

    /**
     * Converts a barcode format number to its human-readable name
     * @param formatNum The number of the format that we've discovered
     * @return a string of the corresponding human-readable barcode format code
     */
    private static String formatName(int formatNum)
    {
        String format_str;
        // Each case is one bit of the format flags. A combined or unknown value gives an empty
        // string.
        switch (formatNum) {
            case Barcode.CODE_128:
                format_str = "CODE_128";
                break;
            case Barcode.CODE_39:
                format_str = "CODE_39";
                break;
            case Barcode.CODE_93:
                format_str = "CODE_93";
                break;
            case Barcode.CODABAR:
                format_str = "CODABAR";
                break;
            case Barcode.DATA_MATRIX:
                format_str = "DATA_MATRIX";
                break;
            case Barcode.EAN_13:
                format_str = "EAN_13";
                break;
            case Barcode.EAN_8:
                format_str = "EAN_8";
                break;
            case Barcode.ITF:
                format_str = "ITF";
                break;
            case Barcode.QR_CODE:
                format_str = "QR_CODE";
                break;
            case Barcode.UPC_A:
                format_str = "UPC_A";
                break;
            case Barcode.UPC_E:
                format_str = "UPC_E";
                break;
            case Barcode.PDF417:
                format_str = "PDF417";
                break;
            default:
                format_str = "";
        }
        return format_str;
    }

    /**
     * For picking a semitransparent color based on a certain format
     * @param formatNum The number of the barcode format
     * @return A color value (represented as an integer)
     */
    private static int colorForFormat(int formatNum)
    {
        int resultColor;
        // Related formats share a color: CODE_128/39/93, CODABAR with ITF, the 2D codes, EAN_13
        // with UPC_A, and EAN_8 with UPC_E. Unknown formats get green.
        switch (formatNum) {
            case Barcode.CODE_128:
            case Barcode.CODE_39:
            case Barcode.CODE_93:
                // The "BB" prefix is the alpha byte for every format, so this yields "#BB85D4BE".
                resultColor =
                        Color.parseColor(String.format("#%s85D4BE", "BB"));
                break;
            case Barcode.CODABAR:
            case Barcode.ITF:
                resultColor =
                        Color.parseColor(String.format("#%sFFDF6F", "BB"));
                break;
            case Barcode.DATA_MATRIX:
            case Barcode.QR_CODE:
            case Barcode.PDF417:
                resultColor =
                        Color.parseColor(String.format("#%s7DABD0", "BB"));
                break;
            case Barcode.EAN_13:
            case Barcode.UPC_A:
                resultColor =
                        Color.parseColor(String.format("#%sD6E9AA", "BB"));
                break;
            case Barcode.EAN_8:
            case Barcode.UPC_E:
                resultColor =
                        Color.parseColor(String.format("#%sFBC1AD", "BB"));
                break;
            default:
                resultColor =
                        Color.parseColor(String.format("#%s00FF00", "BB"));
                break;
        }
        return resultColor;
    }
}
