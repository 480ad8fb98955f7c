/*
 * A BaseRegistry built from a RegistryConfig, with a shared TypeSwitchHandler(28) as its default
 * options.
 */
package unnamed;

public final class SizedRecyclerRegistry extends BaseRegistry {
    public static final TypeSwitchHandler DEFAULT_OPTIONS = new TypeSwitchHandler(28);
    public SizedRecyclerRegistry(RegistryConfig config) {
        super(config);
    }

}
