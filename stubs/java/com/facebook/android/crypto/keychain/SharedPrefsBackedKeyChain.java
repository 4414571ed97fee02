// Stands in for com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain (Conceal): a random
// key made once and kept in SharedPreferences.
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

/**
 * Makes a random key of the config's length on first use and keeps it as Base64 in private prefs;
 * a stored key of another length throws.
 */
public class SharedPrefsBackedKeyChain implements KeyChain {
  private static final String PREFS_NAME = "crypto";
  private static final String CIPHER_KEY = "cipher_key";

  private final SharedPreferences prefs;
  private final CryptoConfig config;

  public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
    this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    this.config = config;
  }

  @Override
  public synchronized byte[] getCipherKey() throws KeyChainException {
    String stored = prefs.getString(CIPHER_KEY, null);
    if (stored == null) {
      byte[] key = new byte[config.keyLength];
      new SecureRandom().nextBytes(key);
      prefs.edit().putString(CIPHER_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
      return key;
    }
    byte[] key = Base64.decode(stored, Base64.NO_WRAP);
    if (key.length != config.keyLength) {
      throw new KeyChainException("Stored cipher key has the wrong length");
    }
    return key;
  }
}
