/*
 * Stores strings and byte arrays encrypted in app-private files, one file per key, with the key
 * string used directly as the file name. A single lazily created instance builds a SymmetricCipher
 * from 16 bytes of KeyProvider material. Writes encrypt the data and pass it to FileManager; reads
 * fetch it back and decrypt it. Invalid arguments and failures are logged and become false or the
 * caller's default instead of being thrown.
 */
package com.ixnevan.teamviewerlib.util;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.crypto.KeyProvider;
import com.ixnevan.teamviewerlib.crypto.SymmetricCipher;

import java.io.File;

public class EncryptedPreferenceManager
{
  private SymmetricCipher cipher = null;
  private byte[] key = null;
  
  private EncryptedPreferenceManager()
  {
    this.key = new byte[16];
    // Takes the 16 bytes starting at offset 11 of the key material, so that material must be at
    // least 27 bytes long.
    System.arraycopy(KeyProvider.getKeyMaterial(), 11, this.key, 0, 16);
    this.cipher = SymmetricCipher.create(this.key);
  }
  
  private static EncryptedPreferenceManager instance = null;
  
  public static final EncryptedPreferenceManager getInstance()
  {
    if (instance == null) {
      instance = new EncryptedPreferenceManager();
    }
    return instance;
  }
  



  public final boolean putString(String key, String value)
  {
    boolean success = false;
    
    if ((key != null) && (key.length() > 0))
    {
      if (value != null) {
        // getBytes uses the platform default charset, which matches the new String call in
        // getString.
        success = putByteArray(key, value.getBytes());
      } else {
        Logging.error("EncryptedPreferenceManager", "putString params error");
      }
    }
    else
      Logging.error("EncryptedPreferenceManager", "putString params error");
    return success;
  }
  



  public final String getString(String key, String defaultValue)
  {
    if ((key == null) || (key.length() <= 0))
    {
      Logging.error("EncryptedPreferenceManager", "getString params error");
    } else {
      // With an empty default, a missing or undecryptable file comes back as length 0, which keeps
      // the caller's defaultValue.
      byte[] buffer = getByteArray(key, new byte[0]);
      if (buffer != null)
      {
        if (buffer.length > 0)
        {
          // trim removes every character up to U+0020 from both ends, so a stored " x\0" reads
          // back as "x". Leading and trailing whitespace in a stored value is not preserved.
          defaultValue = new String(buffer).trim();
        }
      } else {
        Logging.error("EncryptedPreferenceManager", "getString: decoded data error");
      }
    }
    return defaultValue;
  }
  



  public final boolean putByteArray(String key, byte[] value)
  {
    boolean result = false;
    byte[] encryptedData = null;
    
    if ((key != null) && (key.length() > 0))
    {
      if (value != null) {
        // Encryption runs before the try, so only exceptions from the file write are caught and
        // logged here.
        encryptedData = this.cipher.encrypt(value, 0, value.length);
        try
        {
          // writeRawData opens the name with openFileOutput in private mode, which replaces any
          // earlier file for this key.
          result = FileManager.writeRawData(new File(key), encryptedData);
        }
        catch (Exception e) {
          Logging.error("EncryptedPreferenceManager", "putByteArray: " + e.getMessage());
        }
      } else {
        Logging.error("EncryptedPreferenceManager", "putByteArray params error");
      }
    }
    else
      Logging.error("EncryptedPreferenceManager", "putByteArray params error");
    return result;
  }
  



  public final byte[] getByteArray(String key, byte[] defaultValue)
  {
    // A null defaultValue is replaced by an empty array, so this method never returns null.
    if ((key == null) || (key.length() <= 0) || (defaultValue == null))
    {
      Logging.error("EncryptedPreferenceManager", "getByteArray params error");
      if (defaultValue == null) {
        defaultValue = new byte[0];
      }
    }
    else {
      // readRawData returns null for a missing file, which leaves the default in place.
      byte[] encryptedData = FileManager.readRawData(new File(key));
      if (encryptedData != null)
      {
        byte[] decodedData = this.cipher.decrypt(encryptedData, 0, encryptedData.length);
        
        if (decodedData != null) {
          defaultValue = decodedData;
        } else {
          Logging.error("EncryptedPreferenceManager", "getByteArray: decoded data error");
        }
      }
    }
    
    return defaultValue;
  }
}
