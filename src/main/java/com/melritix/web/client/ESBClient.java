/*
 * Sends GET and POST requests through a plain Spring RestTemplate and reads application/json
 * responses into the requested class with Jackson, ignoring unknown fields. Both methods
 * URL-encode string parameters into the query string, then build the URI as already encoded.
 * postForObject also passes the same map as the request body.
 */
package com.melritix.web.client;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

public class ESBClient implements Client {
	private static final String TAG = ESBClient.class.getSimpleName();
	
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private RestTemplate restTemplate;

    public ESBClient() throws Exception {
    	restTemplate = new RestTemplate();
    	
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MappingJackson2HttpMessageConverter messageConverter = new MappingJackson2HttpMessageConverter();
        messageConverter.setObjectMapper(objectMapper);

        List<MediaType> supportedMediaTypes = new ArrayList<MediaType>(2);
        // Unlike DefaultClient, this converter does not map text/plain responses.
        supportedMediaTypes.add(new MediaType("application", "json", DEFAULT_CHARSET));
        messageConverter.setSupportedMediaTypes(supportedMediaTypes);

        restTemplate.getMessageConverters().add(messageConverter);
    }


    @Override
    public <T> T getForObject(String url, Map<String, ?> requestParams, Class<T> responseClass){
        UriComponentsBuilder uriComponentBuilder = UriComponentsBuilder.fromHttpUrl(url);
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
            	try {
					// A value that is not a String throws ClassCastException, which the broad
					// catch logs; that key is dropped from the query while the request still goes
					// out.
					String value = (String) requestParams.get(key);
					Log.d(TAG, "Value before encoded: " + value);
					// Null and empty values become an empty string, so the key still appears in
					// the query with no value.
					if(!TextUtils.isEmpty(value)){
						value = URLEncoder.encode(value, "UTF-8");
					}else{
						value = "";
					}
					uriComponentBuilder.queryParam(key, value);
				} catch (Exception e) {
					Log.e(TAG, "key:"+key+"; " + e.getMessage());
				}
            }
        }
        
        // build(true) treats the components as already encoded, which is why each value went
        // through URLEncoder; encoding again would turn "%26" into "%2526".
        URI targetUrl = uriComponentBuilder.build(true).toUri();
    	Log.i(TAG, targetUrl.toString());
        return restTemplate.getForObject(targetUrl, responseClass);
    }
    
    @Override
    public <T> T postForObject(String url, Map<String, ?> requestParams, Class<T> responseClass){
        UriComponentsBuilder uriComponentBuilder = UriComponentsBuilder.fromHttpUrl(url);
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
            	try {
					String value = (String) requestParams.get(key);
					Log.d(TAG, "Value before encoded: " + value);
					if(!TextUtils.isEmpty(value)){
						value = URLEncoder.encode(value, "UTF-8");
					}else{
						value = "";
					}
	            	Log.d(TAG, "Value after encoded: " + value);
					uriComponentBuilder.queryParam(key, value);
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, "key:"+key+"; " + e.getMessage());
				}
            }
        }
        
        URI targetUrl = uriComponentBuilder.build(true).toUri();
    	Log.i(TAG, targetUrl.toString());
        // The parameters travel twice: in the query string and as the request body, written by
        // whichever registered converter accepts a Map.
        return restTemplate.postForObject(targetUrl, requestParams, responseClass);
    }

}
