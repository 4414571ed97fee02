package ai.garvinex.deepscan.mobile.common;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding. The key string given to setKey is the key (its UTF-8 bytes,
 * so 16 or 32 characters) and its first 16 bytes are the IV. Cipher text is Base64 text.
 */
public final class AesCbcCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec keySpec;
    private static IvParameterSpec ivSpec;

    public static void setKey(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = key.getBytes("UTF-8");
        keySpec = new SecretKeySpec(keyBytes, "AES");
        ivSpec = new IvParameterSpec(keyBytes, 0, 16);
    }

    public static String encrypt(String text) throws UnsupportedEncodingException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), android.util.Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws UnsupportedEncodingException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return new String(cipher.doFinal(android.util.Base64.decode(text, android.util.Base64.NO_WRAP)), "UTF-8");
    }
}
