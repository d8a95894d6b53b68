package app.core.util;

/** What a LayerLoader binds an animation's layer to. */
public interface LayerTarget {
}
