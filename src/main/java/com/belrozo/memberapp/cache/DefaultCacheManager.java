/*
 * Caches objects in SharedPreferences through PropertiesUtils. Each entry is keyed by user id,
 * method name and the hash code of the request parameters, and is stored as a CacheResult that
 * includes its write time. On read, an entry is dropped when it is missing, holds no result, or is
 * older than aliveDays. Otherwise the untyped result is converted to the caller's class.
 */
package com.belrozo.memberapp.cache;

import android.content.Context;

import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import java.util.Date;
import java.util.Map;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class DefaultCacheManager implements CacheManager {
	
	/**
	 * A value of zero or below disables reads: getCache then always returns null. setCache still
	 * writes in that case.
	 */
	private int aliveDays = 1;
	
	@Inject
	private Context context;
	
	public DefaultCacheManager(int aliveDays, Context context){
		this.aliveDays = aliveDays;
		this.context = context;
	}
	
	public int getAliveDays() {
		return aliveDays;
	}

	public void setAliveDays(int aliveDays) {
		this.aliveDays = aliveDays;
	}

	@Override
	public <T> T getCache(String userId, String method, Map<?,?> data, Class<T> clazz) {
		if(aliveDays>0){
			// 根据用户id和key获取缓存
			StringBuilder cacheKeySb=new StringBuilder();
			// data must not be null, because its hashCode is part of the key. For example, user
			// "u1", method "QueryMemCare" and a map whose hashCode is 123 give the key
			// "u1.QueryMemCare.123". setCache builds the same key in the same way.
			cacheKeySb.append(userId).append(".").append(method).append(".").append(data.hashCode());
			String json = PropertiesUtils.getStringFromSharedPreferences(context, cacheKeySb.toString());
			// 将缓存转换成对象
			CacheResult<Object> cacheResult = PropertiesUtils.readBase64JsonStringToObject(json, new TypeReference<CacheResult<Object>>(){});
			// 如果缓存为空或者没有结果，返回null
			if (cacheResult == null || cacheResult.getResult() == null) {
				return null;
			}
			// 如果缓存超期，返回null
			if (isCacheExpired(cacheResult)) {
				return null;
			}
			// The stored result is read with Object as its type, so convertValue maps it onto
			// clazz. Properties that clazz lacks are ignored instead of causing a failure.
			return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
					.convertValue(cacheResult.getResult(), clazz);
		} else {
			return null;
		}
	}

	private <T> boolean isCacheExpired(CacheResult<T> cacheResult) {
		// An entry is expired only when dayDiff is strictly greater than aliveDays. With aliveDays
		// 1, a difference of 1 is still served and a difference of 2 returns null.
		return DateUtils.dayDiff(new Date(), cacheResult.getCacheTime()) > aliveDays;
	}

	@Override
	public <T> void setCache(String userId, String key, Map<?,?> data, T cache) {
		// 根据用户id和key设置缓存
		StringBuilder cacheKeySb=new StringBuilder();
		cacheKeySb.append(userId).append(".").append(key).append(".").append(data.hashCode());
		// Wrapped in a CacheResult with the time of writing, the form getCache reads back.
		CacheResult<T> cacheResult = new CacheResult<T>();
		cacheResult.setCacheTime(new Date());
		cacheResult.setResult(cache);
		PropertiesUtils.setObjectToSharedPreferences(context, cacheKeySb.toString(), cacheResult);
	}
}
