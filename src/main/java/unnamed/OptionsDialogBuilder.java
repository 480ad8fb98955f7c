/*
 * Used in three steps: addItem fills items in display order, setOnItemSelectedListener sets the
 * callback, and show builds the dialog over that same list. The listener is read only when a row
 * is tapped, not when show is called. dismiss closes the dialog for whoever holds it as a Host.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * A dialog that offers a list of choices, each an AppBarAction: its title, and its icon (a check
 * mark on the current choice) after the title. The chosen item goes to the listener.
 */
public final class OptionsDialogBuilder implements Host {
    public final View anchor;
    public final ArrayList<AppBarAction> items = new ArrayList<>();
    public ActionCallback listener;
    public AlertDialog dialog;

    public OptionsDialogBuilder(View anchor) {
        this.anchor = anchor;
    }

    public void addItem(AppBarAction item) {
        items.add(item);
    }

    public void setOnItemSelectedListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void show(String title) {
        // The adapter is built on the items list itself, so a row's position is its index in
        // items, which the tap handler relies on.
        ArrayAdapter<AppBarAction> adapter = new ArrayAdapter<AppBarAction>(anchor.getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                AppBarAction item = getItem(position);
                row.setText(item.title);
                // The icon goes at the end of the row; resource 0 sets no drawable, so rows
                // without the check mark show only their title.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.iconResId, 0);
                return row;
            }
        };
        dialog = new AlertDialog.Builder(anchor.getContext())
                .setTitle(title)
                .setAdapter(adapter, (d, which) -> {
                    // Without a listener, a tap picks nothing.
                    if (listener != null) {
                        listener.onAction(items.get(which));
                    }
                })
                .show();
    }

    @Override
    public void dismiss() {
        // Before show the dialog is still null, so dismiss then does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
