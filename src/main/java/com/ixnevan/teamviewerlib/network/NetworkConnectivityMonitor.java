/*
 * Watches Android connectivity broadcasts, logs each one in detail, and turns it into a Connected
 * or Disconnected event for a single listener. The constructor stores the listener and logs the
 * starting network state from ConnectivityManager. Each broadcast reaches the receiver field,
 * which reads the intent extras and prefers the system's active network over the one in the
 * extras. It then passes both networks to handleConnectivityChange, which decides whether the
 * listener is called at all. The receiver only fires once it has been registered with a context.
 */
package com.ixnevan.teamviewerlib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.teamviewerlib.gui.MessageDialogs;
import com.ixnevan.teamviewerlib.session.AppContext;

final class NetworkConnectivityMonitor
{
  /**
   * The two outcomes handleConnectivityChange can report; nothing finer, such as the network type,
   * reaches the listener.
   */
  enum ConnectionState
  {
    Connected,
    Disconnected
  }

  interface ConnectivityListener
  {
    void onConnectionStateChanged(ConnectionState connectionState);
  }

  /**
   * Fixed at construction and called without a null check, so the NonNull contract must hold.
   */
  private final ConnectivityListener listener;

  /**
   * Starts false, and it controls only the user-facing dialogs, not the listener calls or the
   * logging.
   */
  private boolean showStatusMessages;

  protected final BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // A broadcast without extras is logged and dropped, so the listener hears nothing for it.
      Bundle bundle = intent.getExtras();
      if(bundle != null)
      {
        // Absent boolean keys read as false and an absent reason as null; these three values are
        // only logged.
        boolean isFailover = bundle.getBoolean("isFailover");
        boolean noConnectivity = bundle.getBoolean("noConnectivity");
        String reason = bundle.getString("reason");
        NetworkInfo otherNetworkInfo = (NetworkInfo)bundle.getParcelable("otherNetwork");
        // The system's current active network wins over the broadcast's own networkInfo extra,
        // which is used only when ConnectivityManager cannot be obtained.
        NetworkInfo networkInfo = getNetworkInfo(context,bundle);
        logConnectivityChange(isFailover,noConnectivity,reason,networkInfo,otherNetworkInfo);
        handleConnectivityChange(networkInfo,otherNetworkInfo);
      }
      else
      {
        Logging.error("Connectivity","Intent contains no extras.");
      }
    }

    private NetworkInfo getNetworkInfo(Context context, Bundle bundle)
    {
      NetworkInfo result;
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if(connectivityManager != null)
      {
        result = connectivityManager.getActiveNetworkInfo();
      }
      else
      {
        Logging.warning("Connectivity","Connectivity changed. Cannot retrieve ConnectivityManager.");
        result = (NetworkInfo)bundle.getParcelable("networkInfo");
      }
      return result;
    }
  };

  NetworkConnectivityMonitor(@NonNull ConnectivityListener listener)
  {
    this.listener = listener;

    // Only logs the starting state and does not notify the listener, so the first callback comes
    // from the first broadcast.
    ConnectivityManager cm = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if(null != cm)
    {
      logInitialConnectionInfo(cm);
    }
    else
    {
      Logging.error("Connectivity","could not access connectivity service");
    }
  }

  /**
   * There are three outcomes. A connected or connecting active network reports Connected. An
   * active but down network with an alternative present only logs and may show a reconnect
   * message, leaving the listener untouched. Anything else reports Disconnected, including a null
   * active network even when an alternative exists. For example, active WIFI DISCONNECTED with
   * other MOBILE gives no callback, while active null with other MOBILE gives Disconnected.
   */
  private void handleConnectivityChange(NetworkInfo activeNetworkInfo, NetworkInfo otherNetworkInfo)
  {
    // Are we connected?
    boolean connected = false;
    if(activeNetworkInfo != null)
    {
      connected =activeNetworkInfo.isConnectedOrConnecting();
    }
    else
    {
      Logging.error("Connectivity","No active network available.");
    }

    if(connected)
    {
      listener.onConnectionStateChanged(ConnectionState.Connected);
    }
    else
    {
      // Try to reconnect if another valid network is available
      if(otherNetworkInfo != null && activeNetworkInfo != null)
      {
        Logging.info("Connectivity","Alternative network available, trying to reconnect.");
        if(showStatusMessages)
        {
          MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_message_TcpReconnectStarted);
        }
      }
      else
      {
        Logging.info("Connectivity","Connection lost.");
        if(showStatusMessages)
        {
          MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_Connection_lost);
        }
        listener.onConnectionStateChanged(ConnectionState.Disconnected);
      }
    }
  }

  /**
   * Runs once from the constructor for debug output; a null active network is logged as an error,
   * not thrown.
   */
  private static void logInitialConnectionInfo(ConnectivityManager cm)
  {
    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
    Logging.debug("Connectivity"," ------------------- Initial connection info ------------------- ");
    Logging.debug("Connectivity","  -");

    if(activeNetworkInfo != null)
    {
      Logging.debug("Connectivity"," - Networktype:  " + activeNetworkInfo.getTypeName());
      Logging.debug("Connectivity"," - Networkstate: " + activeNetworkInfo.getState().name());
    }
    else
    {
      Logging.error("Connectivity","NO NETWORK ACTIVE!");
    }

    Logging.debug("Connectivity","  -");
    Logging.debug("Connectivity","  - Prefered Network:" + cm.getNetworkPreference());
    Logging.debug("Connectivity"," ------------------- Initial connection info ------------------- ");
  }

  /**
   * Writes one debug block per broadcast, skipping the section for any network whose info is null.
   */
  private static void logConnectivityChange(boolean isFailover, boolean noConnectivity, String reason, NetworkInfo activeNetworkInfo, NetworkInfo otherNetworkInfo)
  {
    Logging.debug("Connectivity"," ------------- ConnectivityStatusChange ------------- ");
    Logging.debug("Connectivity"," - ");
    Logging.debug("Connectivity"," - No connectivity: " + noConnectivity);
    Logging.debug("Connectivity"," - FailOver: " + isFailover);
    Logging.debug("Connectivity"," - Reason: " + reason);

    if(activeNetworkInfo != null)
    {
      Logging.debug("Connectivity"," - ");
      Logging.debug("Connectivity"," - Active network - ");
      Logging.debug("Connectivity"," - Type: "  + activeNetworkInfo.getTypeName());
      Logging.debug("Connectivity"," - State: " + activeNetworkInfo.getState().toString());
      Logging.debug("Connectivity"," - Failover: " + activeNetworkInfo.isFailover());
      Logging.debug("Connectivity"," - Roaming: " + activeNetworkInfo.isRoaming());
    }

    if(otherNetworkInfo != null)
    {
      Logging.debug("Connectivity"," - ");
      Logging.debug("Connectivity"," - Alternate network - ");
      Logging.debug("Connectivity"," - Type: "  + otherNetworkInfo.getTypeName());
      Logging.debug("Connectivity"," - State: " + otherNetworkInfo.getState().toString());
      Logging.debug("Connectivity"," - Failover: " + otherNetworkInfo.isFailover());
      Logging.debug("Connectivity"," - Roaming: " + otherNetworkInfo.isRoaming());
    }
  }
}
