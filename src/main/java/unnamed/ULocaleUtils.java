/*
 * Static pass-throughs to android.icu ULocale; Object parameters are cast to ULocale, so other
 * types throw ClassCastException.
 */
package unnamed;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class ULocaleUtils {
    public static ULocale addLikelySubtags(Object locale) {
        return ULocale.addLikelySubtags((ULocale) locale);
    }

    public static ULocale forLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static String getScript2(Object locale) {
        return ((ULocale) locale).getScript();
    }
}
