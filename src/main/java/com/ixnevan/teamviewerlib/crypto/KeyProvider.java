/*
 * Supplies 32 bytes of key material that stay the same across restarts. The first call reads them
 * from a file in no-backup storage, or creates and writes them if the file is missing or unusable.
 * Later calls are served from a static cache, and all calls share one class lock.
 */
package com.ixnevan.teamviewerlib.crypto;

import com.ixnevan.teamviewerlib.session.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * Key material of this installation: random bytes made on first use and kept in the app's
 * private no-backup storage, so stored values can be read back after a restart.
 */
public final class KeyProvider
{
    private static final int LENGTH = 32;
    private static final String FILE_NAME = "tv_key_material";
    /**
     * Static cache filled on the first successful call; it stays null while storing keeps failing.
     */
    private static byte[] keyMaterial;

    private KeyProvider()
    {
    }

    public static synchronized byte[] getKeyMaterial()
    {
        if (keyMaterial == null)
        {
            File file = new File(AppContext.getContext().getNoBackupFilesDir(), FILE_NAME);
            byte[] stored = read(file);
            // A missing, wrong-sized or unreadable file all give null here, so fresh random bytes
            // are made and overwrite whatever was there.
            if (stored == null)
            {
                stored = new byte[LENGTH];
                new SecureRandom().nextBytes(stored);
                // If writing fails, the exception leaves keyMaterial null, so the next call tries
                // again.
                write(file, stored);
            }
            keyMaterial = stored;
        }
        // A copy is returned so callers cannot change the cached bytes.
        return keyMaterial.clone();
    }

    private static byte[] read(File file)
    {
        // A missing file reports length 0, so this check also covers a first run.
        if (file.length() != LENGTH)
        {
            return null;
        }
        byte[] bytes = new byte[LENGTH];
        try (InputStream in = new FileInputStream(file))
        {
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues until all 32 bytes are
            // in. End of stream before that counts as unusable.
            while (read < LENGTH)
            {
                int n = in.read(bytes, read, LENGTH - read);
                if (n < 0)
                {
                    return null;
                }
                read += n;
            }
            return bytes;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static void write(File file, byte[] bytes)
    {
        try (OutputStream out = new FileOutputStream(file))
        {
            out.write(bytes);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Key material cannot be stored", e);
        }
    }
}
