/*
 * Holds the device id, its token and the client data, all stored as given and publicly mutable.
 */
package com.alipay.apmobilesecuritysdk.store;

/**
 * The device token the security SDK keeps: its id, token and client data.
 */
public class TokenRecord {
    public String apdid;
    public String apdidToken;
    public String clientData;

    public TokenRecord(String apdid, String apdidToken, String clientData) {
        this.apdid = apdid;
        this.apdidToken = apdidToken;
        this.clientData = clientData;
    }
}
