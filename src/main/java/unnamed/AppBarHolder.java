package unnamed;

import com.zalvolia.my.components.appbar.AppBar;

public final class AppBarHolder
        implements AppBarCallback,
                   AppBarListener {
    public final AppBar                                         appBar;

    /**
     * This holds the AppBar passed at construction, and the reference never changes.
     */
    public AppBarHolder(AppBar appBar) {
        this.appBar = appBar;
    }
}
