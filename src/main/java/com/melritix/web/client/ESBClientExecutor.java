/*
 * Holds a base URL and a lazily built ESBClient, and forwards each request to baseUrl joined with
 * a relative path; init must run first, and its Context is not used.
 */
package com.melritix.web.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ESBClientExecutor {
	private String baseUrl;
	private ESBClient client;
	
	public void init(Context context) throws Exception {
		if (client == null) {
			client = new ESBClient();
		}
	}
	
	
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	public <T> T getForObject(String url, Map<String, Object> requestParams, Class<T> responseClass) {
		if (requestParams == null) {
			requestParams = new HashMap<String, Object>();
		}
		// This is plain concatenation, so any slash between base and path must come from one of
		// them.
		return client.getForObject(baseUrl+url, requestParams, responseClass);
	}


	public <T> T postForObject(String url, Map<String, Object> requestParams, Class<T> responseClass) {
		return client.postForObject(baseUrl+url, requestParams, responseClass);
	}
}
