/*
 * Sends remote service requests through two shared client executors that are built lazily: a
 * default executor for app services and an ESB executor for ESB services.
 * initRequiredTokenServices should run first, with a Context. It loads the names of services that
 * need an auth token, keeps the context for later lazy setup, and builds both executors from
 * AppConfig. The ESB get and post methods point the single ESB executor at a base URL before each
 * call, and they are synchronized on the class so that the URL change and the request stay paired.
 * postEntityFromRemote goes through retrieveEntityFromRemote, which adds the user's auth token for
 * listed services and then calls the default executor.
 */
package com.belrozo.memberapp.common.utils;

import android.content.Context;
import android.util.Log;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.exceptions.EmptyAuthTokenException;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.melritix.web.client.DefaultClientExecutor;
import com.melritix.web.client.ESBClientExecutor;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.StringUtils;

import roboguice.RoboGuice;

public class RemoteObjectUtils {
	/**
	 * Shared by all callers; it stays null until initDefaultClientExecutor runs, and that method's
	 * null check on it decides whether setup happens.
	 */
	private static DefaultClientExecutor clientExecutor;
	private static ESBClientExecutor esbClientExecutor;
	private static Context mContext;

	/**
	 * Both executors are assigned before any configuration step, so after one run they are
	 * non-null even if a step in the try block throws; the exception is only logged, and the null
	 * guard then keeps setup from running again.
	 */
	private static void initDefaultClientExecutor(Context context) {
		if (null == clientExecutor) {
			clientExecutor = new DefaultClientExecutor();
			esbClientExecutor = new ESBClientExecutor();
			try {
				clientExecutor.setBaseUrl(AppConfig.getBaseRemoteUrl());
				clientExecutor.setServiceCategory("app.tcbj");
				clientExecutor.setServiceVersion("1");
				clientExecutor.setResponseFormat("json");
				clientExecutor.setClientId(AppConfig.getClientId());
				clientExecutor.setPrivateCert(AppConfig.getCertificateResource());
				clientExecutor.setCertPassword(AppConfig.getCertPassword());

				// init receives the context only after all settings are in place, so the URL,
				// client id and certificate values must be set above this call.
				clientExecutor.init(context);

				esbClientExecutor.setBaseUrl(AppConfig.getBaseESBRemoteUrl());
				esbClientExecutor.init(context);
			} catch (Exception exception) {
				exception.printStackTrace();
				Log.e(RemoteObjectUtils.class.getSimpleName(),
						exception.getMessage());
			}
		}
	}

	/**
	 * Each name in the requiredTokenServices string array is stored as both key and value, so the
	 * map works as a lookup set for retrieveEntityFromRemote.
	 */
	public static void initRequiredTokenServices(Context context) {
		final String[] requiredTokenServices = context.getResources()
				.getStringArray(R.array.requiredTokenServices);
		if (null != requiredTokenServices
				&& requiredTokenServices.length >= 0) {
			RemoteObjectUtils.requiredTokenServices = new HashMap<>(
					requiredTokenServices.length);
			for (final String item : requiredTokenServices) {
				RemoteObjectUtils.requiredTokenServices.put(item, item);
			}
		}
		// Kept so the lazy setup paths in the request methods have a context to pass when the
		// executors are still null.
		mContext = context;
		RemoteObjectUtils.initDefaultClientExecutor(context);
	}

	/**
	 * Changes the base URL on the one shared ESB executor before the request; it is synchronized
	 * so another ESB call cannot change the URL between setBaseUrl and getForObject.
	 */
	private static synchronized <T> T getForObject(Map<String, Object> data,String serviceName,Class<T> cls, String baseUrl) {
		if (null == esbClientExecutor) {
			initDefaultClientExecutor(mContext);
		}
		esbClientExecutor.setBaseUrl(baseUrl);
		T result = esbClientExecutor.getForObject(serviceName, data, cls);
		Log.i(cls.getSimpleName(),result != null?result.toString():"null");
		return result;
	}

	public static <T> T getESBEntityFromRemote(Map<String, Object> data,String serviceName, Class<T> cls, String baseUrl) {
		return getForObject(data, serviceName, cls, baseUrl);
	}

	/**
	 * Same as the overload above, but it always resets the base URL to the configured ESB default,
	 * replacing any URL left by a call that passed its own.
	 */
	private static synchronized <T> T getForObject(Map<String, Object> data,String serviceName, Class<T> cls) {
		if (null == esbClientExecutor) {
			initDefaultClientExecutor(mContext);
		}
		esbClientExecutor.setBaseUrl(AppConfig.getBaseESBRemoteUrl());
		T result = esbClientExecutor.getForObject(serviceName, data, cls);
		Log.i(cls.getSimpleName(),result != null?result.toString():"null");
		return result;
	}

