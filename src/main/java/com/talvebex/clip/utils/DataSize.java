/*
 * Divides by 1024 until the value is under 1024 or the unit reaches TB. Whole bytes are shown
 * without decimals and larger units with two, rounded half up.
 */
package com.talvebex.clip.utils;

import java.math.BigDecimal;

/**
 * Turns a byte count into readable text, e.g. 1536 gives "1.50KB".
 */
public class DataSize {
    public static String getFormatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        BigDecimal size = BigDecimal.valueOf(bytes);
        BigDecimal step = BigDecimal.valueOf(1024);
        int unit = 0;
        // For example, 1023 stays "1023B" and 1048576 gives "1.00MB".
        while (size.compareTo(step) >= 0 && unit < units.length - 1) {
            size = size.divide(step);
            unit++;
        }
        return size.setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
