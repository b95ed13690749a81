/*
 * Empty interface in the hover callback package; declares no methods.
 */
package hover.callback;

public interface HoverCallback {
}
