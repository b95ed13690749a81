/*
 * Groups ten public static int identifiers that other code reads by name; the fields are not
 * final, so a write to any of them is seen by every reader.
 */
package face.ids;

/**
 * 资源ID
 */
public final class ResIdGroupA {
    public static int resIdA = 2131623936;
    public static int resIdB = 2131623937;
    public static int resIdC = 2131623939;
    public static int resIdD = 2131623943;
    public static int resIdE = 2131623944;
    public static int resIdF = 2131623945;
    public static int resIdG = 2131623946;
    public static int resIdH = 2131623947;
    public static int resIdI = 2131623948;
    public static int resIdJ = 2131623949;
}
