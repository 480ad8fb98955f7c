/*
 * Builds each listed screen ViewModel by hand, passing it instances obtained from the
 * AppSingletons component's providers. The two static getters take that component from the
 * activity or fragment, then wrap it with a fallback factory. create compares the requested class
 * against each known ViewModel in turn. The address-showing and geofence models also get a new
 * Geocoder on the application. A class that matches none of them goes unchanged to the fallback.
 */
package unnamed;

import android.location.Geocoder;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zalvolia.geo.ui.main.MainViewModel;
import com.zalvolia.geo.ui.main.calculation.CalculationViewModel;
import com.zalvolia.geo.ui.main.daypoints.DayPointsViewModel;
import com.zalvolia.geo.ui.main.geofences.GeofencesFragmentViewModel;
import com.zalvolia.geo.ui.main.pair.PairViewModel;
import com.zalvolia.geo.ui.main.points.PointsViewModel;
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel;
import com.zalvolia.geo.ui.main.settings.SettingsViewModel;
import com.zalvolia.geo.ui.main.start.StartViewModel;

/**
 * The screens' view-model factory: makes each screen's ViewModel with its dependencies from the
 * application's component; any other ViewModel is left to the screen's default factory.
 */
public final class ViewModelFactories implements ViewModelProvider.Factory {
    /**
     * Only read, never replaced; each create call asks its providers afresh with get(), so this
     * class keeps no ViewModel dependencies of its own.
     */
    public final AppSingletons singletons;
    /**
     * Receives every class create does not list, with the same CreationExtras, so the fallback
     * behaviour for other ViewModels stays that of the screen's default factory.
     */
    public final ViewModelProvider.Factory delegate;

    public ViewModelFactories(AppSingletons singletons, ViewModelProvider.Factory delegate) {
        this.singletons = singletons;
        this.delegate = delegate;
    }

    /**
     * Both casts must hold: the activity must be a ComponentManager whose generated component is
     * an AppSingletons, else this throws ClassCastException.
     */
    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new ViewModelFactories((AppSingletons) ((ComponentManager) activity).generatedComponent(), delegate);
    }

    /**
     * Uses the fragment's own generated component, not its activity's, under the same two casts as
     * the activity getter.
     */
    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return new ViewModelFactories((AppSingletons) ((ComponentManager) fragment).generatedComponent(), delegate);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        ViewModel model;
        // Classes are compared with ==, so only the exact class matches; a subclass of any listed
        // ViewModel falls through to the delegate.
        if (modelClass == StartViewModel.class) {
            model = new StartViewModel(singletons.soapRequestSenderProvider.get(), singletons.sessionManagerProvider.get(),
                    singletons.keyValueStoreProvider.get());
        } else if (modelClass == MainViewModel.class) {
            model = new MainViewModel(singletons.clientConfigProvider.get(), singletons.fenceNotifierProvider.get(),
                    singletons.sessionManagerProvider.get(), singletons.pushRegistrarProvider.get());
        } else if (modelClass == PairViewModel.class) {
            model = new PairViewModel(singletons.clientConfigProvider.get(), singletons.sessionManagerProvider.get());
        } else if (modelClass == MainFragmentViewModel.class) {
            model = new MainFragmentViewModel(singletons.boxQueryHelperProvider.get(), singletons.trackRepositoryProvider.get(),
                    singletons.fenceNotifierProvider.get(), singletons.locationProviderProvider.get(), singletons.clientConfigProvider.get(),
                    singletons.fenceRepositoryProvider.get(), singletons.teamsProviderProvider.get(), singletons.sessionManagerProvider.get(),
                    singletons.boxStoreProvider.get());
        } else if (modelClass == SettingsViewModel.class) {
            model = new SettingsViewModel(singletons.teamsProviderProvider.get(), singletons.fenceRepositoryProvider.get(),
                    singletons.boxQueryHelperProvider.get(), singletons.sessionManagerProvider.get());
        } else if (modelClass == CalculationViewModel.class) {
            model = new CalculationViewModel(singletons.sessionManagerProvider.get(), singletons.locationProviderProvider.get(),
                    singletons.boxStoreProvider.get());
        } else if (modelClass == DayPointsViewModel.class) {
            // Each of the three Geocoder users gets its own Geocoder built on the application
            // object rather than on a screen.
            model = new DayPointsViewModel(singletons.boxQueryHelperProvider.get(), singletons.clientConfigProvider.get(),
                    new Geocoder(singletons.application));
        } else if (modelClass == PointsViewModel.class) {
            model = new PointsViewModel(singletons.boxQueryHelperProvider.get(), singletons.clientConfigProvider.get(),
                    new Geocoder(singletons.application));
        } else if (modelClass == GeofencesFragmentViewModel.class) {
            model = new GeofencesFragmentViewModel(singletons.fenceNotifierProvider.get(), singletons.fenceRepositoryProvider.get(),
                    new Geocoder(singletons.application));
        } else {
            // Returned directly since the delegate already yields a T, so it skips the cast below.
            return delegate.create(modelClass, extras);
        }
        // Cannot fail here, because model was built as exactly modelClass; the cast only gives the
        // result its generic type T.
        return modelClass.cast(model);
    }
}
