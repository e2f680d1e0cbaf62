// Stand-in for the payment SDK's handshake interceptor: logs a failed TLS handshake and passes it on.
package com.fenvevo.merchant.Network;

import com.fenvevo.android.logging.Log;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SSLHandShakeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (SSLHandshakeException e) {
            Log.e("TLS handshake failed with " + chain.request().url().host(), e);
            throw e;
        }
    }
}
