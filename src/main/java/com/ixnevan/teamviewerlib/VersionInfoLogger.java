package com.ixnevan.teamviewerlib;

import android.os.Build;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.settings.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VersionInfoLogger {
    public static void logVersionInfo()
    {
        final Settings settings = Settings.getInstance();
        // Numeric ID and license are turned into text for the log.
        final String teamviewerId = String.valueOf(settings.getTeamViewerId());
        final String licenseId = String.valueOf(settings.getLicense());
        final String os = Settings.getOs();
        final String arch = Settings.getArchitecture();
        final String abis = Settings.getAbis();
        // Locale.US keeps the digits fixed whatever the device locale. hh is a 12-hour field, and
        // the pattern ends in a space.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy '-' hh:mm:ss ", Locale.US);
        final String tvStartDate = dateFormat.format(settings.getStartDate());
        // Build.TIME is the build time in milliseconds since the epoch.
        final String tvCompileDate = dateFormat.format(new Date(Build.TIME));
        StringBuilder stringBuilder = new StringBuilder();
        // Output is HTML for the log: each line ends in <br />, and the whole block sits inside a
        // blue span.
        stringBuilder
                .append("<br /><br /><br />")
                .append("<span style=\"color:rgb(0,0,240)\">")
                .append("  TeamViewer start: ").append(tvStartDate).append("<br />")
                .append("  Version: ").append(ProductFlavor.getVersionString()).append("(").append(4392).append(")").append("<br />")
                .append("  ID:      ").append(teamviewerId).append("<br />")
                .append("  License: ").append(licenseId).append("<br />")
                .append("  OS:      ").append(os).append("<br />")
                .append("  Arch:    ").append(arch).append("<br />")
                .append("  Abis:    ").append(abis).append("<br />")
                .append("<br />")
                .append("  Device:  <br />");

        // Device fields are guarded, so an exception here is only printed. The header is still
        // logged and the span still closed.
        try {
            stringBuilder.append("  Model:\t  ").append(Build.MODEL).append("<br />")  //	The end-user-visible name for the end product.
                    .append("  Release:  ").append(Build.VERSION.RELEASE).append("<br />") // 	The user-visible version string.
                    .append("  Board:\t  ").append(Build.BOARD).append("<br />") //	The name of the underlying board, like "goldfish".
                    .append("  Brand:\t  ").append(Build.BRAND).append("<br />") //	The consumer-visible brand with which the product/hardware will be associated, if any.
                    .append("  Device:\t  ").append(Build.DEVICE).append("<br />") //	The name of the industrial design.
                    .append("  Display:\t  ").append(Build.DISPLAY).append("<br />") //	A build ID string meant for displaying to the user
                    .append("  Fingerprint:").append(Build.FINGERPRINT).append("<br />") //	A string that uniquely identifies this build. 
                    .append("  Host:\t      ").append(Build.HOST).append("<br />")
                    .append("  ID:\t      ").append(Build.ID).append("<br />") //	Either a changelist number, or a label like "M4-rc20".
                    .append("  Product:\t  ").append(Build.PRODUCT).append("<br />") //	The name of the overall product.
                    .append("  Tags:\t      ").append(Build.TAGS).append("<br />") //	Comma-separated tags describing the build
                    .append("  Time:\t      ").append(tvCompileDate).append("<br />") //	The time at which the build was produced, in milliseconds since the epoch.
                    .append("  Type:\t      ").append(Build.TYPE).append("<br />"); //	The type of build.
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Runs even when the device section threw, so the span opened above is always closed.
        stringBuilder
                .append("  </span>")
                .append("<br />")
                .append("<br />")
                .append("<br />");
        String result = stringBuilder.toString();
        Logging.info("VersionInfo:", result);
    }
}
