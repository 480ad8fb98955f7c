package unnamed;

/**
 * One app bar action: its icon, its title (shown as the button label) and its id. AppBar shows
 * an action once per id, and only while visible is set.
 */
public class AppBarAction {
    public final int iconResId;
    public final String title;
    public final Object id;
    public boolean visible = true;

    public AppBarAction(int iconResId, String title, Object id) {
        this.iconResId = iconResId;
        this.title = title;
        this.id = id;
    }
}
