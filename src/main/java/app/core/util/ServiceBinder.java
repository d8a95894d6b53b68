/*
 * Holds a DownloadManager and hands itself to the listener from inside its constructor. The
 * manager is set before that call, so the listener can already use it.
 */
package app.core.util;

/**
 * 与界面同进程的下载服务处理者：建好后通知连接的一方
 */
public class ServiceBinder {
    public final DownloadManager manager;

    public ServiceBinder(DownloadManager manager, BinderListener listener) {
        this.manager = manager;
        listener.onBind(this);
    }

    public interface BinderListener {
        void onBind(ServiceBinder serviceBinder);
    }
}
