/*
 * Holder of public static, non-final int fields with consecutive values.
 */
package app.resids;

public final class StringIds {

    public static int string7f110793 = 2131822483;

    public static int string7f110794 = 2131822484;

    public static int string7f110795 = 2131822485;

    public static int string7f110796 = 2131822486;

    public static int string7f110797 = 2131822487;


}
