/*
 * Binds a checkout coupon list into a RecyclerView, with one row per CouponInfo and one extra
 * footer row at the end for paying without a coupon. The caller stores a preferred coupon number
 * with selectCoupon and loads data with replaceItems, which turns that number into
 * selectedPosition. onBindItem then draws each row, checks the matching radio button and sets
 * click handlers that update selectedPosition, selectedCouponNo and the two remembered radio
 * buttons before calling OnCouponSelectListener. Rows with mStatus 1 are selectable and can expand
 * a usage note through updateExpandState; other rows are drawn as invalid and ignore taps. Every
 * method first hands its arguments to PatchProxy.proxy and, when that reports isSupported, returns
 * the proxied result instead of running its own body.
 */
package com.vivo.wallet.pay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import animation5.AnimUtils;
import animation5.ViewPressUtils;

/**
 * 收银台优惠券列表Adapter
 */
public class CashierCouponListAdapter extends ListBaseAdapter {
    /**
     * Shared by all PatchProxy.proxy calls in this class; each method passes its own distinct
     * number alongside it, and the anonymous classes declare their own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Radio button of the row last drawn as checked, so a footer tap can uncheck it directly
     * without rebinding the list.
     */
    private WalletRadioButton selectedRadioButton;
    /**
     * Radio button of the footer row, kept so a tap on a coupon row can clear it and so binding
     * can check it while selectedPosition is -1.
     */
    private WalletRadioButton noCouponRadioButton;
    /**
     * Index into items of the checked coupon, or -1 when none is chosen, which is the state in
     * which the footer is drawn checked.
     */
    private int selectedPosition = -1;
    /**
     * Coupon number to preselect, matched against mUserCouponNo by replaceItems and onBindItem.
     * onBindItem calls equals on it, so selectCoupon must run before rows are bound. A tap on a
     * coupon row sets it to "noselectcoupon", so the preset number stops pinning selectedPosition
     * on later binds.
     */
    private String selectedCouponNo;
    /**
     * Left margin in pixels for a row's name, intro and expand views; 0 means unset, and
     * applyLeftMargin then falls back to 121 dp.
     */
    private int contentLeftMargin;

    /**
     * Corner radius in pixels, read once from the DrawableIds.shadowSmall dimension and shared by
     * every outline and rounded background here.
     */
    private final int cornerRadius;

    /**
     * Rounded footer background, built once in the constructor and recoloured on each footer bind.
     */
    private final VRoundedCornerDrawable footerBackground;

    private Context context;
    private OnCouponSelectListener listener;
    private LayoutInflater inflater;

    /**
     * Receives a coupon-row tap with its CouponInfo and index, or a footer tap with null and
     * items.size(), which is the footer's position.
     */
    public interface OnCouponSelectListener {
        void onCouponSelected(CouponInfo couponInfo, int position);
    }

