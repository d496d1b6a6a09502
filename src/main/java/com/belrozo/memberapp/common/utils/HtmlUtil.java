/*
 * Builds colored HTML text by chaining add calls that append font tags, then returns it as a
 * string or a Spanned. setResourcesContext must run first. It stores the Resources used to resolve
 * string and color IDs and creates the single builder that every add returns.
 */
package com.belrozo.memberapp.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtil {

	private static Resources resources;
	private static spanString spanString;
	private static Context context;

	public static spanString setResourcesContext(Context c) {
		context = c;
		resources=context.getResources();
		spanString = new spanString();
		return spanString;
	}
	public static class spanString {
		String sumSring = "";

		public spanString add(int resId, int colorId) {

			String style = "";
			String text = resources.getString(resId);
			String color = getColorHexString(colorId);

			if (colorId != 0) {
				style += " color= \"#" + color + "\" ";
			}

			sumSring += "<font " + style + ">" + text + "</font>";
			return spanString;
		}

		public spanString add(String text, int colorId) {
			String style = "";

			String color = getColorHexString(colorId);

			if (colorId != 0) {
				style += " color= \"#" + color + "\" ";
			}

			sumSring += "<font " + style + ">" + text + "</font>";
			return spanString;
		}

		private String getColorHexString(int colorId) {
			String color = "FFFFFF";
			if(colorId == 0){
				return  color;
			}
			// getColor yields ARGB; for an opaque 0xFF336699 the hex is "ff336699", and dropping
			// two characters leaves "336699".
			color = Integer.toHexString(resources.getColor(colorId)).substring(2);//截掉前2位(透明度)，转为RGB字符串值
			return color;
		}

		public spanString add(String text, String color) {
			String style = "";
			// A color string of one character or fewer adds no color attribute.
			if(color.length()>1)
			{
				style += " color= \"#" + color + "\" ";
			}
			sumSring += "<font " + style + ">" + text + "</font>";
			return spanString;
		}
		public Spanned getSpanned() {

			return Html.fromHtml("<html>" + sumSring + "</html>"); // 转化

		}
		public String getHtmlString() {
			return "<html>" + sumSring + "</html>";
		}
	}
}
