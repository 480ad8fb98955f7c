package unnamed;

/**
 * Receives the item chosen in an OptionsDialogBuilder; true when the choice was handled.
 */
public interface ActionCallback {
    void onEvent(Object event);

    boolean onAction(AppBarAction action);
}
