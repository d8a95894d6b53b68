/*
 * Holds a view host for a presenter and runs each UI call (loading dialog, loading flag,
 * showLoading) only when isHostAlive passes: the host must be non-null and its activity must exist
 * and not be finishing. onDestroy clears the host, so later calls return without doing anything.
 */
package app.core.util;

import android.app.Activity;

/**
 * 基础 Presenter 类。
 */
public abstract class BasePresenter<T extends HistoryViewRef> {
    
    public T host;

    public BasePresenter(T host) {
        setHost(host);
    }

    public final void setHost(T host) {
        this.host = host;
    }

    public void log(String msg) {
        boolean isAlive = isHostAlive();
        if (!isAlive) {
            return;
        }
        LoadingDialogManager.getInstance().show(getActivity(), msg);
    }

    public void setLoadingVisible(boolean visible) {
        boolean isAlive = isHostAlive();
        if (!isAlive) {
            return;
        }
        host.setLoading(visible);
    }

    public void showDialog() {
        boolean isAlive = isHostAlive();
        if (!isAlive) {
            return;
        }
        host.showLoading();
    }

    public final void detachHost() {
        host = null;
    }

    /**
     * Reads host with no null check, so a caller outside isHostAlive needs a live host first or
     * gets a NullPointerException.
     */
    public Activity getActivity() {
        return host.getActivity();
    }

    public void onDestroy() {
        detachHost();
    }

    public boolean isHostAlive() {
        return host != null && getActivity() != null && !getActivity().isFinishing();
    }
}
