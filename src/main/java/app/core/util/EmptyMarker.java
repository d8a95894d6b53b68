package app.core.util;

// 空标记
public interface EmptyMarker {
}
