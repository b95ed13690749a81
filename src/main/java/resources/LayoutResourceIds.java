package resources;

/**
 * Layout resource ids of the bank card unbind page, read by name.
 */
public final class LayoutResourceIds {
    public static int activity_unbind_card_manager = com.vivo.pay.R.layout.bank_card_unbind_manage;
}
