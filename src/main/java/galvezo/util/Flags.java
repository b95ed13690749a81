/*
 * Feature switch whose isEnabled returns true unconditionally.
 */
package galvezo.util;

public class Flags {
   public static boolean isEnabled() {
      return true;
   }
}
