// Stand-in for Firebase components' ComponentFactory (not served here), under the name the app uses.
package components;

public interface ComponentCreator {
    Object create(ComponentLookup container);
}
