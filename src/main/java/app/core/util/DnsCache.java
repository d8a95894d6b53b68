/*
 * Keeps an in-memory map from host name to resolved addresses, backed by a serialized file in the
 * app cache directory, and answers lookups only from that map. loadFromDisk first merges the
 * file's contents, then fresh system DNS results for the registered hosts, and writes the merged
 * map back. putAsync replaces one host's addresses only when they differ, then rewrites the file.
 * Load and put tasks run on one single-thread executor, so they run in submission order, while
 * lookup reads the map directly from the caller's thread and sees only finished tasks.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Dns;

public class DnsCache {

    public DiskStore diskStore = new DiskStore(AppContextHolder.getAppContext());
    public DnsResolver resolver = new DnsResolver();

    /**
     * A concurrent map because lookup reads it from callers' threads while executor tasks write
     * it.
     */
    public Map<String, List<InetAddress>> hostMap = new ConcurrentHashMap<>();
    public Executor executor = Executors.newSingleThreadExecutor();

    public volatile static DnsCache instance;

    /**
     * Double-checked locking on the volatile field, so at most one instance is created even under
     * concurrent first calls.
     */
    public static DnsCache getInstance() {
        if (instance == null) {
            synchronized (DnsCache.class) {
                if (instance == null) {
                    instance = new DnsCache();
                }
            }
        }
        return instance;
    }

    public static class DiskStore {
        public String path;

        public DiskStore(Context context) {
            // With a null context path stays null, which turns write into a no-op and read into a
            // null result.
            if (context != null) {
                String tag = PathDecoder.decode("");
                path = context.getCacheDir().getAbsolutePath().concat(tag);
            }
        }

        public void write(Map<String, List<InetAddress>> hostMap) {
            if (path == null) {
                return;
            }
            // The whole map is serialized and rewritten on every call, not just the changed host.
            byte[] raw = IoUtils.serialize(hostMap);
            IoUtils.writeBytes(path, raw);
        }

        public Map<String, List<InetAddress>> read() {
            if (path == null) {
                return null;
            }
            byte[] raw = IoUtils.readBytes(path);
            if (raw != null) {
                Object obj = IoUtils.deserialize(raw);
                // Anything other than a Map, including no file, yields null, which mergeHosts
                // ignores.
                if (obj instanceof Map) {
                    return (Map<String, List<InetAddress>>) obj;
                }
            }
            return null;
        }
    }

    public static class DnsResolver {
        public List<String> hosts = new LinkedList<>();
        /**
         * Gives retryCount + 1 attempts per host: with 2, lookup tries at 2, 1 and 0, then returns
         * null at -1.
         */
        public int retryCount = 2;

        public void addHosts(List<String> hosts) {
            this.hosts.addAll(hosts);
        }

        public Map<String, List<InetAddress>> resolveAll() {
            Map<String, List<InetAddress>> map = new HashMap<>();
            for (String host : hosts) {
                // Null or empty names are skipped, and hosts still unresolved after all retries
                // are left out of the result.
                if (!TextUtils.isEmpty(host)) {
                    List<InetAddress> addresses = lookup(host, retryCount);
                    if (addresses != null) {
                        map.put(host, addresses);
                    }
                }
            }
            return map;
        }

        public final List<InetAddress> lookup(String host, int retryCount) {
            if (retryCount < 0) return null;
            try {
                return Dns.SYSTEM.lookup(host);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            // Only UnknownHostException leads to a retry; other exceptions from the system lookup
            // propagate.
            return lookup(host, retryCount - 1);
        }
    }

    public void loadFromDisk(final DoneCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mergeHosts(diskStore.read());
                // Disk entries are merged first so fresh results overwrite them for the same host;
                // resolveAll reads the host list when this task runs.
                mergeHosts(resolver.resolveAll());
                diskStore.write(hostMap);
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Order-sensitive comparison by textual address; a null list on either side counts as
     * different, so a host's first put is always stored.
     */
    public final boolean sameAddresses(List<InetAddress> one, List<InetAddress> two) {
        if (one == null || two == null) return false;
        if (one.size() != two.size()) return false;

        for (int i = 0; i < one.size(); i++) {
            if (!one.get(i).getHostAddress().equals(two.get(i).getHostAddress())) {
                return false;
            }
        }
        return true;
    }

    public final void mergeHosts(Map<String, List<InetAddress>> targetHosts) {
        if (targetHosts != null) {
            // putAll overwrites matching keys and leaves every other cached host in place.
            hostMap.putAll(targetHosts);
        }
    }

    public void putAsync(final String host, final List<InetAddress> ips, final DoneCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<InetAddress> oldIps = hostMap.get(host);
                // Unchanged addresses skip both the map update and the disk write.
                if (!sameAddresses(oldIps, ips)) {
                    hostMap.put(host, ips);
                    diskStore.write(hostMap);
                }
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    public void put2(String host, List<InetAddress> ips) {
        putAsync(host, ips, null);
    }

    public void load() {
        loadFromDisk(null);
    }

    public void addHosts(List<String> list) {
        resolver.addHosts(list);
    }

    /**
     * Never resolves: a host not yet loaded or put throws UnknownHostException.
     */
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (!hostMap.containsKey(host)) {
            throw new UnknownHostException(host);
        }
        return hostMap.get(host);
    }

    public interface DoneCallback {
        void onDone();
    }
}
