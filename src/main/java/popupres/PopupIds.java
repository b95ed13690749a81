package popupres;

import com.vivo.pay.R;

/**
 * The view of a popup list item that its selection highlight starts below.
 */
public final class PopupIds {
    /**
     * Not final: code that assigns it changes the id every reader sees.
     */
    public static int anchorView = R.id.popup_list_item_anchor;
}
