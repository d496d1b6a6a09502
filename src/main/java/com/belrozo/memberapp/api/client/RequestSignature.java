/*
 * Builds a request signature from a parameter map. The parameters are joined into a key=value
 * string and hashed with MD5. The last 8 hex characters of the MD5 of the current time are
 * inserted after the first 16 characters of a combined digest, giving a 40-character sign.
 * fromParams fills all four fields, including the device id read from the telephony service.
 */
package com.belrozo.memberapp.api.client;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belrozo.memberapp.app.AppApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Map;

public class RequestSignature {

    private String sign;

    /**
     * 参数签名
     */
    private String paramsDigest;

    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * 设备号
     */
    private String deviceId;

    /**
     * MD5加密
     */
    private static String md5(String str) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset.
            md.update(str.getBytes());
            digest = md.digest();
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable, this returns the string's hashCode in decimal; the
            // 32-character lengths that fromParams slices hold only on the MD5 path.
            return String.valueOf(str.hashCode());
        }
    }


    public String getSign() {
        return sign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getParamsDigest() {
        return paramsDigest;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setParamsDigest(String paramsDigest) {
        this.paramsDigest = paramsDigest;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * 根据参数生成请求签名
     *
     * @param params 参数
     * @return 签名
     */
    public static RequestSignature fromParams(Map<String, String> params) {
        String regularParams = "";
        if (params == null) {
            // With a null map, the current time in milliseconds plus a fixed suffix is hashed
            // instead.
            regularParams = new Date().getTime() + "__111222";
        } else {
            // The order follows the map's iteration order; for example, {a=1, b=2} gives
            // "&a=1&b=2", which becomes "a=1&b=2" below.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                regularParams += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        // An empty map leaves the string empty and skips this step; for the null-map string, it
        // removes the first character of the time.
        if (!regularParams.equals("")) {
            regularParams = regularParams.substring(1);
        }
        // The time is read separately from the null-map branch, so the two values can differ.
        String timestamp = "" + new Date().getTime();
        String timestampEnc = md5(timestamp);
        // Keeps the last 8 of the 32 hex characters.
        timestampEnc = timestampEnc.substring(24);
        String paramsEnc = md5(regularParams);
        String signEnc = md5(paramsEnc + timestampEnc);
        String deviceId = readImei(AppApplication.getAppContext());
        if (deviceId == null)
            deviceId = "";

        // The sign has 16 + 8 + 16 = 40 characters.
        String sign = signEnc.substring(0, 16) + timestampEnc + signEnc.substring(16);

        RequestSignature requestSignature = new RequestSignature();
        requestSignature.setTimestamp(timestamp);
        requestSignature.setParamsDigest(paramsEnc);
        requestSignature.setSign(sign);
        requestSignature.setDeviceId(deviceId);

        return requestSignature;
    }

    /**
     * 读取手机设备ID
     *
     * @return 设备ID
     */
    private static String readImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission, and the platform throws SecurityException
        // without it.
        return telephonyManager.getDeviceId();
    }

    /**
     * 转换byte[]到十六进制
     *
     * @param b 需要进行转换的byte字节
     * @return 转换后的Hex字符串
     */
    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp;
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps a signed byte to 0–255 (so -1 becomes "ff"), and single
            // digits get a leading zero (10 gives "0a"), so every byte yields two characters.
            tmp = Integer.toHexString(b[i] & 0XFF);
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

}
