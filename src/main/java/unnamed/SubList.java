/*
 * Presents indexes 0 to size-1 of the source list shifted by fromIndex; the range is checked
 * against the source's size once, when the view is built.
 */
package unnamed;

import java.util.RandomAccess;

/**
 * A read-only view of a range of another {@link ReadOnlyList}.
 */
public final class SubList extends ReadOnlyList implements RandomAccess {
    public final ReadOnlyList source;
    public final int fromIndex;
    public final int size;

    public SubList(ReadOnlyList list, int fromIndex, int toIndex) {
        source = list;
        this.fromIndex = fromIndex;
        ClassNames.checkRangeIndexes(fromIndex, toIndex, list.getSize());
        size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(Messages.format("index: ", index, size, ", size: "));
        // E.g. with fromIndex 3, index 0 reads source element 3 and index 2 reads element 5.
        return source.get(fromIndex + index);
    }
}
