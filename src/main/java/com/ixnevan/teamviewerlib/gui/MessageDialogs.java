/*
 * Shows user messages and builds notifications. All methods get their Context from context(),
 * which prefers the one given to initialize and otherwise falls back to AppContext. Resource ids
 * are turned into text on the calling thread. The toast itself is always posted to the main
 * thread, so callers may use any thread.
 */
package com.ixnevan.teamviewerlib.gui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.ixnevan.teamviewerlib.session.AppContext;
import com.ixnevan.teamviewerlib.util.UiThread;

/**
 * Messages to the user as toasts (from any thread, shown on the main thread) and the library's
 * notifications.
 */
public final class MessageDialogs
{
    private static final String CHANNEL_ID = "tv_session";
    /**
     * Volatile so a context set on one thread is seen by callers on others; null until initialize
     * runs.
     */
    private static volatile Context context;

    private MessageDialogs()
    {
    }

    public static void initialize(Context context)
    {
        // Keeping the application context instead of the one passed in means an activity given
        // here is not held after it ends.
        MessageDialogs.context = context.getApplicationContext();
    }

    public static void showMessage(int resId)
    {
        showMessage(context(), resId);
    }

    public static void show(int resId)
    {
        showMessage(context(), resId);
    }

    public static void showMessage(Context context, int resId)
    {
        // The string is looked up on the calling thread, before anything is posted.
        showMessage(context, context.getString(resId));
    }

    public static void showMessage(String message)
    {
        showMessage(context(), message);
    }

    private static void showMessage(final Context context, final String message)
    {
        UiThread.MAIN.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs later on the main thread, so the message appears after the caller has
                // already returned.
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @param autoCancel   the notification disappears when tapped
     * @param contentIntent the activity that a tap on the notification opens
     * @param requestCode  request code of the PendingIntent for contentIntent
     */
    public static Notification createNotification(String title, String text, String ticker, int iconRes, boolean autoCancel, Intent contentIntent, int requestCode)
    {
        Context context = context();
        Notification.Builder builder;
        // Channels exist from API 26 on; there a builder needs a channel id, and the notification
        // title is also used as the channel's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        }
        else
        {
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE exists from API 23 on. FLAG_UPDATE_CURRENT makes an existing
        // PendingIntent with the same request code and matching intent take the new extras, so the
        // latest call wins.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        return builder.setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setSmallIcon(iconRes)
                .setAutoCancel(autoCancel)
                .setContentIntent(PendingIntent.getActivity(context, requestCode, contentIntent, flags))
                .build();
    }

    public static void showNotification(Notification notification, int id)
    {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the notification already shown under that id.
        manager.notify(id, notification);
    }

    private static Context context()
    {
        Context c = context;
        // Before initialize, the context comes from AppContext.
        return c != null ? c : AppContext.getContext();
    }
}
