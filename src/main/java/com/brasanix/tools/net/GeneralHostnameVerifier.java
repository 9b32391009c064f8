/*
 * Accepts a TLS session only when three checks pass in order: the host name equals the one fixed
 * host, the platform's default hostname check passes, and the server's first certificate equals
 * one of the certificates read at creation. getInstance parses the streams and builds the
 * verifier, and verify stops at the first check that fails.
 */
package com.brasanix.tools.net;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * 只放行指定域名，且服务器证书必须是给定证书之一
 */
public class GeneralHostnameVerifier implements HostnameVerifier {
    private final String mHost;
    private final List<Certificate> mCertificates;

    /**
     * Private, so every instance comes from getInstance with a non-empty certificate list.
     */
    private GeneralHostnameVerifier(String host, List<Certificate> certificates) {
        mHost = host;
        mCertificates = certificates;
    }

    /**
     * certs 中没有可解析的 X.509 证书时返回 null
     */
    public static GeneralHostnameVerifier getInstance(String host, InputStream... certs) {
        List<Certificate> list = new ArrayList<>();
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // A stream that fails to parse throws out of the loop, so later streams are not read;
            // certificates parsed before it are kept.
            for (InputStream in : certs) {
                list.add(factory.generateCertificate(in));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.isEmpty() ? null : new GeneralHostnameVerifier(host, list);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (!mHost.equalsIgnoreCase(hostname)
                || !HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            return false;
        }
        try {
            // Index 0 is the peer's own certificate, and contains uses Certificate.equals, which
            // compares encoded forms.
            return mCertificates.contains(session.getPeerCertificates()[0]);
        } catch (SSLPeerUnverifiedException e) {
            return false;
        }
    }
}
