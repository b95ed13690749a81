/*
 * Supplies a fixed version code that Logger embeds in every log tag.
 */
package app.debug;

public class AppVersion {
  public static int getVersionCode() {
    return 10045;
  }
}
