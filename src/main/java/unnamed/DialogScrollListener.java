/*
 * Recomputes, on each scroll of the dialog content, whether the MDRootLayout should draw its top
 * and bottom dividers, then invalidates the layout so the new flags are drawn. WebView content is
 * measured here directly. Every other content view is handed to MDRootLayout.a with the same
 * top-divider setting and button result.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class DialogScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MDRootLayout rootLayout;
    public final ViewGroup contentView;
    /**
     * When false, the top-divider flag G is left untouched for WebView content, and false is
     * passed on to MDRootLayout.a.
     */
    public final boolean updateTopDivider;

    public DialogScrollListener(MDRootLayout rootLayout, ViewGroup contentView, boolean updateTopDivider) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.updateTopDivider = updateTopDivider;
    }

    @Override
    public final void onScrollChanged() {
        MDRootLayout layout = this.rootLayout;
        MDButton[] buttons = layout.e;
        boolean has = false;
        int length = buttons.length;
        boolean hasNonAutoDismissButton = false;
        // The loop stops at the first button that is non-null and not GONE, so the flag means at
        // least one button is showing. With no such button, the bottom flag H is always cleared.
        for (int i = 0; i < length; i++) {
            View button = buttons[i];
            if (button != null && button.getVisibility() != View.GONE) {
                hasNonAutoDismissButton = true;
                break;
            }
        }
        if (contentView instanceof WebView) {
            WebView webView = (WebView) contentView;
            if (updateTopDivider) {
                View view = layout.E;
                // The top divider needs view E present and not GONE, and the WebView scrolled or
                // padded below its top. For example, scrollY 0 with paddingTop 0 gives false.
                boolean showTopDivider = view != null && view.getVisibility() != View.GONE && webView.getScrollY() + webView.getPaddingTop() > 0;
                layout.G = showTopDivider;
            }
            if (hasNonAutoDismissButton) {
                // Content height is multiplied by the WebView scale before comparing. For example,
                // scrollY 900 plus height 500 with paddingBottom 0 gives 1400, which equals
                // content 700 times scale 2, so it is at the bottom and H becomes false.
                boolean atBottom = webView.getScrollY() + webView.getMeasuredHeight() - webView.getPaddingBottom() >= webView.getContentHeight() * webView.getScale();
                has = !atBottom;
            } else {
                has = false;
            }
            layout.H = has;
        } else {
            MDRootLayout.a(layout, contentView, updateTopDivider, hasNonAutoDismissButton);
        }
        layout.invalidate();
    }
}
