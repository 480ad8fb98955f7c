package unnamed;

/**
 * What shows a choice (an OptionsDialogBuilder), closed once the choice is handled.
 */
public interface Host {
    void dismiss();
}