    public CashierCouponListAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Resolving the radius and footer drawable once here means each bind only recolours them.
        this.cornerRadius = this.context.getResources().getDimensionPixelOffset(DrawableIds.shadowSmall);
        this.footerBackground = WG2CornerUtil.createDefaultCornerDrawable(this.cornerRadius, this.context.getColor(ValueIds.dimenDialogWidth));
    }

    /**
     * Formats epoch milliseconds with the pattern yyyy/M/d, so month and day carry no leading
     * zero; both ends of the validity line use it.
     */
    private String formatDate(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, 6685, new Class[]{long.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : DateUtil.formatDate(new Date(time), "yyyy/M/d");
    }

    /**
     * Drops trailing zeros after a decimal point: "12.50" becomes "12.5", "12.00" becomes "12.0"
     * and then "12", and "8.0" becomes "8." and then "8". Strings without a point, such as "10",
     * are returned unchanged.
     */
    private String trimTrailingZero(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6686, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The contains(".") check keeps whole numbers intact; without it "10" would lose its zero
        // and read "1".
        if (!TextUtils.isEmpty(str) && str.contains(".") && str.endsWith("0")) {
            str = str.substring(0, str.length() - 1);
            if (str.endsWith(".0") && str.length() > 2) {
                str = str.substring(0, str.length() - 2);
            } else if (str.endsWith(".") && str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public void setListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the checked coupon and rebinds every row, so the footer shows checked.
     * selectedCouponNo is left as is, so a bound row whose number still matches it takes the
     * selection back.
     */
    public void resetSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6689, new Class[0], void.class).isSupported) {
            return;
        }
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void replaceItems(Collection items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6680, new Class[]{Collection.class}, void.class).isSupported) {
            return;
        }
        super.replaceItems(items);
        if (TextUtils.isEmpty(this.selectedCouponNo) || items == null || items.size() <= 0) {
            return;
        }
        int i = 0;
        for (CouponInfo couponInfo : (Collection<CouponInfo>) items) {
            if (couponInfo != null && couponInfo.mStatus == 1 && this.selectedCouponNo.equals(couponInfo.mUserCouponNo)) {
                this.selectedPosition = i;
                return;
            }
            i++;
        }
    }

    /**
     * Derives the row text margin from the list width. For example, a width of 900 px gives 300 px
     * plus 10 dp. A non-positive width resets a set margin to 0. When both the width and the
     * margin are non-positive, nothing changes and no rebind is triggered.
     */
    public void setContentWidth(int contentWidth) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(contentWidth)}, this, changeQuickRedirect, false, 6688, new Class[]{int.class}, void.class).isSupported) {
            if (this.contentLeftMargin > 0 || contentWidth > 0) {
                if (contentWidth > 0) {
                    this.contentLeftMargin = (contentWidth / 3) + WalletUtils.dpToPx(this.context, 10.0f);
                } else {
                    this.contentLeftMargin = 0;
                }
                notifyDataSetChanged();
            }
        }
    }

    // The extra last position holds the "no coupon" footer item (type 1)
    @Override
    public int getItemViewType(int position) {
        // The footer sits at position items.size(). For example, with 3 coupons, positions 0 to 2
        // return 0 and position 3 returns 1; a null list makes every position 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 6677, new Class[]{int.class}, int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (getItems() == null || position != getItems().size()) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6679, new Class[0], int.class);
        // One more than the coupon count, so the footer row always has a slot, even when there are
        // no coupons.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : super.getItemCount() + 1;
    }

    /**
     * Sets the spoken description of the expand area to the validity text. When isExpanding is
     * true (onBindItem passes whether the coupon is valid), a fixed tap hint is appended whose
     * wording depends on whether the usage note is shown.
     */
    private void updateDescription(RelativeLayout relativeLayout, String str, CouponInfo couponInfo, boolean isExpanding) {
        if (PatchProxy.proxy(new Object[]{relativeLayout, str, couponInfo, Byte.valueOf(isExpanding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6683, new Class[]{RelativeLayout.class, String.class, CouponInfo.class, boolean.class}, void.class).isSupported || relativeLayout == null || couponInfo == null) {
            return;
        }
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append(str);
        descriptionBuilder.append(isExpanding ? "\u70b9\u51fb" + (couponInfo.mIsShowUseIntro ? "\u6536\u8d77" : "\u5c55\u5f00") : "");
        relativeLayout.setContentDescription(descriptionBuilder.toString());
    }

    private void updateArrowIcon(ImageView arrowView, CouponInfo couponInfo) {
        if (PatchProxy.proxy(new Object[]{arrowView, couponInfo}, this, changeQuickRedirect, false, 6692, new Class[]{ImageView.class, CouponInfo.class}, void.class).isSupported) {
            return;
        }
        // Rotation is reset because this runs after the arrow's rotate animation ends; the new
        // icon already points the right way.
        arrowView.setRotation(0.0f);
        arrowView.setBackground(couponInfo.mIsShowUseIntro ? ContextCompat.getDrawable(this.context, PayDrawableIds.iconExpanded) : ContextCompat.getDrawable(this.context, PayDrawableIds.iconCollapsed));
    }

    /**
     * Shows or hides a coupon's usage note to match mIsShowUseIntro, with or without animation,
     * then gives the note a rounded background and lifts the container while the note is visible.
     */
    private void updateExpandState(TextView descriptionView, ImageView arrowView, RelativeLayout container, CouponInfo couponInfo, boolean isAnimate) {
        if (PatchProxy.proxy(new Object[]{descriptionView, arrowView, container, couponInfo, Byte.valueOf(isAnimate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6682, new Class[]{TextView.class, ImageView.class, RelativeLayout.class, CouponInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (isAnimate) {
            // The arrow rotates first; updateArrowIcon then swaps in the icon for the new state
            // and resets the rotation, so the icon and the angle never disagree.
            AnimUtils.rotateArrow(arrowView, () -> updateArrowIcon(arrowView, couponInfo), couponInfo.mIsShowUseIntro);
            if (couponInfo.mIsShowUseIntro) {
                descriptionView.setVisibility(View.VISIBLE);
                // A Boolean tag marks a container whose note has already opened once through the
                // pre-draw path below, so later openings animate at once.
                if (container.getTag() != null && (container.getTag() instanceof Boolean)) {
                    AnimUtils.showAnimated(descriptionView, -1, false);
                } else {
                    // Wait for the first layout pass before animating the description open
                    descriptionView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onPreDraw() {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6699, new Class[0], boolean.class);
                            if (proxy.isSupported) {
                                return ((Boolean) proxy.result).booleanValue();
                            }
                            // The listener removes itself so it fires for one frame only. It then
                            // tags the container, and returning false skips that frame's draw so
                            // the note is not shown at full size before the animation starts.
                            descriptionView.getViewTreeObserver().removeOnPreDrawListener(this);
                            AnimUtils.showAnimated(descriptionView, -1, false);
                            container.setTag(Boolean.TRUE);
                            return false;
                        }
                    });
                }
            } else {
                // The note stays visible during the collapse animation and is only set to GONE by
                // hideView when it ends.
                AnimUtils.hideAnimated(descriptionView, 0, false, () -> hideView(descriptionView));
            }
        } else {
            // The non-animated path, used while binding, applies the final visibility and arrow
            // icon directly.
            descriptionView.setVisibility(couponInfo.mIsShowUseIntro ? View.VISIBLE : View.GONE);
            arrowView.setBackground(couponInfo.mIsShowUseIntro ? ContextCompat.getDrawable(this.context, PayDrawableIds.iconExpanded) : ContextCompat.getDrawable(this.context, PayDrawableIds.iconCollapsed));
        }
        VRoundedCornerDrawable createCornerDrawable = WG2CornerUtil.createCornerDrawable(this.cornerRadius, 3, this.context.getColor(ValueIds.colorChipSelected));
        // The background and elevation follow the note's visibility at this moment; in dark mode
        // the drawable takes the colorToolbar colour instead of colorChipSelected.
        if (descriptionView.getVisibility() == View.VISIBLE) {
            createCornerDrawable.setColor(DarkModeUtils.isSystemDarkMode(this.context) ? this.context.getColor(ValueIds.colorToolbar) : this.context.getColor(ValueIds.colorChipSelected));
            descriptionView.setBackground(createCornerDrawable);
            container.setElevation(6.0f);
        } else {
            container.setElevation(0.0f);
        }
    }

    private void applyLeftMargin(View layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 6684, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only margin-capable layout params receive the margin; others are set back unchanged.
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = this.contentLeftMargin <= 0 ? WalletUtils.dpToPx(this.context, 121.0f) : this.contentLeftMargin;
        }
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindItem(SuperViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6681, new Class[]{SuperViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // With no coupons, nothing is bound, not even the footer.
        if (this.items == null || this.items.isEmpty() || position < 0) {
            return;
        }
        // Enables the press effect by default; invalid coupon rows switch it off further down.
        ViewPressUtils.enablePressEffect(holder.itemView, 1);
        if (getItemViewType(position) == 1) {
            // "No coupon" footer item
            if (this.listener == null) {
                // Without a listener the footer is left unbound, which also guarantees the footer
                // click handler below always has a listener to call.
                return;
            }
            TextView textView = (TextView) holder.findView(PayResourceIds.footerText);
            DeviceInfo.setNightMode(textView, DeviceInfo.featureFlagB);
            textView.setTextColor(ContextCompat.getColor(this.context, ValueIds.colorMask));
            this.noCouponRadioButton = (WalletRadioButton) holder.findView(PayResourceIds.footerRadio);
            this.noCouponRadioButton.setRadioBackgroundColor(ContextCompat.getColor(this.context, ValueIds.colorRadioBackground));
            RelativeLayout relativeLayout = (RelativeLayout) holder.findView(PayResourceIds.footerContainer);
            // On tablets the card loses its side margins and gains a top margin equal to the
            // shadowSmall dimension.
            if (DeviceTypeHelper.isTabletDevice()) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = this.context.getResources().getDimensionPixelSize(DrawableIds.shadowSmall);
                relativeLayout.setLayoutParams(layoutParams);
            }
            this.footerBackground.setColor(ContextCompat.getColor(this.context, ValueIds.colorSwitchOn));
            relativeLayout.setBackground(this.footerBackground);
            // The outline is 6 px wider on each side and 6 px taller at the bottom than the view.
            // Its 0.2 alpha lightens the shadow cast at elevation 6, and the rounded corners
            // follow cornerRadius.
            relativeLayout.setOutlineProvider(new ViewOutlineProvider() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 6693, new Class[]{View.class, Outline.class}, void.class).isSupported) {
                        return;
                    }
                    outline.setRoundRect(new Rect(-6, 0, view.getWidth() + 6, view.getHeight() + 6), CashierCouponListAdapter.this.cornerRadius);
                    outline.setAlpha(0.2f);
                }
            });
            relativeLayout.setClipToOutline(true);
            relativeLayout.setElevation(6.0f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6694, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Choosing no coupon clears the index and flips the two remembered radio
                    // buttons by hand rather than rebinding; the listener gets null and
                    // items.size(), the footer's own position.
                    CashierCouponListAdapter.this.selectedPosition = -1;
                    if (CashierCouponListAdapter.this.selectedRadioButton != null) {
                        CashierCouponListAdapter.this.selectedRadioButton.setChecked(false);
                    }
                    if (CashierCouponListAdapter.this.noCouponRadioButton != null) {
                        CashierCouponListAdapter.this.noCouponRadioButton.setChecked(true);
                    }
                    CashierCouponListAdapter.this.listener.onCouponSelected(null, CashierCouponListAdapter.this.items.size());
                }
            });
            // The footer is checked only while no coupon index is held, so a coupon chosen earlier
            // keeps it unchecked on rebind.
            if (this.selectedPosition == -1 && this.noCouponRadioButton != null) {
                this.noCouponRadioButton.setChecked(true);
            }
            // Under large fonts the holder is made non-recyclable the first time, so the font
            // reset runs once for that view and is not carried into other positions.
            if (FontSizeUtils.isLargeFont() && holder.getRecyclable()) {
                holder.setRecyclable(false);
                FontSizeUtils.resetFontSizeForView(this.context, textView, 5);
            }
            AccessibilityUtils.setRadioButtonDescription(holder.itemView, textView.getText().toString(), this.noCouponRadioButton);
            return;
        }
        if (getItemViewType(position) == 0) {
            // Accumulates the spoken description of the row: app name, value with its unit and
            // type, coupon name, and intro, separated by full-width commas.
            final StringBuilder sb = new StringBuilder();
            RelativeLayout relativeLayout2 = (RelativeLayout) holder.findView(PayResourceIds.itemContainer);
            if (DeviceTypeHelper.isTabletDevice()) {
                RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) relativeLayout2.getLayoutParams();
                layoutParams2.leftMargin = 0;
                layoutParams2.rightMargin = 0;
                layoutParams2.topMargin = this.context.getResources().getDimensionPixelSize(DrawableIds.shadowSmall);
                layoutParams2.bottomMargin = this.context.getResources().getDimensionPixelSize(DrawableIds.shadowSmall);
                relativeLayout2.setLayoutParams(layoutParams2);
            }
            relativeLayout2.setOutlineProvider(new ViewOutlineProvider() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 6695, new Class[]{View.class, Outline.class}, void.class).isSupported) {
                        return;
                    }
                    outline.setRoundRect(new Rect(-6, 0, view.getWidth() + 6, view.getHeight() + 6), CashierCouponListAdapter.this.cornerRadius);
                    outline.setAlpha(0.2f);
                }
            });
            relativeLayout2.setClipToOutline(true);
            relativeLayout2.setElevation(6.0f);
            TextView textView2 = (TextView) holder.findView(PayResourceIds.appName);
            TextView textView3 = (TextView) holder.findView(PayResourceIds.amountSymbol);
            TextView textView4 = (TextView) holder.findView(PayResourceIds.amountText);
            TextView textView5 = (TextView) holder.findView(PayResourceIds.discountUnit);
            TextView textView6 = (TextView) holder.findView(PayResourceIds.couponTypeText);
            TextView textView7 = (TextView) holder.findView(PayResourceIds.couponName);
            TextView textView8 = (TextView) holder.findView(PayResourceIds.couponIntro);
            TextView textView9 = (TextView) holder.findView(PayResourceIds.validPeriod);
            TextView textView10 = (TextView) holder.findView(PayResourceIds.useIntro);
            DeviceInfo.setNightMode(textView7, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(textView8, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(textView9, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(textView10, DeviceInfo.featureFlagB);
            textView7.setTextColor(ContextCompat.getColor(this.context, ValueIds.colorMask));
            textView8.setTextColor(ContextCompat.getColor(this.context, ValueIds.dimenPaddingLarge));
            textView9.setTextColor(ContextCompat.getColor(this.context, ValueIds.dimenPaddingLarge));
            textView10.setTextColor(ContextCompat.getColor(this.context, ValueIds.dimenPaddingLarge));
            final CouponInfo couponInfo = (CouponInfo) this.items.get(position);
            // Only status 1 counts as valid; the listeners below capture this flag, and it gates
            // selection, expansion and clickability.
            final boolean z = couponInfo.mStatus == 1;
            if (!z) {
                ViewPressUtils.enablePressEffect(holder.itemView, 0);
            }
            ImageView imageView = (ImageView) holder.findView(PayResourceIds.couponBg);
            ImageView imageView2 = (ImageView) holder.findView(PayResourceIds.couponSideBg);
            WG2CornerUtil.setOutlineByType(this.cornerRadius, 1, imageView);
            WG2CornerUtil.setOutlineByType(this.cornerRadius, 1, imageView2);
            // In dark mode fixed dark drawables are used; otherwise Glide loads mBgUrl and shows
            // the default drawable while loading or on failure.
            if (DeviceInfo.isNightModeSupported() && DarkModeUtils.isSystemDarkMode(this.context)) {
                imageView.setImageDrawable(ContextCompat.getDrawable(this.context, PayDrawableIds.couponBgDark));
                imageView2.setImageDrawable(ContextCompat.getDrawable(this.context, PayDrawableIds.couponSideBgDark));
            } else {
                Glide.with(this.context).load(couponInfo.mBgUrl).placeholder(PayDrawableIds.couponBgDefault).error(PayDrawableIds.couponBgDefault).into(imageView);
                imageView2.setImageDrawable(ContextCompat.getDrawable(this.context, PayDrawableIds.couponSideBgDefault));
            }
            if (!TextUtils.isEmpty(couponInfo.mAppName)) {
                textView2.setText(couponInfo.mAppName);
                textView2.setVisibility(View.VISIBLE);
                sb.append(couponInfo.mAppName);
            } else {
                textView2.setVisibility(View.GONE);
            }
            textView7.setText(couponInfo.mCouponName);
            textView8.setText(couponInfo.mCouponIntro);
            applyLeftMargin(textView7);
            applyLeftMargin(textView8);
            StringBuilder sb2 = new StringBuilder();
            // On a bad number the exception is only logged, and any text already appended is kept;
            // for example, a good begin time with a bad end time leaves the date and the dash.
            try {
                sb2.append(couponInfo.mBeginTime == null ? "" : formatDate(Long.parseLong(couponInfo.mBeginTime)));
                sb2.append("-");
                sb2.append(couponInfo.mEndTime == null ? "" : formatDate(Long.parseLong(couponInfo.mEndTime)));
            } catch (NumberFormatException e) {
                LogUtils2.info("CashierCouponListAdapter", "parse time exception" + e.getMessage());
            }
            textView9.setText(sb2.toString());
            // The amount size is reset to 32 sp on every bind because the five-character rule
            // below may have shrunk it for a previous coupon in this holder.
            textView4.setTextSize(2, 32.0f);
            final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) textView4.getLayoutParams();
            int i = couponInfo.mCouponType;
            // Type 2 shows a money amount with its symbol; type 3 shows a discount with its unit.
            // Other types leave both views as the recycled holder had them and add no value text
            // to the description.
            if (2 == i) {
                textView3.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.VISIBLE);
                textView5.setVisibility(View.GONE);
                String strTrimTrailingZero = trimTrailingZero(WalletUtils.formatYuanWithGrouping(String.valueOf(couponInfo.mCouponAmount)));
                // A formatted amount of five or more characters drops from 32 sp to 26 sp.
                if (!TextUtils.isEmpty(strTrimTrailingZero) && strTrimTrailingZero.length() >= 5) {
                    textView4.setTextSize(2, 26.0f);
                }
                textView4.setText(strTrimTrailingZero);
                textView6.setText(ResourceIds.couponTypeAmount);
                layoutParams3.leftMargin = this.context.getResources().getDimensionPixelOffset(DrawableIds.loadingSpinner);
                textView4.setLayoutParams(layoutParams3);
                sb.append(strTrimTrailingZero);
                sb.append(this.context.getString(ResourceIds.amountUnit));
                sb.append("\uff0c");
                sb.append(this.context.getString(ResourceIds.couponTypeAmount));
            } else if (3 == i) {
                LogUtils2.info("CashierCouponListAdapter", "discount " + couponInfo.mDiscount);
                if (PayUtil.parseDouble("CashierCouponListAdapter", couponInfo.mDiscount) > 0.0d) {
                    // The discount is a fraction scaled by ten for display. For example, "0.85"
                    // times 10 gives "8.50", which is trimmed to "8.5", and "0.8" gives "8.0",
                    // which is trimmed to "8". Values not above zero skip this branch.
                    String strTrimTrailingZero2 = trimTrailingZero(new BigDecimal(couponInfo.mDiscount).multiply(new BigDecimal(10)).toString());
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.VISIBLE);
                    textView5.setVisibility(View.VISIBLE);
                    textView4.setText(strTrimTrailingZero2);
                    textView6.setText(ResourceIds.couponTypeDiscount);
                    layoutParams3.leftMargin = this.context.getResources().getDimensionPixelOffset(DrawableIds.buttonPressed);
                    textView4.setLayoutParams(layoutParams3);
                    sb.append(strTrimTrailingZero2);
                    sb.append(textView5.getText().toString());
                    sb.append("\uff0c");
                    sb.append(this.context.getString(ResourceIds.couponTypeDiscount));
                }
            }
            sb.append("\uff0c");
            sb.append(couponInfo.mCouponName);
            sb.append("\uff0c");
            sb.append(couponInfo.mCouponIntro);
            final RelativeLayout relativeLayout3 = (RelativeLayout) holder.findView(PayResourceIds.useIntroContainer);
            final ImageView imageView3 = (ImageView) holder.findView(PayResourceIds.expandArrow);
            // The note container's G2-style rounded outline extends 6 px below the view; clipping
            // to it keeps the note's content inside the rounded shape.
            relativeLayout3.setOutlineProvider(new ViewOutlineProvider() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 6696, new Class[]{View.class, Outline.class}, void.class).isSupported) {
                        return;
                    }
                    Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight() + 6);
                    G2CornerUtil.setOutLineG2RoundRect(outline, rect.left, rect.top, rect.right, rect.bottom, CashierCouponListAdapter.this.cornerRadius, view);
                    outline.setAlpha(0.2f);
                }
            });
            relativeLayout3.setClipToOutline(true);
            // The stored mIsShowUseIntro restores each coupon's expanded or collapsed state
            // without animation when its row is rebound.
            updateExpandState(textView10, imageView3, relativeLayout3, couponInfo, false);
            if (!TextUtils.isEmpty(couponInfo.mUseIntro)) {
                try {
                    textView10.setText(Html.fromHtml(couponInfo.mUseIntro));
                } catch (Exception e) {
                    LogUtils2.error("CashierCouponListAdapter", "Html.fromHtml error");
                }
                Resources resources = this.context.getResources();
                // When the note ends with a closing paragraph tag, the bottom padding is 0,
                // because Html.fromHtml already ends a paragraph with line breaks.
                textView10.setPadding(resources.getDimensionPixelOffset(DrawableIds.loadingSpinner), resources.getDimensionPixelOffset(DrawableIds.loadingSpinner), resources.getDimensionPixelOffset(DrawableIds.logoVivo), couponInfo.mUseIntro.endsWith("</p>") ? 0 : resources.getDimensionPixelOffset(DrawableIds.logoWallet));
            }
            final RelativeLayout relativeLayout4 = (RelativeLayout) holder.findView(PayResourceIds.expandLayout);
            applyLeftMargin(relativeLayout4);
            ViewPressUtils.enablePressEffect(relativeLayout4, 1);
            updateDescription(relativeLayout4, textView9.getText().toString(), couponInfo, z);
            relativeLayout4.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6697, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Invalid coupons cannot expand; the tap is only logged.
                    if (!z) {
                        LogUtils2.info("CashierCouponListAdapter", "openIv valid is false");
                        return;
                    }
                    // Flips the flag stored on the CouponInfo itself, so the state survives
                    // rebinding and recycling.
                    couponInfo.mIsShowUseIntro = !couponInfo.mIsShowUseIntro;
                    CashierCouponListAdapter.this.updateExpandState(textView10, imageView3, relativeLayout3, couponInfo, true);
                    CashierCouponListAdapter.this.updateDescription(relativeLayout4, textView9.getText().toString(), couponInfo, z);
                }
            });
            ImageView imageView4 = (ImageView) holder.findView(PayResourceIds.invalidMark);
            imageView4.setVisibility(z ? View.GONE : View.VISIBLE);
            final WalletRadioButton walletRadioButton = (WalletRadioButton) holder.findView(PayResourceIds.couponRadio);
            walletRadioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this.context, ValueIds.colorItemRadioBackground), ContextCompat.getColor(this.context, ValueIds.colorItemRadioFrame));
            // The handler captures this bind's position; notifyDataSetChanged rebinds every row,
            // so each handler always holds a current index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6698, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    if (CashierCouponListAdapter.this.noCouponRadioButton != null) {
                        CashierCouponListAdapter.this.noCouponRadioButton.setChecked(false);
                    }
                    // Stops the preset number from pinning selectedPosition again at the check
                    // further down during the rebind.
                    CashierCouponListAdapter.this.selectedCouponNo = "noselectcoupon";
                    // A second tap on a checked coupon unchecks it in place. The listener is
                    // called either way with the same coupon and position, so it cannot tell a
                    // selection from a deselection by its arguments.
                    if (walletRadioButton.isChecked()) {
                        CashierCouponListAdapter.this.selectedPosition = -1;
                        walletRadioButton.setChecked(false);
                    } else {
                        // Selecting rebinds all rows: each row's radio is cleared first, and only
                        // this one is checked again.
                        CashierCouponListAdapter.this.selectedPosition = position;
                        CashierCouponListAdapter.this.notifyDataSetChanged();
                    }
                    if (CashierCouponListAdapter.this.listener != null) {
                        CashierCouponListAdapter.this.listener.onCouponSelected(couponInfo, position);
                    }
                }
            });
            // Cleared first because the holder may carry the checked state of the coupon it showed
            // before.
            walletRadioButton.setChecked(false);
            if (this.selectedCouponNo.equals(couponInfo.mUserCouponNo)) {
                this.selectedPosition = position;
            }
            // An invalid coupon is never drawn checked, even if its index or number matches.
            if (this.selectedPosition == position && z) {
                LogUtils2.info("CashierCouponListAdapter", "select item position" + this.selectedPosition);
                this.selectedRadioButton = walletRadioButton;
                walletRadioButton.setChecked(true);
            }
            if (!z) {
                // This must follow setOnClickListener, which makes the view clickable again;
                // calling it afterwards leaves invalid rows inert.
                holder.itemView.setClickable(false);
                AccessibilityUtils.removeClickAction(holder.itemView);
                AccessibilityUtils.setCustomClassName(imageView4, View.class.getName());
                imageView4.setContentDescription(sb);
            } else {
                AccessibilityUtils.setRadioButtonDescription(holder.itemView, sb.toString(), walletRadioButton);
            }
            if (FontSizeUtils.isLargeFont() && holder.getRecyclable()) {
                holder.setRecyclable(false);
                ArrayList arrayList = new ArrayList();
                arrayList.add(textView2);
                arrayList.add(textView3);
                arrayList.add(textView4);
                arrayList.add(textView5);
                arrayList.add(textView6);
                arrayList.add(textView7);
                arrayList.add(textView8);
                arrayList.add(textView9);
                arrayList.add(textView10);
                FontSizeUtils.resetFontSizeIfNeeded(this.context, arrayList, 5);
                return;
            }
            // Holders already made non-recyclable under large fonts only need the amount view
            // adjusted again, since it alone has its size reset on every bind.
            if (FontSizeUtils.isLargeFont()) {
                FontSizeUtils.resetFontSizeForView(this.context, textView4, 5);
            }
        }
    }

    @Override
    public SuperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 6678, new Class[]{ViewGroup.class, int.class}, SuperViewHolder.class);
        if (proxy.isSupported) {
            return (SuperViewHolder) proxy.result;
        }
        return new SuperViewHolder(this.inflater.inflate(viewType == 0 ? PayLayoutIds.couponItem : PayLayoutIds.couponFooter, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6690, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : createItemViewHolder(viewGroup, i);
    }

    /**
     * Stores the coupon number to preselect. The value "noselectcoupon" also clears
     * selectedPosition, so the footer is drawn checked; other values take effect at the next
     * replaceItems or bind.
     */
    public void selectCoupon(String couponNo) {
        if (PatchProxy.proxy(new Object[]{couponNo}, this, changeQuickRedirect, false, 6687, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.selectedCouponNo = couponNo;
        if ("noselectcoupon".equals(couponNo)) {
            this.selectedPosition = -1;
        }
    }

    /**
     * Completion callback of the note's collapse animation; the view is set to GONE only after the
     * animation ends.
     */
    private static void hideView(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 6691, new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }
}
