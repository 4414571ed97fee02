// Stands in for com.facebook.crypto.exception.CryptoInitializationException (Conceal): the cipher
// cannot be set up.
package com.facebook.crypto.exception;

public class CryptoInitializationException extends Exception {

  public CryptoInitializationException(Throwable cause) {
    super(cause);
  }
}
