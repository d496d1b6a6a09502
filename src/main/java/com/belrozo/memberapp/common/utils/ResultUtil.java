/*
 * Checks a CommonResult from a remote call and reacts in the UI. A missing result, 401, 403 and
 * listed server-error codes each show a toast, and 401 and 403 also clear the stored account and
 * open the login screen. checkResult and checkResultSilent build on checkResultForDefaultError and
 * then require code "00" for success.
 */
package com.belrozo.memberapp.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.enums.SharedPreferencesKey;
import com.belrozo.memberapp.security.view.NormalLoginActivity;

public class ResultUtil {

	/**
	 * @return true 表示返回成功
	 */
	public static boolean checkResult(CommonResult result, Context context) {
		boolean flag = false;

		// A result that passes the default checks can still fail here; for example, code "05"
		// passes them, then its server message is shown and false is returned.
		if (ResultUtil.checkResultForDefaultError(result, context)) {
			if ("00".equals(result.getCode())) {
				flag = true;
			} else {
				Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG)
						.show();
			}

		}
		return flag;
	}

	/**
	 * @return true 表示返回成功
	 */
	public static boolean checkResultSilent(CommonResult result, Context context) {
		boolean flag = false;
		// Unlike checkResult, a non-"00" code gives no toast here, though default errors such as
		// 401 still show theirs.
		if (ResultUtil.checkResultForDefaultError(result, context)) {
			if ("00".equals(result.getCode())) {
				flag = true;
			}

		}
		return flag;
	}

	/**
	 * @return true 表示通过 , false表示返回失败
	 */
	public static boolean checkResultForDefaultError(CommonResult result,
			Context context) {
		// true only means none of the handled error cases matched, not that the code is "00".
		boolean flag = false;
		/*
		 * 401-invalid_login 无效的身份令牌 - 重新登录 403 - Forbidden :account_has_been_locked
		 * 账号被锁，不能登录
		 */
		if (null == result) {
			Toast.makeText(context, "连接超时 !", Toast.LENGTH_LONG).show();
		}
		else if ("403".equals(result.getCode())) {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.account_block),
					Toast.LENGTH_LONG).show();
			ResultUtil.toLogin(context);
		}
		else if ("401".equals(result.getCode())) {
			Toast.makeText(context,
					context.getResources().getString(R.string.login_again),
					Toast.LENGTH_LONG).show();
			ResultUtil.toLogin(context);
		}
		else if (CommonResult.CODE_SERVER_ERROR_ARRAY.contains(result.getCode())) {
			Toast.makeText(
					context,
					"服务器繁忙，请稍候再试。" + "（" + result.getCode()
							+ "）", Toast.LENGTH_LONG)
					.show();
		}
		else {
			flag = true;
		}
		return flag;
	}

	@SuppressLint("InlinedApi")
	private static void toLogin(Context context) {
		// Skipped when the context is already the login screen, so that screen is not relaunched
		// over itself.
		if (!(context instanceof NormalLoginActivity)) {
			// 跳转到登录
			PropertiesUtils.setObjectToSharedPreferences(context,
					SharedPreferencesKey.USER_ACCOUNT, null);
			android.content.Intent intent = new Intent(context,
					NormalLoginActivity.class);
			// NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK leaves the
			// login screen as the only activity in the new task.
			intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
					| android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}

}
