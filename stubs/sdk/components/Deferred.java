// Stand-in for Firebase components' Deferred (not served here), under the name the app uses.
package components;

public interface Deferred {
    interface DeferredHandler {
        void handle(ItemUiModel provider);
    }
}
