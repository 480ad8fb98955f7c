/*
 * Editable.Factory that wraps new text in a ClassAwareEditable while the static editableClass is
 * set, and otherwise falls back to the platform default editable.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
   public static volatile CustomEditableFactory instance;
   public static Class editableClass;
   public static final Object lock = new Object();

   @Override
   public final Editable newEditable(CharSequence sequence) {
      Class editableClass = CustomEditableFactory.editableClass;
      return editableClass != null ? new ClassAwareEditable(editableClass, sequence) : super.newEditable(sequence);
   }
}
