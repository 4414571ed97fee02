// Stands in for com.facebook.crypto.exception.KeyChainException (Conceal): the key chain cannot give
// a usable key.
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {

  public KeyChainException(String message) {
    super(message);
  }
}
