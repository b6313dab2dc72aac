// Stand-in for Play services tasks' Task under its minified name (not served here): success, result, error.
package ee;

public abstract class g_2 {
    public abstract boolean o();

    public abstract Object k();

    public abstract Exception j();

    public abstract Object l(Class<?> exceptionType) throws Throwable;
}
