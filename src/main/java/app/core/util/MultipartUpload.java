/*
 * Request body with one extra field value. putField replaces any earlier value instead of adding a
 * second one.
 */
package app.core.util;

/**
 * Form body of an upload by POST; the signer adds the signature as a field.
 */
public class MultipartUpload extends RequestBody2 {
    public String signatureField;

    public void putField(String value) {
        this.signatureField = value;
    }
}
