package com.priviro.api.client.util;

/**
 * Single-letter parameter names shared by the signer and the executors.
 */
public interface Const {
    /* 签名结果 */
    String SIGNATURE = "d";
    /* 客户端号码 */
    String CLIENT_ID = "c";
    /* 响应结果格式 */
    String FORMAT = "f";
    /* 时间戳 */
    String TIMESTAMP = "t";
    /* 业务类型 */
    String CATEGORY = "s";
    /* 业务方法 */
    String SERVICE = "m";
    /* 业务版本 */
    String VERSION = "v";

}
