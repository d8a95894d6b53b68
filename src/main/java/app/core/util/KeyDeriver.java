/*
 * Encrypts a string with a public key given as an encoded string. loadPublicKey decodes it with
 * KeyCodec into an X.509 key spec, and encrypt runs the cipher over the content bytes chunk by
 * chunk, joining the outputs.
 */
package app.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class KeyDeriver {

    public static final String ALGORITHM = StringDecoder.decode("");

    /**
     * Returns null rather than throwing when key loading, cipher setup or encryption fails; the
     * error is only logged.
     */
    public static byte[] encrypt(String content, String key) {
        byte[] encrypted = null;
        ByteArrayOutputStream outputStream = null;
        try {
            PublicKey publicKey = loadPublicKey(ALGORITHM, key);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            int offset = 0;
            byte[] cache;
            byte[] contentByte = content.getBytes(StringDecoder.decode(""));
            int blockSize = cipher.getBlockSize();
            outputStream = new ByteArrayOutputStream();

            // 分段加密
            while (contentByte.length - offset > 0) {
                // Each doFinal call encrypts one chunk of at most blockSize bytes, so with a block
                // size of 100, 250 bytes go out as 100, 100 and 50.
                if (contentByte.length - offset > blockSize) {
                    cache = cipher.doFinal(contentByte, offset, blockSize);
                    offset += blockSize;

                } else {
                    cache = cipher.doFinal(contentByte, offset, contentByte.length - offset);
                    offset += contentByte.length - offset;
                }
                //写入缓存
                outputStream.write(cache);
            }
            // encrypted is assigned only after the loop ends, so a failure part way through
            // returns null and never a partial result.
            encrypted = outputStream.toByteArray();
        } catch (Exception e) {
            AppLog.logException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    AppLog.logException(e);
                }
            }
        }
        return encrypted;
    }

    // 由编码后的公钥字符串生成公钥
    public static PublicKey loadPublicKey(final String algorithm, final String key) throws NoSuchAlgorithmException, Exception {
        byte[] buffer = KeyCodec.decode(key);
        KeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

        return keyFactory.generatePublic(keySpec);
    }
}
