// Stand-in for the vendor's server-side connection statistics: the record is only logged.
package com.ixnevan.teamviewerlib.statistics;

import com.ixnevan.corelib.logging.Logging;

public final class StatisticsRecorder
{
    private static final StatisticsRecorder INSTANCE = new StatisticsRecorder();

    public static StatisticsRecorder getInstance()
    {
        return INSTANCE;
    }

    public void recordSessionEnd(int bytesSent, ConnectionEndReason reason, int profileType, String guid)
    {
        Logging.info("StatisticsRecorder", "session " + guid + " ended (" + reason + "), " + bytesSent + " bytes, profile " + profileType);
    }
}
