/*
 * Extends the token record with the terminal id and client key, both stored as given.
 */
package com.alipay.apmobilesecuritysdk.store;

/**
 * A {@link TokenRecord} with the terminal id and client key, as the SDK caches it.
 */
public class CachedDeviceInfo extends TokenRecord {
    public String tid;
    public String clientKey;

    public CachedDeviceInfo(String apdid, String apdidToken, String clientData, String tid, String clientKey) {
        super(apdid, apdidToken, clientData);
        this.tid = tid;
        this.clientKey = clientKey;
    }
}
