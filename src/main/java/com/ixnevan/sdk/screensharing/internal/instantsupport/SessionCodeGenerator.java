/*
 * Creates a native session-code object at construction, then loads a configuration for configId
 * through ConfigLoader when requestSessionCode is called. When loading finishes, the listener
 * either asks the native side to create a session code from the stored service case data or
 * reports a config error through the callback. Numeric result codes are mapped to Result in
 * onSessionCodeResult. cancel and release only set flags that the listener checks under the
 * object's lock, and release is the only place that frees the native handle.
 */
package com.ixnevan.sdk.screensharing.internal.instantsupport;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.config.ConfigLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class SessionCodeGenerator {
    /**
     * Handle returned by the native create call; every later native call uses it, and release
     * frees it once.
     */
    private final long nativeHandle;

    private final String configId;
    private final String serviceCaseName;
    private final String serviceCaseDescription;
    private final int serviceCaseId;
    private final ResultCallback resultCallback;

    /**
     * Read only when config loading finishes, so cancelling does not stop a native session code
     * request that has already been made.
     */
    private AtomicBoolean cancelled;
    private AtomicBoolean released;

    public SessionCodeGenerator(final String configId,
                                final String serviceCaseName,
                                final String serviceCaseDescription,
                                final int serviceCaseId,
                                final ResultCallback resultCallback){
        this.configId = configId;
        this.serviceCaseName = serviceCaseName;
        this.serviceCaseDescription = serviceCaseDescription;
        this.serviceCaseId = serviceCaseId;
        this.resultCallback = resultCallback;
        this.cancelled = new AtomicBoolean(false);
        this.released = new AtomicBoolean(false);
        // Passes this instance and configId to the native side; the returned handle is kept for
        // release and for session code requests.
        this.nativeHandle = jniCreate(this, configId);
    }

    public synchronized void release(){
        // compareAndSet frees the native handle at most once, even if release is called repeatedly
        // or from several threads. Synchronized with the load listener's check and native call.
        if (released.compareAndSet(false, true)){
            jniRelease(nativeHandle);
        }
    }

    public void cancel(){
        // Takes effect only if loading has not finished yet; no native call is made here.
        cancelled.set(true);
    }

    /**
     * The outcome is handled in loadListener, not returned here; config load failures reach the
     * callback with service case id 0.
     */
    public void requestSessionCode(final String configDirectory){
        ConfigLoader configLoader = new ConfigLoader(
                configId,
                configDirectory);
        configLoader.setLoadListener(loadListener);
        configLoader.load();
    }

    /**
     * Called by the native side with the result code of jniCreateSessionCode and the service case
     * id it created.
     */
    void onSessionCodeResult(int resultCode, int serviceCaseId) {
        // Linear lookup over the enum codes: code 3 maps to Error_IOError, while an unknown code
        // such as 7 falls through to Error_CreationFailed.
        for (Result result : Result.values()) {
            if (result.code == resultCode) {
                resultCallback.onResult(result, serviceCaseId);
                return;
            }
        }
        resultCallback.onResult(Result.Error_CreationFailed, serviceCaseId);
    }

    private static long jniCreate(SessionCodeGenerator javaHandle, String configId) { return NativeSessionCode.create(javaHandle, configId); }
    private static void jniRelease(long nativeHandle) { NativeSessionCode.release(nativeHandle); }
    private static void jniCreateSessionCode(long nativeHandle,
                                                    String tvConfigFilePath,
                                                    String serviceCaseName,
                                                    String serviceCaseDescription,
                                                    int serviceCaseId) { NativeSessionCode.createSessionCode(nativeHandle, tvConfigFilePath, serviceCaseName, serviceCaseDescription, serviceCaseId); }

    private final ConfigLoader.LoadListener loadListener = new ConfigLoader.LoadListener() {
        @Override
        public void onLoadFinished(ConfigLoader.LoadResult result, String tvConfigFilePath) {
            // Checks released before cancelled, so a released generator only logs a warning; in
            // neither case is the callback invoked.
            synchronized (SessionCodeGenerator.this) {
                if (released.get()) {
                    Logging.warning("SessionCodeGenerator", "Loading finished: Already released.");
                    return;
                }

                if (cancelled.get()) {
                    Logging.info("SessionCodeGenerator", "Loading finished: Creation was cancelled.");
                    return;
                }

                // On success the callback is not invoked here; only the native session code
                // request is made.
                if (result == ConfigLoader.LoadResult.Success) {
                    // config successfully downloaded
                    jniCreateSessionCode(
                            nativeHandle,
                            tvConfigFilePath,
                            serviceCaseName,
                            serviceCaseDescription,
                            serviceCaseId);
                } else if (result == ConfigLoader.LoadResult.NonExistent){
                    // Config load failures always report service case id 0.
                    Logging.error("SessionCodeGenerator", "No Config found for the given configID.");
                    resultCallback.onResult(Result.Error_ConfigNotExisting, 0);
                } else {
                    Logging.error("SessionCodeGenerator", "Invalid configId, downloading of the custom " +
                            "configuration failed.");
                    resultCallback.onResult(Result.Error_IOError, 0);
                }
            }
        }
    };

    public interface ResultCallback {
        void onResult(Result result, int serviceCaseId);
    }

    /**
     * Each code must stay unique, because onSessionCodeResult returns the first value whose code
     * matches.
     */
    public enum Result {
        Success(0),
        Error_ConfigNotExisting(1),
        Error_InvalidConfig(2),
        Error_IOError(3),
        Error_CreationFailed(4);

        private final int code;

        Result(int code){
            this.code = code;
        }
    }
}
