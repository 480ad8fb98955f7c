package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalvolia.my.components.editfields.WMAutocompleteEditText;

/**
 * Editor (IME) actions of an edit field. kind 0: a WMAutocompleteEditText passes them to its
 * EditTextActionListener; 1: a WMEditText hides the keyboard and leaves the rest to the default
 * handling.
 */
public final class FieldEditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public FieldEditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
                WMAutocompleteEditText field = (WMAutocompleteEditText) target;
                if (field.editTextActionListener == null) {
                    return false;
                }
                field.editTextActionListener.onEditTextAction(field, actionId);
                return true;
            }
            default: {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        }
    }
}
