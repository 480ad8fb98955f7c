/*
 * Handles a click on a list item in one of two ways, chosen by mode. For 0 it selects the clicked
 * index in a SpinnerDialog's spinner and closes the dialog. For any other value it applies the
 * clicked item to a DropdownTextView, forwards the click to that view's own listener and closes
 * its popup. The target's type must match the mode, since each branch casts it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class AdapterClickListener implements AdapterView.OnItemClickListener {

    public final Object target;
    public final int mode;

    public AdapterClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long itemId) {
        switch (this.mode) {
            case 0: {
                SpinnerDialog dialog = (SpinnerDialog) this.target;
                dialog.spinner.setSelection(index);
                AdapterView spinner = dialog.spinner;
                // The spinner's own listener is fired only when one is set; the selection above
                // happens either way.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, index, dialog.adapter.getItemId(index));
                }
                dialog.dismiss();
                return;
            }
            default: {
                DropdownTextView spinner = (DropdownTextView) this.target;
                Object item;
                // A negative index means no explicit item; fall back to the popup's current selection.
                if (index < 0) {
                    ListPopup popup = spinner.listPopup;
                    item = !popup.popupWindow.isShowing() ? null : popup.listView.getSelectedItem();
                } else {
                    item = spinner.getAdapter().getItem(index);
                }
                DropdownTextView.selectItem(spinner, item);

                AdapterView.OnItemClickListener listener = spinner.getOnItemClickListener();
                ListPopup popup = spinner.listPopup;
                if (listener != null) {
                    // When the click comes without a view or index, the view, index and id are
                    // replaced by the popup list's current selection, read before the popup is
                    // dismissed below. If the popup is not showing they become null, -1 and
                    // Long.MIN_VALUE.
                    if (view == null || index < 0) {
                        view = popup.popupWindow.isShowing() ? popup.listView.getSelectedView() : null;
                        index = !popup.popupWindow.isShowing() ? -1 : popup.listView.getSelectedItemPosition();
                        itemId = !popup.popupWindow.isShowing() ? Long.MIN_VALUE : popup.listView.getSelectedItemId();
                    }
                    listener.onItemClick(popup.listView, view, index, itemId);
                }
                popup.dismiss();
                return;
            }
        }
    }
}
