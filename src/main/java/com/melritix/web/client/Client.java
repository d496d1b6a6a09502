/*
 * HTTP client contract: send a parameter map to a URL, get the response mapped to a class.
 */
package com.melritix.web.client;

import java.util.Map;

public interface Client {

    public <T> T getForObject(String url, Map<String, ?> requestParams, Class<T> responseClass);


    public  <T> T postForObject(String url, Map<String, ?> requestParams, Class<T> responseClass);

}
