/*
 * Three notification modes, each with a fixed integer code from 0 to 2.
 */
package unnamed;

public enum NotificationMode {
   PlaySound(0),
   Silent(1),
   Vibro(2);

   public final int code;

   private NotificationMode(int code) {
      this.code = code;
   }
}
