package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalvolia.my.components.editfields.WMAutocompleteEditText;
import com.zalvolia.my.components.editfields.WMEditText;

/**
 * A tap on the right icon of an edit field (kind 2: WMAutocompleteEditText, 3: WMEditText) does
 * what the icon shows: clear (the text is kept as the undo value), undo, or paste the clipboard.
 * A custom action icon goes to the field's EditTextActionListener instead. Other touches, and any
 * touch on a read-only (disabled) field, keep their default handling.
 */
public final class FieldTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public FieldTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditText field = (EditText) target;
        Drawable icon = field.getCompoundDrawables()[2];
        if (icon == null || !field.isEnabled() || event.getAction() != MotionEvent.ACTION_UP
                || event.getX() < field.getWidth() - field.getPaddingRight() - icon.getBounds().width()) {
            return false;
        }
        switch (kind) {
            case 2: {
                WMAutocompleteEditText autocomplete = (WMAutocompleteEditText) target;
                if (autocomplete.customActionIcon != null) {
                    if (autocomplete.editTextActionListener != null) {
                        autocomplete.editTextActionListener.onEditTextAction(autocomplete, EditorInfo.IME_NULL);
                    }
                } else {
                    autocomplete.undoValue = applyIconAction(autocomplete, autocomplete.undoValue);
                    autocomplete.updateCompoundDrawables();
                }
                return true;
            }
            default: {
                WMEditText edit = (WMEditText) target;
                if (edit.customActionIcon != null) {
                    if (edit.editTextActionListener != null) {
                        edit.editTextActionListener.onEditTextAction(edit, EditorInfo.IME_NULL);
                    }
                } else {
                    edit.undoValue = applyIconAction(edit, edit.undoValue);
                    edit.updateCompoundDrawables();
                }
                return true;
            }
        }
    }

    /**
     * Returns the undo value after the action: the cleared text, or null once it is restored.
     */
    private static String applyIconAction(EditText field, String undoValue) {
        if (field.getText().length() > 0) {
            String cleared = field.getText().toString();
            field.setText("");
            return cleared;
        }
        if (!TextUtils.isEmpty(undoValue)) {
            field.setText(undoValue);
            field.setSelection(undoValue.length());
            return null;
        }
        ClipboardManager clipboard = (ClipboardManager) field.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasText()) {
            field.setText(clipboard.getText());
            field.setSelection(field.getText().length());
        }
        return undoValue;
    }
}
