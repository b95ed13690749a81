/*
 * Groups seven public static int identifiers read by name elsewhere; the fields are mutable
 * statics shared across the whole process.
 */
package face.ids;

/**
 * 资源ID
 */
public final class ResIdGroupB {
    public static int resIdK = 2131100340;
    public static int resIdL = 2131100341;
    public static int resIdM = 2131100342;
    public static int resIdN = 2131100343;
    public static int resIdO = 2131100357;
    public static int resIdP = 2131100358;
    public static int resIdQ = 2131101788;
}
