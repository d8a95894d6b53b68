/*
 * A mutable holder for name, order id, token and version strings plus a long timestamp, with a
 * plain getter and setter for each.
 */
package app.core.util;

public class PayInfo {
    /**
     * The strings start empty and the timestamp starts at 0, so getters return non-null values
     * unless a setter stores null. Setters store whatever they are given, with no checks.
     */
    public String name = "";
    public String orderId = "";
    public String token = "";
    public long timestamp = 0;
    public String version = "";

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    // Does nothing; the value is ignored.
    public void clearTimestamp(long timestamp) {
    }
}
