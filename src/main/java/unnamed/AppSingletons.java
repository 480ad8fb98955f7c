/*
 * Builds the app's shared objects lazily: each public provider wraps a private factory in once(),
 * and a factory gets its dependencies by calling other providers. So the first get() of, say,
 * locationsHandlerProvider builds the location store, track repository, geofence context, session
 * manager and notifier it needs, each at most once. Later get() calls return the same instance, so
 * objects that take the same provider share one object, such as the one BoxStore behind six stores
 * and the one ClientConfig read by many factories.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.zalvolia.my.data.model.MyObjectBox;

import io.objectbox.BoxStore;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

/**
 * The application's component: the program's long-lived objects, each made once on first use and
 * handed out by its provider.
 */
public final class AppSingletons {
    public final Application application;
    /**
     * These fields are initialized before the constructor sets application; that works because
     * once() defers every factory, and so every read of application, to the first get(), which
     * none of these initializers makes.
     */
    public final Provider<ClientConfig> clientConfigProvider = once(this::clientConfig);
    public final Provider<KeyValueStore> keyValueStoreProvider = once(this::keyValueStore);
    public final Provider<BoxStore> boxStoreProvider = once(this::boxStore);
    public final Provider<FenceNotifier> fenceNotifierProvider = once(this::fenceNotifier);
    public final Provider<SoapRequestSender> soapRequestSenderProvider = once(this::soapRequestSender);
    public final Provider<SessionManager> sessionManagerProvider = once(this::sessionManager);
    public final Provider<PushRegistrar> pushRegistrarProvider = once(this::pushRegistrar);
    public final Provider<BoxQueryHelper> boxQueryHelperProvider = once(this::boxQueryHelper);
    public final Provider<FenceStore> fenceStoreProvider = once(this::fenceStore);
    public final Provider<LocationStore> locationStoreProvider = once(this::locationStore);
    public final Provider<TrackRepository> trackRepositoryProvider = once(this::trackRepository);
    public final Provider<GeofenceContext> geofenceContextProvider = once(this::geofenceContext);
    public final Provider<LocationsHandler> locationsHandlerProvider = once(this::locationsHandler);
    public final Provider<SettingsHelper> settingsHelperProvider = once(this::settingsHelper);
    public final Provider<FenceRepository> fenceRepositoryProvider = once(this::fenceRepository);
    public final Provider<TeamsProvider> teamsProviderProvider = once(this::teamsProvider);
    public final Provider<LocationProviderBase> locationProviderProvider = once(this::locationProvider);
    public final Provider<GeoFenceIntentParser> geoFenceIntentParserProvider = once(this::geoFenceIntentParser);
    public final Provider<PushEventHandler> pushEventHandlerProvider = once(this::pushEventHandler);

    public AppSingletons(Application application) {
        this.application = application;
    }

    /**
     * LazyKt.lazy without a mode argument is synchronized, so two threads asking at once still get
     * one instance; the returned provider only reads the lazy value. A factory that reached its
     * own provider again through its dependencies would call itself recursively, so the factories
     * must not form a cycle.
     */
    private static <T> Provider<T> once(Provider<T> factory) {
        Lazy<T> value = LazyKt.lazy(factory::get);
        return value::getValue;
    }

    /**
     * The settings live in the app's default preferences.
     */
    private ClientConfig clientConfig() {
        return new ClientConfig(application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    private KeyValueStore keyValueStore() {
        // Shares the SharedPreferences that ClientConfig holds, so both see the same keys.
        return new KeyValueStore(clientConfigProvider.get().preferences);
    }

    private BoxStore boxStore() {
        // The only BoxStore here; every store, repository and query helper below takes it through
        // boxStoreProvider instead of opening its own.
        return MyObjectBox.builder().androidContext(application).build();
    }

    private FenceNotifier fenceNotifier() {
        return new FenceNotifier(application, clientConfigProvider.get());
    }

    private SoapRequestSender soapRequestSender() {
        return new SoapRequestSender(new OkHttpClient(), clientConfigProvider.get());
    }

    /**
     * Signs in with the credentials that pairing stored (the account's WMID and the device's
     * shared secret), as the application named by the package.
     */
    private SessionManager sessionManager() {
        ClientConfig config = clientConfigProvider.get();
        // The WMID and shared secret are read from the settings once, when this factory runs.
        return new SessionManager(new SessionStore(keyValueStoreProvider.get()), soapRequestSenderProvider.get(), config,
                config.getWmid(), config.getSharedSecret(), application.getPackageName());
    }

    private PushRegistrar pushRegistrar() {
        return new PushRegistrar(clientConfigProvider.get(), sessionManagerProvider.get());
    }

    private BoxQueryHelper boxQueryHelper() {
        return new BoxQueryHelper(boxStoreProvider.get());
    }

    private FenceStore fenceStore() {
        return new FenceStore(boxStoreProvider.get());
    }

    private LocationStore locationStore() {
        return new LocationStore(boxStoreProvider.get());
    }

    private TrackRepository trackRepository() {
        return new TrackRepository(boxStoreProvider.get());
    }

    private GeofenceContext geofenceContext() {
        // This notifier is the same instance LocationsHandler receives, since both go through
        // fenceNotifierProvider.
        return new GeofenceContext(boxQueryHelperProvider.get(), fenceStoreProvider.get(), clientConfigProvider.get(),
                fenceNotifierProvider.get());
    }

    private LocationsHandler locationsHandler() {
        return new LocationsHandler(locationStoreProvider.get(), trackRepositoryProvider.get(), geofenceContextProvider.get(),
                sessionManagerProvider.get(), fenceNotifierProvider.get());
    }

    private SettingsHelper settingsHelper() {
        return new SettingsHelper(clientConfigProvider.get());
    }

    private FenceRepository fenceRepository() {
        return new FenceRepository(boxStoreProvider.get());
    }

    /**
     * The location source the settings name ("pU9GaDSn8": 0 the platform's, 1 the fused one, the
     * default), as it was when first asked for.
     */
    private LocationProviderBase locationProvider() {
        ClientConfig config = clientConfigProvider.get();
        // Any stored value but 0 picks the fused tracker: with no key the default 1 applies, and a
        // stored 2 also gives FusedLocationTracker.
        if (config.preferences.getInt("pU9GaDSn8", 1) == 0) {
            return new SimpleLocationProvider(application, null, locationStoreProvider.get());
        }
        return new FusedLocationTracker(application, config, null, locationStoreProvider.get());
    }

    private GeoFenceIntentParser geoFenceIntentParser() {
        return new GeoFenceIntentParser(application);
    }

    private TeamsProvider teamsProvider() {
        return new TeamsProvider(boxStoreProvider.get());
    }

    private PushEventHandler pushEventHandler() {
        // The TimeTrackingStore is made here, not through a provider, so only this handler holds
        // it; the session manager, teams provider and fence repository inside it are the shared
        // ones.
        return new PushEventHandler(clientConfigProvider.get(),
                new TimeTrackingStore(sessionManagerProvider.get(), teamsProviderProvider.get(), fenceRepositoryProvider.get()));
    }
}
