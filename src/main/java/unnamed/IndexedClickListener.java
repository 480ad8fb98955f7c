package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.zalvolia.my.components.appbar.AppBar;

/**
 * Clicks on the AppBar's side buttons. Index 0, the menu button: a popup of the menu actions, the
 * chosen one goes to the listeners. Index 1, the avatar button: the listeners get it as a home
 * click.
 */
public final class IndexedClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final AppBar appBar;
    public final int index;

    public IndexedClickListener(AppBar appBar, int index) {
        this.appBar = appBar;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                for (int i = 0; i < appBar.menuActions.size(); i++) {
                    popup.getMenu().add(0, i, i, ((AppBarAction) appBar.menuActions.get(i)).title);
                }
                popup.setOnMenuItemClickListener(this);
                popup.show();
                return;
            }
            default:
                for (Object listener : appBar.eventsListeners) {
                    ((Listener) listener).onHomeClicked();
                }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        appBar.notifyActionClicked((AppBarAction) appBar.menuActions.get(item.getItemId()));
        return true;
    }
}
