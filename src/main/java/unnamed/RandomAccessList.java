/*
 * A BaseList subtype marked RandomAccess, which tells generic list code that indexed access is
 * fast.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList extends BaseList implements RandomAccess, ListContract {
}
