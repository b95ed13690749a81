/*
 * Holds a single style resource id as a reassignable static int.
 */
package resources2;

public final class StyleIds {
    public static int style7f12013f = 2131886399;
}
