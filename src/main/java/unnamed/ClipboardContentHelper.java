package unnamed;

/**
 * A clipboard helper an edit field can hold; WMEditText keeps none.
 */
public interface ClipboardContentHelper {
}
