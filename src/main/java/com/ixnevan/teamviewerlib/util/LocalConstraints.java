/*
 * Probes the device once for display and platform traits: physical screen diagonal, hardware menu
 * key, OpenGL ES 2.0 support, Android TV mode and whether a navigation bar exists. The lazily
 * created single instance runs every probe in its constructor, logs the results and keeps them in
 * final fields; only the TV flag has a public getter here. On API 17 and later the navigation bar
 * is detected by reflection, and before that by a system resource lookup. The OpenGL and
 * navigation-bar probes fall back to false or Unknown when their system query fails.
 */
package com.ixnevan.teamviewerlib.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.session.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LocalConstraints
{
  private final boolean hasHardwareMenuButton;
  private final boolean supportsOpenGlEs2;
  private final double screenDiagonal;
  private final boolean androidTv;
  private int reserved = 0;
  private final HelperFuncs.NavigationBarState navigationBar;
  private static LocalConstraints instance;
  
  /**
   * Every value is computed here once and never refreshed, so each reflects the configuration at
   * the first getInstance call.
   */
  private LocalConstraints()
  {
    Context context = AppContext.getContext();
    this.screenDiagonal = computeScreenDiagonal(context);
    this.hasHardwareMenuButton = hasPermanentMenuKey(context);
    this.supportsOpenGlEs2 = detectOpenGlEs2(context);
    this.androidTv = detectAndroidTv(context);
    if (Build.VERSION.SDK_INT >= 17) {
      this.navigationBar = detectNavigationBar();
    } else {
      this.navigationBar = detectNavigationBarLegacy();
    }
    Logging.info("LocalConstraints", "ScreenDiagonal is " + this.screenDiagonal);
    Logging.info("LocalConstraints", "HardwareMenuButton is " + this.hasHardwareMenuButton);
    Logging.info("LocalConstraints", "AndroidTV is " + this.androidTv);
    // navigationBar is never null, because both detectors return a state on every path.
    Logging.info("LocalConstraints", "NavigationBar is " + this.navigationBar.name());
  }
  
  public static LocalConstraints getInstance()
  {
    if (instance == null) {
      instance = new LocalConstraints();
    }
    return instance;
  }
  





  private static HelperFuncs.NavigationBarState detectNavigationBarLegacy()
  {
    try
    {
      Resources resources = Resources.getSystem();
      // getIdentifier returns 0 when the resource is absent. getBoolean(0) then throws
      // NotFoundException, which yields Unknown.
      int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
      
      return AppContext.getResources().getBoolean(id) ? HelperFuncs.NavigationBarState.Yes : HelperFuncs.NavigationBarState.No;
    }
    catch (Resources.NotFoundException ex) {
      Logging.error("LocalConstraints", "Could not determine whether the system has a navigation bar"); }
    return HelperFuncs.NavigationBarState.Unknown;
  }
  



  // Queries the window manager service via reflection
  @TargetApi(17)
  private static HelperFuncs.NavigationBarState detectNavigationBar()
  {
    try
    {
      // Any of the four reflective lookups and calls can fail on a platform build without these
      // hidden classes or methods. Each caught exception maps to Unknown.
      Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
      Method getServiceMethod = windowManagerGlobal.getDeclaredMethod("getWindowManagerService", new Class[0]);
      Object serviceObj = getServiceMethod.invoke(null, new Object[0]);
      Class<?> windowManagerInterface = Class.forName("android.view.IWindowManager");
      Method method = windowManagerInterface.getDeclaredMethod("hasNavigationBar", new Class[0]);
      // The static getWindowManagerService is invoked with a null receiver, and its result becomes
      // the receiver for hasNavigationBar.
      Boolean hasNavigationBar = (Boolean)method.invoke(serviceObj, new Object[0]);
      return hasNavigationBar.booleanValue() ? HelperFuncs.NavigationBarState.Yes : HelperFuncs.NavigationBarState.No;
    }
    catch (ClassNotFoundException e) {
      Logging.error("LocalConstraints", "could not determine if the device has a navigation bar: ClassNotFoundException");

    }
    catch (NoSuchMethodException e)
    {
      Logging.error("LocalConstraints", "could not determine if the device has a navigation bar: NoSuchMethodException");

    }
    catch (InvocationTargetException e)
    {
      Logging.error("LocalConstraints", "could not determine if the device has a navigation bar: InvocationTargetException");

    }
    catch (IllegalAccessException e)
    {
      Logging.error("LocalConstraints", "could not determine if the device has a navigation bar: IllegalAccessException"); }
    return HelperFuncs.NavigationBarState.Unknown;
  }
  
  private final double computeScreenDiagonal(Context context)
  {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Pixels divided by dots per inch give the physical width and height in inches.
    double x = metrics.widthPixels / metrics.xdpi;
    double y = metrics.heightPixels / metrics.ydpi;
    // Example: 1080x1920 with xdpi = ydpi = 441 and densityDpi 480 gives a ratio of about 0.92,
    // which keeps the reported dpi. That yields x ≈ 2.449, y ≈ 4.354 and a diagonal of about 5.0
    // inches.
    double densityDiff = Math.abs(metrics.xdpi / metrics.densityDpi);
    // Reported xdpi is implausible, fall back to the density bucket
    if ((densityDiff > 1.25D) || (densityDiff < 0.75D))
    {
      // The casts keep these divisions in floating point; integer division would turn 1080/480
      // into 2 instead of 2.25. Example: xdpi 160 with densityDpi 480 gives a ratio of 0.33, so
      // 1080x1920 uses 2.25 and 4.0 and a diagonal of about 4.59.
      x = (double) metrics.widthPixels / metrics.densityDpi;
      y = (double) metrics.heightPixels / metrics.densityDpi;
    }
    
    return Math.sqrt(x * x + y * y);
  }
  








  private boolean hasPermanentMenuKey(Context context)
  {
    ViewConfiguration config = ViewConfiguration.get(context);
    return config.hasPermanentMenuKey();
  }
  
  private final boolean detectOpenGlEs2(Context context) {
    ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
    boolean supportsEs2 = false;
    
    if (activityManager != null) {
      ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
      if (configurationInfo != null) {
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 131072 (0x20000) is
        // version 2.0, and any higher version also passes.
        supportsEs2 = configurationInfo.reqGlEsVersion >= 131072;
        if (!supportsEs2) {
          Logging.error("LocalConstraints", "!!! Device does not support OpenGL ES 2.0 !!!");
        }
      } else {
        Logging.error("LocalConstraints", "error obtaining configuration");
      }
    } else {
      Logging.error("LocalConstraints", "error obtaining activity manager");
    }
    return supportsEs2;
  }
  
  @SuppressLint({"InlinedApi"})
  private boolean detectAndroidTv(Context context) {
    boolean androidTv = false;
    if (Build.VERSION.SDK_INT >= 13) {
      UiModeManager uiModeManager = 
        (UiModeManager)context.getSystemService("uimode");
      // 4 is Configuration.UI_MODE_TYPE_TELEVISION. Below API 13 the result is always false.
      if (uiModeManager.getCurrentModeType() == 4) {
        androidTv = true;
      }
    }
    return androidTv;
  }
  
  public final boolean isAndroidTv() {
    return this.androidTv;
  }
}