	public static <T> T getESBEntityFromRemote(Map<String, Object> data,
			String serviceName, Class<T> cls) {
		return getForObject(data, serviceName, cls);
	}
	/**
	 * Posts to the given base URL, and that URL stays on the shared executor afterwards, which is
	 * why the other ESB methods set theirs on every call.
	 */
	public static synchronized <T> T postESBEntityFromRemote(Map<String, Object> data,String serviceName, Class<T> cls, String baseUrl) {
		if (null == esbClientExecutor) {
			initDefaultClientExecutor(mContext);
		}
		esbClientExecutor.setBaseUrl(baseUrl);
		T result = esbClientExecutor.postForObject(serviceName, data, cls);
		Log.i(cls.getSimpleName(),result != null?result.toString():"null");
		return result;
	}
	public static synchronized <T> T postESBEntityFromRemote(Map<String, Object> data,String serviceName, Class<T> cls) {
		if (null == esbClientExecutor) {
			initDefaultClientExecutor(mContext);
		}
		esbClientExecutor.setBaseUrl(AppConfig.getBaseESBRemoteUrl());
		T result = esbClientExecutor.postForObject(serviceName, data, cls);
		Log.i(cls.getSimpleName(),result != null?result.toString():"null");
		return result;
	}

	/**
	 * Always POSTs. EmptyAuthTokenException is thrown in retrieveEntityFromRemote without a throws
	 * clause there, so it is an unchecked exception.
	 */
	public static <T> T postEntityFromRemote(Context context,
			Map<String, Object> data, String serviceName, Class<T> cls)
			throws EmptyAuthTokenException {
		return retrieveEntityFromRemote(context, data, serviceName, cls,
				HttpMethod.POST);
	}

	/**
	 * Checks run in this order: a null data map becomes an empty one, a blank serviceName throws,
	 * then listed services get an auth token. For example, for a name in requiredTokenServices
	 * with a logged-in profile holding token "abc", data gains authToken=abc before the request;
	 * with no profile or a blank token, EmptyAuthTokenException is thrown and nothing is sent.
	 */
	private static <T> T retrieveEntityFromRemote(Context context,
			Map<String, Object> data, String serviceName, Class<T> cls,
			HttpMethod method) {
		if (null == data) {
			data = new HashMap<String, Object>(1);
		}
		if (StringUtils.hasText(serviceName)) {
			if (requiredTokenServices.containsKey(serviceName)) {
				final SecurityModel model = RoboGuice.getInjector(context)
						.getInstance(SecurityModel.class);
				final LoginResult result = model.getUserProfile();
				if (null != result
						&& StringUtils.hasText(result.getAuthToken())) {
					final String authToken = model.getUserProfile()
							.getAuthToken();
					// Writes into the caller's map when one was passed in, so the token stays in
					// that map after the call.
					data.put("authToken", authToken);
				} else {
					throw new EmptyAuthTokenException();
				}
			}
		} else {
			throw new RuntimeException("serviceName can't be empty!");
		}
		if (null == context) {
			throw new RuntimeException("context can not be null!");
		}
		final InnerParams<T> params = new InnerParams<T>();
		params.data = data;
		params.responseClass = cls;
		params.serviceName = serviceName;
		params.method = method;
		T result = null;
		if (null == clientExecutor) {
			initDefaultClientExecutor(mContext);
		}

		clientExecutor.setBaseUrl(AppConfig.getBaseRemoteUrl());
		// Only GET, compared by name ignoring case, uses getForObject; every other method,
		// including POST, goes to postForObject.
		if (HttpMethod.GET.name().equalsIgnoreCase(params.method.name())) {
			result = clientExecutor.getForObject(params.serviceName, params.data,
					params.responseClass);
		} else {
			result = clientExecutor.postForObject(params.serviceName, params.data,
					params.responseClass);
		}
		Log.i(params.responseClass.getSimpleName(), result != null ? result.toString() : "null");
		return result;
	}

	/**
	 * Groups the request pieces before they are handed to the default executor.
	 */
	private static class InnerParams<T> {
		public Map<String, Object> data;
		public Class<T> responseClass;
		public String serviceName;
		public HttpMethod method;
	}

	/**
	 * Null until initRequiredTokenServices runs; retrieveEntityFromRemote calls containsKey on it,
	 * so that init must come first.
	 */
	private static Map<String, String> requiredTokenServices;
}
