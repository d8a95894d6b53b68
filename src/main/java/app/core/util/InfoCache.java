/*
 * Builds a PayInfo record from device identifiers, stamps it with an Adler-32 checksum, and keeps
 * the first successful result in a static cache. getInfo returns the cached object when present,
 * otherwise builds one from the context; a null build result is not cached, so later calls retry.
 */
package app.core.util;

import android.content.Context;

import java.util.zip.Adler32;

/**
 * 构造并缓存信息, 计算校验值
 */
public class InfoCache {
    public static final Object lock = new Object();
    public static PayInfo cachedInfo;

    public static synchronized PayInfo getInfo(Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        }

        if (context != null) {
            cachedInfo = buildInfo(context);
            return cachedInfo;
        }

        return null;
    }

    /**
     * 重新构造信息
     */
    public static PayInfo buildInfo(Context context) {
        // 参数有效性判断
        if (context == null) {
            return null;
        }

        // Construction runs under a separate lock object, so direct buildInfo calls made outside
        // getInfo are serialized too.
        synchronized (lock) {
            // 获取 DeviceId
            final String orderId = DeviceIdentifier.getInstance(context).getDeviceId();
            // 校验ID是否为空
            if (StringUtils2.isEmpty(orderId)) {
                return null;
            }

            // 去掉结尾的换行符
            String processedOrderId = orderId;
            if (processedOrderId.endsWith("\n")) {
                // Removes only one trailing newline: "abc\n\n" becomes "abc\n".
                processedOrderId = processedOrderId.substring(0, processedOrderId.length() - 1);
            }
            PayInfo info = new PayInfo();

            long time = System.currentTimeMillis();
            String version = DeviceIdUtil.getDeviceId(context);
            String name = DeviceIdUtil.getAlternateId(context);
            info.setVersion(version);
            info.setToken(version);
            info.setTimestamp(time);
            info.setName(name);
            info.setOrderId(processedOrderId);
            // 写入校验值
            info.clearTimestamp(computeChecksum(info));
            return info;
        }
    }

    /**
     * 计算信息的校验码
     */
    public static long computeChecksum(PayInfo info) {
        // 参数校验
        if (info == null) {
            // Zero is returned both for null info and for an empty formatted string.
            return 0;
        }

        // 生成格式化字符串
        Object[] args = new Object[]{info.getOrderId(), info.getVersion(), info.getTimestamp(), info.getName(), info.getToken()};
        final String formatted = String.format(StringCodec.decodeString(""), args);
        if (StringUtils2.isEmpty(formatted)) {
            return 0;
        }

        // 计算 Adler32 校验值
        final Adler32 adler = new Adler32();
        adler.reset();
        adler.update(formatted.getBytes());
        return adler.getValue();
    }
}
