package unnamed;

import android.widget.EditText;

import com.zalvolia.my.components.appbar.AppBar;

public final class AppBarHolder
        implements EditTextActionListener,
                   MasterHeaderListener {
    public final AppBar                                         appBar;

    /**
     * This holds the AppBar passed at construction, and the reference never changes.
     */
    public AppBarHolder(AppBar appBar) {
        this.appBar = appBar;
    }

    /**
     * An editor action in the AppBar's search bar submits the search.
     */
    @Override
    public final void onEditTextAction(EditText field, int actionId) {
        appBar.performSearch();
    }
}
