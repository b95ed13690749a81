/*
 * Holds the display data for one coupon row. Gson fills couponLabel from the JSON "label" key.
 * viewType is set by the constructor or the setter and read back through getViewType. showArrow
 * and showSafeKeyboard start as false.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class CouponItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("label")
    public String couponLabel;

    public boolean showArrow = false;

    public boolean showSafeKeyboard = false;
    private int viewType;
    public String url;

    public CouponItem() {
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int i) {
        this.viewType = i;
    }

    public CouponItem(int viewType) {
        this.viewType = viewType;
    }
    public String contentLabel;
    public int dataCount;
}
