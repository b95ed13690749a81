package wallet.resources.ids;

import com.vivo.pay.R;

/*
 * @Description: 高亮状态的 view tag id
 */
public final class HighlightTagIds {
    /**
     * Tag key on a view recording whether it currently shows the highlight.
     */
    public static int highlightTagKey = R.id.wallet_pay_tag_key;
}
