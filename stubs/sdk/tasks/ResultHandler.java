// Stand-in for Play services' OnSuccessListener (not served here), under the name app/callbacks2/ContextListCallbacks uses.
package tasks;

public interface ResultHandler {
    void onSuccess(Object result);
}
