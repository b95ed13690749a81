/*
 * Holder of public static int fields that are not final, so they are not compile-time constants
 * and any code can reassign them.
 */
package app.resids;

public final class DimenIds {

    public static int dimen7f070c74 = 2131168372;

    public static int dimen7f070c75 = 2131168373;

    public static int dimen7f070c76 = 2131168374;

    public static int dimen7f070c79 = 2131168377;

    public static int dimen7f070c7b = 2131168379;

    public static int dimen7f070c7a = 2131168378;

    public static int dimen7f070c7c = 2131168380;


}
