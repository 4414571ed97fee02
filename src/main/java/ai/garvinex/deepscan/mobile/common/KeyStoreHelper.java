/*
 * Turns a string into Base64 text under a named key-store AES key, and turns it back. encrypt
 * creates the key the first time an alias is used, lets the cipher pick the IV, and writes the IV
 * followed by the GCM output. decrypt splits that IV off the front, rebuilds the GCM parameters
 * from it and streams the rest through the cipher. Both methods share one loaded KeyStore, and
 * decrypt needs an alias that encrypt has already created.
 */
package ai.garvinex.deepscan.mobile.common;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Wraps and unwraps strings with an AES key that the Android key store keeps under an alias
 * (AES/GCM; the IV is stored before the cipher text, all as Base64 text).
 */
public final class KeyStoreHelper {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * GCM IVs that the key store generates are 12 bytes, and decrypt relies on this length to find
     * where the cipher text starts.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Tag length in bits, 16 bytes. Example: 5 bytes of UTF-8 data give 12 + 5 + 16 = 33 bytes,
     * which is 44 Base64 characters.
     */
    private static final int TAG_LENGTH = 128;

    private final KeyStore keyStore;

    public KeyStoreHelper(Context context)
            throws KeyStoreException, NoSuchAlgorithmException, IOException, CertificateException {
        keyStore = KeyStore.getInstance(KEY_STORE);
        // A KeyStore must be loaded before any other call, and AndroidKeyStore is loaded with a
        // null parameter.
        keyStore.load(null);
    }

    private SecretKey getSecretKey(String alias)
            throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        // getEntry gives null for an unknown alias, so the alias must already exist. The
        // protection parameter is null because these entries have no password.
        return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
    }

    /** A new alias gets its key generated in the key store first. */
    public String encrypt(String alias, String data)
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeyException, IOException, UnrecoverableEntryException, KeyStoreException,
            InvalidAlgorithmParameterException {
        // The key is generated once per alias and later calls reuse the stored key, so text
        // wrapped earlier stays readable.
        if (!keyStore.containsAlias(alias)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            keyGenerator.generateKey();
        }

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // No IV is passed here: the cipher generates one, which is read back below.
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(alias));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The IV is written first and unencrypted, so decrypt can recover it.
        out.write(cipher.getIV());
        CipherOutputStream cipherOut = new CipherOutputStream(out, cipher);
        cipherOut.write(data.getBytes(StandardCharsets.UTF_8));
        // Closing runs the final cipher step, which appends the authentication tag; without the
        // close the output is cut short.
        cipherOut.close();
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** Wrong key or altered data fails with IOException. */
    public String decrypt(String alias, String data)
            throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException,
            NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, IOException {
        byte[] bytes = android.util.Base64.decode(data, android.util.Base64.NO_WRAP);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            // The first IV_LENGTH bytes are the IV that encrypt wrote.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(alias),
                    new GCMParameterSpec(TAG_LENGTH, Arrays.copyOf(bytes, IV_LENGTH)));
        } catch (InvalidAlgorithmParameterException e) {
            throw new IOException(e);
        }

        // Reads only the bytes after the IV, which are the cipher text and the tag.
        CipherInputStream cipherIn = new CipherInputStream(
                new ByteArrayInputStream(bytes, IV_LENGTH, bytes.length - IV_LENGTH), cipher);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int nRead;
        // Output is gathered in reads of up to 256 bytes until the stream ends, and the tag is
        // checked at that end.
        while ((nRead = cipherIn.read(buf)) != -1) {
            out.write(buf, 0, nRead);
        }
        cipherIn.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
