package marker;

/** Marks the generated components' own constructors; callers pass null. */
public final class ComponentMarker {
    private ComponentMarker() {
    }
}
