/*
 * An immutable event pairing a connection status with the service class it concerns; CONNECTED is
 * the only status defined.
 */
package app.core.util;

/**
 * 下载服务连接状态的事件
 */
public class ServiceConnectionEvent {
    public final ConnectionStatus status;
    public final Class<?> serviceClass;

    public ServiceConnectionEvent(ConnectionStatus status, Class<?> serviceClass) {
        this.status = status;
        this.serviceClass = serviceClass;
    }

    public enum ConnectionStatus {
        CONNECTED
    }
}
