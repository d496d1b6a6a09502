/*
 * Hashes UTF-8 text with MD5 into 32 lower-case hex characters, and builds a request signature
 * from four strings joined with no separator.
 */
package com.calrovia.weidong.lzsimplenetlibs.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns each byte into 0 to 255, so -1 prints as ff rather than ffffffff;
                // %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The api_sign of a request: MD5 of appKey, timestamp, version and appSecret in that order. */
    public static String generateSign(String appKey, String timestamp, String version, String appSecret) {
        // The parts are joined in this fixed order with nothing between them: "k", "1", "2", "s"
        // hash the text "k12s".
        return md5(appKey + timestamp + version + appSecret);
    }
}
