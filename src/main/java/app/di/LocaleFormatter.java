package app.di;

import java.util.Arrays;
import java.util.Locale;

/**
 * Utility class to format strings with a given locale.
 */
public final class LocaleFormatter {

    /**
     * Formats a string with the specified locale and format arguments.
     *
     * @param args An array of objects containing the format arguments
     * @param length The number of format arguments to use from the array
     * @param locale The locale to use for formatting
     * @param formatString The format string with placeholders
     * @param formatName The message used by the null check of the result
     * @return The formatted string
     */
    public static String formatLocalized(
            Object[] args,
            int length,
            Locale locale,
            String formatString,
            String formatName
    ) {
        // Arrays.copyOf truncates args to length or pads with nulls, so a length above args.length
        // passes extra null arguments. A negative length throws NegativeArraySizeException.
        String output = String.format(locale, formatString, Arrays.copyOf(args, length));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(output, formatName);
        return output;
    }
}
