package unnamed;

/**
 * One of the app's hidden strings, named by its index. The table the hidden strings are kept in
 * is not part of these sources, so the text cannot be given: toString throws.
 */
public final class EncodedText {
    public final int index;

    public EncodedText(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        throw new IllegalStateException("Hidden string " + index + " is not in the sources");
    }
}
