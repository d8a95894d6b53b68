package app.core.util;

import java.io.File;

/**
 * 根据下载任务的状态构建对应事件对象的辅助类。
 */
public class ResponseFactory {

    public static BroadcastEvent createFromFile(int taskId, File file, boolean uri) {
        long fileLength = file.length();
        // 超出 int 范围时使用 long 版本的事件
        if (fileLength > Integer.MAX_VALUE) {
            if (uri) {
                return new LargeEvents.CompletedUriEvent(taskId, true, fileLength);
            }
            return new LargeEvents.CompletedEvent(taskId, true, fileLength);
        }

        if (uri) {
            return new SmallEvents.CompletedUriEvent(taskId, true, (int) fileLength);
        }
        return new SmallEvents.CompletedEvent(taskId, true, (int) fileLength);
    }

    public static BroadcastEvent createRange(int taskId, long start, long end, boolean uri) {
        if (end > Integer.MAX_VALUE) {
            if (uri) {
                return new LargeEvents.RangeUriEvent(taskId, start, end);
            }
            return new LargeEvents.RangeEvent(taskId, start, end);
        }

        if (uri) {
            return new SmallEvents.RangeUriEvent(taskId, (int) start, (int) end);
        }
        return new SmallEvents.RangeEvent(taskId, (int) start, (int) end);

    }

    public static BroadcastEvent createError(int taskId, long totalBytes, Throwable throwable) {
        if (totalBytes > Integer.MAX_VALUE) {
            return new LargeEvents.ErrorEvent(taskId, totalBytes, throwable);
        }

        return new SmallEvents.ErrorEvent(taskId, (int) totalBytes, throwable);
    }

    /**
     * @param type           事件类型
     * @param task           下载任务实体
     * @param responseEntity 响应结果实体
     * @return {@link BroadcastEvent} 实现类的其中某一个
     */
    public static BroadcastEvent createByType(byte type, DownloadTask task, DownloadCallback.ProcessResult responseEntity) {
        int taskId = task.getId();
        if (type == -4) {
            throw new IllegalStateException(AppInfoHelper.format(StringCodec.decode(""), taskId));
        }
        BroadcastEvent event;

        switch (type) {
            case -3:
                event = task.isLargeFile() ? new LargeEvents.CompletedEvent(taskId, false,
                        task.getTotal()) : new SmallEvents.CompletedEvent(taskId, false,
                        (int) task.getTotal());
                break;
            case -1:
                event = task.isLargeFile() ? new LargeEvents.ErrorEvent(taskId, task.getSoFar(),
                        responseEntity.getException()) : new SmallEvents.ErrorEvent(taskId, (int) task.getSoFar(),
                        responseEntity.getException());
                break;
            case 1:
                event = task.isLargeFile() ? new LargeEvents.StartEvent(taskId, task.getSoFar(),
                        task.getTotal()) : new SmallEvents.StartEvent(taskId, (int) task.getSoFar(), (int) task.getTotal());
                break;
            case 2:
                String etag = task.hasEtag() ?
                        task.getEtag() : null;
                event = task.isLargeFile() ?
                        new LargeEvents.ConnectedEvent(taskId, responseEntity.isResuming(), task.getTotal(), task.getFileName(),
                                etag) :
                        new SmallEvents.ConnectedEvent(taskId, responseEntity.isResuming(), (int) task.getTotal(),
                                task.getFileName(),
                                etag);
                break;
            case 3:
                event = task.isLargeFile() ? new LargeEvents.ProgressEvent(taskId, task.getSoFar())
                        : new SmallEvents.ProgressEvent(taskId, (int) task.getSoFar());
                break;
            case 5:
                event = task.isLargeFile() ? new LargeEvents.RetryEvent(taskId,
                        task.getSoFar(), responseEntity.getException(), responseEntity.getRetryCount()) : new SmallEvents.RetryEvent(
                        taskId, (int) task.getSoFar(), responseEntity.getException(), responseEntity.getRetryCount()
                );
                break;
            case 6:
                event = new BroadcastEvent.StartedEvent(taskId);
                break;
            default: {
                String msg = AppInfoHelper.format(StringCodec.decode(""), task, type);
                Logger.warn(ResponseFactory.class, StringCodec.decode(""), task, type);
                IllegalStateException exception;
                if (responseEntity.getException() != null) {
                    exception = new IllegalStateException(msg, responseEntity.getException());
                } else {
                    exception = new IllegalStateException(msg);
                }
                event = task.isLargeFile() ? new LargeEvents.ErrorEvent(taskId, task.getSoFar(), exception)
                        : new SmallEvents.ErrorEvent(taskId, (int) task.getSoFar(), exception);
            }
        }

        return event;
    }
}
