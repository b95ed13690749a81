/*
 * Empty class: it declares no fields, constructors or methods itself.
 */
package app.blur;

public class BlurPlaceholder {
}
