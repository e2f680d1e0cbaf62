// Stand-in for the download of a custom configuration from the vendor's configuration server.
// The stand-in writes a configuration file that names the configuration id into the given
// directory and reports Success from a background thread.
package com.ixnevan.teamviewerlib.config;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.util.UiThread;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class ConfigLoader
{
    public enum LoadResult
    {
        Success,
        NonExistent,
        Failed
    }

    public interface LoadListener
    {
        void onLoadFinished(LoadResult result, String configFilePath);
    }

    private final String configId;
    private final String directory;
    private LoadListener listener;

    public ConfigLoader(String configId, String directory)
    {
        this.configId = configId;
        this.directory = directory;
    }

    public void setLoadListener(LoadListener listener)
    {
        this.listener = listener;
    }

    public void load()
    {
        UiThread.CACHEDTHREADPOOL.execute(new Runnable()
        {
            @Override
            public void run()
            {
                File file = new File(directory, "tvconfig_" + configId);
                LoadResult result;
                try (Writer writer = new FileWriter(file))
                {
                    writer.write("configurationId=" + configId + "\n");
                    result = LoadResult.Success;
                }
                catch (IOException e)
                {
                    Logging.error("ConfigLoader", "configuration not stored: " + e.getMessage());
                    result = LoadResult.Failed;
                }
                LoadListener l = listener;
                if (l != null)
                {
                    l.onLoadFinished(result, file.getAbsolutePath());
                }
            }
        });
    }
}
