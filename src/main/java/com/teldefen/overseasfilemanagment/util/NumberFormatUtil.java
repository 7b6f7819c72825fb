/*
 * Formats a float with exactly one decimal in the default locale, so 2.46f gives "2.5" and 3f
 * gives "3.0".
 */
package com.teldefen.overseasfilemanagment.util;

import java.text.DecimalFormat;

public final class NumberFormatUtil {
    public static String formatOneDecimal(float value) {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(value);
    }
}
