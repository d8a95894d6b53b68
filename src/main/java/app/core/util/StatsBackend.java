package app.core.util;

/**
 * 界面一侧通向下载服务的一端
 */
public interface StatsBackend {
}
