/*
 * Reads and writes whole files in the app's private storage through the AppContext Context. Both
 * methods are synchronized on the class, so a read never overlaps a write. Errors are logged and
 * reported as false or null instead of being thrown.
 */
package com.ixnevan.teamviewerlib.util;

import android.content.Context;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.session.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager
{
  public static synchronized boolean writeRawData(File file, byte[] data)
  {
    FileOutputStream outStream = null;
    boolean result = false;
    
    try
    {
      Context context = AppContext.getContext();
      // Mode 0 is Context.MODE_PRIVATE, so the file is created or truncated, never appended to.
      outStream = context.openFileOutput(file.toString(), 0);
      outStream.write(data);
      // result becomes true only after the whole write succeeds. The stream is still closed in
      // finally when the write fails.
      result = true;
    }
    catch (FileNotFoundException e) {
      Logging.error("FileManager", "writeRawData " + e.getMessage());
    }
    catch (IOException e) {
      Logging.error("FileManager", "writeRawData " + e.getMessage());
    }
    finally
    {
      if (outStream != null) {
        try {
          outStream.close();
        } catch (IOException e) {
          Logging.error("FileManager", "writeRawData close " + e.getMessage());
        }
      }
    }
    
    return result;
  }
  
  public static synchronized byte[] readRawData(File file)
  {
    byte[] data = null;
    FileInputStream inStream = null;
    try
    {
      Context context = AppContext.getContext();
      inStream = context.openFileInput(file.toString());
      // For a local file, available() gives the full length, and a single read must fill the
      // buffer or the data is discarded. An empty file yields a zero-length array, not null.
      int size = inStream.available();
      data = new byte[size];
      if (inStream.read(data) != size)
      {
        data = null;
        Logging.error("FileManager", "readRawData could not read complete data");
      }
    } catch (FileNotFoundException e) {
      // A missing file is an ordinary outcome for callers, so it returns null without logging.
      data = null;
    } catch (IOException e) {
      Logging.error("FileManager", "readRawData " + e.getMessage());
      data = null;
    } finally {
      if (inStream != null) {
        try {
          inStream.close();
        } catch (IOException e) {
          Logging.error("FileManager", "readFromFile close " + e.getMessage());
        }
      }
    }
    
    return data;
  }
}
