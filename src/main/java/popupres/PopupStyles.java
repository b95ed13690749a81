package popupres;

import com.vivo.pay.R;

/**
 * The themes a popup list item is inflated in: the older system's, and from system 6.0 on.
 */
public final class PopupStyles {
    public static int listItemTheme = R.style.PopupListItemTheme;
    /**
     * Used from system 6.0 on; older systems take listItemTheme.
     */
    public static int listItemThemeVos6 = R.style.PopupListItemTheme_Vos6;
}
