/*
 * Supplies two hardware identifiers, the IMEI and the Wi-Fi MAC address, each read once and cached
 * in a static field for the life of the process. Either read falls back to a fixed string of zeros
 * when the value cannot be obtained. The MAC path may briefly switch Wi-Fi on, polls until an
 * address appears or five seconds pass, and returns the address without colons. The IMEI path
 * checks the phone-state permission and throws for one specific IMEI.
 */
package com.ixnevan.teamviewerlib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.ProductFlavor;
import com.ixnevan.teamviewerlib.exceptions.DeviceIdException;
import com.ixnevan.teamviewerlib.session.AppContext;

public class DeviceIdentifier
{
  private static String cachedMacAddress = null;
  private static String cachedImei = null;
  





  public static String getMacAddress()
  {
    if (cachedMacAddress == null) {
      cachedMacAddress = readMacAddress();
    }
    
    return cachedMacAddress;
  }
  



  public static String getImei()
    throws DeviceIdException
  {
    // Only a returned value is cached. When readImei throws, the field stays null and the next
    // call reads again. The zeros fallback is cached like any other value.
    if (cachedImei == null) {
      cachedImei = readImei();
    }
    return cachedImei;
  }
  
  private static String readImei() throws DeviceIdException
  {
    Context context = AppContext.getContext();
    String imei = null;
    
    // 0 is PackageManager.PERMISSION_GRANTED.
    if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0)
    {
      TelephonyManager tm = (TelephonyManager)AppContext.getSystemService("phone");
      if (tm != null) {
        imei = tm.getDeviceId();
      }
    } else if (ProductFlavor.isScreenSharingSDK) {
      imei = "0000000";
    } else {
      Logging.error("MIDHandler", "Missing permission for PHONE STATE");
    }
    
    if (imei == null) {
      imei = "0000000";
      Logging.info("MIDHandler", "could not determine IMEI");
    }
    else if ("004999010640000".equals(imei)) {
      throw new DeviceIdException("IMEI " + imei + " is not valid");
    }
    

    return imei;
  }
  

  // Temporarily enables wifi if allowed and polls for up to 5 seconds
  private static String readMacAddress()
  {
    String mac = null;
    WifiManager wifiManager = (WifiManager)AppContext.getSystemService("wifi");
    
    if (wifiManager != null) {
      // Set only when this process may change Wi-Fi state. It gates both switching Wi-Fi on here
      // and switching it back off after polling.
      boolean restoreWifiEnabledState = false;
      boolean wasEnabled = wifiManager.isWifiEnabled();
      if (AppContext.getContext().checkCallingOrSelfPermission("android.permission.CHANGE_WIFI_STATE") == 0)
      {
        restoreWifiEnabledState = true;
      }
      
      if (!wasEnabled && restoreWifiEnabledState) {
        wifiManager.setWifiEnabled(true);
      }
      

      long startTime = SystemClock.elapsedRealtime();
      while (true) {
        // From API 23 on, the address comes from the wlan0 sysfs file rather than from WifiInfo.
        if (Build.VERSION.SDK_INT >= 23) {
          mac = readWlan0Address();
        } else {
          WifiInfo wifiInfo = wifiManager.getConnectionInfo();
          mac = wifiInfo.getMacAddress();
        }
        
        // A null read waits 100 ms and retries until 5000 ms have passed since startTime. Both a
        // non-null address and the deadline fall through to break, and an interrupt only ends the
        // current sleep early.
        if (mac == null) {
          try {
            Thread.sleep(100L);
          }
          catch (InterruptedException ignored) {}
          if (5000L + startTime > SystemClock.elapsedRealtime())
            continue;
        }
        break;
      }
      // Switches Wi-Fi back off only when this method itself turned it on.
      if ((!wasEnabled) && (restoreWifiEnabledState)) {
        wifiManager.setWifiEnabled(false);
      }
    }
    else {
      Logging.error("MIDHandler", "error obtaining mac address: WifiManager is null");
    }
    if (mac != null) {
      // "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", the same 12-character form as the fallback
      // below.
      mac = mac.replace(":", "");
    } else {
      Logging.error("MIDHandler", "error obtaining mac address");
      mac = "000000000000";
    }
    return mac;
  }
  





  private static String readWlan0Address()
  {
    String mac = HelperFuncs.readFirstLine("/sys/class/net/wlan0/address");
    

    // A colon-separated address has 17 characters. A missing file or anything shorter than 12
    // counts as unreadable, which makes the caller poll again.
    if ((mac == null) || (mac.length() < 12)) {
      Logging.error("MIDHandler", "error obtaining mac address: invalid length");
      return null;
    }
    return mac;
  }
}
