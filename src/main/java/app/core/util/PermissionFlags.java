/*
 * Shared static flags for permission tips and requests, both initially false.
 */
package app.core.util;

/**
 * 全局权限状态标记
 *
 */
public class PermissionFlags {
    public static boolean tipsShown = false;

    public static boolean requestedOnce = false;
}
