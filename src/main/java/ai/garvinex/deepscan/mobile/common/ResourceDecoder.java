/*
 * Creates a single instance on the first getInstance call: it takes the key from
 * Base64.fetchEncodeType, passes it to AesCbcCipher.setKey and keeps that call's context.
 * getDecodedString decrypts the app string resource with the given id and, on a cipher failure,
 * returns the system resource with that id instead.
 */
package ai.garvinex.deepscan.mobile.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Singleton that decodes encrypted string resources.
 */

public final class ResourceDecoder
{
    private Context context;
    private String decodedKey;

    private static ResourceDecoder instance = null;

    private ResourceDecoder() {
    }

    /**
     * synchronized so concurrent first calls cannot create two instances; later calls ignore their
     * context argument.
     */
    public static synchronized ResourceDecoder getInstance(Context context) {
        if (instance == null)
        {
            instance = new ResourceDecoder();

            Base64 encType = new Base64();
            instance.setDecodedKey(encType.fetchEncodeType());
            instance.context = context;
            try {
                // If setting the key fails, the error is only logged and the instance is still
                // returned.
                AesCbcCipher.setKey(instance.decodedKey);
            } catch (UnsupportedEncodingException e) {
                Log.e(instance.getClass().getSimpleName(), "Base64.VdoEnc.initVdoEnc error!");
                e.printStackTrace();
            }
        }
        return instance;
    }

    private void setDecodedKey(String key) {
        this.decodedKey = key;
    }

    private static String encrypt(String value)
    {
        String result = "";
        try {
            result = AesCbcCipher.encrypt(value);
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Decrypts the string resource with the given id; on failure falls back to the system
    // resource with that id
    public final String getDecodedString(int id) {
        String result = "";
        try{
            result = AesCbcCipher.decrypt(context.getString(id));
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
            // Resources.getSystem() looks the id up among system resources, not the app's, and
            // throws Resources.NotFoundException when none has that id.
            result = Resources.getSystem().getString(id);
        }
        return result;
    }
}
