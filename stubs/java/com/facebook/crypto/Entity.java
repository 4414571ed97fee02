// Stands in for com.facebook.crypto.Entity (Conceal): the name the encrypted data is bound to.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {

  private final String name;

  private Entity(String name) {
    this.name = name;
  }

  public static Entity create(String name) {
    return new Entity(name);
  }

  byte[] getBytes() {
    return name.getBytes(StandardCharsets.UTF_8);
  }
}
