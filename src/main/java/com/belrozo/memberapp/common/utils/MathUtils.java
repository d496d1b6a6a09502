/*
 * Formats numeric strings for display, as percentages or with thousands separators; bad input is
 * logged and returned instead of throwing.
 */
package com.belrozo.memberapp.common.utils;

import android.util.Log;

import java.text.DecimalFormat;

import org.springframework.util.StringUtils;

public class MathUtils {

	/**
	 * 计算百分数
	 */
	public static String getRate(String randstrNumber) {

		try {
			if (!StringUtils.hasText(randstrNumber)) {
				randstrNumber = "0%";
			} else {
				// Turns a fraction into a percent with one decimal: "0.1234" gives 123.4, which
				// rounds to 123, then 12.3; "0.5" gives 50.0, which is trimmed to "50".
				randstrNumber = "" + (float) Math.round(Double.valueOf(randstrNumber) * 1000) / 10;

				if(randstrNumber.endsWith(".0"))
				{
					randstrNumber = randstrNumber.replace(".0","");
				}

				randstrNumber += "%";
			}

		} catch (NumberFormatException e) {
			Log.e("NumberFormatException", "getRate:"+randstrNumber);
		}

		return randstrNumber;
	}

	/**千分符处理*/
	public static String getFormateNumber(String inputNumber)
	{
		String result ;

		DecimalFormat df = new DecimalFormat("#,###");
		try {
			if(!StringUtils.hasText(inputNumber))
			{
				result = "0";
			}
			else
			{
				// Commas are stripped first so grouped input parses; the pattern keeps no
				// decimals, so "1234567.6" becomes "1,234,568".
				result = df.format(Double.parseDouble(inputNumber.replace(",","")));
			}
		}
		catch (NumberFormatException e)
		{
			result = inputNumber;
			Log.e("NumberFormatException", "getFormateNumber:"+result);
		}
		return result;
	}

}
