/*
 * Styled edit text that reads an icon and an input kind from XML attributes, including a
 * multi-line message mode. It then attaches touch, text-change and focus listeners, plus an
 * editor-action listener outside message mode, each given this widget. updateCompoundDrawables
 * recomputes the right-side icon from the custom icons, the enabled and focus state, the text
 * length, undoValue and whether the clipboard holds usable text, and setters that change those
 * inputs call it again. Outside the layout preview, the constructor also scales the text size by
 * the app's text-scale setting.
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
import android.util.TypedValue;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalvolia.geo.App;
import com.zalvolia.geo.R;

import unnamed.ClipboardContentHelper;
import unnamed.EditTextActionListener;
import unnamed.FieldEditorActionListener;
import unnamed.FieldFocusListener;
import unnamed.FieldTextWatcher;
import unnamed.FieldTouchListener;
import unnamed.StyleableAttrs;

/**
 * Стандартный виджет EditText в нашем стиле
 */
public class WMEditText extends AppCompatEditText {
    public String undoValue;
    public Drawable customActionIcon = null;
    public Drawable customPrefixIcon = null;
    public EditTextActionListener editTextActionListener;
    /**
     * When true, the copy icon is offered only for clipboard text made entirely of digits.
     */
    public boolean numericOnlyClipboard = false;
    /**
     * Holds the scale last applied to the text size; it starts at 1.0, so a stored scale of 1.0
     * leaves the text size untouched.
     */
    public double textScale = 1.0d;
    /**
     * Set during attribute parsing and read later in the constructor, so it is decided before the
     * editor-action listener is attached.
     */
    public boolean messageMode;

    public WMEditText(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is looked up.
        super(context, attrs, 0);

        // proceed options
        TypedArray a = null;
        if (attrs != null)
            a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.editField);

        if (a != null) {
            if (a.hasValue(0)) {
                setCustomActionIcon(a.getDrawable(0));
            }
            if (a.hasValue(1)) {
                if ("text".equalsIgnoreCase(a.getString(1))) {
                    setInputType(InputType.TYPE_CLASS_TEXT);
                } else if ("phone".equalsIgnoreCase(a.getString(1))) {
                    setInputType(InputType.TYPE_CLASS_PHONE);
                } else if ("email".equalsIgnoreCase(a.getString(1))) {
                    setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                } else if ("password".equalsIgnoreCase(a.getString(1))) {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else if ("message".equalsIgnoreCase(a.getString(1))) {
                    // Message mode makes the field multi-line and skips the editor-action listener
                    // below.
                    messageMode = true;

                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                    setImeOptions(262144);
                }
            }

            a.recycle();
        }

        setOnTouchListener(new FieldTouchListener(this, 3));
        addTextChangedListener(new FieldTextWatcher(this, 2));

        // Relies on messageMode having been set by the attribute parsing above.
        if (!messageMode) {
            setOnEditorActionListener(new FieldEditorActionListener(this, 1));
        }

        setOnFocusChangeListener(new FieldFocusListener(this, 3));

        updateCompoundDrawables();

        // isInEditMode is true in layout previews, so the App cast and the settings lookup run
        // only on a device.
        if (!isInEditMode()) {
            App app = (App) getContext().getApplicationContext();
            if (app.getAppSettings().getTextScale() != textScale) {
                textScale = app.getAppSettings().getTextScale();
                // The base size is 15 dip times the scale; for example, a scale of 1.2 gives 18
                // dip.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (textScale * 15d));
            }
        }
    }

    /**
     * Reports whether the clipboard lacks text the copy icon could use. In numeric mode "4815" is
     * usable, while "12a" or no text is not. Any exception returns false, so the copy icon stays
     * offered.
     */
    public final boolean isClipboardUnusable() {
        try {
            ClipboardManager clipboard = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE));

            if (numericOnlyClipboard) {
                return !(clipboard.hasText() && TextUtils.isDigitsOnly(clipboard.getText()));
            }

            return !clipboard.hasText();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Either custom icon disables the state icons, and the missing side is drawn empty.
     * The custom icons are drawn with their intrinsic bounds.
     */
    public final void updateCompoundDrawables() {
        if (null != customActionIcon || null != customPrefixIcon) {
            setCompoundDrawablesWithIntrinsicBounds(customPrefixIcon, null, customActionIcon, null);
            return;
        }

        if (isEnabled()) {
            // An unfocused enabled field shows no icon at all, so icons appear on focus only if
            // this method is called again at that point.
            if (isFocused()) {
                if (getText().length() == 0) {

                    // An undo value takes priority over copy; without one, an unusable clipboard
                    // leaves the side empty. Example: a focused empty field with no undoValue and
                    // clipboard text "abc" in numeric mode shows no icon.
                    if (!TextUtils.isEmpty(undoValue) || isClipboardUnusable()) {

                        setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(undoValue) ? 0 : R.drawable.wm_ic_undo, 0);
                    } else {

                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wm_ic_field_copy, 0);
                    }

                } else {

                    setCompoundDrawablesWithIntrinsicBounds(0, 0, (getText().length() > 0) ? R.drawable.wm_ic_clear : 0, 0);
                }
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wm_ic_readonly, 0);
        }
    }

    public void setCustomActionIcon(int resourceIconId) {
        setCustomActionIcon(getContext().getResources().getDrawable(resourceIconId));
    }

    /**
     * Иконка слева
     *
     * @param icon
     */
    public void setCustomPrefixIcon(Drawable icon) {
        // Setting it also suppresses the state icons on the right until both custom icons are
        // null.
        customPrefixIcon = icon;
        updateCompoundDrawables();
    }

    public void setEditTextActionListener(EditTextActionListener editTextActionListener) {
        this.editTextActionListener = editTextActionListener;
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing filter with a single length filter, so any earlier filters are
        // dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMultiline(boolean isMultiline) {
        // true allows several lines; false restricts the field to one line.
        setSingleLine(!isMultiline);
    }

    public void setNumericOnlyClipboardIndicator(boolean numericOnly) {
        // Redraws because this flag changes whether the clipboard qualifies for the copy icon.
        numericOnlyClipboard = numericOnly;
        updateCompoundDrawables();
    }

    public void setReadonly(boolean isReadOnly) {
        // Only the enabled state changes here, with no separate read-only flag, and the disabled
        // state yields the read-only icon.
        this.setEnabled(!isReadOnly);
        updateCompoundDrawables();
    }

    public void setText(String text) {
        super.setText(text);
    }

    public ClipboardContentHelper getClipboardContentHelper() {
        return null;
    }

    public void setClipboardContentHelper(ClipboardContentHelper clipboardContentHelper) {
    }

    public void setCustomActionIcon(Drawable icon) {
        customActionIcon = icon;
        updateCompoundDrawables();
    }

    /**
     * Returns this same widget, typed as EditText.
     */
    public EditText getTextEditor() {
        return this;
    }
}
