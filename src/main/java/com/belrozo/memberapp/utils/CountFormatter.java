package com.belrozo.memberapp.utils;

import java.text.NumberFormat;

/**
 * Numbers for display with at most maxDigits decimals (default locale's signs, no trailing zeros).
 */
public class CountFormatter {

    public static String formatDecimal(double value, int maxDigits) {
        // Groups thousands and rounds half-even in the default locale: 1234.567 with 2 digits
        // gives "1,234.57".
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(maxDigits);
        return format.format(value);
    }
}
