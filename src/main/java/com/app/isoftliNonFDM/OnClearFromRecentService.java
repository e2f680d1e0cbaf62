/*
 * Unbound service that is told when the app's task is removed from recents. It logs its start,
 * that removal and its destruction, and stops itself on removal.
 */
package com.app.isoftliNonFDM;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class OnClearFromRecentService extends Service
{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ClearFromRecentService", "Service Started");
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Log.e("ClearFromRecentService", "END");
        System.out.println("app killed");
        stopSelf();
    }
}
