// Stand-in for the native side of SessionCodeGenerator, which asks the vendor's server to create
// a service case for the downloaded configuration. The stand-in hands out the requested service
// case id again (reuse of the last case) or a new random one, from a background thread.
package com.ixnevan.sdk.screensharing.internal.instantsupport;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.util.UiThread;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class NativeSessionCode
{
    private static final Map<Long, SessionCodeGenerator> generators = new HashMap<Long, SessionCodeGenerator>();
    private static final SecureRandom random = new SecureRandom();
    private static long nextHandle = 1;

    private NativeSessionCode()
    {
    }

    static synchronized long create(SessionCodeGenerator generator, String configId)
    {
        long handle = nextHandle++;
        generators.put(handle, generator);
        return handle;
    }

    static synchronized void release(long handle)
    {
        generators.remove(handle);
    }

    static void createSessionCode(long handle, String configFilePath, String serviceCaseName, String serviceCaseDescription, final int serviceCaseId)
    {
        final SessionCodeGenerator generator;
        synchronized (NativeSessionCode.class)
        {
            generator = generators.get(handle);
        }
        if (generator == null)
        {
            return;
        }
        Logging.info("NativeSessionCode", "service case \"" + serviceCaseName + "\" for " + configFilePath);
        final int id = serviceCaseId != 0 ? serviceCaseId : 100000000 + random.nextInt(900000000);
        UiThread.CACHEDTHREADPOOL.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Result code 0 is Success.
                generator.onSessionCodeResult(0, id);
            }
        });
    }
}
