/*
 * Declares an empty final class that holds no members or behavior.
 */
package app.webchrome;

public final class WebChromeDefaults {
}
