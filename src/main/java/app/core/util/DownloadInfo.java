package app.core.util;

/**
 * 分块传输中收到的一块的描述
 */
public class DownloadInfo {
}
