package unnamed;

import android.widget.EditText;

/**
 * Told when an edit field's editor action (IME action, actionId) or its custom action icon
 * (actionId EditorInfo.IME_NULL) is used.
 */
public interface EditTextActionListener {
    void onEditTextAction(EditText field, int actionId);
}
