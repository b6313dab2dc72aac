// Stand-in for Play services' Tasks (not served here): forResult, under the name the app uses.
package tasks;

public final class ResultSources {
    public static ResultSource completed(Object result) {
        return new ResultSource(result);
    }
}
