package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.zalvolia.my.components.editfields.WMAutocompleteEditText;

/**
 * Keeps a read-only WMAutocompleteEditText from being edited: while readonly is set every change
 * is replaced by the text it would replace.
 */
public final class FieldInputFilter implements InputFilter {
    public final WMAutocompleteEditText field;

    public FieldInputFilter(WMAutocompleteEditText field) {
        this.field = field;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (field.readonly) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
