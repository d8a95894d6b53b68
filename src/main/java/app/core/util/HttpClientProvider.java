/*
 * Builds and holds the OkHttp client used for requests. configureClient creates the client from
 * the builder's settings and newConnectionFactory wraps it. configureClient must run first, or the
 * factory receives a null client.
 */
package app.core.util;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public class HttpClientProvider extends BaseClientFactory {
    public EventListener.Factory eventListenerFactory;
    public okhttp3.OkHttpClient client;

    public HttpClientProvider() {
        // Each call gets its own TimingEventListener instance rather than one listener shared
        // across calls.
        eventListenerFactory = new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new TimingEventListener(call);
            }
        };
    }

    @Override
    public AbstractRequestHandler newConnectionFactory() {
        return new OkHttpCall<>(client);
    }

    @Override
    public void configureClient(HttpClient.Builder builder, HostnameVerifier hostnameVerifier, Dns dns, LogCollector logger) {
        super.configureClient(builder, hostnameVerifier, dns, logger);

        HttpLogLevels loggingInterceptor = new HttpLogLevels(logger);
        loggingInterceptor.setLevel(HttpLogLevels.LoadMoreHelper.defaultLevel);

        client = builder.clientBuilder
                .followRedirects(true)
                .followSslRedirects(true)
                .hostnameVerifier(hostnameVerifier)
                .dns(dns)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .eventListenerFactory(eventListenerFactory)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new RetryInterceptor(builder.scheduler))
                .addInterceptor(new ConcurrencyLimitInterceptor())
                .build();
    }
}
