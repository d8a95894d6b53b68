/*
 * Keeps one lazily created, process-wide map from tag to CancellableTask. Adding, looking up and
 * removing all go by each task's getTag, and the map size is logged after each change.
 */
package app.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry {
    public static final String cacheFileName = StringLookup.decode("");
    public static volatile ComponentRegistry instance;
    public Map<String, CancellableTask> entries = new ConcurrentHashMap<>(30);

    /**
     * Double-checked locking: the volatile field lets other threads see the instance only once it
     * is fully built.
     */
    public static ComponentRegistry getInstance() {
        if (instance == null) {
            synchronized (ComponentRegistry.class) {
                if (instance == null) {
                    instance = new ComponentRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * A task whose tag is already present replaces the earlier entry.
     */
    public void add(CancellableTask value) {
        this.entries.put(value.getTag(), value);
        LogHub.debug(cacheFileName, StringLookup.decode(""), value.getTag(), this.entries.size());
    }

    public CancellableTask get(String key) {
        return this.entries.get(key);
    }

    /**
     * Removal goes by tag, so a different task with the same tag is removed too; nothing is logged
     * when no entry existed.
     */
    public void remove(CancellableTask value) {
        if (this.entries.remove(value.getTag()) != null) {
            LogHub.debug(cacheFileName, StringLookup.decode(""), value.getTag(), this.entries.size());
        }
    }
}
