// Stand-in for Braze's string helpers (a marketing service not rebuilt here).
package com.braze.support;

public class StringUtils {
    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
