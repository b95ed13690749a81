package ids2;

/**
 * String resource ids of the card type labels and the balance line of WalletUtils; non-final
 * statics like the other id tables.
 */
public final class StringIds {
    /**
     * Not final, so callers read the value at run time, not inlined.
     */
    public static int debitCard = com.vivo.pay.R.string.debitCard;
    public static int creditCard = com.vivo.pay.R.string.creditCard;
    public static int balanceFormat = com.vivo.pay.R.string.balanceFormat;
}
