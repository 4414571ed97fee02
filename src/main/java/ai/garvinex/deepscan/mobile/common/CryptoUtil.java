package ai.garvinex.deepscan.mobile.common;

import ai.garvinex.deepscan.mobile.callback.Lifecycle;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.NoSuchPaddingException;

/**
 * Utility class to encrypt/decrypt strings.
 */
public final class CryptoUtil {
    /**
     * Set only by init. encrypt, decrypt and both async variants use it, so init must run before
     * any of them.
     */
    @SuppressLint("StaticFieldLeak")
    private static KeyStoreHelper keyStoreHelper;

    private static String randomString(int length) {
        Random random = new Random();
        char[] c = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

        char[] newChar = new char[length];
        for (int i = 0; i < length-1; i++) {
            newChar[i] = c[random.nextInt(36)];
        }
        return Arrays.toString(newChar).replaceAll("[^a-zA-Z0-9]", "");
    }

    /**
     * Encrypts the data.
     *
     * @param s          the data to be encrypted
     * @param alias the key-store alias
     * @return the encrypted data, or null when the key store fails
     */
    @SuppressWarnings("Annotator")
    public static String encrypt(String s, String alias) {
        try {
            // The helper takes the key first and the data second, the reverse of this method's
            // parameters.
            return keyStoreHelper.encrypt(alias, s);
        } catch (NoSuchPaddingException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (NoSuchProviderException e) {
            return null;
        } catch (InvalidKeyException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (UnrecoverableEntryException e) {
            return null;
        } catch (KeyStoreException e) {
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            return null;
        }
    }

    /**
     * Initializes the utility.
     *
     * @param context the context
     */
    public static void init(Context context) {
        // If construction throws, the exception is only printed and keyStoreHelper keeps its
        // previous value. Before the first successful call that value is null.
        try {
            keyStoreHelper = new KeyStoreHelper(context);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts the data asynchronously.
     *
     * @param s          the data to be encrypted
     * @param alias the key-store alias
     * @param request    the request to receive the result
     */
    @SuppressWarnings("Annotator")
    private static void encryptAsync(String s, String alias,
                                     Lifecycle request) {
        // Each call gets its own launcher. The request is attached before execute, so it is
        // already in place when the task starts.
        CryptoTaskLauncher cryptoTaskHelper =
                new CryptoTaskLauncher(keyStoreHelper);
        cryptoTaskHelper.request = request;
        new EncryptTask(cryptoTaskHelper).execute(s, alias);
    }

    /**
     * Decrypts the data.
     *
     * @param encrypted  the data to be decrypted
     * @param alias the key-store alias
     * @return the decrypted data, or null when it does not decrypt
     */
    @SuppressWarnings("Annotator")
    public static String decrypt(String encrypted, String alias) {
        String originalValue;
        try {
            // As in encrypt, the key goes first and the encrypted data second.
            originalValue = keyStoreHelper.decrypt(alias, encrypted);
        } catch (UnrecoverableEntryException | NoSuchAlgorithmException
                | KeyStoreException | NoSuchProviderException
                | NoSuchPaddingException | InvalidKeyException
                | IOException e) {
            originalValue = null;
        }
        return originalValue;
    }

    /**
     * Decrypts the data asynchronously.
     *
     * @param encrypted  the data to be decrypted
     * @param alias the key-store alias
     * @param request    the request to receive the result
     */
    @SuppressWarnings("Annotator")
    private static void decryptAsync(String encrypted, String alias,
                                     Lifecycle request) {
        CryptoTaskLauncher cryptoTaskLauncher =
                new CryptoTaskLauncher(keyStoreHelper);
        cryptoTaskLauncher.request = request;
        new DecryptTask(cryptoTaskLauncher).execute(encrypted, alias);
    }
}
