/*
 * Loads a private key from a PKCS12 file in the Android assets and signs request maps with it.
 * init must run after the certificate name and password are set, unless setPrivateKey already
 * supplied a key. signMap then flattens the map into a sorted key=value string and hands it to
 * SignatureUtils.encode.
 */
package com.priviro.api.client.util;

import android.content.Context;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClientSigner {

    private String privateCert;
    private String certPassword;
    private PrivateKey privateKey;

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public String getPrivateCert() {
        return privateCert;
    }

    public void setPrivateCert(String privateCert) {
        this.privateCert = privateCert;
    }

    public String getCertPassword() {
        return certPassword;
    }

    public String signMap(Map<String, Object> request) {
        return doMapSign(request);
    }

    public void setCertPassword(String certPassword) {
        this.certPassword = certPassword;
    }

    /**
     * Does nothing when a key is already present or no certificate name is set. Any failure,
     * including a missing asset or a null password, becomes a RuntimeException, and the cause is
     * only printed.
     */
    public void init(Context context) {
        try {
            if (privateKey == null) {
                if (privateCert != null) {
                    InputStream inputStream = null;
                    //在Android中，将生成的证书保存到assets目录中
                    inputStream = context.getAssets().open(privateCert);
                    KeyStore ks = KeyStore.getInstance("PKCS12");
                    // The same password opens both the keystore and the key entry.
                    char[] keyPwd = certPassword.toCharArray();
                    ks.load(inputStream, keyPwd);
                    inputStream.close();
                    Enumeration<String> aliases = ks.aliases();
                    String keyAlias = null;
                    // Only the first alias is read; other entries in the file are ignored.
                    if (aliases.hasMoreElements()) {
                        keyAlias = (String) aliases.nextElement();
                    }
                    privateKey = (PrivateKey) ks.getKey(keyAlias, keyPwd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("failed to get private key");
        }
    }

    /**
     * Builds the signed text. For example, {b:"2", a:{x:"1"}, c:["z","y"]} flattens to a.x, b and
     * c in key order and gives "a.x=1&b=2&c=y&c=z".
     */
    private String doMapSign(Map<String, Object> request) {
        // 排序
        TreeMap<String, Object> data = new TreeMap<String, Object>();
        flatten(request, data, "");
        StringBuilder buffer = new StringBuilder(128);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (buffer.length() > 0) {
                buffer.append('&');
            }
            Object value = entry.getValue();
            if (value instanceof CharSequence) {
                buffer.append(entry.getKey()).append('=')
                        .append(entry.getValue());
            } else if (value instanceof Collection<?>) {
                // Collection elements are sorted by natural order, so they must be mutually
                // comparable, and each element yields its own key=value pair under the same key.
                Object[] array = ((Collection<?>) value).toArray();
                Arrays.sort(array);
                StringBuilder sb = new StringBuilder();
                for (Object object : array) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(entry.getKey()).append('=').append(object);
                }
                buffer.append(sb);
            } else if (value.getClass().isArray()) {
                int len = Array.getLength(value);
                List<Comparable<Object>> list = new ArrayList<Comparable<Object>>(len);
                for (int i = 0; i < len; i++) {
                    Object element = Array.get(value, i);
                    if (element != null) {
                        list.add((Comparable<Object>) element);
                    }
                }
                Collections.sort(list);
                StringBuilder sb = new StringBuilder();
                for (Comparable<Object> comparable : list) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(entry.getKey()).append('=').append(comparable);
                }
                buffer.append(sb);
            } else {
                // Any other value, such as a number, is written in its toString form.
                buffer.append(entry.getKey()).append('=')
                        .append(entry.getValue());
            }
        }
        String message = buffer.toString();
        String signature = null;
        signature = SignatureUtils.encode(message, privateKey);
        return signature;
    }

    /**
     * Copies entries into data with keyPreFix prepended and recurses into nested maps with the key
     * plus a dot, so {a:{x:1}} becomes a.x. Null and empty-string values are left out, as is any
     * entry whose full key equals Const.SIGNATURE; a nested signature key, which carries a prefix,
     * is still kept.
     */
    private void flatten(Map<String, Object> request, TreeMap<String, Object> data, String keyPreFix) {
        for (Map.Entry<String, Object> entry : request.entrySet()) {
            String key = keyPreFix + entry.getKey();
            Object value = entry.getValue() == null ? "" : entry.getValue();
            if ((!Const.SIGNATURE.equals(key)) && (!"".equals(value))) {
                if (value instanceof Map) {
                    key += ".";
                    Map<String, Object> nestMap = (Map<String, Object>) value;
                    flatten(nestMap, data, key);
                } else {
                    data.put(key, value);
                }
            }
        }
    }

}
