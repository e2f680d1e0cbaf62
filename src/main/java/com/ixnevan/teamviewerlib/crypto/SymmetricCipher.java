/*
 * Encrypts and decrypts byte ranges with AES-GCM under one fixed key. encrypt returns the IV
 * followed by GCM's output (cipher text plus tag). decrypt expects exactly that layout, and
 * returns null instead of throwing when the data cannot be checked. A new Cipher is made on every
 * call, so only the key and the SecureRandom are shared between calls.
 */
package com.ixnevan.teamviewerlib.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with the key given to create(). Each encryption gets a random 12-byte IV, which is put
 * in front of the cipher text.
 */
public final class SymmetricCipher
{
    private static final int IV_LENGTH = 12;
    /**
     * GCM appends a 16-byte tag, so 20 plain bytes become 12 + 20 + 16 = 48 bytes from encrypt.
     */
    private static final int TAG_BITS = 128;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    private SymmetricCipher(byte[] key)
    {
        // The key must have an AES key length (16, 24 or 32 bytes). Otherwise init fails later:
        // encrypt turns that into IllegalStateException and decrypt returns null.
        this.key = new SecretKeySpec(key, "AES");
    }

    public static SymmetricCipher create(byte[] key)
    {
        return new SymmetricCipher(key);
    }

    public byte[] encrypt(byte[] data, int offset, int length)
    {
        try
        {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV for each call keeps an IV from being used twice with this key, which
            // GCM depends on.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(data, offset, length);
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException("AES/GCM not available", e);
        }
    }

    /**
     * @return the plain data, or null when the data is too short, altered or made with another key
     */
    public byte[] decrypt(byte[] data, int offset, int length)
    {
        // Only inputs shorter than the IV are rejected here. Inputs of 12 to 27 bytes are still
        // too short for the tag, so they fail in doFinal and also give null.
        if (data == null || length < IV_LENGTH)
        {
            return null;
        }
        try
        {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 bytes of the range, matching the layout encrypt
            // writes.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, offset, IV_LENGTH));
            // doFinal checks the tag before returning anything, so changed data or a different key
            // raises AEADBadTagException, which becomes null below.
            return cipher.doFinal(data, offset + IV_LENGTH, length - IV_LENGTH);
        }
        catch (GeneralSecurityException e)
        {
            return null;
        }
    }
}
