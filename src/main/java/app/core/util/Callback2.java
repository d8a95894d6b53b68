/*
 * Callback interface whose single method, onResult, receives a non-null ExpandableView.
 */
package app.core.util;

import androidx.annotation.NonNull;

public interface Callback2 {
    void onResult(@NonNull ExpandableView sheet);
}
