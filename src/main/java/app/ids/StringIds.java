package app.ids;

/**
 * String resource ids of the wallet app's install guide.
 */
public final class StringIds {
    /**
     * Not final, so the value is read from the R class when this class loads.
     */
    public static int installWalletTip = com.vivo.pay.R.string.installWalletTip;
}
