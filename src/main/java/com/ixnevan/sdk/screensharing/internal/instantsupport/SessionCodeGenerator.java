package com.ixnevan.sdk.screensharing.internal.instantsupport;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.config.ConfigLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class SessionCodeGenerator {
    private final long nativeHandle;

    private final String configId;
    private final String clientId;
    private final String sessionToken;
    private final int sessionType;
    private final ErrorCallback errorCallback;

    private AtomicBoolean cancelled;
    private AtomicBoolean released;

    public SessionCodeGenerator(final String configId,
                                final String clientId,
                                final String sessionToken,
                                final int sessionType,
                                final ErrorCallback errorCallback){
        this.configId = configId;
        this.clientId = clientId;
        this.sessionToken = sessionToken;
        this.sessionType = sessionType;
        this.errorCallback = errorCallback;
        this.cancelled = new AtomicBoolean(false);
        this.released = new AtomicBoolean(false);
        // Created last, so every field is set before the native side is handed this instance.
        this.nativeHandle = jniCreate(this, configId);
    }

    public void release(){
        // compareAndSet frees the native handle at most once, even if release is called repeatedly
        // or from several threads.
        if (released.compareAndSet(false, true)){
            jniRelease(nativeHandle);
        }
    }

    public void cancel(){
        // Only checked when the config load finishes. A jniCreateSessionCode call that has already
        // been made is not stopped.
        cancelled.set(true);
    }

    /**
     * Each call starts a new config load. The outcome is handled in loadListener.
     */
    public void requestSessionCode(final String configLoaderToken){
        ConfigLoader configLoader = new ConfigLoader(
                configId,
                configLoaderToken);
        configLoader.setLoadListener(loadListener);
        configLoader.load();
    }

    private static native long jniCreate(SessionCodeGenerator javaHandle, String configId);
    private static native void jniRelease(long nativeHandle);
    private static native void jniCreateSessionCode(long nativeHandle,
                                                    String tvConfigFilePath,
                                                    String clientId,
                                                    String sessionToken,
                                                    int sessionType);

    private final ConfigLoader.LoadListener loadListener = new ConfigLoader.LoadListener() {
        @Override
        public void onLoadFinished(ConfigLoader.LoadResult result, String tvConfigFilePath) {
            // Checked before cancellation so that nativeHandle is never passed to native code
            // after jniRelease.
            if (released.get()) {
                Logging.warning("SessionCodeGenerator", "Loading finished: Already released.");
                return;
            }

            if (cancelled.get()) {
                Logging.info("SessionCodeGenerator", "Loading finished: Creation was cancelled.");
                return;
            }

            if (result == ConfigLoader.LoadResult.Success) {
                // config successfully downloaded
                jniCreateSessionCode(
                        nativeHandle,
                        tvConfigFilePath,
                        clientId,
                        sessionToken,
                        sessionType);
            } else if (result == ConfigLoader.LoadResult.NonExistent){
                // Config load failures always report error id 0.
                Logging.error("SessionCodeGenerator", "No Config found for the given configID.");
                errorCallback.onError(Result.Error_ConfigNotExisting, 0);
            } else {
                Logging.error("SessionCodeGenerator", "Invalid configId, downloading of the custom " +
                        "configuration failed.");
                errorCallback.onError(Result.Error_IOError, 0);
            }
        }
    };

    public interface ErrorCallback {
        void onError(Result result, int errorId);
    }

    /**
     * Each constant carries a fixed numeric code that does not depend on declaration order.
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
