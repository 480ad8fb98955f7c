package unnamed;

/**
 * Owns a component: the application, an activity or a fragment, and the managers that make those
 * components. generatedComponent() returns the same component on every call.
 */
public interface ComponentManager {
    Object generatedComponent();
}
