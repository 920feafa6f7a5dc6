package com.alsavik.tanpura;

import java.util.Locale;

public final class FrequencyFormatter {
    /**
     * The signed offset with two decimals, e.g. "+0.30" or "-1.25".
     */
    public static String format(float offset) {
        return String.format(Locale.US, "%+.2f", offset);
    }
}
