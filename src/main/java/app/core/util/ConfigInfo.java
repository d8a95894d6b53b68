/*
 * Plain data holder for app, user, device and session context; fields have no defaults or
 * validation.
 */
package app.core.util;

import java.util.Map;

public class ConfigInfo {
    /**
     * App 版本
     */
    public String appVersion;
    /**
     * 界面语言
     */
    public String locale;
    /**
     * 应用 ID
     */
    public String appId;
    /**
     * 渠道ID
     */
    public String channel;
    /**
     * 所在地区
     */
    public String region;
    /**
     * 当前用户id
     */
    public String userId;
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * 平台
     */
    public String platform;
    /**
     * 本次启动ID
     */
    public String sessionId;

    /**
     * Extra key/value context beyond the fixed fields; null until assigned.
     */
    public Map<String, String> extras;
}
