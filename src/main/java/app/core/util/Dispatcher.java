/*
 * Routes named tasks to handler lists keyed by task name. Routing runs either on the caller's
 * thread through dispatch, or asynchronously through post, which hands the task to a fixed pool of
 * 10 threads. dispatchTo offers the task to each ItemFilter in order until one reports a match,
 * then runs the task's callback. A name with no list makes dispatch return false, and no callback
 * runs.
 */
package app.core.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Executor;

public class Dispatcher {

    public final Executor executor;
    /**
     * Keys are task names; each list holds the filters that are tried in order for that name.
     */
    public final HashMap<String, LinkedList<ItemFilter>> handlers;

    public Dispatcher() {
        executor = ThreadPools2.newFixedPool(10, StringLookup.decode(""));
        handlers = new HashMap<>();
    }

    public void post(final NamedTask2 filter) {
        if (Logger.debugEnabled) {
            Logger.verbose(this, StringLookup.decode(""), filter.getName());
        }

        if (filter == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(filter);
            }
        });
    }

    /**
     * 分派到指定的事件列表
     */
    public final void dispatchTo(LinkedList<ItemFilter> list, NamedTask2 filter) {
        // Iterating a snapshot array keeps filters that are added or removed during dispatch from
        // disturbing this loop.
        Object[] allFilters = list.toArray();
        for (Object bean : allFilters) {
            ItemFilter item = (ItemFilter) bean;
            if (item != null && item.matches(filter)) {
                // 有过滤器处理后即停止
                break;
            }
        }

        // The callback runs whether or not any filter matched, including when the list is empty.
        if (filter.callback != null) {
            filter.callback.run();
        }
    }

    /**
     * 接收事件
     */
    public boolean dispatch(NamedTask2 filter) {
        if (Logger.debugEnabled) {
            Logger.verbose(this, StringLookup.decode(""), filter.getName());
        }

        if (filter == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        final String name = filter.getName();
        LinkedList<ItemFilter> list = handlers.get(name);
        // On a miss, the map is read again while holding a lock on the interned name, and only a
        // second miss returns false.
        if (list == null) {
            synchronized (name.intern()) {
                list = handlers.get(name);
                if (list == null) {
                    if (Logger.debugEnabled) {
                        Logger.debug(this, StringLookup.decode(""), name);
                    }
                    return false;
                }
            }
        }

        dispatchTo(list, filter);
        return true;
    }
}
