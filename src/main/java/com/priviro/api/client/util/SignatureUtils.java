/*
 * Signs and checks text with SHA1withRSA. The text is turned into bytes in the given charset,
 * UTF-8 by default, and the signature bytes pass through HexCodec. The String and Charset
 * overloads only resolve the charset and delegate.
 */
package com.priviro.api.client.util;

import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public class SignatureUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static boolean verify(String message, PublicKey publicKey, String signature) {
        return verify(message, publicKey, signature, UTF_8);
    }

    public static boolean verify(String message, PublicKey publicKey, String signature, String encoding) {
        return verify(message, publicKey, signature, Charset.forName(encoding));
    }

    /**
     * Returns false on a mismatch and also on any exception, such as a bad signature string or
     * key; the exception is printed rather than thrown.
     */
    public static boolean verify(String message, PublicKey publicKey, String signature, Charset charset) {
        boolean pass = false;
        try {
            byte[] signedData = HexCodec.decode(signature);
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(message.getBytes(charset));
            pass = sig.verify(signedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pass;
    }

    public static String encode(String message, PrivateKey privateKey) {
        return encode(message, privateKey, UTF_8);
    }

    public static String encode(String message, PrivateKey privateKey, String encoding) {
        return encode(message, privateKey, Charset.forName(encoding));
    }

    /**
     * Unlike verify, this method rethrows failures as a RuntimeException that carries the cause.
     */
    public static String encode(String message, PrivateKey privateKey, Charset charset) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(privateKey);
            // The charset must match the one the verifier uses; otherwise the signed bytes differ
            // for non-ASCII text.
            sig.update(message.getBytes(charset));
            return HexCodec.encode(sig.sign());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("failed to sign data by private key[ " + privateKey + "] instance", e);
        }
    }

}
