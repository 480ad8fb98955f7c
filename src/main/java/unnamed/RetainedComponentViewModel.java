package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Keeps an activity's retained component across configuration changes, in the activity's view
 * model store. The component is the application's.
 */
public final class RetainedComponentViewModel extends ViewModel {
    public final Object component;
    public final ClientHolder holder;

    public RetainedComponentViewModel(Object component, ClientHolder holder) {
        this.component = component;
        this.holder = holder;
    }

    /**
     * Makes the view model for owner, with the application's component.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        public final ComponentActivity owner;

        public Factory(ComponentActivity owner) {
            this.owner = owner;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            Object component = ((ComponentManager) owner.getApplication()).generatedComponent();
            return (T) new RetainedComponentViewModel(component, new ClientHolder(extras));
        }
    }
}
