/*
 * Builds an OkHttpClient whose TLS socket factory comes from an SSLContext initialised with the
 * platform's default trust managers, with 20-second connect and read timeouts. Any setup failure
 * is rethrown as a RuntimeException, so callers receive either a ready client or an unchecked
 * error.
 */
package com.telsalix.app.tool;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    private static short[] encodedStrings = { 		8902, 	8902, 	8921 	};
    // XOR-decodes the slice [from, to) of encodedStrings with the given key
    private static String decodeString(final int from, final int to, final int multi) {
        final char[] value = new char[to - from];
        for (int index = 0; index < to - from; index++) {
            value[index] = (char) (encodedStrings[from + index] ^ multi);
        }
        return new String(value);
    }

    public static OkHttpClient createClient() {
        try {
            // platform default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust material.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // The protocol name is decoded here, and an unknown name throws
            // NoSuchAlgorithmException, which is wrapped below.
            final SSLContext sslContext = SSLContext.getInstance(decodeString(0, 3, 8853));
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // OkHttp needs the trust manager alongside the socket factory; if the first entry is
            // not an X509TrustManager, the cast fails and is wrapped below.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
