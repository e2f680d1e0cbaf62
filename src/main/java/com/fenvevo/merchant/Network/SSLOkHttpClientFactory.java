package com.fenvevo.merchant.Network;

import android.content.Context;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ad;
import okhttp3.k;
import okhttp3.v;

public class SSLOkHttpClientFactory {

    /**
     * Builds a client that accepts only the single connection spec below and trusts through the
     * default TrustManagerFactory algorithm. applicationContext is not read.
     */
    public static v get(Context applicationContext) throws KeyStoreException, NoSuchAlgorithmException {
        ad[] supportedCipherVersions;

        // Only the one version ad.TLS_1_2 is listed, so servers without it fail the handshake.
        supportedCipherVersions = new ad[] {ad.TLS_1_2};

        k sumupConnectionSpec = new k.a(k.b)
                .a(supportedCipherVersions)
                .a();
        TrustManagerFactory trustManagerFactory;

        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustManagerFactory.init(keyStore);

        // Takes the first trust manager and casts it, so it must be an X509TrustManager.
        return new v.a()
                .a(new TLSSocketFactory(new v().l()),
                        (X509TrustManager) trustManagerFactory.getTrustManagers()[0])
                .a(Collections.singletonList(sumupConnectionSpec))
                .a(new SSLHandShakeInterceptor())
                .a(false)
                .a();
    }
}
