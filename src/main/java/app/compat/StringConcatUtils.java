/*
 * Builds message strings by plain concatenation, as used for the ParseException texts above.
 */
package app.compat;

import java.lang.reflect.Type;

public final class StringConcatUtils {
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatWithType(String prefix, Type type) {
        return prefix + type;
    }
}
