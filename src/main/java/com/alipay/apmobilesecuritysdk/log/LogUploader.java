/*
 * Passes any throwable the SDK reports to `AppLog.logException`.
 */
package com.alipay.apmobilesecuritysdk.log;

import app.core.util.AppLog;

/**
 * The security SDK's error log: errors go to the app's log, nothing is uploaded.
 */
public final class LogUploader {
    public static void logError(Throwable throwable) {
        AppLog.logException(throwable);
    }
}
