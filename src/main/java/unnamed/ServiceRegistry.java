package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry {

    public static final Collection services;

    static {
        Iterator iterator;
        try {
            ServiceProvider[] providers = {new BuiltInServiceProvider()};
            iterator = Arrays.asList(providers).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        // Built once at class load from the single built-in provider. A failure while creating it
        // surfaces as ServiceConfigurationError.
        services = (Collection) SequenceUtil.toList(SequenceUtil.asSequence(iterator));
    }
}
