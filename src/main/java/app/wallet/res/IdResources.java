/*
 * Defines nine resource IDs locally as public static ints that are not final. The values form two
 * runs of consecutive numbers, one of five and one of four.
 */
package app.wallet.res;

/**
 * 资源ID本地定义
 */
public final class IdResources {
    public static int idItem1 = 2131167235;
    public static int idItem2 = 2131167236;
    public static int idItem3 = 2131167237;
    public static int idItem4 = 2131167238;
    public static int idItem5 = 2131167239;
    public static int idItem6 = 2131167631;
    public static int idItem7 = 2131167632;
    public static int idItem8 = 2131167633;
    public static int idItem9 = 2131167634;
}
