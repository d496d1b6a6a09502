/*
 * Static text helpers with no shared state: CJK character tests, detection and stripping of
 * emoji-like code points, masking of 11-character phone numbers, digit and integer checks, MD5 hex
 * hashing, number formatting, and padding short strings to a target width with scaled spaces.
 * removeEmoji first calls containsEmoji as a quick exit, then filters char by char through
 * isEmoji. isNumeric, formatPhone and formatNumber(Object, int) simply forward to other methods
 * here.
 */
package com.belrozo.memberapp.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

public class TextFormatUtils {

    public static boolean isCjkChar(char paramChar) {
        // General punctuation such as an em dash, and fullwidth forms, also count as CJK here.
        return Character.UnicodeBlock.of(paramChar) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                Character.UnicodeBlock.of(paramChar) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                Character.UnicodeBlock.of(paramChar) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                Character.UnicodeBlock.of(paramChar) == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                Character.UnicodeBlock.of(paramChar) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                Character.UnicodeBlock.of(paramChar) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static boolean isAllCjk(String paramString) {
        boolean bool = false;
        // A null argument throws here. An empty string returns true, because the first loop check
        // already finds j >= length.
        char[] arrayOfChar = paramString.toCharArray();

        for (int j = 0; ; j++) {
            if (j >= paramString.length()) {
                bool = true;
                break;
            }
            if (!isCjkChar(arrayOfChar[j])) {
                break;
            }
        }

        return bool;
    }

    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) return false;
        for (int i = 0, n = text.length(); i < n; i++) {
            // The index advances one char at a time. After a surrogate pair, the next index yields
            // the lone low surrogate (0xDC00–0xDFFF), which isEmoji also reports.
            int code = text.codePointAt(i);
            if (isEmoji(code)) {
                return true;
            }
        }
        return false;
    }

    // Code points outside the usual text ranges, plus common symbol and emoji ranges.
    private static boolean isEmoji(int code) {
        // The negated part flags anything that is not NUL, tab, LF, CR or a listed text range, for
        // example control char 0x01, surrogates, or 0xFFFE. The ORed ranges then add symbols;
        // 0x1F600 passes the first test and is caught by 0x1F000–0x1FFFF.
        return !((code == 0x0) ||
                (code == 0x9) ||
                (code == 0xA) ||
                (code == 0xD) ||
                ((code >= 0x20) && (code <= 0xD7FF)) ||
                ((code >= 0xE000) && (code <= 0xFFFD)) ||
                (code >= 0x10000)
        ) || code == 0xA9 || code == 0xAE || code == 0x2122 || code == 0x3030
                || (code >= 0x25B6 && code <= 0x27BF) || code == 0x2328 || (code >= 0x23E9 && code <= 0x23FA)
                || (code >= 0x1F000 && code <= 0x1FFFF) || (code >= 0x2702 && code <= 0x27B0)
                || (code >= 0x1F601 && code <= 0x1F64F);
    }

    public static String removeEmoji(String text) {
        if (!containsEmoji(text)) {
            return text;
        }
        StringBuilder filteredStringBuilder = null;
        int len = text.length();
        // Filtering works on chars, not code points, so both halves of a surrogate pair fall in
        // 0xD800–0xDFFF and are removed. A supplementary emoji is therefore dropped whole.
        for (int i = 0; i < len; i++) {
            char codePoint = text.charAt(i);
            if (!TextFormatUtils.isEmoji((int) codePoint)) {
                if (filteredStringBuilder == null) {
                    filteredStringBuilder = new StringBuilder(text.length());
                }
                filteredStringBuilder.append(codePoint);
            }
        }
        // The builder stays null only when every char was removed, so non-empty all-emoji text
        // becomes "".
        if (null == filteredStringBuilder) {
            return "";
        }
        return filteredStringBuilder.toString();
    }

    public static String maskPhoneNumber(String phoneNumber) {
        String result;
        result = phoneNumber;
        // Only a trimmed length of exactly 11 is masked: "13812345678" becomes "138****5678". Any
        // other input is returned unchanged and untrimmed.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.trim().length() == 11) {
            phoneNumber = phoneNumber.trim();
            StringBuffer sb = new StringBuffer();
            sb.append(phoneNumber.substring(0, 3));
            sb.append("****");
            sb.append(phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
            result = sb.toString();
        }
        return result;
    }

    public static boolean isDigitsOnly(String str) {
        if (str == null) {
            return false;
        }
        // matches() tests the whole string, and + needs at least one digit, so "" gives false.
        String reg = "\\d+";
        return str.matches(reg);
    }

    public static boolean isInteger(String val) {
        if (val == null)
            return false;
        try {
            // This accepts a leading sign such as "-12" or "+5". It rejects spaces and values
            // outside int range, such as "2147483648".
            Integer.valueOf(val);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            md.update(str.getBytes());
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result is the decimal hashCode rather than hex.
            return String.valueOf(str.hashCode());
        }
    }

    private static String toHexString(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff". Padding turns 0x0A
            // into "0a", giving 32 characters for the 16-byte digest.
            String s = Integer.toHexString(digest[i] & 0xFF);
            if (s.length() == 1) sb.append('0');
            sb.append(s);
        }
        return sb.toString();
    }

    public static String formatNumber(Object num) {
        double d = 0;
        if (num == null) {
            return "";
        }
        // Types not listed here, such as Long, are formatted as 0. A non-numeric String throws
        // NumberFormatException.
        if (num instanceof String) {
            d = Double.valueOf(num.toString());
        } else if (num instanceof Integer) {
            d = (Integer) num;
        } else if (num instanceof Double) {
            d = (Double) num;
        } else if (num instanceof Float) {
            d = (Float) num;
        }

        // This uses the default locale, so 1234.5 gives "1,234.5" under a US locale.
        NumberFormat df = NumberFormat.getInstance();
        return df.format(d);
    }

    public static String formatNumberDigits(Object num, int maxDigits) {
        double d = 0;
        // There is no null check. null fails every instanceof test and is passed on as 0.
        if (num instanceof String) {
            d = Double.valueOf(num.toString());
        } else if (num instanceof Integer) {
            d = (Integer) num;
        } else if (num instanceof Double) {
            d = (Double) num;
        } else if (num instanceof Float) {
            d = (Float) num;
        }

        return CountFormatter.formatDecimal(d, maxDigits);
    }

    public static SpannableStringBuilder justifyText(String src, int max) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(src)) {
            return ssb;
        }
        char[] chars = src.toCharArray();
        // A single char would divide by zero in the step below. Strings already at or over max are
        // returned unchanged.
        if (chars.length >= max || chars.length == 1) {
            return ssb.append(src);
        }
        int N = chars.length;
        // Each of the N-1 gaps gets an equal share of the missing width. For "ABC" with max 5,
        // step = (5-3)/2 = 1.0.
        float step = (max - N) / (float) (N - 1);
        for (int i = 0; i < N; i++) {
            ssb.append(chars[i]);
            if (i != (N - 1)) {
                // An ideographic space (U+3000), stretched horizontally by step, fills each gap.
                SpannableString ss = new SpannableString("\u3000");
                ScaleXSpan span = new ScaleXSpan(step);

                ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
            }
        }
        return ssb;
    }

    public static boolean isNumeric(String str) {
        return isDigitsOnly(str);
    }

    public static String formatPhone(String phoneNumber) {
        return maskPhoneNumber(phoneNumber);
    }

    public static String formatNumber(Object num, int maxDigits) {
        return formatNumberDigits(num, maxDigits);
    }
}
