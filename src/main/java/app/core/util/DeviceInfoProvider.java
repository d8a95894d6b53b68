package app.core.util;

/*
 * 实现该接口的类，负责提供基本的设备身份信息，例如获取 Android ID
 */
public interface DeviceInfoProvider {
    String getAndroidId();
    String getSubscriberId();
    boolean isBackgroundRunning(); //判断是否退到了后台
}
