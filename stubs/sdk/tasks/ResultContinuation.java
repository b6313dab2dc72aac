// Stand-in for Play services' SuccessContinuation (not served here), under the name the app uses.
package tasks;

public interface ResultContinuation {
    ResultSource then(Object result);
}
