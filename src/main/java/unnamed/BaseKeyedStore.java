package unnamed;

import java.io.Closeable;

/**
 * The static check runs once at class load and throws if KeyedStore.KEY is null.
 */
public abstract class BaseKeyedStore extends KeyedStore implements Closeable {
    static {
        Intrinsics.checkNotNullParameter(KeyedStore.KEY, "baseKey");
    }
}
