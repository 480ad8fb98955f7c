/*
 * Immutable list whose contents are the first length slots of a backing array, always starting at
 * offset zero. The accessor methods hand the array, length and offset to the base class as they
 * are, without copying. get checks the index against length and rejects a null slot.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class ImmutableArrayList extends BaseImmutableList {
	/**
	 * Shared empty instance with a zero-length array and length zero.
	 */
	public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);
	public final transient Object[] elements;
    public final transient int length;

	public ImmutableArrayList(Object[] elements, int length) {
		this.elements = elements;
        this.length = length;
	}

	@Override
	public final int copyInto(int offset, Object[] destination) {
		// Copies exactly length elements to destination starting at offset and returns the next
		// free index. For example, offset 2 with length 3 returns 5.
		System.arraycopy(this.elements, 0, destination, offset, this.length);
        return offset + this.length;
	}

	@Override
	public final Object[] getElements() {
		return this.elements;
	}

	@Override
	public final int getLength() {
		return this.length;
	}

	@Override
	public final int getOffset() {
		return 0;
	}

	@Override
	public final boolean isPartial() {
		return false;
	}

	@Override
	public final Object get(int index) {
		Preconditions.checkElementIndex(index, this.length);
		// A null slot throws NullPointerException, so stored lists must not contain nulls.
		return Objects.requireNonNull(this.elements[index]);
	}

	@Override
	public final int size() {
		return this.length;
	}
}
