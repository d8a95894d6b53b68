package app.core.util;

/**
 * 线程池创建完成的标记：各线程池已建好，空闲回收由 allowCoreThreadTimeOut 负责
 */
public class ThreadPoolInitializer {
}
