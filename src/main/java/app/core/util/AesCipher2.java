package app.core.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类，提供加密和解密功能。
 * 未指定初始化向量时采用零向量。
 */
public class AesCipher2 {

    /**
     * 零向量，用作加密和解密时的初始化向量（IV）。
     */
    public static final byte[] ZERO_IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 使用指定密钥和零向量加密数据。
     *
     * @param data 原始数据
     * @param key  加密密钥
     * @return 加密后的数据
     * @throws NoSuchAlgorithmException            如果指定算法不存在
     * @throws NoSuchPaddingException              如果指定填充方案不存在
     * @throws InvalidKeyException                 如果密钥无效
     * @throws InvalidAlgorithmParameterException   如果算法参数无效
     * @throws IllegalBlockSizeException            如果块大小无效
     * @throws BadPaddingException                  如果填充方式无效
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return encrypt(data, key, ZERO_IV);
    }

    /**
     * 使用指定密钥和零向量解密数据。
     *
     * @param data 要解密的数据
     * @param key  解密密钥
     * @return 解密后的数据
     * @throws NoSuchAlgorithmException            如果指定算法不存在
     * @throws NoSuchPaddingException              如果指定填充方案不存在
     * @throws InvalidKeyException                 如果密钥无效
     * @throws InvalidAlgorithmParameterException   如果算法参数无效
     * @throws IllegalBlockSizeException            如果块大小无效
     * @throws BadPaddingException                  如果填充方式无效
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return decrypt(data, key, ZERO_IV);
    }

    /**
     * 使用指定密钥和初始向量对数据进行解密。
     *
     * @param data 要解密的数据字节数组
     * @param key  解密密钥
     * @param iv   初始向量
     * @return 解密后的数据字节数组
     * @throws NoSuchAlgorithmException           如果指定算法不存在
     * @throws NoSuchPaddingException             如果指定填充方案不存在
     * @throws InvalidKeyException                如果密钥无效
     * @throws InvalidAlgorithmParameterException 如果算法参数无效
     * @throws IllegalBlockSizeException          如果块大小无效
     * @throws BadPaddingException                如果填充方式无效
     */
    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec key2 = new SecretKeySpec(key, StringCrypto.decodeString(""));
        Cipher cipher = Cipher.getInstance(StringCrypto.decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, key2, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * 使用指定密钥和初始向量对数据进行加密。
     *
     * @param data 要加密的数据字节数组
     * @param key  加密密钥
     * @param iv   初始向量
     * @return 加密后的数据字节数组
     * @throws NoSuchAlgorithmException            如果指定算法不存在
     * @throws NoSuchPaddingException              如果指定填充方案不存在
     * @throws InvalidKeyException                  如果密钥无效
     * @throws InvalidAlgorithmParameterException  如果算法参数无效
     * @throws IllegalBlockSizeException           如果块大小无效
     * @throws BadPaddingException                 如果填充方式无效
     */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec key2 = new SecretKeySpec(key, StringCrypto.decodeString(""));
        Cipher cipher = Cipher.getInstance(StringCrypto.decodeString(""));
        cipher.init(Cipher.ENCRYPT_MODE, key2, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
