// Stands in for com.facebook.android.crypto.keychain.AndroidConceal (Conceal): makes Crypto objects.
package com.facebook.android.crypto.keychain;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.keychain.KeyChain;

/**
 * Hands out one shared instance whose Crypto objects take keys from the given chain.
 */
public class AndroidConceal {
  private static final AndroidConceal INSTANCE = new AndroidConceal();

  public static AndroidConceal get() {
    return INSTANCE;
  }

  public Crypto createDefaultCrypto(KeyChain keyChain) {
    return new Crypto(keyChain);
  }
}
