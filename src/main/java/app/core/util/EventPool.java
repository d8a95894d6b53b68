/*
 * One shared pool: publish hands each event to every registered listener in turn, on the caller's
 * thread.
 */
package app.core.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载事件池：发布的事件交给登记的监听者
 */
public class EventPool {
    public static final EventPool INSTANCE = new EventPool();
    /**
     * Copy-on-write: adding or removing listeners during publish is allowed, and the running loop
     * keeps its snapshot.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static EventPool getInstance() {
        return INSTANCE;
    }

    public void publish(Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(Object event);
    }
}
