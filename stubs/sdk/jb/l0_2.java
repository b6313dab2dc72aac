// Stand-in for the Facebook SDK's Validate (notNullOrEmpty only); Facebook internals are not rebuilt here.
package jb;

public final class l0_2 {
    public static void d(String arg, String name) {
        if (arg == null || arg.isEmpty()) throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
    }
}
