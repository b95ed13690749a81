package app.raldador.constants;

/**
 * Holds constants shared by the raldador screens; the class is final and only has static members.
 */
public final class RaldaDorConstants {
    /**
     * Request code 0x7d6 is 2006 in decimal. It is boxed as an Integer, so comparing it with ==
     * against an int unboxes it.
     */
    public static final Integer REQUEST_CODE = 0x7d6;
}
