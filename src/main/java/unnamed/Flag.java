/*
 * An immutable boolean wrapper, equal only to another Flag of exactly this class with the same
 * value; DEFAULT holds false.
 */
package unnamed;

public final class Flag {
    public final boolean value;
    public static final Flag DEFAULT = new Flag(false);

    public Flag(boolean z) {
        this.value = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Flag.class != obj.getClass()) {
            return false;
        }
        return this.value == ((Flag) obj).value;
    }

    @Override
    public final int hashCode() {
        // Gives 1 for false and 0 for true, consistent with equals.
        return !this.value ? 1 : 0;
    }
}
