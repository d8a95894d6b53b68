package app.core.util;

/**
 * 标记：该状态快照不排队，直接同步派发
 */
public interface ChartMarker {
}
