/*
 * A single public mutable flag, true by default, shared process-wide.
 */
package app.debug;

public class RenderFlags {

  public static boolean enabled = true;
}
