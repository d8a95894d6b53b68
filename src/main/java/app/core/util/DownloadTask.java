/*
 * Holds one download's persisted state and converts it to and from a database row. The column-name
 * constants are shared by toContentValues and fromCursor, so both sides must change together.
 * getFilePath and getTempPath derive the target file and the temp file from path, pathAsDirectory
 * and fileName.
 */
package app.core.util;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 一个下载任务的记录
 */
public class DownloadTask implements java.io.Serializable {
    public static final String ID = "_id";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String PATH_AS_DIRECTORY = "pathAsDirectory";
    public static final String FILENAME = "filename";
    public static final String STATUS = "status";
    public static final String SOFAR = "sofar";
    public static final String TOTAL = "total";
    public static final String ERR_MSG = "errMsg";
    public static final String ETAG = "etag";
    public static final String CONNECTION_COUNT = "connectionCount";

    public int id;
    public String url;
    public String path;
    public boolean pathAsDirectory;
    public String fileName;
    public byte status;
    public long soFar;
    /**
     * Holds -1 when DownloadManager received no usable Content-Length.
     */
    public long total;
    public String errMsg;
    public String etag;
    public int connectionCount = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public boolean isPathAsDirectory() {
        return pathAsDirectory;
    }

    /** 目标文件：路径是目录时拼上文件名 */
    public String getFilePath() {
        if (path == null) {
            return null;
        }
        // For example, path /data/dl with fileName a.zip and pathAsDirectory true gives
        // /data/dl/a.zip; with no fileName, the path itself is returned.
        return pathAsDirectory && fileName != null ? path + java.io.File.separator + fileName : path;
    }

    /** 下载中的临时文件 */
    public String getTempPath() {
        String target = getFilePath();
        // The temp file sits beside the target, so /data/dl/a.zip becomes /data/dl/a.zip.temp; a
        // null path gives null.
        return target == null ? null : target + ".temp";
    }

    public String getFileName() {
        return fileName;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getSoFar() {
        return soFar;
    }

    public long getTotal() {
        return total;
    }

    public boolean isLargeFile() {
        // True only when total exceeds the int range.
        return total > Integer.MAX_VALUE;
    }

    public String getEtag() {
        return etag;
    }

    public boolean hasEtag() {
        return etag != null;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(URL, url);
        values.put(PATH, path);
        // Stored as 1 or 0, and fromCursor treats only 1 as true.
        values.put(PATH_AS_DIRECTORY, pathAsDirectory ? 1 : 0);
        values.put(FILENAME, fileName);
        values.put(STATUS, status);
        values.put(SOFAR, soFar);
        values.put(TOTAL, total);
        values.put(ERR_MSG, errMsg);
        values.put(ETAG, etag);
        values.put(CONNECTION_COUNT, connectionCount);
        return values;
    }

    public static DownloadTask fromCursor(Cursor c) {
        DownloadTask task = new DownloadTask();
        // getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is missing
        // from the cursor.
        task.id = c.getInt(c.getColumnIndexOrThrow(ID));
        task.url = c.getString(c.getColumnIndexOrThrow(URL));
        task.path = c.getString(c.getColumnIndexOrThrow(PATH));
        task.pathAsDirectory = c.getInt(c.getColumnIndexOrThrow(PATH_AS_DIRECTORY)) == 1;
        task.fileName = c.getString(c.getColumnIndexOrThrow(FILENAME));
        // The stored status is read as a short and narrowed to byte; the codes used by
        // DownloadManager run from -4 to 5 and survive the narrowing.
        task.status = (byte) c.getShort(c.getColumnIndexOrThrow(STATUS));
        task.soFar = c.getLong(c.getColumnIndexOrThrow(SOFAR));
        task.total = c.getLong(c.getColumnIndexOrThrow(TOTAL));
        task.errMsg = c.getString(c.getColumnIndexOrThrow(ERR_MSG));
        task.etag = c.getString(c.getColumnIndexOrThrow(ETAG));
        task.connectionCount = c.getInt(c.getColumnIndexOrThrow(CONNECTION_COUNT));
        return task;
    }
}
