/*
 * Checks form input such as names, phone numbers, passwords and verification codes, and reports
 * each failure with a long toast plus a warning log line. Most checks build on isNumber, which
 * accepts only the ASCII digits 0–9. The name and phone checks skip the toast when context is
 * null, while the password and code checks always toast, so those need a non-null context. It also
 * measures text length with double-byte characters counted twice and reads whether GPS is enabled.
 */
package com.belrozo.memberapp.common.utils;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.widget.Toast;

import com.belrozo.memberapp.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.springframework.util.StringUtils;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class ValidationUtils {

	/**
	 * 获得字符串的实际长度（双字节字符按两个字符算）
	 */
	public static int getStringRealLength(String str) {

		String val = "";
		try {
			// Encoding to GBK and then reading each byte as one ISO-8859-1 character makes the
			// length equal to the GBK byte count: "ab中" gives 1 + 1 + 2 = 4.
			val = new String(str.getBytes("GBK"), "iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return val.length();
	}

	/**
	 * 中文名字验证
	 */
	public static boolean isChinaName(final Context context, final String stringName) {
		boolean isChina = false;
		if (!StringUtils.hasText(stringName)) {
			if (null != context) {
				toast(context, R.string.null_full_name);
			}
			return isChina;
		}

		// The name needs at least two characters, each in U+4E00–U+9FA5; a two-character CJK name
		// passes, while a single character or any Latin letter fails with wrong_full_name.
		if (stringName.length() >= 2) {

			for (int i = 0; i < stringName.length(); i++) {
				String word = stringName.substring(i, i + 1);
				isChina = Pattern.matches("[\u4e00-\u9fa5]", word);
				if (!isChina) {
					if (null != context) {
						toast(context, R.string.wrong_full_name);
					}
					return isChina;
				}
			}
		} else {
			if (null != context) {
				toast(context, R.string.wrong_full_name);
			}
		}

		return isChina;
	}

	/**
	 * 手机号码校验
	 */
	public static boolean isPhoneNumber(final Context context, final String phoneNumber) {
		boolean isPhone = false;
		if (!StringUtils.hasText(phoneNumber)) {
			if (null != context) {
				toast(context, R.string.please_input_phone_number);
			}
			return isPhone;
		}
		// The number needs exactly 11 digits starting with 1: "12345678901" passes, "22345678901"
		// gets unvalid_phone_number, and "1234567" gets please_input_11_phone_number.
		if (ValidationUtils.isNumber(phoneNumber) && 11 == phoneNumber.length()) {
			if (!phoneNumber.startsWith("1")) {
				if (null != context) {
					toast(context, R.string.unvalid_phone_number);
				}
				return isPhone;
			}
			isPhone = true;
		} else {
			if (null != context) {
				toast(context, R.string.please_input_11_phone_number);
			}
		}
		return isPhone;
	}
	public static boolean isWeiXin6CodeOrPhone(final Context context, final String phoneNumber) {
		boolean isPhone = false;
		if (!StringUtils.hasText(phoneNumber)) {
			if (null != context) {
				toast(context, R.string.please_input_phone_number_6_code);
			}
			return isPhone;
		}
		// Accepts either a 6-digit code or an 11-digit number; only the 11-digit form must start
		// with 1, so "023456" passes while "02345678901" fails.
		if (ValidationUtils.isNumber(phoneNumber) && (6 == phoneNumber.length() || 11 == phoneNumber.length() )) {
			if ( 11 == phoneNumber.length() && !phoneNumber.startsWith("1")) {
				if (null != context) {
					toast(context, R.string.unvalid_phone_number);
				}
				return isPhone;
			}
			isPhone = true;
		} else {
			if (null != context) {
				toast(context, R.string.please_input_11_phone_numberr_6_code);
			}
		}
		return isPhone;
	}

	public static boolean isPassword(final Context context, final String password) {
		boolean isPassword = false;
		if (!StringUtils.hasText(password)) {
			toast(context, R.string.password_is_null);
		} else {
			// Requires exactly six digits, such as "123456"; "12345a" or "1234567" shows
			// password_is_6_number.
			if (ValidationUtils.isNumber(password) && 6 == password.length()) {
				isPassword = true;
			} else {
				toast(context, R.string.password_is_6_number);
			}
		}
		return isPassword;
	}

	public static boolean isTradePassword(final Context context,
			final String password) {
		boolean isPassword = false;
		if (!StringUtils.hasText(password)) {
			toast(context, R.string.password_is_null);
		} else {
			// Applies the same six-digit rule as isPassword, with its own message when the check
			// fails.
			if (ValidationUtils.isNumber(password) && 6 == password.length()) {
				isPassword = true;
			} else {
				toast(context, R.string.trade_password_is_6_number);
			}
		}
		return isPassword;
	}

	public static boolean isVerifyCode(final Context context,
			final String VerifyCode) {
		// A run of digits of any length passes; the hasText check comes first because isNumber
		// would accept an empty string.
		if (!StringUtils.hasText(VerifyCode) || !ValidationUtils.isNumber(VerifyCode)) {
			toast(context, R.string.please_input_correct_verify_code);
			return false;
		}
		return true;
	}

	public static boolean comparePasswords(final Context context,
			final String newPassword, final String repeatPassword) {
		boolean isComparePasswords = false;
		// The first password must be six digits before the pair is compared, so a bad first entry
		// reports the format message rather than a mismatch.
		if (!StringUtils.hasText(newPassword) || 6 != newPassword.length() || !ValidationUtils.isNumber(newPassword)) {
			toast(context, R.string.password_is_6_number);
			return isComparePasswords;
		}
		// Both values are digits only at this point, so equalsIgnoreCase behaves as an exact
		// match.
		if (!StringUtils.hasText(repeatPassword) || 6 != repeatPassword.length() || !ValidationUtils.isNumber(repeatPassword) || !newPassword.equalsIgnoreCase(repeatPassword)) {
			toast(context, R.string.password_inconformity);
			return isComparePasswords;
		}
		isComparePasswords = true;
		return isComparePasswords;
	}

	/**
	 * 比较支付密码
	 */
	public static boolean compareTradsPasswords(final Context context,
			final String tradsPassword, final String repeatTradsPassword) {
		boolean isComparePasswords = false;
		// Uses the same two-step check as comparePasswords, with the trade-password format
		// message.
		if (!StringUtils.hasText(tradsPassword) || 6 != tradsPassword.length() || !ValidationUtils.isNumber(tradsPassword)) {
			toast(context, R.string.register_tradePassword_unvaild);
			return isComparePasswords;
		}
		if (!StringUtils.hasText(repeatTradsPassword) || 6 != repeatTradsPassword.length()  || !ValidationUtils.isNumber(repeatTradsPassword) || !tradsPassword.equalsIgnoreCase(repeatTradsPassword)) {
			toast(context, R.string.password_inconformity);
			return isComparePasswords;
		}
		isComparePasswords = true;
		return isComparePasswords;
	}

	/**
	 * Resolves the string resource and passes the text on, so the same message goes to the log and
	 * the toast.
	 */
	private static void toast(final Context context, final int msgId) {
		String msg = context.getResources().getString(msgId);
		toast(context, msg);
	}

	private static void toast(final Context context, final String msg) {
		Log.w("ValidationUtils", msg);
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 验证字符串是否为数字
	 * 
	 * @return boolean
	 */
	public static boolean isNumber(final String str) {
		boolean isDigit = false;
		// str must not be null; an empty string has no characters to reject, so the result is
		// true.
		char[] digits = str.toCharArray();
		for (final char digit : digits) {
			// isISODigit accepts only '0' through '9', so full-width or other Unicode digits fail.
			isDigit = PhoneNumberUtils.isISODigit(digit);
			if (!isDigit) {
				return isDigit;
			}
		}
		isDigit = true;
		return isDigit;
	}

	/**
	 * 是否有经纬度
	 * 
	 * @return true 表示有经纬度
	 */
	public static boolean hasLngLat(final String lngLat) {
		boolean isNull = false;

		// Returns true when the value contains non-whitespace text; the format of the coordinates
		// is not checked.
		if (StringUtils.hasText(lngLat)) {
			isNull = true;
		}

		return isNull;
	}
	
	/** 
	 * 检查GPS是否打开 
	 * @return true 打开 false 关闭
	 */
	public static final boolean isOPenGPS(final Context context)
	{ 
		// Reports only whether the GPS provider is enabled, not whether a location fix is
		// available.
		LocationManager myManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE); 
		boolean gps = myManager.isProviderEnabled(LocationManager.GPS_PROVIDER); 
		
		return gps; 
	}
	
	
}
