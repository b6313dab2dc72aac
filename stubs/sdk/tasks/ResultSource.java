// Stand-in for Play services' Task (not served here): a finished task holding its result.
package tasks;

public class ResultSource {
    public final Object result;

    public ResultSource(Object result) {
        this.result = result;
    }
}
