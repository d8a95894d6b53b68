/*
 * When the service binder connects, runs every queued task and then publishes a CONNECTED event
 * naming the shared main-process download service.
 */
package app.core.util;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

public class ServiceStartDispatcher implements StatsBackend, ServiceBinder.BinderListener {
    public static final Class<?> sharedMainProcessService = FileDownloadService.SharedMainProcessService.class;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    @Override
    public void onBind(final ServiceBinder serviceBinder) {
        //noinspection unchecked
        final List<Runnable> copy = (List<Runnable>) pendingTasks.clone();
        pendingTasks.clear();

        for (Runnable runnable : copy) {
            runnable.run();
        }

        // publish the connection event
        EventPool.getInstance().publish(new ServiceConnectionEvent(ServiceConnectionEvent.ConnectionStatus.CONNECTED, sharedMainProcessService));
    }
}
