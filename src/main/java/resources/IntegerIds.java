/*
 * Two integer resource ids held as non-final static fields.
 */
package resources;

public final class IntegerIds {
    public static int integerId0 = 2131821927;
    public static int integerId1 = 2131821928;
}
