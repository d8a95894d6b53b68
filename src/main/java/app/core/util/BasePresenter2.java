/*
 * Holds a view reference that every lifecycle method null-checks, so calls after onDestroy do
 * nothing. onResume asks the view to show a message, onStop calls dismissLoading and onPause calls
 * hideLoading.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the MVP presenters: holds the view until onDestroy. onResume/onStop show the view's
 * loading dialog (with and without its message), onPause hides it.
 */
public class BasePresenter2<V extends BaseView> {

    public V view;

    public BasePresenter2(V view) {
        this.view = view;
    }

    public boolean isAttached() {
        return view != null;
    }

    public boolean isViewAttached() {
        return isAttached();
    }

    public Activity getActivity() {
        return view == null ? null : view.getActivity2();
    }

    public Context getContext() {
        Activity activity = getActivity();
        // Falls back to the application context when the view is gone or returns no activity.
        return activity != null ? activity : AppContextHolder.getAppContext();
    }

    public void onResume() {
        if (view != null) {
            view.showMessage(StringLookup.decode(""), true);
        }
    }

    public void onStop() {
        if (view != null) {
            view.dismissLoading();
        }
    }

    public void onPause() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void onDestroy() {
        view = null;
    }
}
