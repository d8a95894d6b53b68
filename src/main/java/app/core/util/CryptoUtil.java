/*
 * Encrypts strings to hex and decrypts them back using a key derived from a password.
 * encryptToHexString builds a key spec with createKeySpec, whose 16-byte salt is filled by a class
 * loaded by name, and an IV with createIv. It then calls encrypt and hex-encodes the result, which
 * is the salt followed by the ciphertext. decryptToString parses the hex, rebuilds the key from
 * the password and the leading 16 salt bytes, and decrypts the rest. Both string methods catch
 * every exception and return null. Algorithm names, the hex alphabet and the reflected names all
 * come from StringLookup.decode.
 */
package app.core.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Shared mutable input for decode; it must be assigned before decode is called or decode
     * throws a NullPointerException.
     */
    public static String encoded;

    // Keeps every fourth character of encoded
    public static String decode() {
        // The loop stops before the last index, so for "abcdefgh" it takes indices 0 and 4 and
        // gives "ae". For "abcde" it gives only "a", and an empty string gives an empty result.
        String ret = new String();
        int i = 0;
        while (i < encoded.length() - 1) {
            ret += encoded.charAt(i);
            i = i + 4;
        }
        return ret;
    }

    public static byte[] encrypt(PBEKeySpec keyspec, byte[] data, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException {
        SecretKeyFactory skf = SecretKeyFactory.getInstance(StringLookup.decode("")); //$NON-NLS-1$
        // The derived secret's raw bytes become the cipher key, so the salt, iteration count and
        // key length in keyspec together fix the key.
        byte[] encoded = skf.generateSecret(keyspec).getEncoded();
        SecretKeySpec skc = new SecretKeySpec(encoded, StringLookup.decode("")); //$NON-NLS-1$

        Cipher cipher = Cipher.getInstance(StringLookup.decode("")); //$NON-NLS-1$
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skc, ivParameterSpec);
        byte[] dig = keyspec.getSalt();
        // Output layout is salt bytes first, then ciphertext, and decrypt relies on this. The
        // buffer is sized from the salt length plus the cipher's reported output size.
        ByteBuffer buffer = ByteBuffer.allocate(dig.length + cipher.getOutputSize(data.length));
        buffer.put(dig);
        // The ciphertext is written straight after the salt because put has already advanced the
        // buffer position.
        cipher.doFinal(ByteBuffer.wrap(data), buffer);
        return buffer.array();
    }

    public static byte[] decrypt(PBEKeySpec keyspec, byte[] srcData, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] res = null;
        // Input of 16 bytes or fewer has no ciphertext after the salt, so the method returns null
        // without touching the cipher.
        if (srcData.length > 16) {
            // The salt is read from the first 16 bytes of the input rather than from keyspec. Only
            // the password is reused, and the iteration count 10 and key length 128 must match
            // createKeySpec or the key differs.
            PBEKeySpec ks = new PBEKeySpec(keyspec.getPassword(), Arrays.copyOf(srcData, 16), 10, 128);

            SecretKeyFactory skf = SecretKeyFactory.getInstance(StringLookup.decode("")); //$NON-NLS-1$
            byte[] encoded = skf.generateSecret(ks).getEncoded();
            SecretKeySpec skc = new SecretKeySpec(encoded, StringLookup.decode("")); //$NON-NLS-1$

            Cipher cipher = Cipher.getInstance(StringLookup.decode("")); //$NON-NLS-1$
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, skc, ivParameterSpec);

            // Decrypts only the bytes after the 16-byte salt prefix.
            res = cipher.doFinal(srcData, 16, srcData.length - 16);
        }
        return res;
    }

    /**
     * _iv is used as the password for createKeySpec, and key is the hex text to decrypt; the IV
     * itself always comes from createIv.
     */
    public static String decryptToString(String _iv, String key) {
        try {
            PBEKeySpec keyspec = CryptoUtil.createKeySpec(_iv);
            byte[] decoded = CryptoUtil.decrypt(keyspec, CryptoUtil.hexToBytes(key), CryptoUtil.createIv());
            // Short input (null from decrypt) and a non-printable result both end up in the catch
            // block, so the caller sees null for either.
            if (decoded == null) {
                throw new Exception();
            }
            // Uses the platform default charset, matching content.getBytes() in
            // encryptToHexString.
            String ret = new String(decoded);
            if (!StringUtils.isPrintable(ret)) {
                throw new Exception();
            }
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHexString(byte[] encrypted) {
        if (encrypted == null)
            return ""; //$NON-NLS-1$
        // Capacity is two hex characters per byte.
        StringBuffer ret = new StringBuffer(encrypted.length * 2);
        for (int i = 0; i < encrypted.length; i++) {
            appendHexByte(ret, encrypted[i]);
        }
        return ret.toString();
    }

    public static String encryptToHexString(String keyString, String content) {
        try {
            PBEKeySpec keyspec = CryptoUtil.createKeySpec(keyString);
            byte[] encrypted = CryptoUtil.encrypt(keyspec, content.getBytes(), CryptoUtil.createIv());
            return CryptoUtil.toHexString(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    public static void appendHexByte(StringBuffer ret, byte bb) {
        // Shifting and masking gives the high nibble as an index from 0 to 15, even for negative
        // bytes: byte -1 gives index 15 for both characters.
        ret.append(StringLookup.decode("").charAt((bb >> 4) & 0xf)); //$NON-NLS-1$
        ret.append(StringLookup.decode("").charAt(bb & 0xf)); //$NON-NLS-1$
    }

    public static byte[] hexToBytes(String str) {
        // An odd-length string drops its last character, and a non-hex pair throws
        // NumberFormatException. "ff" parses to 255, which byteValue turns into -1.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16)
                    .byteValue());
        }
        return bytes;
    }

    /**
     * final_id becomes the password. The class named by the decoded bytes must have a public
     * no-argument constructor, and its looked-up method must take a byte array and fill the
     * 16-byte salt in place.
     */
    public static PBEKeySpec createKeySpec(String final_id) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClass = Class.forName(new String(ByteDecoder.decode(StringLookup.decode("")))); //$NON-NLS-1$

        Object settings = localClass.newInstance();

        byte[] b = new byte[16];

        // Fill the salt through a method looked up by name
        Method m = localClass.getMethod(StringLookup.decode(""), new Class[]{b.getClass()}); //$NON-NLS-1$
        m.setAccessible(true);
        m.invoke(settings, new Object[]{b});
        // 10 iterations and a 128-bit key; decrypt repeats these values when rebuilding the key.
        PBEKeySpec keyspec = new PBEKeySpec(final_id.toCharArray(), b, 10,
                128);
        return keyspec;
    }

    // IV built from every second character of the first 48 characters
    public static byte[] createIv() {
    // If the decoded string has fewer than 47 characters, or ByteDecoder fails, the stack trace is
    // printed and null is returned; a null IV then makes the callers' IvParameterSpec throw.
    try {
        String tempEnc = StringLookup.decode("");
        StringBuilder t = new StringBuilder();
        // Even indices 0 to 46 give 24 characters, which ByteDecoder turns into the IV bytes.
        for (int i = 0; i < 48; i += 2) {
            t.append(tempEnc.charAt(i));
        }
        return ByteDecoder.decode(t.toString());
    } catch (Exception e) {
        e.printStackTrace();
    }
    return null;
}
}
