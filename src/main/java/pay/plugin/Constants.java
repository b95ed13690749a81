/*
 * Final class that declares no members, so it holds no constants and cannot be subclassed.
 */
package pay.plugin;

public final class Constants {
}
