package app.compat;

/**
 * String joins that the minifier moved out of their callers.
 */
public final class MessageBuilder {
    public static String append(String first, String second) {
        return first + second;
    }
}
