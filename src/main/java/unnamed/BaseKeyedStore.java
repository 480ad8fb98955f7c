package unnamed;

import java.io.Closeable;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The static check runs once at class load and throws if CoroutineDispatcher.Key is null.
 */
public abstract class BaseKeyedStore extends CoroutineDispatcher implements Closeable {
    static {
        Intrinsics.checkNotNullParameter(CoroutineDispatcher.Key, "baseKey");
    }
}
