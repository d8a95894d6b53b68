/*
 * Process-wide singleton that routes ResultStatus events to a single listener: ChartMarker events
 * reach it at once on the caller's thread, and other events are queued through a LaneScheduler
 * built around the same listener. Setting a listener replaces the scheduler, and setting null
 * clears both, after which events are dropped.
 */
package app.core.util;

public class EventDispatcher {

    public volatile EventDispatcher.Listener listener;

    public volatile LaneScheduler handler;

    public static EventDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setListener(EventDispatcher.Listener listener) {
        this.listener = listener;
        if (listener == null) {
            this.handler = null;
        } else {
            // A fresh scheduler is created on every call, so switching listeners leaves any
            // earlier scheduler unreferenced here.
            this.handler = new LaneScheduler(5, listener);
        }
    }

    public void dispatch(ResultStatus event) {
        // 如果是 ChartMarker，直接同步调用 listener
        if (event instanceof ChartMarker) {
            if (listener != null)
                listener.onEvent(event);
            return;
        }
        if (handler != null)
            handler.dispatch(event);
    }


    public static final class InstanceHolder {
        public static final EventDispatcher INSTANCE = new EventDispatcher();

        public static EventDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public interface Listener {
        void onEvent(ResultStatus event);
    }
}
