package com.bytedance.hume.readapk;

import android.content.Context;

import com.bytedance.hume.readapk.comment.ApkCommentReader;

import java.io.File;

/**
 * Stand-in for ByteDance's Hume channel SDK (not served): the channel is the comment that the
 * installed APK carries, read by the app's own {@link ApkCommentReader}; null when there is none.
 */
public final class HumeSDK {

    public static String getChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().sourceDir == null) {
            return null;
        }
        String comment = ApkCommentReader.readComment(new File(context.getApplicationInfo().sourceDir));
        return comment == null || comment.isEmpty() ? null : comment;
    }
}
