/*
 * Encrypts and decrypts strings with AES, using the MD5 digest of the key text as the key and
 * Base64 for the ciphertext. Both directions catch errors and return an empty string.
 */
package com.yl.mlpz.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具包: AES (密钥取 key 的 MD5) + Base64
 */
public class CryptoUtils {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec secretKey(String key) throws Exception {
        // MD5 yields 16 bytes, so the cipher runs as AES-128 whatever the key length. A null key
        // throws inside the callers' try blocks and ends as "".
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(md5, "AES");
    }

    /**
     * 加密, 明文为空时返回 ""
     */
    public static String encode(String key, String data) {
        if (data == null || data.length() == 0)
            return "";
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line, and decode expects the same flag.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密, 密文为空或不能解密时返回 ""
     */
    public static String decode(String key, String data) {
        if (data == null || data.length() == 0)
            return "";
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            // Bad Base64 or a wrong key usually fails here, and the catch then returns "".
            byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
