/*
 * Builds DEFAULTS once, when the class loads: a builder's config gets option key 2 and flags 0,
 * and is then wrapped in a container for JR.
 */
package unnamed;

public final class DefaultSettings {

    public static final JR DEFAULTS;

    static {
        UseCaseConfigBuilder builder = new UseCaseConfigBuilder(2);
        builder.config.insertOption(UseCaseConfigBase.OPTION_KEY, 2);
        builder.config.insertOption(ConfigOptions.OPTION_FLAGS, 0);
        ConfigStore store = builder.config;
        DEFAULTS = new JR(ConfigContainer.create(store));
    }
}
