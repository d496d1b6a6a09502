/*
 * Stores and reads values in the app's default SharedPreferences and in a Properties file, and
 * reads the app version name. Object values are turned into JSON by the shared ObjectMapper and
 * then into Base64 text by base64Encoding; the object getters reverse both steps. The String
 * getters and setters store text unchanged. A key written with one kind of setter must be read
 * with the matching getter: reading raw text through an object getter either throws a
 * RuntimeException from base64Decoding or yields null.
 */
package com.belrozo.memberapp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.belrozo.memberapp.common.enums.SharedPreferencesKey;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import org.springframework.util.StringUtils;

public class PropertiesUtils {

	private static final String TAG = PropertiesUtils.class.getSimpleName();

	/**
	 * The same charset is used to encode and to decode, so stored bytes round-trip only while both
	 * sides agree.
	 */
	private static final String DEFUALT_ENCODING_TYPE = "UTF-8";

	private static final String TEST_PROPERTY_FILE_PATH = "";

	private static final String PROD_PROPERTY_FILE_PATH = "";

	private static final String BLANK = "";

	private static String getPropertiesFilePath() {
		return PROD_PROPERTY_FILE_PATH;
	}

	/**
	 * Returns null for a key without text, and also when the file cannot be read or the stored
	 * value cannot be decoded or mapped. createNewFile leaves an existing file as it is and
	 * creates an absent one.
	 */
	public static <T> T readFromProperty(String key, Class<T> clazz) {
		T value = null;
		if (StringUtils.hasText(key)) {
			File dataBase = new File(getPropertiesFilePath());
			Properties properties = new Properties();

			try {
				dataBase.createNewFile();

				properties.load(new FileInputStream(dataBase));

				// getProperty returns null for an absent key, and base64Decoding turns that into
				// BLANK before Jackson sees it.
				String str = properties.getProperty(key);
				value = readBase64JsonStringToObject(str, clazz);
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getMessage());
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return value;
	}

	/**
	 * Every save rewrites the whole file. Existing entries are loaded first so they survive, then
	 * the updated set is stored with a comment naming the key. Returns true only if store
	 * completed.
	 */
	public static boolean saveObjectToProperty(String key, Object value) {
		boolean result = false;
		if (StringUtils.hasText(key)) {
			File dataBase = new File(getPropertiesFilePath());
			Properties properties = new Properties();

			try {
				dataBase.createNewFile();

				properties.load(new FileInputStream(dataBase));
				String str = readObjectToBase64JsonString(value);
				properties.setProperty(key, str);
				// Opening this stream truncates the file, which is why the load above must come
				// first; moving the load after it would lose every other key.
				FileOutputStream fos = new FileOutputStream(getPropertiesFilePath());
				properties.store(fos, "Update '" + key + "' value");
				result = true;
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getMessage());
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Returns the package's versionName, or an empty string when the lookup throws
	 * NameNotFoundException.
	 */
	public static String getAppVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		String showVersion = "";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			showVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return showVersion;
	}

	/**
	 * Shared by every conversion below. The static block lets a single value stand in for an array
	 * and ignores unknown JSON fields.
	 */
	private static ObjectMapper om = new ObjectMapper();

	static {
		om.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * Serializes to JSON, then to Base64; a null value becomes the JSON text null before encoding.
	 * A serialization error gives BLANK rather than null.
	 */
	public static <T> String readObjectToBase64JsonString(T value) {
		String jsonString = null;
		try {
			jsonString = om.writeValueAsString(value);
			jsonString = base64Encoding(jsonString);
		} catch (JsonProcessingException e) {
			Log.e(TAG, e.getMessage());
			jsonString = BLANK;
		}
		return jsonString;
	}

	/**
	 * Decodes the Base64, then maps the JSON to clazz. Parse and mapping errors are logged and
	 * give null, but the RuntimeException that base64Decoding throws for malformed Base64 is not
	 * caught here and reaches the caller.
	 */
	public static <T> T readBase64JsonStringToObject(String jsonString, Class<T> clazz) {
		T t = null;

		try {
			jsonString = base64Decoding(jsonString);
			t = om.readValue(jsonString, clazz);
		} catch (JsonParseException e) {
			Log.e(TAG, e.getMessage());
		} catch (JsonMappingException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}

		return t;
	}

	/**
	 * Works like the Class overload, but for generic targets such as a List of beans, whose
	 * element type a Class object cannot carry.
	 */
	public static <T> T readBase64JsonStringToObject(String jsonString, TypeReference<T> typeReference) {
		T t = null;

		try {
			jsonString = base64Decoding(jsonString);
			t = om.readValue(jsonString, typeReference);
		} catch (JsonParseException e) {
			Log.e(TAG, e.getMessage());
		} catch (JsonMappingException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}

		return t;
	}

	/**
	 * Default do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static <T> T getObjectFromSharedPreferences(Context context, SharedPreferencesKey key, Class<T> clazz) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// A missing key yields null here. Decoding turns that into BLANK, Jackson has no content
		// to map, and the logged error makes the getter return null.
		String jsonString = sp.getString(key.name(), null);
		Log.d(TAG, "getObjectFromSharedPreferences:{ " + jsonString + "}");
		return readBase64JsonStringToObject(jsonString, clazz);
	}

	/**
	 * Default do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static <T> T getObjectFromSharedPreferences(Context context, String key, Class<T> clazz) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		String jsonString = sp.getString(key, null);
		Log.d(TAG, "getObjectFromSharedPreferences:{ " + jsonString + "}");
		return readBase64JsonStringToObject(jsonString, clazz);
	}

	/**
	 * Default not do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStringFromSharedPreferences(Context context, SharedPreferencesKey key) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Returns the raw stored text, or null when the key is absent.
		String jsonString = sp.getString(key.name(), null);
		Log.d(TAG, "getStringFromSharedPreferences:{ " + jsonString + "}");
		return jsonString;
	}

	/**
	 * Default not do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStringFromSharedPreferences(Context context, String key) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		String jsonString = sp.getString(key, null);
		Log.d(TAG, "getStringFromSharedPreferences:{ " + jsonString + "}");
		return jsonString;
	}

	/**
	 * Default do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static <T> void setObjectToSharedPreferences(Context context, SharedPreferencesKey key, T value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		String jsonString = readObjectToBase64JsonString(value);
		Log.d(TAG, "setObjectFromSharedPreferences:{ " + jsonString + "}");
		editor.putString(key.name(), jsonString);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded; that result is ignored here.
		editor.commit();
	}

	/**
	 * Default do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static <T> void setObjectToSharedPreferences(Context context, String key, T value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		String jsonString = readObjectToBase64JsonString(value);
		Log.d(TAG, "setObjectFromSharedPreferences:{ " + jsonString + "}");
		editor.putString(key, jsonString);
		editor.commit();
	}

	/**
	 * Default not do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setStringToSharedPreferences(Context context, SharedPreferencesKey key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		Log.d(TAG, "setStringFromSharedPreferences:{ " + key.name() + " : " + value + "}");
		// Stored as given, with no Base64, so it must be read back through
		// getStringFromSharedPreferences.
		editor.putString(key.name(), value);
		editor.commit();
	}

	/**
	 * Default not do Base64 encode for each stored string in SharedPreferences
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setStringToSharedPreferences(Context context, String key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		Log.d(TAG, "setStringFromSharedPreferences:{ " + key + " : " + value + "}");
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Null, empty or whitespace-only input becomes BLANK. Otherwise the UTF-8 bytes are encoded
	 * with Base64.DEFAULT, which wraps long output and ends it with a newline: "{}" becomes "e30="
	 * followed by a newline. If the charset is rejected, the text is returned unencoded.
	 */
	public static String base64Encoding(String rawString) {
		if (!StringUtils.hasText(rawString)) {
			rawString = BLANK;
		} else {
			try {
				rawString = Base64.encodeToString(rawString.getBytes(DEFUALT_ENCODING_TYPE), Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return rawString;
	}

	/**
	 * Blank input becomes BLANK without decoding, and DEFAULT decoding accepts the line breaks
	 * that base64Encoding inserts. Malformed input makes Base64.decode throw
	 * IllegalArgumentException, which is rethrown as a RuntimeException whose message includes the
	 * offending string.
	 */
	public static String base64Decoding(String encodeString) {
		if (!StringUtils.hasText(encodeString)) {
			encodeString = BLANK;
		} else {
			try {
				encodeString = new String(Base64.decode(encodeString, Base64.DEFAULT), DEFUALT_ENCODING_TYPE);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} catch (IllegalArgumentException e) {
				String errorMessage = "Exception {" + e.getMessage() + "} happen for encodeString:" + encodeString
						+ ". Please confirm using the corresponding getter and setter at " + TAG + " for one key.";
				throw new RuntimeException(errorMessage);
			}

		}
		return encodeString;
	}

}
