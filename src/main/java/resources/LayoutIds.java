package resources;

/**
 * Layout resource ids of the bind-card result screen, read by name.
 */
public final class LayoutIds {
    /**
     * Resource name is bank_card_bind_result_activity, not the field's name.
     */
    public static int activity_card_bind_result = com.vivo.pay.R.layout.bank_card_bind_result_activity;
}
