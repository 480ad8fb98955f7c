/*
 * Autocomplete text field that reads an icon and an input kind from XML attributes, then attaches
 * touch, text-change and editor-action listeners and an input filter, each given this widget.
 * updateCompoundDrawables picks the one right-side icon from shared state: the custom icon, the
 * enabled state, the text length, undoValue and the clipboard. The setters for the custom icon and
 * read-only mode change that state and then redraw, which keeps the icon in step with it.
 */
package com.zalvolia.my.components.editfields;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.zalvolia.geo.R;

import unnamed.EditTextActionListener;
import unnamed.FieldEditorActionListener;
import unnamed.FieldInputFilter;
import unnamed.FieldTextWatcher;
import unnamed.FieldTouchListener;
import unnamed.StyleableAttrs;

/**
 * Обертка Autocomplete со всеми опциями WMEditText
 */
public class WMAutocompleteEditText extends AutoCompleteTextView {

    /**
     * Set only by setReadonly, together with the enabled state.
     */
    public boolean readonly;
    /**
     * When non-empty and the field is empty, the undo icon is shown instead of the copy icon.
     */
    public String undoValue;
    /**
     * When non-null it replaces every state icon on the right side.
     */
    public Drawable customActionIcon = null;
    public EditTextActionListener editTextActionListener;

    public WMAutocompleteEditText(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);

        // proceed options
        TypedArray a = null;
        // attrs can be null when the view is built in code, and then no styled attributes are read
        // and the defaults stay.
        if (attrs != null)
            a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.editField);

        if (a != null) {
            if (a.hasValue(0)) {
                setCustomActionIcon(a.getDrawable(0));
            }
            if (a.hasValue(1)) {
                // Index 1 is compared case-insensitively, and a value other than the four listed
                // leaves the input type unchanged.
                if ("text".equalsIgnoreCase(a.getString(1))) {
                    setInputType(InputType.TYPE_CLASS_TEXT);
                } else if ("phone".equalsIgnoreCase(a.getString(1))) {
                    setInputType(InputType.TYPE_CLASS_PHONE);
                } else if ("email".equalsIgnoreCase(a.getString(1))) {
                    setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                } else if ("password".equalsIgnoreCase(a.getString(1))) {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }

            // The TypedArray is recycled only on the path where it was obtained, after the last
            // read from it.
            a.recycle();
        }

        setOnTouchListener(new FieldTouchListener(this, 2));
        addTextChangedListener(new FieldTextWatcher(this, 1));
        setOnEditorActionListener(new FieldEditorActionListener(this, 0));

        // setFilters replaces the whole filter array, so any filters set earlier, such as one from
        // XML, are dropped.
        setFilters(new InputFilter[]{new FieldInputFilter(this)});

        // Runs after the attributes and listeners are set, so the first icon reflects the parsed
        // custom icon and the initial text.
        updateCompoundDrawables();
    }

    /**
     * Order of checks: the custom icon wins, disabled shows the read-only icon, and enabled with
     * text shows clear. Enabled and empty shows copy when there is no undo value and the clipboard
     * holds text or cannot be read. Otherwise it shows undo if undoValue is set, else nothing.
     * Example: empty text with undoValue "12" skips the clipboard check and shows undo.
     */
    public final void updateCompoundDrawables() {
        if (null != customActionIcon) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, customActionIcon, null);
            return;
        }

        if (isEnabled()) {
            if (getText().length() == 0) {
                if (TextUtils.isEmpty(undoValue)) {
                    boolean clipboardEmpty = false;
                    try {
                        // Clipboard text is checked fresh on each call, so the copy icon follows
                        // clipboard changes only when this method runs again.
                        clipboardEmpty = !((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).hasText();
                    } catch (Throwable e) {
                        // clipboard not accessible, keep the copy icon
                    }
                    if (!clipboardEmpty) {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wm_ic_field_copy, 0);
                        return;
                    }
                }
                setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(undoValue) ? 0 : R.drawable.wm_ic_undo, 0);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, (getText().length() > 0) ? R.drawable.wm_ic_clear : 0, 0);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wm_ic_readonly, 0);
        }
    }

    public void setCustomActionIcon(int resourceIconId) {
        // Resolves the resource through the context's Resources and hands it to the Drawable
        // overload, which stores it and redraws.
        setCustomActionIcon(getContext().getResources().getDrawable(resourceIconId));
    }

    public void setEditTextActionListener(EditTextActionListener editTextActionListener) {
        this.editTextActionListener = editTextActionListener;
    }

    /**
     * Read-only is the disabled state, which the icon follows, and the readonly flag, which the
     * input filter follows.
     */
    public void setReadonly(boolean isReadOnly) {
        // Disabling the view is what switches updateCompoundDrawables to the read-only icon.
        this.readonly = isReadOnly;
        this.setEnabled(!isReadOnly);
        updateCompoundDrawables();
    }

    public void setText(String text) {
        super.setText(text);
    }

    /**
     * Returns this same widget, typed as EditText.
     */
    public EditText getTextEditor() {
        return this;
    }

    // disable action mode on long press

    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    public void setCustomActionIcon(Drawable icon) {
        // Passing null clears the override and lets the state icons show again on the redraw.
        customActionIcon = icon;
        updateCompoundDrawables();
    }
}
