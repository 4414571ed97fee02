// Stands in for com.facebook.crypto.Crypto (Conceal): authenticated encryption of streams with
// AES/GCM from javax.crypto. Format: the random IV, then the cipher text with its tag; the entity's
// name is the additional authenticated data.
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  private static final int IV_LENGTH = 12;
  private static final int TAG_BITS = 128;

  private final KeyChain keyChain;
  private final SecureRandom random = new SecureRandom();

  public Crypto(KeyChain keyChain) {
    this.keyChain = keyChain;
  }

  /** True when this runtime provides the cipher. */
  public boolean isAvailable() {
    try {
      Cipher.getInstance(TRANSFORMATION);
      return true;
    } catch (GeneralSecurityException e) {
      return false;
    }
  }

  /** Writes the IV to the stream at once; closing the returned stream writes the tag. */
  public OutputStream getCipherOutputStream(OutputStream cipherStream, Entity entity)
      throws IOException, CryptoInitializationException, KeyChainException {
    byte[] iv = new byte[IV_LENGTH];
    random.nextBytes(iv);
    Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, iv, entity);
    cipherStream.write(iv);
    return new CipherOutputStream(cipherStream, cipher);
  }

  /**
   * Reads the IV at once. The data is checked as a whole on the first read, so a wrong key, another
   * entity or altered data fails there with an IOException before any plain text is given.
   */
  public InputStream getCipherInputStream(InputStream cipherStream, Entity entity)
      throws IOException, CryptoInitializationException, KeyChainException {
    byte[] iv = new byte[IV_LENGTH];
    try {
      new DataInputStream(cipherStream).readFully(iv);
    } catch (EOFException e) {
      throw new IOException("Encrypted data is too short to hold its IV", e);
    }
    Cipher cipher = createCipher(Cipher.DECRYPT_MODE, iv, entity);
    return new InputStream() {
      private InputStream plain;

      private InputStream plain() throws IOException {
        if (plain == null) {
          ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
          byte[] buffer = new byte[8192];
          int n;
          while ((n = cipherStream.read(buffer)) != -1) {
            encrypted.write(buffer, 0, n);
          }
          try {
            plain = new ByteArrayInputStream(cipher.doFinal(encrypted.toByteArray()));
          } catch (GeneralSecurityException e) {
            throw new IOException("Decryption failed: " + e.getMessage(), e);
          }
        }
        return plain;
      }

      @Override
      public int read() throws IOException {
        return plain().read();
      }

      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        return plain().read(b, off, len);
      }

      @Override
      public void close() throws IOException {
        cipherStream.close();
      }
    };
  }

  private Cipher createCipher(int mode, byte[] iv, Entity entity)
      throws CryptoInitializationException, KeyChainException {
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
      cipher.updateAAD(entity.getBytes());
      return cipher;
    } catch (GeneralSecurityException e) {
      throw new CryptoInitializationException(e);
    }
  }
}
