/*
 * Holds either an EditText or a SwitchCompat through a weak reference, so the callback does not
 * keep the view alive. The constructor sets kind, 0 for EditText and 1 for SwitchCompat, and kind
 * picks the behavior: on dismiss the EditText goes to ViewHelper.processText with 1 and a live
 * SwitchCompat has c() called, while a change acts only for a SwitchCompat.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class WeakViewCallback extends ViewCallbackBase {
    public final int kind;
    public final WeakReference viewRef;

    public WeakViewCallback(EditText editText) {
        super();
        this.kind = 0;
        this.viewRef = new WeakReference(editText);
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                // The reference may already be cleared, in which case null is passed on.
                ViewHelper.processText((EditText) viewRef.get(), 1);
                return;
            default:
                SwitchCompat switchCompat = (SwitchCompat) viewRef.get();
                if (switchCompat != null)
                    switchCompat.c();
                return;
        }
    }

    public WeakViewCallback(SwitchCompat switchCompat) {
        super();
        this.kind = 1;
        this.viewRef = new WeakReference(switchCompat);
    }

    @Override
    public void onChanged() {
        switch (kind) {
            case 1:
                SwitchCompat switchCompat = (SwitchCompat) viewRef.get();
                if (switchCompat != null)
                    switchCompat.c();
                return;
        }
    }
}
