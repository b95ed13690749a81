package resource;

import com.vivo.pay.R;

/**
 * Colours of the selection list rows, from the R that aapt generates.
 */
public final class ColorIds {
    /**
     * Package resource, not resources, which has its own ColorIds for the bind-card result screen.
     */
    public static int colorText = R.color.system_text_color;
    public static int colorSecondaryText = R.color.system_text_color_secondary;
    public static int colorAccent = R.color.selection_list_accent;
    public static int colorUnchecked = R.color.uncheckedColor;
}
