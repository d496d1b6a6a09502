package com.belrozo.memberapp.cache;

import java.util.Map;

/**
 * Cache接口
 * 
 */
public interface CacheManager {

	/**
	 * 获取缓存，找不到key的缓存返回null
	 * 
	 * @param userId
	 *            当前用户id
	 * @param key
	 *            缓存key
	 * @return 缓存数据
	 */
	public <T> T getCache(String userId, String key, Map<?, ?> data,
			Class<T> clazz);

	/**
	 * 写入缓存
	 * 
	 * @param userId
	 *            当前用户id
	 * @param key
	 *            缓存key
	 * @param cache
	 *            缓存数据
	 */
	public <T> void setCache(String userId, String key, Map<?, ?> data, T cache);

}
