/*
 * Screen contract covering loading indicators, messages flagged as network errors, and access to
 * its Context and Activity.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;

public interface BaseView {
    void dismissLoading();

    Context getApplicationContext();

    void hideLoading();

    Activity getActivity2();

    void showMessage(String string, boolean isNetErr);
}
