/*
 * Holds one detail row: an enabled flag and a title fixed at construction, a set of optional
 * strings and a count filled in afterwards, and an optional BankCardInfo. getDetailSubtitle
 * derives its text from that card, so callers may ask for it before or without ever calling
 * setDetail.
 */
package app.event2;

import com.vivo.wallet.resources.bean.BankCardInfo;

public class BillDetailItem {
    private BankCardInfo detail;
    private boolean enabled;
    private String title;
    private String subtitle;
    private String message;
    private int count;
    private String code;
    private String label;
    private String remark;
    private String extra;

    /**
     * Enabled and title are assigned only here, and neither has a setter, so both stay fixed for
     * the object's life.
     */
    public BillDetailItem(boolean z, String str) {
        this.enabled = z;
        this.title = str;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public String getTitle() {
        return this.title;
    }

    public BankCardInfo getDetail() {
        return this.detail;
    }

    public void setDetail(BankCardInfo bankCardInfo) {
        this.detail = bankCardInfo;
    }

    public String getCode() {
        return this.code;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public int getCount() {
        return this.count;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    /**
     * Returns the card's cardId, or an empty string when no card has been set, so a missing detail
     * never throws; cardId itself may still come back null.
     */
    public String getDetailSubtitle() {
        if (this.detail == null) {
            return "";
        }
        return this.detail.cardId;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setRemark(String str) {
        this.remark = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
