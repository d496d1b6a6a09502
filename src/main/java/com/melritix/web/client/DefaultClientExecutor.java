/*
 * Wraps a Client so that each call carries a fixed set of signed envelope parameters (client id,
 * format, timestamp, category, service name and version) plus a signature over them from
 * ClientSigner. The setters must run before init, since init reads the certificate name, the
 * password and the base URL. getForObject or postForObject can be called only after init.
 */
package com.melritix.web.client;

import android.content.Context;

import com.priviro.api.client.util.ClientSigner;
import com.priviro.api.client.util.Const;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultClientExecutor {
	private String baseUrl;
	private Client client;
	private ClientSigner clientSigner;
	private String clientId;
	private String responseFormat;
	private String serviceCategory;
	private String serviceVersion;
	
	private String privateCert;
	private String certPassword;
	
	/**
	 * A Client supplied through setClient before this call is kept; otherwise a DefaultClient is
	 * built for baseUrl. A failure while loading the key in ClientSigner.init surfaces as a
	 * RuntimeException.
	 */
	public void init(Context context) throws Exception {
		clientSigner = new ClientSigner();
		clientSigner.setCertPassword(certPassword);
		clientSigner.setPrivateCert(privateCert);
		clientSigner.init(context);
		if (client == null) {
			client = new DefaultClient(baseUrl);
		}
	}
	
	
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	public void setClient(Client client) {
		this.client = client;
	}
	
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public void setResponseFormat(String responseFormat) {
		this.responseFormat = responseFormat;
	}

	public void setServiceCategory(String serviceCategory) {
		this.serviceCategory = serviceCategory;
	}
	
	public void setServiceVersion(String serviceVersion) {
		this.serviceVersion = serviceVersion;
	}

	public void setPrivateCert(String privateCert) {
		this.privateCert = privateCert;
	}
	
	public void setCertPassword(String certPassword) {
		this.certPassword = certPassword;
	}


	/**
	 * Get请求
	 */
	public <T> T getForObject(String service, Map<String, Object> requestParams, Class<T> responseClass) {
		// The caller's map is filled in place, so after the call it holds the added envelope keys
		// and the signature.
		if (requestParams == null) {
			requestParams = new HashMap<String, Object>();
		}
		requestParams.put(Const.CLIENT_ID, clientId);
		requestParams.put(Const.FORMAT, responseFormat);
		
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
		// timestamp is 14 digits of local time, from year to second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		requestParams.put(Const.TIMESTAMP, sdf.format(Calendar.getInstance().getTime()));
		requestParams.put(Const.CATEGORY, serviceCategory);
		requestParams.put(Const.SERVICE, service);
		requestParams.put(Const.VERSION, serviceVersion);

		// Signing must come after every other put, because the signature covers the map as it
		// stands; ClientSigner skips the signature key, so the value added next is not part of
		// what was signed.
		String signature = clientSigner.signMap(requestParams);
		requestParams.put(Const.SIGNATURE, signature);
		
		return client.getForObject(baseUrl, requestParams, responseClass);
	}


	/**
	 * Post请求
	 */
	public <T> T postForObject(String service, Map<String, Object> requestParams, Class<T> responseClass) {
		if (requestParams == null) {
			requestParams = new HashMap<String, Object>();
		}
		requestParams.put(Const.CLIENT_ID, clientId);
		requestParams.put(Const.FORMAT, responseFormat);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		requestParams.put(Const.TIMESTAMP, sdf.format(Calendar.getInstance().getTime()));
		requestParams.put(Const.CATEGORY, serviceCategory);
		requestParams.put(Const.SERVICE, service);
		requestParams.put(Const.VERSION, serviceVersion);
		
		String signature = clientSigner.signMap(requestParams);
		requestParams.put(Const.SIGNATURE, signature);
		
		// Same envelope and signing as getForObject; with a DefaultClient these parameters go out
		// as a form body instead of a query string.
		return client.postForObject(baseUrl, requestParams, responseClass);
	}
}
