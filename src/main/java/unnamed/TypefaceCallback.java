/*
 * Applies a font delivered later to a weakly held TextView, but only while the shared
 * TextStyleState still has fontPending set; a failed retrieval changes nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceCallback extends TypefaceCallbackBase {

    /**
     * Weak reference to the target TextView.
     */
    public final WeakReference textViewRef;

    public final TextStyleState state;

    public final int fontWeight;
    public final int fontStyle;

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        Typeface newTypeface;

        // Weight is applied only on API 28 and up and when fontWeight is not -1; e.g. weight 700
        // with fontStyle 2 gives an italic 700-weight typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && this.fontWeight != -1) {
            final boolean isItalic = (this.fontStyle & 2) != 0;
            newTypeface = TypefaceWeights.create(typeface,
                    this.fontWeight, isItalic);
        } else {
            newTypeface = typeface;
        }
        if (state.fontPending) {
            // The state keeps the typeface even if the TextView has already been collected.
            state.fontTypeface = newTypeface;
            final TextView targetTextView = (TextView) textViewRef.get();
            if (targetTextView == null) {
                return;
            }
            // An attached view is updated through post on its UI thread; a detached one is set
            // directly.
            if (targetTextView.isAttachedToWindow()) {
                final int style = state.style;
                targetTextView.post(() -> targetTextView.setTypeface(newTypeface, style));
            } else {
                targetTextView.setTypeface(newTypeface, state.style);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // No-op.
    }

    public TypefaceCallback(TextStyleState state, int fontWeight, int fontStyle, WeakReference textViewRef) {
        this.state = state;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.textViewRef = textViewRef;
    }
}
