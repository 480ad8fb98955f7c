/*
 * After each text change the field held in target redraws its compound drawables. The kind chooses
 * the cast, and only the after-change callback acts, so the drawables reflect the finished text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvolia.my.components.editfields.WMAutocompleteEditText;
import com.zalvolia.my.components.editfields.WMEditText;

/**
 * Text changes of an edit field refresh its right icon. kind 1: WMAutocompleteEditText; 2:
 * WMEditText.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public FieldTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 1:
                ((WMAutocompleteEditText) target).updateCompoundDrawables();
                return;
            // Any kind other than 1, not just 2, is treated as a WMEditText, and a target of
            // another type fails the cast.
            default:
                ((WMEditText) target).updateCompoundDrawables();
        }
    }
}
