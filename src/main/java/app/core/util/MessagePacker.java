/*
 * Serializes a ResponseData into a Payload and back. encode turns the header and body into bytes,
 * may gzip the body and may encrypt it with the instance's sessionKey, then packFields writes each
 * part as a text length prefix followed by its bytes. With encryption the packed parts are header,
 * derived key and body; without it, header and body. decode reads two parts, each after a 5-byte
 * prefix: the header, then the body, which it decrypts when useEncryption is set and gunzips when
 * the payload flag says gzip was used.
 */
package app.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class MessagePacker {
  public boolean useEncryption;
  /**
   * Random 24-character key made per instance; decode uses the same key, so a payload must be
   * decoded by an instance holding the key that encoded it.
   */
  public String sessionKey;

  public MessagePacker(boolean useEncryption) {
    this.useEncryption = useEncryption;
    this.sessionKey = DeviceFingerprint.randomString(24);
  }

  @Nullable
  public Payload encode(@Nullable ResponseData data, boolean useGzip, String eventInfo) {
    if (data == null) return null;

    byte[] headerData = data.getHeader().getBytes();
    byte[] bodyData = data.getBody().getBytes();

    if (useGzip) {
      try {
        bodyData = GzipCodec.compress(bodyData);
      } catch (Exception e) {
        // If compression fails the body goes out uncompressed, and the Payload's flag is false so
        // decode will not try to gunzip it.
        useGzip = false;
      }
    }

    if (useEncryption) {
      // The derived key travels as its own packed part between the header and the body.
      byte[] encryptedKey = deriveKey(sessionKey, ConstantStrings.secondaryKey);
      bodyData = encryptPayload(sessionKey, bodyData, eventInfo);

      bodyData = packFields(headerData, encryptedKey, bodyData);

    } else {
      bodyData = packFields(headerData, bodyData);
    }

    return new Payload(useGzip, bodyData);
  }

  @Nullable
  public ResponseData decode(@NonNull Payload payload, String traceHeader) {
    ByteArrayInputStream reader = null;
    String headerText = null;
    String bodyText = null;

    try {
      reader = new ByteArrayInputStream(payload.getData());

      byte[] lengthBuffer = new byte[5];
      reader.read(lengthBuffer);
      // Each prefix is read as exactly 5 bytes and parsed as a decimal integer; a prefix that does
      // not parse throws and ends decoding.
      int headerLen = parseLength(new String(lengthBuffer));

      byte[] headerData = new byte[headerLen];
      reader.read(headerData);
      headerText = new String(headerData);

      lengthBuffer = new byte[5];
      reader.read(lengthBuffer);
      int bodyLen = parseLength(new String(lengthBuffer));

      // A zero body length leaves bodyText null, giving a ResponseData with only a header.
      if (bodyLen > 0) {
        byte[] bodyData = new byte[bodyLen];
        reader.read(bodyData);

        if (useEncryption) {
          bodyData = decryptPayload(sessionKey, bodyData, traceHeader);
        }

        if (payload.isEnabled()) {
          bodyText = new String(GzipCodec.decompress(bodyData));
        } else {
          bodyText = new String(bodyData);
        }
      }

    } catch (Exception e) {
      AppLog.logException(e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception ignored) {
        }
      }
    }

    // null is returned only when neither part was read.
    if (headerText == null && bodyText == null) return null;

    return new ResponseData(headerText, bodyText);
  }

  // Writes each item as a formatted length prefix followed by its bytes.
  @Nullable
  public static byte[] packFields(byte[]... items) {
    // An item that is null throws inside the loop; that is caught and logged, and null is
    // returned. Example: items of 3 and 10 bytes give lengthPrefix(3), the 3 bytes,
    // lengthPrefix(10), the 10 bytes.
    if (items == null || items.length == 0) {
      return null;
    }

    ByteArrayOutputStream byteStream = null;
    DataOutputStream dataStream = null;

    try {
      byteStream = new ByteArrayOutputStream();
      dataStream = new DataOutputStream(byteStream);

      for (byte[] item : items) {
        dataStream.write(lengthPrefix(item.length).getBytes());
        dataStream.write(item);
      }

      dataStream.flush();

      return byteStream.toByteArray();
    } catch (Exception e) {
      AppLog.logException(e);
    } finally {
      if (byteStream != null) {
        try {
          byteStream.close();
        } catch (Exception ignored) {
        }
      }

      if (dataStream != null) {
        try {
          dataStream.close();
        } catch (Exception ignored) {
        }
      }
    }

    return null;
  }

  public static byte[] deriveKey(@NonNull String key, @NonNull String iv) {
    return KeyDeriver.encrypt(key, iv);
  }

  public static String lengthPrefix(int length) {
    return String.format(Locale.getDefault(), StringLookup.decode(""), length);
  }

  public static int parseLength(String lengthStr) {
    return Integer.parseInt(lengthStr);
  }

  public static byte[] encryptPayload(@NonNull String key, @NonNull byte[] data, String iv) {
    return AesCipher3.encryptBytes(key, data, iv);
  }

  public static byte[] decryptPayload(@NonNull String key, @NonNull byte[] data, String iv) {
    return AesCipher3.decryptBytes(key, data, iv);
  }
}
