/*
 * Pairs a cached value with the time it was written. DefaultCacheManager checks that time to
 * decide whether an entry is too old to use.
 */
package com.belrozo.memberapp.cache;

import java.util.Date;

/**
 * 缓存结果类
 * 
 * @param <T>
 *            结果类型
 */
public class CacheResult<T> {
	private Date cacheTime;
	private T result;

	public Date getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(Date cacheTime) {
		this.cacheTime = cacheTime;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
