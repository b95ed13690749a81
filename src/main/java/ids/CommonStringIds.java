package ids;

/**
 * Strings shared by the bank card pages for accessibility roles and states, read by name.
 */
public final class CommonStringIds {
    /**
     * Not final, so the value is read at run time, not inlined.
     */
    public static int selected = com.vivo.pay.R.string.bindcard_state_selected;
    public static int editTextRole = com.vivo.pay.R.string.bindcard_role_edit_text;
}
