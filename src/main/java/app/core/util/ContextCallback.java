/*
 * Callback interface whose single method, onReady, receives a non-null Context and ExpandableView.
 */
package app.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextCallback {
    void onReady(@NonNull Context context, @NonNull ExpandableView sheet);
}
