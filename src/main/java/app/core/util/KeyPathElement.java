/*
 * resolveKeyPath gets the depth reached and the path built so far, together with a list to add
 * results to.
 */
package app.core.util;

import androidx.annotation.Nullable;

import java.util.List;

/** Content that a key path can reach and give a value callback to. */
public interface KeyPathElement {
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback);
}
