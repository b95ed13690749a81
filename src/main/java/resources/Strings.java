package resources;

/**
 * Strings of the person center dialog, read by name.
 */
public final class Strings {
    public static int wallet_talk_has_refresh = com.vivo.pay.R.string.bankcard_talk_has_refresh;
}
