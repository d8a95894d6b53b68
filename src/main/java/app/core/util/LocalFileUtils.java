/*
 * Each method returns null or false instead of throwing when a path is null or its file can't be
 * used. readJsonFile passes the parent directory and file name to FileTextReader and parses the
 * text it returns. deleteDirectory removes a tree depth-first. createWebResource wraps a file's
 * stream with a MIME type guessed from the file's extension.
 */
package app.core.util;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Files of the offline resource packages (ResourceCache) and the pages that are served from them (CashierWebView).
 */
public final class LocalFileUtils {

    /** The JSON object a file holds; null when the file is missing or holds none. */
    public static JSONObject readJsonFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // FileTextReader takes the directory and the name separately; a bare name such as "a.json"
        // has no parent, so null is passed as the directory.
        String text = FileTextReader.readText(file.getParent(), file.getName());
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Deletes a file or a directory with all it holds. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a non-empty directory. Their
                // results are ignored, so only deleting the top file decides the return value.
                delete(child);
            }
        }
        return file.delete();
    }

    /** A web response with a stored file's content; null when there is no such file. */
    public static WebResourceResponse createWebResource(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // A missing or unknown extension leaves the MIME type null, and the response is still
        // built.
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            // The stream is opened here and handed to the response, which then owns it.
            return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }
}
