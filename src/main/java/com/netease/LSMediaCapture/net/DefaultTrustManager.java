/*
 * X509TrustManager that wraps the platform's default trust manager, built from the system key
 * store. It forwards server-chain checks and the accepted-issuer list to that delegate. On API 15
 * and older, before delegating, it strips the key-usage OID from each certificate's set of
 * critical extensions.
 */
package com.netease.LSMediaCapture.net;

import android.os.Build;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class DefaultTrustManager implements X509TrustManager {
    private X509TrustManager delegate = null;
    public DefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init((KeyStore)null);
        TrustManager[] trustManagers = factory.getTrustManagers();
        if (trustManagers.length == 0) {
            // An empty array is reported as NoSuchAlgorithmException, so callers handle it the
            // same way as an unavailable algorithm.
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first trust manager is used, and it is cast directly, so it must be an
        // X509TrustManager or a ClassCastException follows.
        delegate = (X509TrustManager) trustManagers[0];
    }

    @Override
    public final void checkClientTrusted( final X509Certificate chain[], String authType ) throws CertificateException {
    }

    @Override
    public final void checkServerTrusted( final X509Certificate chain[], String authType ) throws CertificateException {
        // The condition holds only for API 15 (ICE_CREAM_SANDWICH_MR1) and below.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            for(X509Certificate cert : chain) {
                // Drop the critical key usage extension (2.5.29.15) on old platforms
                cert.getCriticalExtensionOIDs().remove("2.5.29.15");
            }
        }
        // On every version the delegate makes the decision, and it throws CertificateException
        // when it rejects the chain.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
