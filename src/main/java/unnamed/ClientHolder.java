package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Kept in an activity's retained component: the creation extras of the activity instance that
 * currently uses it, or null between instances.
 */
public final class ClientHolder {
    public CreationExtras extras;

    public ClientHolder(CreationExtras extras) {
        this.extras = extras;
    }
}
