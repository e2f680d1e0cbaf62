/*
 * Reads product-variant flags from boolean resources once, when the class is first loaded, and
 * derives a two-letter product code and a version string from them. The static initializer needs
 * AppContext resources to be available before first use.
 */
package com.ixnevan.teamviewerlib;

import android.content.res.Resources;

import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.teamviewerlib.session.AppContext;

public class ProductFlavor
{
    /**
     * Set last in the static block, because buildVersionString reads the flags through
     * getProductCode.
     */
    private static final String versionString;
    public static final boolean isRemoteControl;
    public static final boolean isMeeting;
    public static final boolean isQuickSupport;
    public static final boolean isQuickSupportFromPlayStore;
    public static final boolean isQuickSupportFromSamsungApps;
    public static final boolean isScreenSharingSDK;
    public static final boolean isBlackBerry;
    public static final boolean isHost;

    public static String getProductCode(){
        // Checks run in priority order: a build with both isQuickSupport and isHost set yields QS,
        // and with no flags set the result falls back to CL.
        if (isQuickSupport || isScreenSharingSDK){
            return "QS";
        } else if (isHost) {
            return  "HM";
        } else if (isMeeting) {
            return "QJ";
        } else if (isRemoteControl){
            return "CL";
        } else{
            return "CL";
        }
    }

    public static String getVersionString() {
        return versionString;
    }

    private static String buildVersionString() {
        return "11.0.4392 " + getProductCode();
    }

    static {
        Resources res = AppContext.getResources();
        isRemoteControl = res.getBoolean(ScreenSharingResources.Bools.tv_isRemoteControl);
        isMeeting = res.getBoolean(ScreenSharingResources.Bools.tv_isMeeting);
        isQuickSupport = res.getBoolean(ScreenSharingResources.Bools.tv_isQuickSupport);
        isQuickSupportFromPlayStore = res.getBoolean(ScreenSharingResources.Bools.tv_isQuickSupportFromPlayStore);
        isQuickSupportFromSamsungApps = res.getBoolean(ScreenSharingResources.Bools.tv_isQuickSupportFromSamsungApps);
        isScreenSharingSDK = res.getBoolean(ScreenSharingResources.Bools.tv_isScreenSharingSDK);
        isBlackBerry = res.getBoolean(ScreenSharingResources.Bools.tv_isBlackBerry);
        isHost = res.getBoolean(ScreenSharingResources.Bools.tv_isHost);
        // Must stay after the flag assignments; called earlier, getProductCode would see every
        // flag at its default false and return CL.
        versionString = buildVersionString();
    }
}
