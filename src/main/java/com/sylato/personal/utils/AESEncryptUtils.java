/*
 * Encrypts and decrypts strings with AES under a key derived from a password, and returns
 * ciphertext as uppercase hex. encrypt derives the key, encrypts the string's bytes and
 * hex-encodes the result. decrypt undoes each step with the same derivation, so both sides need
 * the same password and the same default charset for getBytes. The hex helpers are also public and
 * work on their own.
 */
package com.sylato.personal.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Java版AES加密解密工具类
 *
 */
public class AESEncryptUtils {

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * @param password 密码
     * @param content  待加密内容
     * @return 加密后的16进制字符串
     * @Description：加密
     */
    public static String encrypt(String password, String content) throws Exception {
        byte[] contentBytes = encryptBytes(generateKey(password.getBytes()), content.getBytes());
        String encryptedString = bytesToHex(contentBytes);
        return encryptedString;
    }

    /**
     * @param password 密码
     * @param content  已加密内容
     * @return 解密后字符串
     * @Description：解密
     */
    public static String decrypt(String password, String content) throws Exception {

        byte[] contentBytes = decryptBytes(generateKey(password.getBytes()), hexToBytes(content));

        return new String(contentBytes);

    }


    /***
     * 由密码生成密钥字节
     */

    private static byte[] generateKey(byte[] password) throws Exception {
        final KeyGenerator gen = KeyGenerator.getInstance("AES");
        // The password bytes seed the generator before it yields any output, so the key drawn from
        // it depends on the password. That is what lets decrypt rebuild the key encrypt used.
        final SecureRandom sec = SecureRandom.getInstance("SHA1PRNG", "Crypto");

        sec.setSeed(password);
        // 128 selects a 16-byte key.
        gen.init(128, sec);

        SecretKey secretKey = gen.generateKey();
        return secretKey.getEncoded();
    }


    /***
     * 加密
     *
     * @param key     生成的密钥字节
     * @param content 要加密内容的字节数组
     */
    private static byte[] encryptBytes(byte[] key, byte[] content)
            throws Exception {

        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        // ZeroBytePadding fills the last block with zero bytes, so the output is a whole number of
        // 16-byte blocks: 5 input bytes give 16 bytes, shown as 32 hex characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);//初始化
        return cipher.doFinal(content);

    }

    /**
     * @param key     生成的密钥字节
     * @param content 要解密内容的字节数组
     */
    private static byte[] decryptBytes(byte[] key, byte[] content)
            throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");//"算法/模式/补码方式"
        cipher.init(Cipher.DECRYPT_MODE, secretKey);//初始化
        return cipher.doFinal(content);
    }


    /***
     * 字符串转16进制
     *
     * @param content 原字符串
     * @return 16进制字符串
     */

    public static String toHex(String content) {
        return bytesToHex(content.getBytes());
    }


    /***
     * 16进制转字符串
     *
     * @param hexString 16进制字符串
     * @return 原字符串
     */
    public static String hexToString(String hexString) {
        byte[] bts = hexToBytes(hexString);

        return new String(bts);
    }


    /***
     * 16进制字符串转二进制
     *
     * @param hexString 16进制字符串
     * @return 二进制
     */
    public static byte[] hexToBytes(String hexString) {

        // Each byte takes two characters, so an odd-length string's last character is ignored.
        int len = (hexString.length() / 2);

        byte[] result = new byte[len];

        // Parsing "FF" gives 255, and byteValue keeps the low 8 bits, giving -1, the same byte
        // that bytesToHex turns back into "FF".
        for (int i = 0; i < len; i++)

            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),

                    16).byteValue();

        return result;

    }

    /***
     * 二进制转16进制
     *
     * @param bytes 二进制
     * @return 16进制字符串
     */

    public static String bytesToHex(byte[] bytes) {
        String result = "";
        // A null array gives an empty string rather than an exception.
        if (bytes == null) {
            return result;
        } else {
            StringBuffer sb = new StringBuffer(bytes.length * 2);

            for (int i = 0; i < bytes.length; i++)
                appendHexByte(sb, bytes[i]);

            result = sb.toString();
            return result;
        }
    }


    private static void appendHexByte(StringBuffer sb, byte b) {
        // b is sign-extended when shifted, so the mask keeps the high nibble in 0..15. For byte -1
        // (0xFF) both nibbles are 15 and give "FF", and for 0x3A they give "3" and "A".
        sb.append(HEX_DIGITS.charAt((b >> 4) & 0x0F)).append(
                HEX_DIGITS.charAt(b & 0x0F));
    }

}
