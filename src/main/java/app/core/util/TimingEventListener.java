/*
 * An OkHttp EventListener that stamps System.nanoTime at the start of the call, DNS and connect
 * phases. Each matching end event turns the gap into whole milliseconds. copyTimingsTo then copies
 * those results into a CacheStrategy. The fields are public and mutable. Phases OkHttp never
 * reports for a call, such as DNS and connect on a reused connection, keep 0 or null.
 */
package app.core.util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * Records how long the phases of one call took and which addresses the host resolved to.
 */
public class TimingEventListener extends EventListener {
    public final Call call;
    public long callStartNs;
    public long dnsStartNs;
    public long dnsTookMs;
    public long connectStartNs;
    public long connectTookMs;
    public long callTookMs;
    public List<InetAddress> inetAddresses;
    public String remoteAddress;

    public TimingEventListener(Call call) {
        this.call = call;
    }

    @Override
    public void callStart(Call call) {
        callStartNs = System.nanoTime();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartNs = System.nanoTime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> addresses) {
        // Integer division truncates: a gap of 12,999,999 ns gives 12 ms.
        dnsTookMs = (System.nanoTime() - dnsStartNs) / 1000000;
        inetAddresses = addresses;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        // With several connect attempts, each start overwrites the stamp and the address. So
        // connectTookMs and remoteAddress describe the last attempt.
        connectStartNs = System.nanoTime();
        remoteAddress = String.valueOf(address);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        connectTookMs = (System.nanoTime() - connectStartNs) / 1000000;
    }

    /**
     * OkHttp reports a failed call through callFailed, which is not overridden here, so callTookMs
     * stays 0 for a failed call.
     */
    @Override
    public void callEnd(Call call) {
        callTookMs = (System.nanoTime() - callStartNs) / 1000000;
    }

    public List<InetAddress> getInetAddresses() {
        return inetAddresses;
    }

    /**
     * A null target is ignored. inetAddresses is not copied; read it through getInetAddresses.
     */
    public void copyTimingsTo(CacheStrategy timing) {
        if (timing != null) {
            timing.dnsLookupTookMs = dnsTookMs;
            timing.connectTookMs = connectTookMs;
            timing.fullTaskTookMs = callTookMs;
            timing.remoteAddress = remoteAddress;
        }
    }
}
