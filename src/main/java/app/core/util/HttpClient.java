/*
 * Builds a network client around a pluggable BaseClientFactory. The Builder collects timeouts,
 * hosts and retry settings, and the constructor passes them to the factory together with this
 * instance's hostname verifier, DNS resolver and log collector. Factories live in a static cache
 * shared by every instance, and buildRequest pairs each request with the cached factory. DNS
 * lookups try a per-instance map, then the system resolver, then DnsCache.
 */
package app.core.util;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public final class HttpClient {

    public String parserClassName = HttpClientProvider.class.getName();
    /**
     * Keyed by the hashCode of the factory's class name, so every HttpClient using the same
     * factory class shares one configured factory.
     */
    public static Map<Integer, BaseClientFactory> clientCache = new HashMap<>(2);
    public boolean fallbackEnabled = true;
    public final DnsCache sessionManager;
    public final LogCollector networkMonitor;

    public static final String LOG_TAG = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
    }

    public final static class Builder {
        /**
         * Timeouts in milliseconds: 15 s to connect and 30 s to read, unless changed through the
         * checked setters.
         */
        public int connectTimeout = 15 * 1000, readTimeout = 30 * 1000;
        public boolean verbose = false;
        public List<String> hosts = new LinkedList<>();
        public BaseClientFactory parser;
        public RetryPolicy scheduler;
        public OkHttpClient.Builder clientBuilder;
        public ResponseHandler interceptor;

        public Builder addHost(String host) {
            hosts.add(host);
            return this;
        }

        public Builder setParser(BaseClientFactory parser) {
            this.parser = parser;
            return this;
        }

        public Builder setInterceptor(ResponseHandler interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * When no scheduler was set, the interceptor is applied through setMode to the
         * RetryPolicy.DEFAULT object itself.
         */
        public HttpClient build() {
            if (scheduler == null) {
                scheduler = RetryPolicy.DEFAULT;
            }
            if (interceptor != null) {
                scheduler.setMode(interceptor);
            }
            if (clientBuilder == null) {
                clientBuilder = new OkHttpClient.Builder();
            }
            return new HttpClient(this);
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public Builder setRetryOnFailure(boolean retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            // Values under 3000 ms are rejected: 2999 throws IllegalArgumentException, 3000 is
            // accepted.
            if (timeout < 3 * 1000) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            connectTimeout = timeout;
            return this;
        }

        public Builder setScheduler(RetryPolicy scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            if (timeout < 3 * 1000) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            readTimeout = timeout;
            return this;
        }
    }

    public HttpClient(Builder builder) {
        ComponentRegistry.getInstance();
        this.sessionManager = DnsCache.getInstance();
        this.networkMonitor = new LogCollector(false);
        setDebug(false);
        BaseClientFactory parser = builder.parser;
        if (parser == null) {
            parser = new HttpClientProvider();
        }
        this.parserClassName = parser.getClass().getName();
        // Only the first client built with a given factory class configures it; later builders
        // with that class reuse the cached factory without their settings reaching
        // configureClient.
        if (!clientCache.containsKey(parserClassName.hashCode())) {
            // Instance field initializers such as hostnameVerifier and dns run before this
            // constructor body, so neither is null here.
            parser.configureClient(builder, getHostnameVerifier(), dns, networkMonitor);
            clientCache.put(parserClassName.hashCode(), parser);
        }
        // Builder hosts are registered with DnsCache before load, on every construction.
        sessionManager.addHosts(builder.hosts);
        sessionManager.load();
    }

    public final HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void addHost(String host) {
        if (host != null) {
            hostWhitelist.add(host);
        }
    }

    public final Set<String> hostWhitelist = new HashSet<>(5);

    public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Whitelisted names equal to the hostname, ignoring case, are checked with the
            // platform verifier; every path ends in HttpsURLConnection's default verifier.
            if (hostWhitelist.size() > 0) {
                for (String host : hostWhitelist) {
                    if (host.equalsIgnoreCase(hostname) && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
                        return true;
                    }
                }
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public final Map<String, List<InetAddress>> hostCache = new HashMap<>(3);

    public Dns dns = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // Entries in hostCache take precedence over both resolvers.
            if (hostCache.containsKey(hostname)) {
                return hostCache.get(hostname);
            }
            try {
                return SYSTEM.lookup(hostname);
            } catch (UnknownHostException e) {
                LogHub.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                // With fallbackEnabled, the default, the DnsCache answer is returned; otherwise a
                // new UnknownHostException naming the host is thrown.
                if (!fallbackEnabled) {
                    throw new UnknownHostException(StringDecoder.decode("") + hostname);
                }
                return sessionManager.lookup(hostname);
            }
        }
    };

    /**
     * Fetches the factory stored under parserClassName, which the constructor ensures is cached,
     * and hands it to the task.
     */
    public final <T> HttpRequestTask<T> buildRequest(ApiRequest<T> service, ResultFactory parser) {
        return new HttpRequestTask<>(service, parser, clientCache.get(parserClassName.hashCode()));
    }

    public <T> HttpRequestTask<T> createRequest(ComponentRequest<T> elementNode, ResultFactory parser) {
        return buildRequest(elementNode, parser);
    }

    /**
     * Printing is on if verbose is true or LogHub reports DEBUG as loggable for LOG_TAG; the
     * constructor passes false, so only the latter decides there.
     */
    public void setDebug(boolean verbose) {
        networkMonitor.setPrintLogs(verbose || LogHub.isLoggable(Log.DEBUG, LOG_TAG));
    }
}
