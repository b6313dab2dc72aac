// Stand-in for Firebase components' ComponentContainer (not served here), under the name the app uses.
package components;

public interface ComponentLookup {
}
