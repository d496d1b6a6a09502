package com.calrovia.android.health.service.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The health module's JSON helper (fastjson): bean to text and back.
 */
public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Malformed JSON throws fastjson's JSONException.
        return JSON.parseArray(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
