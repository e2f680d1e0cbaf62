/*
 * Builds an OkHttpClient that negotiates only TLS 1.2 against the system's trusted CA
 * certificates, using a wrapping TLSSocketFactory and an SSLHandShakeInterceptor on every call.
 */
package com.fenvevo.merchant.Network;

import android.content.Context;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class SSLOkHttpClientFactory {

    public static OkHttpClient get(Context applicationContext) throws KeyStoreException, NoSuchAlgorithmException {
        TlsVersion[] supportedTlsVersions;

        // Only the one version TlsVersion.TLS_1_2 is listed, so servers without it fail the handshake.
        supportedTlsVersions = new TlsVersion[] {TlsVersion.TLS_1_2};

        // Starts from OkHttp's MODERN_TLS cipher suites and narrows only the protocol versions, so
        // the cipher list stays as OkHttp defines it.
        ConnectionSpec sumupConnectionSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(supportedTlsVersions)
                .build();
        TrustManagerFactory trustManagerFactory;

        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore keyStore = null; // the system's CA certificates, as the socket factory below trusts
        trustManagerFactory.init(keyStore);

        // The cast assumes the default factory returns an X509TrustManager first; with retries
        // disabled, a failed connection goes straight to the caller instead of being retried.
        return new OkHttpClient.Builder()
                .sslSocketFactory(new TLSSocketFactory(new OkHttpClient().sslSocketFactory()),
                        (X509TrustManager) trustManagerFactory.getTrustManagers()[0])
                .connectionSpecs(Collections.singletonList(sumupConnectionSpec))
                .addInterceptor(new SSLHandShakeInterceptor())
                .retryOnConnectionFailure(false)
                .build();
    }
}
