/*
 * Holds the view ids the immersionbar library uses for its status bar and navigation bar views,
 * set once in the static initializer.
 */
package app.core.util;

import com.gyf.immersionbar.R;

public class ImmersionBarIds {
    public static final int statusBarViewId;
    public static final int navigationBarViewId;

    static {
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        // Both ids are read from the library's R.id when the class first loads and stay fixed
        // after that.
        statusBarViewId = R.id.immersion_status_bar_view;
        navigationBarViewId = R.id.immersion_navigation_bar_view;
    }
}
