/*
 * Gathers small static helpers: byte conversion, text-file reading, thread and permission checks,
 * resource-string formatting, a shared Timer and a three-valued navigation-bar flag. The file
 * helpers log their failures and return null instead of throwing.
 */
package com.ixnevan.teamviewerlib.util;

import android.content.Context;
import android.os.Looper;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.session.AppContext;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.IllegalFormatException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class HelperFuncs
{
  public static final byte[] intToBytes(int intValue)
  {
    // Little-endian order: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. Negative values keep their
    // two's-complement bytes, so -1 gives four 0xFF bytes.
    byte[] bytes = new byte[4];
    for (int i = 0; i < 4; i++) {
      bytes[i] = ((byte)(intValue & 0xFF));
      intValue >>= 8;
    }
    return bytes;
  }
  





  public static final List<String> readFileLines(String fileName)
  {
    RandomAccessFile fileInput = null;
    try
    {
      fileInput = new RandomAccessFile(fileName, "r");
      List<String> list = new LinkedList<>();
      String line;
      // RandomAccessFile.readLine maps each byte to one char, so multibyte text is not decoded. An
      // empty file gives an empty list, while a missing or unreadable file gives null.
      while ((line = fileInput.readLine()) != null) {
        list.add(line);
      }
      return list;
    } catch (FileNotFoundException e) {
      Logging.error("HelperFuncs", "File '" + fileName + "' not found!");
    } catch (IOException e) {
      Logging.error("HelperFuncs", "IOException in readFile()");
    } finally {
      if (fileInput != null) {
        try {
          fileInput.close();
        } catch (IOException e) {
          Logging.warning("HelperFuncs", "IOException in readFile()");
        }
      }
    }
    return null;
  }
  






  public static String readFirstLine(String fileName)
  {
    String output = null;
    
    try
    {
      FileReader file = new FileReader(fileName);
      BufferedReader inStream = new BufferedReader(file);
      try {
        // Stays null for a missing file, a read error or a file with no content.
        output = inStream.readLine();
      } catch (IOException e) {
        Logging.error("HelperFuncs", "readFirstLineFromFile(): read error");
      } finally {
        try {
          inStream.close();
        }
        catch (IOException e) {}
      }
    } catch (FileNotFoundException e) {
      Logging.error("HelperFuncs", "readFirstLineFromFile(): file not found: +'" + fileName + "'");
    }
    
    return output;
  }
  



  /**
   * The standard Base64 alphabet, where each char's index is its 6-bit value.
   */
  private static final char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
  /**
   * One background thread runs every task scheduled here, including all RunnableScheduler tasks,
   * so a slow task delays the others. new Timer() creates a non-daemon thread.
   */
  public static Timer timer = new Timer();
  







  public static final boolean isMainThread()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }
  
  public static boolean isNullOrEmpty(String value) {
    return (value == null) || (value.length() == 0);
  }
  
  public static boolean hasPermission(Context context, String permission) {
    // Checks against this process's own pid and uid; 0 is PackageManager.PERMISSION_GRANTED.
    return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == 0;
  }
  


  public static final String formatString(int resourceId, Object... args)
  {
    return formatString(Locale.getDefault(), resourceId, args);
  }
  



  // Falls back to the unformatted resource string if formatting fails
  public static final String formatString(Locale locale, int resourceId, Object... args)
  {
    String formatedString = null;
    
    String formatString = AppContext.getString(resourceId);
    try {
      // If AppContext.getString gives null, the method returns null.
      if (formatString != null) {
        formatedString = String.format(locale, formatString, args);
      }
    } catch (IllegalFormatException e) {
      e.printStackTrace();
      Logging.error("HelperFuncs", "formatString() " + e.getMessage() + " with format=" + formatString);
      // For example, "%d items" with a String argument comes back as "%d items", unchanged.
      formatedString = formatString;
    }
    
    return formatedString;
  }
  
  /**
   * Unknown is the value the detectors return when they cannot decide.
   */
  public static enum NavigationBarState {
    Unknown, 
    Yes, 
    No;
    

    private NavigationBarState() {}
  }
}
