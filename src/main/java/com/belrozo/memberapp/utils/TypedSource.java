package com.belrozo.memberapp.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts the open-talk score before it is submitted (OpenTalkDetailActivity.submitScore).
 * The key is a setting (system property memberapp.score.key).
 */
public class TypedSource {

    public static String getKey() {
        // Without the property the built-in default applies. DESKeySpec takes the first 8 bytes of
        // the key. A shorter key throws, and encrypt then returns null.
        return System.getProperty("memberapp.score.key", "memberap");
    }

    /** DES of data under key (CBC with iv, ECB without), Base64 without line breaks; null on failure. */
    public static String encrypt(byte[] data, byte[] key, String algorithm, byte[] iv) {
        try {
            // The mode follows from iv: ECB without it, CBC with it. For DES the iv must be 8
            // bytes.
            Cipher cipher = Cipher.getInstance(algorithm + (iv == null ? "/ECB/PKCS5Padding" : "/CBC/PKCS5Padding"));
            javax.crypto.SecretKey secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(new DESKeySpec(key));
            if (iv == null) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            }
            // NO_WRAP keeps the Base64 on one line, so it can be submitted as a single value.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a short key, an unknown algorithm or a bad iv, gives null, and
            // callers must check for it.
            return null;
        }
    }
}
