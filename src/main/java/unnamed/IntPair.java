/*
 * Immutable pair of ints compared field by field; order matters, so (1, 2) and (2, 1) are unequal.
 */
package unnamed;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntPair)) {
            return false;
        }
        IntPair intPair = (IntPair) obj;
        intPair.getClass();
        if (this.first == intPair.first && this.second == intPair.second) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For (1, 2) the hash is (16337 + 1) * 31 + 2 = 506480, while (2, 1) gives 16339 * 31 + 1
        // = 506510.
        return ((16337 + this.first) * 31) + this.second;
    }
}
