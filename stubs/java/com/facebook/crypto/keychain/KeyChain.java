// Stands in for com.facebook.crypto.keychain.KeyChain (Conceal): where Crypto gets its key.
package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

public interface KeyChain {

  byte[] getCipherKey() throws KeyChainException;
}
