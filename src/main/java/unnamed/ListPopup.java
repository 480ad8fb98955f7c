/*
 * Contract for a popup that shows a ListAdapter. It covers the content and title, background,
 * offsets and size, plus queries for selection and showing state, and dismissal.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopup {
   void setAdapter(ListAdapter adapter);
   int getSelectedPosition();
   int getListPosition();

   void setVerticalOffset(int offset);

   void setHorizontalOffset(int offset);

   void setBackground(Drawable background);

   Drawable getBackground();

   CharSequence getTitle();

   void setTitle(CharSequence title);

   void setWidth(int width);

   void setContentSize(int first, int second);

   void dismiss();

   boolean isShowing();
}
