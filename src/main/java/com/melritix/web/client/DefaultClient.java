/*
 * Sends GET and POST requests through a Spring RestTemplate built on an HttpClient from
 * HttpClientFactory for the base URL, and turns JSON or plain-text responses into the requested
 * class with Jackson. The constructor wires the converters once. getForObject puts the parameters
 * into the query string, and postForObject sends them as a form body.
 */
package com.melritix.web.client;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import framework.android.ssl.HttpClientFactory;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

public class DefaultClient implements Client {
	private static final String TAG = DefaultClient.class.getSimpleName();
	
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private RestTemplate restTemplate;

    /**
     * Throws whatever HttpClientFactory.create throws; the url given here only configures the
     * HttpClient, and each request still passes its own URL.
     */
    public DefaultClient(String url) throws Exception {
    	HttpClientFactory factory = new HttpClientFactory();
    	HttpClient httpClient = factory.create(url);
    	ClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(
				httpClient);
    	restTemplate = new RestTemplate(requestFactory);
    	
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are ignored instead of failing, so response classes need only
        // declare the fields they read.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MappingJackson2HttpMessageConverter messageConverter = new MappingJackson2HttpMessageConverter();
        messageConverter.setObjectMapper(objectMapper);

        // JSON converter also accepts text/plain responses
        List<MediaType> supportedMediaTypes = new ArrayList<MediaType>(2);
        supportedMediaTypes.add(new MediaType("text", "plain", DEFAULT_CHARSET));
        supportedMediaTypes.add(new MediaType("application", "json", DEFAULT_CHARSET));
        messageConverter.setSupportedMediaTypes(supportedMediaTypes);

        HttpMessageConverter<?> formHttpMessageConverter = new FormHttpMessageConverter();
        // Both converters are appended after the RestTemplate defaults, so a default converter
        // that can handle a type is tried first; the form converter lets postForObject send its
        // MultiValueMap as a form body.
        restTemplate.getMessageConverters().add(formHttpMessageConverter);
        restTemplate.getMessageConverters().add(messageConverter);
    }


    @Override
    public <T> T getForObject(String url, Map<String, ?> requestParams, Class<T> responseClass){
        UriComponentsBuilder uriComponentBuilder = UriComponentsBuilder.fromHttpUrl(url);
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
            	try {
					// Each value is cast to String, so a non-String value throws
					// ClassCastException, which this catch does not handle.
					String value = (String) requestParams.get(key);
					Log.d(TAG, "Value before encoded: " + value);
	                // Values are encoded here because build(true) below marks the components as
	                // already encoded; for example "a b&c" becomes "a+b%26c", so the ampersand
	                // cannot split the parameter.
	                value = URLEncoder.encode(value, "UTF-8");
	            	Log.d(TAG, "Value after encoded: " + value);
					uriComponentBuilder.queryParam(key, value);
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, "key:"+key+"; " + e.getMessage());
				}
            }
        }
        
        URI targetUrl = uriComponentBuilder.build(true).toUri();
    	Log.i(TAG, targetUrl.toString());
        return restTemplate.getForObject(targetUrl, responseClass);
    }
    
    @Override
    public <T> T postForObject(String url, Map<String, ?> requestParams, Class<T> responseClass){
        // Each key gets one entry in the multi-value map, which the form converter writes as the
        // request body.
        MultiValueMap<String, Object> map = new LinkedMultiValueMap<String, Object>(requestParams != null ? requestParams.size() : 0);
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
                map.add(key, requestParams.get(key));
            }
        }
        
        // This URI repeats the parameters as a query string and is used only for the log line.
        UriComponentsBuilder uriComponentBuilder = UriComponentsBuilder.fromHttpUrl(url);
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
                uriComponentBuilder.queryParam(key, requestParams.get(key));
            }
        }
        URI targetUrl = uriComponentBuilder.build().toUri();
        
        Log.e(TAG, targetUrl.toString());

        return restTemplate.postForObject(url, map, responseClass);
    }
}
