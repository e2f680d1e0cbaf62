/*
 * Downloads HTTP resources with OkHttp, either synchronously through downloadFile or off the main
 * thread through DownloadTask. DownloadTask calls downloadFile with its first parameter and passes
 * the body text to a Callback. In proxy mode each client goes through an HTTP proxy, and failed
 * calls surface as IOException, which DownloadTask turns into onError.
 */
package com.fenvevo.merchant.Network;

import android.os.AsyncTask;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.util.StringUtils;
import com.fenvevo.merchant.util.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {

    private NetworkUtils() {
        //util class
    }

    public static Response downloadFile(String url) throws IOException {
        // Wraps the URL in a plain GET request; OkHttp throws IllegalArgumentException here if the
        // string is not a valid http or https URL.
        return downloadFile(new Request.Builder().get().url(url).build());
    }

    /**
     * Builds a new client for every call. Throws IOException when the call fails or when isSuccessful() on
     * the result is false, so callers only get results that passed that check.
     */
    public static Response downloadFile(Request request) throws IOException {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Proxy mode is checked on every call, so a change takes effect on the next download.
        if (CoreState.isProxyMode()) {
            String hostname = "";
            int port = Utils.asInt(StringUtils.getAltString("", "8888"));
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostname, port));
            builder.proxy(proxy);
        }
        OkHttpClient client = builder.build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response;
    }

    public static class DownloadTask extends AsyncTask<String, Void, String> {

        public interface Callback {

            void onSuccess(String value);
            void onCancelled();
            void onError();
        }

        Callback mCallback;

        public DownloadTask(Callback callback) {
            mCallback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only params[0] is used; executing with no parameters throws
                // ArrayIndexOutOfBoundsException here.
                Response response = downloadFile(params[0]);
                if (response == null) {
                    return null;
                }
                // Reads the whole body into memory and closes it; a read failure lands in the
                // catch below like a network error.
                return response.body().string();
            } catch (IOException e) {
                Log.e("Error during download: ", e);
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this instead of onPostExecute after cancellation, so onSuccess and
            // onError are skipped.
            mCallback.onCancelled();
        }

        @Override
        protected void onPostExecute(String value) {
            if (value == null) {
                mCallback.onError();
            } else {
                mCallback.onSuccess(value);
            }
        }
    }
}
