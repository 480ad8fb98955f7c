package unnamed;

import android.view.View;

import com.zalvolia.my.components.editfields.WMEditText;

/**
 * Focus changes of a WMEditText (kind 3) refresh its right icon, which shows only while focused.
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FieldFocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((WMEditText) target).updateCompoundDrawables();
    }
}
