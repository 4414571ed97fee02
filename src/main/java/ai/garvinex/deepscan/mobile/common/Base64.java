package ai.garvinex.deepscan.mobile.common;

import ai.garvinex.deepscan.mobile.R;

import android.content.Context;
import android.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Holds the app's key for AesCbcCipher and keeps a key-store wrapped copy of it in the
 * preferences; also small random-text and Base64 helpers.
 */
public final class Base64 {
    /** The app's AesCbcCipher key (32 characters, AES-256). */
    private static final String ENCODE_TYPE = "1IsTbjSKWr5yqPN5ekRHl0kgtc2CUkcd";

    public final String fetchEncodeType() {
        return ENCODE_TYPE;
    }

    /**
     * Stores the key, wrapped by CryptoUtil under the ks_alias key, in the default preferences
     * under R.string.default_base64_encode_type, where DecryptFileTask and EncryptedFileLoader
     * unwrap it with CryptoUtil.decrypt.
     */
    public static void saveEncodeType(Context context) {
        String alias = decodeToString(context.getString(R.string.ks_alias));
        CryptoUtil.init(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.default_base64_encode_type), CryptoUtil.encrypt(ENCODE_TYPE, alias))
                .commit();
    }

    public static String randomString(int length) {
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        Random random = new SecureRandom();
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append(chars[random.nextInt(chars.length)]);
        }
        return result.toString();
    }

    public static String decodeToString(String encoded) {
        return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
