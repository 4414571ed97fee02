package com.google.firebase.b;

public interface r {

  /**
   * Gets the code.
   *
   */
  String getCode();

  /**
   * Gets the message.
   *
   */
  String getMessage();
}
