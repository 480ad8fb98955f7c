/*
 * URL span with a null URL that draws its text without the usual underline.
 */
package com.zalvolia.my.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

class WMTextUtils$1 extends URLSpan {
    protected WMTextUtils$1() {
        super((String) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
