/*
 * Builds the static services collection once, at class load, holding a single
 * AndroidExceptionPreHandler. Any failure while creating it is rethrown as
 * ServiceConfigurationError, so initialization of the class fails.
 */
package unnamed;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry {

    public static final Collection services;

    static {
        Iterator iterator;
        try {
            CoroutineExceptionHandler[] providers = {new AndroidExceptionPreHandler()};
            iterator = Arrays.asList(providers).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        services = (Collection) SequencesKt.toList(SequencesKt.asSequence(iterator));
    }
}
