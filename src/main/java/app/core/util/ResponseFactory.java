/*
 * Builds download result events, picking EnabledResults variants with long fields when a size or
 * offset exceeds Integer.MAX_VALUE and DisabledResults variants with int fields otherwise. The
 * file and range helpers also pick a Direct variant when uri is set. createByType maps a byte
 * status code to the matching event from the task's progress, total, file name and etag and the
 * response's exception, resume flag or retry count, and turns an unrecognised code into an error
 * event.
 */
package app.core.util;

import java.io.File;

/**
 * 根据下载任务的状态构建对应事件对象的辅助类。
 */
public class ResponseFactory {

    public static ResultStatus createFromFile(int taskId, File file, boolean uri) {
        // File.length() yields 0 for a missing file, which takes the int path.
        long fileLength = file.length();
        // 超出 int 范围时使用 long 版本的事件
        if (fileLength > Integer.MAX_VALUE) {
            if (uri) {
                return new EnabledResults.TypeNeg3Direct(taskId, true, fileLength);
            }
            return new EnabledResults.TypeNeg3(taskId, true, fileLength);
        }

        if (uri) {
            // The cast keeps the value here because fileLength is at most Integer.MAX_VALUE, so
            // 1,000 stays 1,000.
            return new DisabledResults.TypeNeg3Direct(taskId, true, (int) fileLength);
        }
        return new DisabledResults.TypeNeg3(taskId, true, (int) fileLength);
    }

    public static ResultStatus createRange(int taskId, long start, long end, boolean uri) {
        // Only end is checked and start is narrowed without its own check, so the int path relies
        // on start not exceeding end; e.g. end 3,000,000,000 keeps long fields, while start 0 and
        // end 2,000 are both cast to int.
        if (end > Integer.MAX_VALUE) {
            if (uri) {
                return new EnabledResults.TypeNeg4Direct(taskId, start, end);
            }
            return new EnabledResults.TypeNeg4(taskId, start, end);
        }

        if (uri) {
            return new DisabledResults.TypeNeg4Direct(taskId, (int) start, (int) end);
        }
        return new DisabledResults.TypeNeg4(taskId, (int) start, (int) end);

    }

    public static ResultStatus createError(int taskId, long totalBytes, Throwable throwable) {
        // totalBytes alone picks the width; e.g. 5,000,000,000 keeps a long TypeNeg1, while 4,096
        // is cast to int.
        if (totalBytes > Integer.MAX_VALUE) {
            return new EnabledResults.TypeNeg1(taskId, totalBytes, throwable);
        }

        return new DisabledResults.TypeNeg1(taskId, (int) totalBytes, throwable);
    }

    /**
     * @param type           事件类型
     * @param task           下载任务实体
     * @param responseEntity 响应结果实体
     * @return {@link ResultStatus} 实现类的其中某一个
     */
    public static ResultStatus createByType(byte type, DownloadTask task, DownloadCallback.ProcessResult responseEntity) {
        int taskId = task.getId();
        // This method never builds a -4 range event; those come only from createRange.
        if (type == -4) {
            throw new IllegalStateException(AppInfoHelper.format(StringCodec.decode(""), taskId));
        }
        ResultStatus event;

        switch (type) {
            // In this switch the width follows task.isLargeFile() rather than a value check, and
            // the int variants cast getTotal and getSoFar.
            case -3:
                event = task.isLargeFile() ? new EnabledResults.TypeNeg3(taskId, false,
                        task.getTotal()) : new DisabledResults.TypeNeg3(taskId, false,
                        (int) task.getTotal());
                break;
            case -1:
                event = task.isLargeFile() ? new EnabledResults.TypeNeg1(taskId, task.getSoFar(),
                        responseEntity.getException()) : new DisabledResults.TypeNeg1(taskId, (int) task.getSoFar(),
                        responseEntity.getException());
                break;
            case 1:
                event = task.isLargeFile() ? new EnabledResults.Type1(taskId, task.getSoFar(),
                        task.getTotal()) : new DisabledResults.Type1(taskId, (int) task.getSoFar(), (int) task.getTotal());
                break;
            case 2:
                // A task without an etag passes null into the event.
                String etag = task.hasEtag() ?
                        task.getEtag() : null;
                event = task.isLargeFile() ?
                        new EnabledResults.Type2(taskId, responseEntity.isResuming(), task.getTotal(), task.getFileName(),
                                etag) :
                        new DisabledResults.Type2(taskId, responseEntity.isResuming(), (int) task.getTotal(),
                                task.getFileName(),
                                etag);
                break;
            case 3:
                event = task.isLargeFile() ? new EnabledResults.Type3(taskId, task.getSoFar())
                        : new DisabledResults.Type3(taskId, (int) task.getSoFar());
                break;
            case 5:
                event = task.isLargeFile() ? new EnabledResults.Type5(taskId,
                        task.getSoFar(), responseEntity.getException(), responseEntity.getRetryCount()) : new DisabledResults.Type5(
                        taskId, (int) task.getSoFar(), responseEntity.getException(), responseEntity.getRetryCount()
                );
                break;
            case 6:
                // Code 6 carries only the task id, so no width choice is made.
                event = new ResultStatus.FixedStatus(taskId);
                break;
            // Any other code, such as -2, 0 or 4, is logged and reported as a -1 error event whose
            // IllegalStateException wraps the response's exception when one exists.
            default: {
                String msg = AppInfoHelper.format(StringCodec.decode(""), task, type);
                Logger.warn(ResponseFactory.class, StringCodec.decode(""), task, type);
                IllegalStateException exception;
                if (responseEntity.getException() != null) {
                    exception = new IllegalStateException(msg, responseEntity.getException());
                } else {
                    exception = new IllegalStateException(msg);
                }
                event = task.isLargeFile() ? new EnabledResults.TypeNeg1(taskId, task.getSoFar(), exception)
                        : new DisabledResults.TypeNeg1(taskId, (int) task.getSoFar(), exception);
            }
        }

        return event;
    }
}
