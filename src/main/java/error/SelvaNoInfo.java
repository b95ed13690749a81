/*
 * Read-only order description exposing order and trade numbers, amounts, expiry and URLs as
 * strings, the SelvaNoType lists shown folded and unfolded, and boolean flags for folding, a
 * single pay type and coupon fixing.
 */
package error;

import com.vivo.wallet.selvano.bean.SelvaNoType;

import java.util.List;

public interface SelvaNoInfo {
    String getAgreementDesc();

    String getAgreementNo();

    String getCommodityDesc();

    /**
     * Returned as a String, so callers must parse it before doing any arithmetic on the seconds.
     */
    String getExpireSecs();

    String getMerchantUserId();

    String getOutTradeOrderNo();

    String getPayAmount();

    String getProductIds();

    String getQrPageUrl();

    List<SelvaNoType> getShowPayTypes();

    String getTradeAmount();

    String getTradeOrderNo();

    List<SelvaNoType> getUnfoldedShowPayTypes();

    boolean isOnlyPayType();

    boolean isPayMethodFolded();

    boolean shouldFixUserCouponNo();
}
