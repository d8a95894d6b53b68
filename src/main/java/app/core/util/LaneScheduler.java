/*
 * Delivers ResultStatus events to a listener on a set of single-thread lanes. Events that share a
 * code run one after another in submission order, while different codes can run in parallel.
 * dispatch picks a lane under the lanes lock and records the code there; the lane's executor later
 * calls the listener and then removes that code. laneCount must be at least one, since otherwise
 * no lane is chosen and the finally block dereferences null.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class LaneScheduler {

    public final EventDispatcher.Listener callback;

    public final List<Lane> lanes;

    public LaneScheduler(int laneCount, EventDispatcher.Listener callback) {
        this.callback = callback;

        lanes = new ArrayList<>();
        for (int i = 0; i < laneCount; i++) {
            lanes.add(new Lane(i));
        }
    }

    public void dispatch(ResultStatus result) {
        Lane lane = null;
        try {
            synchronized (lanes) {
                int code = result.getCode();
                for (Lane item : lanes) {
                    // A code already present on a lane is routed there again, which keeps
                    // same-code events on one thread and in order.
                    if (item.getIds().contains(code)) {
                        lane = item;
                        break;
                    }
                }

                // No lane holds this code yet: take an idle lane, else the least busy one
                if (lane == null) {
                    int min = 0;
                    for (Lane item : lanes) {
                        if (item.getIds().size() <= 0) {
                            lane = item;
                            break;
                        }
                        // Example: with lane sizes [1, 2] and no idle lane, the first lane sets
                        // min to 1 and the second is not smaller, so the first lane wins; ties
                        // keep the earlier lane.
                        if (min == 0 || item.getIds().size() < min) {
                            min = item.getIds().size();
                            lane = item;
                        }
                    }
                }

                lane.addId(code);
            }
        } finally {
            lane.complete(result);
        }
    }

    public class Lane {

        /**
         * Holds one entry per pending event, so a code can appear more than once; this class reads
         * and changes it only while holding the lanes lock.
         */
        public final List<Integer> ids;
        public final Executor executor;

        public Lane(int index) {
            this.ids = new ArrayList<>();
            executor = ThreadPools2.newFixedPool(1, StringLookup.decode("") + index);
        }

        public void addId(int id) {
            ids.add(id);
        }

        public List<Integer> getIds() {
            return ids;
        }

        public void complete(final ResultStatus result) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onEvent(result);
                    synchronized (lanes) {
                        // Casting to Integer selects remove(Object), which removes one occurrence
                        // of the code rather than the element at that index.
                        ids.remove((Integer) result.getCode());
                    }
                }
            });
        }
    }
}
