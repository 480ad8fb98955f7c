/*
 * Static facade for view operations. A static initializer chooses ViewUtilsApi29 or ViewUtilsImpl
 * once, and each static method forwards to that choice.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static ViewUtilsImpl implementation;
    public static final IndexedProperty TRANSLATION_ALPHA_PROPERTY;

    static {
        // API level 29 is Android 10, and older releases get the base implementation.
        if (Build.VERSION.SDK_INT >= 29) {
            implementation = new ViewUtilsApi29();
        } else {
            implementation = new ViewUtilsImpl();
        }

        // The translation-alpha property is kept in a public field, while the clipBounds property
        // is only constructed.
        TRANSLATION_ALPHA_PROPERTY = new IndexedProperty("translationAlpha", 6, Float.class);
        new IndexedProperty("clipBounds", 7, Rect.class);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        implementation.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, int value) {
        implementation.setTransitionAlpha(view, value);
    }
}
