/*
 * Gives a presenter the host activity and a way to switch or show the loading indicator.
 */
package app.core.util;

import android.app.Activity;

/** The view side of BasePresenter: the host screen, its loading state. */
public interface HistoryViewRef {

    Activity getActivity();

    void setLoading(boolean loading);

    void showLoading();
}
