/*
 * Every message goes to logcat, and when a log file has been chosen it is also appended to that
 * file as a timestamped line. setLogDirectory must run before setup, because setup builds the file
 * from the stored directory; calling setup first leaves file logging off. Reading the file
 * reference and appending happen under the class lock, so lines from different threads do not
 * interleave, while the logcat output runs outside the lock.
 */
package com.ixnevan.corelib.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Library log. Writes to logcat and, once setup(true, ...) ran, also appends to a log file in the
 * directory given by setLogDirectory.
 */
public final class Logging
{
    /**
     * Becomes true only when setLogDirectory finds or creates the directory. A failed mkdirs
     * leaves both this flag and the earlier directory unchanged.
     */
    public static volatile boolean initialized = false;

    private static final String LOG_FILE = "screensharing.log";
    private static File logDirectory;
    private static File logFile;

    private Logging()
    {
    }

    public static synchronized void setLogDirectory(String directory)
    {
        File dir = new File(directory);
        // An existing directory is used as it is; otherwise mkdirs must succeed, or nothing is
        // stored.
        if (dir.isDirectory() || dir.mkdirs())
        {
            logDirectory = dir;
            initialized = true;
        }
    }

    /**
     * @param fileLogging true also writes every message to the log file in the log directory
     */
    public static synchronized void setup(boolean fileLogging, Context context)
    {
        // Passing false, or calling this before any directory is set, clears logFile and so turns
        // file logging off.
        logFile = fileLogging && logDirectory != null ? new File(logDirectory, LOG_FILE) : null;
    }

    public static void debug(String tag, String message)
    {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message)
    {
        write(Log.INFO, tag, message);
    }

    public static void warning(String tag, String message)
    {
        write(Log.WARN, tag, message);
    }

    public static void error(String tag, String message)
    {
        write(Log.ERROR, tag, message);
    }

    private static void write(int priority, String tag, String message)
    {
        Log.println(priority, tag, String.valueOf(message));
        File file;
        synchronized (Logging.class)
        {
            // The reference is copied under the lock, and the lock is released while the timestamp
            // is formatted. If setup changes the file in between, this message still goes to the
            // old file.
            file = logFile;
        }
        if (file == null)
        {
            return;
        }
        // A new formatter is made per message because SimpleDateFormat is not thread-safe. The
        // priority is written as its number, so an info line reads time, then 4, then tag and
        // message.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (Logging.class)
        {
            // The file is opened in append mode and closed after each message. An IOException only
            // logs a warning to logcat, and that message is missing from the file.
            try (Writer writer = new FileWriter(file, true))
            {
                writer.write(time + " " + priority + " " + tag + ": " + message + "\n");
            }
            catch (IOException e)
            {
                Log.w("Logging", "Log file not writable: " + e.getMessage());
            }
        }
    }
}
