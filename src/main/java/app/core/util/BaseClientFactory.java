/*
 * Keeps the hostname verifier, DNS resolver and log collector handed to configureClient, for
 * subclasses that build connection factories through newConnectionFactory.
 */
package app.core.util;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;

/**
 * Builds the HTTP client once and hands out a connection for each call.
 */
public abstract class BaseClientFactory {
    public HostnameVerifier hostnameVerifier;
    public Dns dns;
    public LogCollector logger;

    /**
     * Must run before newConnectionFactory if a subclass reads these fields, which stay null until
     * then.
     */
    public void configureClient(HttpClient.Builder builder, HostnameVerifier hostnameVerifier, Dns dns, LogCollector logger) {
        this.hostnameVerifier = hostnameVerifier;
        this.dns = dns;
        this.logger = logger;
    }

    public abstract AbstractRequestHandler newConnectionFactory();
}
