/*
 * Decrypts Base64 AES-CBC ciphertext with a key derived by PBKDF2 from a password, salt and IV
 * fixed at creation. create fills a CipherConfig with the algorithms and sizes, and decrypt
 * rebuilds the key from that config on every call.
 */
package com.pelnerex.whatsap.status.quote;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class Decryptor {
  public static final class CipherConfig {
    String charset;
    String digestAlgorithm;
    byte[] iv;
    IvParameterSpec ivSpec;
    String password;
    String randomAlgorithm;
    SecureRandom secureRandom;
    String transformation;
    String keyFactoryAlgorithm;
    int keySize;
    int iterationCount;
    int base64Flags;
    String salt;
  }

  private final CipherConfig config;

  private Decryptor(CipherConfig config) {
    this.config = config;
  }

  /**
   * Returns null instead of a Decryptor when the SHA1PRNG algorithm is not available, so callers
   * must check the result.
   */
  public static Decryptor create(String password, String salt, byte[] iv) {
    try {
      CipherConfig config = new CipherConfig();
      config.iv = iv;
      config.password = password;
      config.salt = salt;
      // Key length in bits passed to PBEKeySpec, giving a 16-byte AES key.
      config.keySize = 128;
      config.charset = "UTF8";
      config.iterationCount = 65536;
      config.digestAlgorithm = "SHA1";
      config.base64Flags = Base64.DEFAULT;
      config.transformation = "AES/CBC/PKCS5Padding";
      config.randomAlgorithm = "SHA1PRNG";
      config.keyFactoryAlgorithm = "PBKDF2WithHmacSHA1";
      config.secureRandom = SecureRandom.getInstance(config.randomAlgorithm);
      // The IV must be 16 bytes for AES-CBC, otherwise cipher.init throws inside decrypt and
      // decrypt returns null.
      config.ivSpec = new IvParameterSpec(config.iv);
      return new Decryptor(config);
    } catch (NoSuchAlgorithmException e) {
    }
    return null;
  }

  /**
   * Returns null for null input and for any failure, such as malformed Base64, a wrong key or bad
   * padding.
   */
  public String decrypt(String encryptedData) {
    if (encryptedData == null) {
      return null;
    }
    try {
      byte[] encrypted = Base64.decode(encryptedData, config.base64Flags);

      // the PBKDF2 password is the Base64 form of the hashed password
      KeySpec spec = new PBEKeySpec(Base64.encodeToString(MessageDigest.getInstance(config.digestAlgorithm)
              .digest(config.password.getBytes(config.charset)), Base64.NO_PADDING).toCharArray(),
              config.salt.getBytes(config.charset), config.iterationCount, config.keySize);

      // The derived key is recomputed on each call, running 65536 HMAC-SHA1 iterations each time.
      SecretKey key = SecretKeyFactory.getInstance(config.keyFactoryAlgorithm).generateSecret(spec);
      SecretKey secret = new SecretKeySpec(key.getEncoded(), config.transformation);
      Cipher cipher = Cipher.getInstance(config.transformation);
      cipher.init(Cipher.DECRYPT_MODE, secret, config.ivSpec, config.secureRandom);

      // The plaintext bytes are turned into text with the platform default charset, not
      // config.charset.
      return new String(cipher.doFinal(encrypted));
    } catch (Exception e) {
      return null;
    }
  }
}
