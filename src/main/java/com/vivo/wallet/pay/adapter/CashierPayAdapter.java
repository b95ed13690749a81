/*
 * Feeds a RecyclerView with the payment ways of a cashier screen. setWays loads a list of PayWay,
 * drops some codes and hidden ways, and picks a selected row according to the mode set by
 * setDisplayMode; it then either rebinds everything or, in mode 2 without preserveSelection,
 * animates the change with a DiffUtil pass. Each full bind resets the recycled ViewHolder, adds
 * discount labels from MarketingManager, and sets logo, name, height and clicks, with sub-way
 * headers for the WALLET_PAY and DCEP rows and a QR area for UNIFY_QR_PAY. Selection is kept in
 * mSelectedPosition, mPreviousPosition and mSelectedPayWayCode, which the click handlers, setters
 * and sorting helpers all share, and it reaches rows as Bundle payloads from buildPayloadBundle.
 * setWays has to run before setListener or getSelectedWay, because both index payWays with the
 * selected position.
 */
package com.vivo.wallet.pay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.PaymentChannelDiscount;
import com.vivo.wallet.pay.bean.response.DcepPayWaysResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.util.CashierPayDiffCallback;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import animation5.AnimUtils;
import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;
import app.cashier.CashierLauncher;
import beldedex.LegacyBeldeDex;
import app.api.SecurityToggle;
import thread2.ThreadUtils;

/**
 * All rows are inflated from one layout, and getItemViewType passes through PayWay.getViewType().
 * The view type only decides how resetItemViews sizes the row and whether buildPayloadBundle adds
 * a QR flag.
 */
public class CashierPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to the PatchProxy.proxy guard that opens many methods. When the proxy reports the
     * call as supported, the method returns the proxy's result, or returns nothing, and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CashierPayAdapter";
    /**
     * Backing list for getItemCount and every bind. Each position field below is an index into
     * this list, so any insert or remove here has to be followed by updatePositions or by an
     * explicit index adjustment.
     */
    private final List<PayWay> payWays = new ArrayList<>();
    /**
     * Display order produced by sortWaysForDisplay: the ways that stay visible come first,
     * followed by the folded ones. refreshWays feeds this list back into setWays, and the ALI swap
     * helpers keep it in step with payWays.
     */
    private final List<PayWay> sortedPayWays = new ArrayList<>();
    private final Context mContext;
    /**
     * Sub ways of the DCEP row. updateDcepSubWays uses the size of this list to decide whether a
     * server response brings anything new.
     */
    private List<PayType> dcepSubTypes = new ArrayList<>();
    /**
     * When true, setItemPadding gives the last row no bottom edge padding.
     */
    private boolean mExtraBottomPadding;
    private SelectionListener mListener;
    private final Resources mResources;
    private int mPayScene;
    /**
     * Discount dialogs keyed by pay-way code. Each is built on the first tap and reused on later
     * taps, and resetState leaves the map untouched.
     */
    private Map<String, VAlertDialog> mDialogMap = new HashMap<>();
    /**
     * Selection before the latest change. bindCheckState compares it with mSelectedPosition to
     * tell a newly checked row from one that was already checked, and -1 means nothing was
     * selected before.
     */
    private int mPreviousPosition = -1;
    private int mSelectedPosition = -1;
    /**
     * Wallet and DCEP row indexes; -1 means no such row. setWalletPayType and setDcepPayType
     * refuse to act while the matching index is negative.
     */
    private int mWalletPosition = -1;
    private int mDcepPosition = -1;
    /**
     * Selected code, kept by resetState. A reload can therefore find the same way again by code
     * after positions have changed.
     */
    private String mSelectedPayWayCode;
    /**
     * Holders that were last bound to the WALLET_PAY and DCEP rows. The header updaters and
     * toggleHeaderVisibility write straight into these views instead of going through a rebind.
     */
    private ViewHolder mWalletViewHolder;
    private ViewHolder mDcepViewHolder;
    private PayType mWalletPayType;
    private PayType mDcepPayType;
    private int mDcepSubWayIndex;
    /**
     * Set when the screen is in horizontal split mode; it limits pay-way names to one line instead
     * of two.
     */
    private boolean compactLayout;
    /**
     * Set by prepareWay when an ALIPAY_PASSWORD_FREE way passes isPasswordFreeNeeded;
     * mPasswordFreeSigned records whether that way's sign status is "1".
     */
    private boolean mPasswordFreeNeedOpen = false;
    private boolean mPasswordFreeSigned = false;
    /**
     * Set when an ALIPAY_PAY_SMART way is loaded. While it is true, isDefaultWay and
     * initSelectionForModeOne select that way instead of the one flagged as default.
     */
    private boolean mSmartPayNeedOpen = false;
    /**
     * Once this is true, loads keep ALIPAY_APP and drop the ALIPAY_PAY_SMART and
     * ALIPAY_PASSWORD_FREE ways; resetState does not clear it.
     */
    private boolean mAliPayAppExpand = false;
    /**
     * ALIPAY_APP way that was held back while a password-free or smart way was offered.
     * replaceWithAliWay and refreshAliWays put it back into the list.
     */
    private PayWay aliAppWay;
    /**
     * Mode read by setWays: 1 and 3 each have their own selection rule, and 2 sorts or diffs the
     * list.
     */
    private int mWayType = 1;
    /**
     * True for 350 ms after dispatchPendingDiff, so that taps made during the diff animation do
     * not select rows by stale positions.
     */
    private boolean mDisableItemClick = false;
    /**
     * Computed at construction from the app variant and the security toggle; when true, the wallet
     * row's sub-way areas are hidden.
     */
    private boolean mIsHideWallet;
    private SmartItemCallback callback;

    /**
     * New list waiting to be diffed in mode 2. It is filled by setWays, trimmed by
     * applyPendingWays and cleared by dispatchPendingDiff.
     */
    private List<PayWay> pendingPayWays;

    /**
     * onWaySelected fires only from taps on a sub-way area (selectWay). onWayChanged fires from
     * whole-row taps, from setListener and from the wallet and DCEP setters.
     */
    public interface SelectionListener {
        void onWaySelected(PayWay payWay);

        void onWayChanged(PayWay payWay);
    }

    /**
     * Told after each sortWaysForDisplay whether any ways were folded behind the visible ones.
     */
    public interface SmartItemCallback {
        void onSmartItemsChanged(boolean z);
    }

    public void setCallback(SmartItemCallback callback) {
        this.callback = callback;
    }

    /**
     * End action for the hide animation started when a QR row loses the selection.
     */
    private static void hideQrLayout(@NonNull ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, null, changeQuickRedirect, true, 6774, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.qrLayout.setVisibility(View.GONE);
    }

    /**
     * End action used when the selected QR row's bitmap has gone away while its area was still
     * visible.
     */
    private static void resetQrLayout(@NonNull ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, null, changeQuickRedirect, true, 6775, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.qrLayout.setVisibility(View.GONE);
    }

    /**
     * Run 50 ms after a bind by bindCheckState, for a row that has just become selected.
     */
    private static void checkRadio(@NonNull ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, null, changeQuickRedirect, true, 6776, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.radioButton.setChecked(true);
    }

    /**
     * Brings the selected way to index 0 once it sits at index 2 or later; indexes 0 and 1 stay in
     * place. Example: [A,B,C,D] with D selected at 3 gives [D,A,B,C], and a wallet row at 1 moves
     * to 2.
     */
    private void moveSelectedWayToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // sortWaysForDisplay has just removed the folded ways from payWays, so the indexes are
        // recomputed on the shorter list before the selected way is read by index.
        updatePositions(payWays);
        if (mSelectedPosition >= 2) {
            PayWay selected = payWays.get(mSelectedPosition);
            payWays.remove(mSelectedPosition);
            payWays.add(0, selected);
            // Shifts the wallet and DCEP indexes for the move; it must run while mSelectedPosition
            // still holds the old index.
            updateWalletAndDcepIndex(selected, mSelectedPosition);
            mSelectedPosition = 0;
            // The sorted copy gets the same move, which keeps refreshWays showing the selected way
            // first.
            sortedPayWays.remove(selected);
            sortedPayWays.add(0, selected);
        }
        // Previous is set equal to selected, so the next bind checks the radio at once instead of
        // after a delay.
        mPreviousPosition = mSelectedPosition;
    }

    /**
     * Dispatches on the pay-way code. WALLET_PAY and DCEP get the default icon, a fixed name and a
     * sub-way header. UNIFY_QR_PAY goes to bindQrPayItem. Any other code gets a bundled logo
     * chosen by code, and its name layout is sized from corner visibility, which onBindViewHolder
     * has already set.
     */
    private void bindLogoAndName(@NonNull ViewHolder holder,
                                 @NonNull PayWay info, int position) {
        if (PatchProxy.proxy(new Object[]{holder, info, position}, this, changeQuickRedirect, false, 6721, new Class[]{ViewHolder.class, PayWay.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.nameView.setTextColor(ContextCompat.getColor(mContext, ValueIds.payWayNameColor));
        int defaultLogoResId = PayUtil.getPayWayDefaultIcon(info);
        holder.nameView.setMaxLines(compactLayout ? 1 : 2);
        int logoResId = 0;
        String payWayCode = info.getPayWayCode();
        int c;
        switch (payWayCode) {
            case "WALLET_PAY":
                c = 0;
                break;
            case "DCEP":
                c = 1;
                break;
            case "UNIFY_QR_PAY":
                c = 2;
                break;
            default:
                c = -1;
                break;
        }
        // The switch result maps to: 0 wallet, 1 DCEP, 2 QR, and -1 every other code, which is
        // handled first inside these nested checks.
        if (c != 0) {
            if (c != 1) {
                if (c == 2) {
                    Glide.with(mContext).load(info.getLogoURL()).placeholder(defaultLogoResId).error(defaultLogoResId).into(holder.logoView);
                    bindQrPayItem(holder, info, position, true);
                    return;
                }
                updateNameLayout(holder, info.getPayWayCode(), position, info.getPayWayName());
                String logoUrl = info.getLogoURL();
                if ("ALIPAY_PAY_SMART".equals(info.getPayWayCode())) {
                    logoResId = PayDrawableIds.alipayLogo;
                } else if ("ALIPAY_PASSWORD_FREE".equals(info.getPayWayCode()) && !mPasswordFreeSigned) {
                    logoUrl = "";
                    logoResId = PayDrawableIds.alipayPasswordFreeLogo;
                } else if ("ALIPAY_PASSWORD_FREE".equals(info.getPayWayCode()) && mPasswordFreeSigned) {
                    logoResId = PayDrawableIds.alipayLogo;
                } else if ("ALIPAY_APP".equals(info.getPayWayCode()) || "ALIPAY_INDIRECT_APP".equals(info.getPayWayCode())) {
                    logoResId = PayDrawableIds.alipayLogo;
                } else if ("WECHAT_APP".equals(info.getPayWayCode()) || "WECHAT_INDIRECT_APP".equals(info.getPayWayCode())) {
                    logoResId = PayDrawableIds.wechatLogo;
                } else if ("VIVO_PAY".equals(info.getPayWayCode())) {
                    logoResId = PayDrawableIds.vivoPayLogo;
                } else if ("QQ_PAY".equals(info.getPayWayCode())) {
                    logoResId = PayDrawableIds.qqPayLogo;
                }
                // Only the codes listed above start a logo load.
                if (logoResId != 0) {
                    Glide.with(mContext).load(logoUrl).placeholder(logoResId).error(logoResId).into(holder.logoView);
                }
                holder.nameView.setText(info.getPayWayName());
                // Inserts happen at index 0 in front of the corner text appended earlier, so with
                // name N, mark D and corner C the row description reads "N，D，C".
                holder.payNameBuilder.insert(0, holder.discountText + "，");
                holder.payNameBuilder.insert(0, info.getPayWayName() + "，");
                holder.extraIconView.setVisibility(View.GONE);
                return;
            }
            // DCEP branch. The holder is cached before updateDcepHeader runs, because that method
            // writes only through mDcepViewHolder.
            Glide.with(mContext).load(info.getLogoURL()).placeholder(defaultLogoResId).error(defaultLogoResId).into(holder.logoView);
            holder.nameView.setText(ResourceIds.dcepPayName);
            bindPayWayItem(holder, info, position);
            this.mDcepViewHolder = holder;
            updateDcepHeader();
            return;
        }
        // Wallet branch, mirroring the DCEP branch; updateWalletHeader likewise reads
        // mWalletViewHolder, which is set just before it.
        Glide.with(mContext).load(info.getLogoURL()).placeholder(defaultLogoResId).error(defaultLogoResId).into(holder.logoView);
        holder.nameView.setText(ResourceIds.walletPayName);
        bindPayWayItem(holder, info, position);
        this.mWalletViewHolder = holder;
        updateWalletHeader();
    }

    /**
     * Sizes the name and row height for ordinary pay ways from font level, code and corner
     * visibility, so it has to run after bindDiscountCorner and bindCornerMark. Width -2 is
     * WRAP_CONTENT. At font level 6, a password-free or smart way that shows a corner mark outside
     * debug mode matches no branch, and the name keeps its previous width and gravity.
     */
    private void updateNameLayout(ViewHolder holder, String payCode, int position, String displayName) {
        if (PatchProxy.proxy(new Object[]{holder, payCode, Integer.valueOf(position), displayName}, this, changeQuickRedirect, false, 6726, new Class[]{ViewHolder.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder == null || TextUtils.isEmpty(payCode)) {
            return;
        }
        ViewGroup.LayoutParams params = holder.nameView.getLayoutParams();
        // Gravity 49 is top plus horizontal center.
        if (FontSizeUtils.getFontLevel() <= 5) {
            params.width = -2;
            holder.nameView.setGravity(49);
            setItemPadding(holder.rootView, mResources.getDimensionPixelOffset(DrawableIds.selectorRadio), position);
        } else if ((!"ALIPAY_PASSWORD_FREE".equals(payCode) && !"ALIPAY_PAY_SMART".equals(payCode)) || holder.cornerMarkView.getVisibility() != View.VISIBLE || LegacyAppUtils.isDebugMode()) {
            params.width = -2;
            holder.nameView.setGravity(49);
            if (holder.cornerMarkLayout.getVisibility() == View.VISIBLE) {
                setItemPadding(holder.rootView, mResources.getDimensionPixelOffset(DrawableIds.shadowLarge), position);
            } else {
                setItemPadding(holder.rootView, mResources.getDimensionPixelOffset(DrawableIds.chipNormal), position);
            }
        } else if (FontSizeUtils.getFontLevel() == 7) {
            if (mContext.getString(ResourceIds.smartPayUnsignedName).equals(displayName)) {
                params.width = -2;
            } else {
                params.width = WalletUtils.dpToPx(mContext, 178.0f);
            }
            holder.nameView.setGravity(Gravity.TOP);
            if (holder.cornerMarkLayout.getVisibility() == View.VISIBLE) {
                setItemPadding(holder.rootView, mResources.getDimensionPixelOffset(DrawableIds.twoLineHeightWithCorner), position);
            } else {
                setItemPadding(holder.rootView, mResources.getDimensionPixelOffset(DrawableIds.twoLineHeight), position);
            }
        }
        holder.nameView.setLayoutParams(params);
    }

    /**
     * Top-aligns the sub-label row only for ALIPAY_PASSWORD_FREE at font level 7 outside debug
     * mode, which matches the wrapped two-line name that updateNameLayout sets up; every other
     * case centers it vertically.
     */
    private void updateNameGravity(ViewHolder holder, String payCode) {
        if (PatchProxy.proxy(new Object[]{holder, payCode}, this, changeQuickRedirect, false, 6725, new Class[]{ViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder == null || TextUtils.isEmpty(payCode)) {
            return;
        }
        if (FontSizeUtils.getFontLevel() == 7 && "ALIPAY_PASSWORD_FREE".equals(payCode) && !LegacyAppUtils.isDebugMode()) {
            holder.subLabelLayout.setGravity(Gravity.NO_GRAVITY);
        } else {
            holder.subLabelLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Only one of the three tests can pass for a given set of flags. With smart pay open, only
     * ALIPAY_PAY_SMART qualifies. With password-free open, only ALIPAY_PASSWORD_FREE qualifies.
     * Otherwise a way flagged "1" qualifies, and only while defaultSelected is still false.
     */
    private boolean isDefaultWay(@NonNull PayWay way, boolean defaultSelected) {
        Object[] objArr = new Object[2];
        objArr[0] = way;
        objArr[1] = Byte.valueOf(defaultSelected ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = PayWay.class;
        clsArr[1] = Boolean.TYPE;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6749, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean z = "1".equals(way.getIsDefault());
        return (z && !defaultSelected && !mPasswordFreeNeedOpen && !mSmartPayNeedOpen) || (mPasswordFreeNeedOpen && !mSmartPayNeedOpen && "ALIPAY_PASSWORD_FREE".equals(way.getPayWayCode())) || (mSmartPayNeedOpen && "ALIPAY_PAY_SMART".equals(way.getPayWayCode()));
    }

    /**
     * pendingPayWays must be non-null. The diff is computed and dispatched while payWays still
     * holds the old rows, and only then is the list swapped, so the callback compares old with
     * new. Clicks are blocked until onDiffDispatched re-enables them and rebinds every row.
     */
    private void dispatchPendingDiff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CashierPayDiffCallback diffCallback = new CashierPayDiffCallback(payWays, pendingPayWays);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        diffResult.dispatchUpdatesTo(this);
        payWays.clear();
        payWays.addAll(pendingPayWays);
        mDisableItemClick = true;
        ThreadUtils.postDelayed(() -> onDiffDispatched(), 350L);
        pendingPayWays = null;
    }

    /**
     * While mAliPayAppExpand is set, only null entries are dropped. With smart pay open,
     * ALIPAY_APP is stashed in aliAppWay and removed, and any password-free way is removed with
     * its flags cleared. With only password-free open, ALIPAY_APP is stashed and removed only when
     * password-free is signed.
     */
    private void removeHiddenWays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAliPayAppExpand) {
            payWays.removeAll(Collections.singleton(null));
            return;
        }
        // Removals are collected and applied after the loop, because removing from payWays inside
        // the for-each would throw ConcurrentModificationException.
        List<PayWay> PayWayToRemove = new ArrayList<>();
        for (PayWay way : payWays) {
            if (mSmartPayNeedOpen) {
                if ("ALIPAY_APP".equals(way.getPayWayCode())) {
                    aliAppWay = way;
                    PayWayToRemove.add(way);
                }
                if ("ALIPAY_PASSWORD_FREE".equals(way.getPayWayCode())) {
                    mPasswordFreeSigned = mPasswordFreeNeedOpen = false;
                    PayWayToRemove.add(way);
                }
            } else if ("ALIPAY_APP".equals(way.getPayWayCode()) && mPasswordFreeNeedOpen) {
                aliAppWay = way;
                if (mPasswordFreeSigned) {
                    PayWayToRemove.add(way);
                }
                // Stops the whole scan at the first ALIPAY_APP once password-free is open.
                break;
            }
        }
        payWays.removeAll(PayWayToRemove);
        payWays.removeAll(Collections.singleton(null));
    }

    /**
     * True when MarketingManager has no discount for this code and scene, or when the first corner
     * writing is missing or empty and there are no corner marks. Example: writings ["", "x"] with
     * no marks still count as no discount, because only the first writing is checked.
     */
    private boolean hasNoDiscount(PayWay payWay) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 6755, new Class[]{PayWay.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        PaymentChannelDiscount paymentChannelDiscount = MarketingManager.getInstance().getPaymentChannelDiscount(mPayScene, payWay.getPayWayCode());
        return paymentChannelDiscount == null || ((CollectionUtils2.isEmpty(paymentChannelDiscount.getCornerWritingInfoList()) || TextUtils.isEmpty(paymentChannelDiscount.getCornerWritingInfoList().get(0))) && CollectionUtils2.isEmpty(paymentChannelDiscount.getCornerMarkInfoList()));
    }

    /**
     * Order matters: sorting removes folded ways and settles the selected code before the move to
     * the top reads positions.
     */
    private void refreshSortedSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sortWaysForDisplay();
        moveSelectedWayToTop();
    }

    /**
     * Picks the selected code with isDefaultWay, falling back to the first way. Ways past index 2
     * that have no discount and are not selected are moved to the end. Example: six ways with no
     * discounts and the selection at 4 leave [0,1,4] visible, and the sorted list becomes
     * [0,1,4,3,5,2].
     */
    private void sortWaysForDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sortedPayWays.clear();
        List<PayWay> PayWaysAfterLimit = new ArrayList<>();
        int selectedIndex = 0;
        boolean isSelectedFound = false;
        for (int i = 0; i < payWays.size(); i++) {
            PayWay currentWay = payWays.get(i);
            if (isDefaultWay(currentWay, isSelectedFound)) {
                isSelectedFound = true;
                mSelectedPayWayCode = currentWay.getPayWayCode();
                selectedIndex = i;
            } else if (i > 2 && hasNoDiscount(currentWay)) {
                PayWaysAfterLimit.add(currentWay);
            }
        }
        if (!isSelectedFound && payWays.size() > 0) {
            mSelectedPayWayCode = payWays.get(0).getPayWayCode();
        }
        // A selected way that sits deep in the list takes a visible slot, so the way at index 2 is
        // also folded when it has no discount; this keeps three visible rows.
        if (selectedIndex > 2 && hasNoDiscount(payWays.get(2))) {
            PayWaysAfterLimit.add(payWays.get(2));
        }
        // payWays keeps only the visible ways, while sortedPayWays holds all of them with the
        // folded ones at the end.
        payWays.removeAll(PayWaysAfterLimit);
        sortedPayWays.addAll(payWays);
        sortedPayWays.addAll(PayWaysAfterLimit);
        if (callback != null) {
            callback.onSmartItemsChanged(PayWaysAfterLimit.size() > 0);
        }
    }

    /**
     * Works on pendingPayWays. When shouldHideLimited is true, ways past index 2 without a
     * discount are dropped; if the selected code is among them, that way comes back at the front.
     * Example: [A,B,C,D,E] with D selected and D, E undiscounted gives [D,A,B,C]. Positions are
     * then recomputed on the new list.
     */
    private void applyPendingWays(boolean shouldHideLimited) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(shouldHideLimited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6751, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shouldHideLimited) {
            List<PayWay> PayWaysAfterLimit = new ArrayList<>();
            PayWay selectedFirst = null;
            for (int i = 0; i < pendingPayWays.size(); i++) {
                PayWay currentWay = pendingPayWays.get(i);
                if (i > 2 && hasNoDiscount(currentWay)) {
                    if (mSelectedPayWayCode != null && mSelectedPayWayCode.equals(currentWay.getPayWayCode())) {
                        selectedFirst = currentWay;
                    }
                    PayWaysAfterLimit.add(currentWay);
                }
            }
            pendingPayWays.removeAll(PayWaysAfterLimit);
            if (selectedFirst != null) {
                pendingPayWays.add(0, selectedFirst);
            }
            // Folding moves the ways behind the folded ones up, so positions are recomputed on
            // the shorter list even when nothing was promoted.
            updatePositions(pendingPayWays);
        } else {
            updatePositions(pendingPayWays);
        }
        // Previous equals selected, so rows bound after the diff check their radio at once.
        mPreviousPosition = mSelectedPosition;
    }

    /**
     * Despite the name, this sets the wallet or DCEP row height through setItemPadding. The height
     * depends on font level, debug mode and whether the corner writing layout is visible, so it
     * runs after bindDiscountCorner.
     */
    private void adjustItemTopMargin(@NonNull ViewHolder holder,
                                     int index) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(index)}, this, changeQuickRedirect, false, 6731, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (FontSizeUtils.getFontLevel() <= 5) {
            setItemPadding(holder.rootView, mResources.getDimensionPixelOffset(holder.cornerMarkLayout.getVisibility() == View.VISIBLE ? DrawableIds.cornerRadius : DrawableIds.selectorRadio), index);
            return;
        }
        int height = LegacyAppUtils.isDebugMode()
                ? mResources.getDimensionPixelOffset(holder.cornerMarkLayout.getVisibility() == View.VISIBLE ? DrawableIds.itemHeightMedium : DrawableIds.itemHeightSmall)
                : mResources.getDimensionPixelOffset(holder.cornerMarkLayout.getVisibility() == View.VISIBLE ? DrawableIds.itemHeightLarge : DrawableIds.itemHeightMedium);
        setItemPadding(holder.rootView, height, index);
    }

    /**
     * Without a stored code, the first way flagged "1" wins unless password-free or smart pay is
     * open, and in that case the matching way wins. With a stored code, only that code matches.
     * When nothing matches, index 0 is used, and an empty list makes payWays.get throw.
     */
    private void initSelectionForModeOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean selectedFound = false;
        for (int i = 0; i < payWays.size(); i++) {
            PayWay way = payWays.get(i);
            if (way != null) {
                updateIndexes(way, i);
                // The selectedFound check blocks only the default-flag test; a later
                // password-free, smart or code match moves the selection again.
                boolean defaultMark = "1".equals(way.getIsDefault()) && !selectedFound && !mPasswordFreeNeedOpen && !mSmartPayNeedOpen && TextUtils.isEmpty(mSelectedPayWayCode);
                boolean freeMark = mPasswordFreeNeedOpen && "ALIPAY_PASSWORD_FREE".equals(way.getPayWayCode()) && TextUtils.isEmpty(mSelectedPayWayCode);
                boolean smartMark = mSmartPayNeedOpen && "ALIPAY_PAY_SMART".equals(way.getPayWayCode()) && TextUtils.isEmpty(mSelectedPayWayCode);
                boolean selectedMark = !TextUtils.isEmpty(mSelectedPayWayCode) && mSelectedPayWayCode.equals(way.getPayWayCode());
                if (defaultMark || freeMark || smartMark || selectedMark) {
                    selectedFound = true;
                    mSelectedPosition = i;
                }
            }
        }
        if (!selectedFound) {
            mSelectedPosition = 0;
        }
        mPreviousPosition = mSelectedPosition;
        // Reads the code back from the final row, so a fallback to index 0 also replaces a stored
        // code that matched nothing.
        mSelectedPayWayCode = payWays.get(mSelectedPosition).getPayWayCode();
    }

    /**
     * With preserveSelection the freshly loaded payWays is sorted and the selection moved to the
     * top. Otherwise the pending list is trimmed for the diff that setWays dispatches next.
     */
    private void refreshForModeTwo(boolean preserveSelection,
                                   boolean hideLimited) {
        Object[] objArr = new Object[2];
        objArr[0] = Byte.valueOf(preserveSelection ? (byte) 1 : (byte) 0);
        objArr[1] = Byte.valueOf(hideLimited ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Boolean.TYPE;
        clsArr[1] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6746, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (preserveSelection) {
            refreshSortedSelection();
            return;
        }
        applyPendingWays(hideLimited);
    }

    /**
     * Selection comes only from the stored code, and the last match wins; with no match, or no
     * stored code, index 0 is chosen. setWays always runs resetState first in this mode, so
     * mSelectedPosition starts at -1.
     */
    private void initSelectionForModeThree() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < payWays.size(); i++) {
            PayWay way = payWays.get(i);
            if (way != null) {
                updateIndexes(way, i);
                if (!TextUtils.isEmpty(mSelectedPayWayCode) && mSelectedPayWayCode.equals(way.getPayWayCode())) {
                    mSelectedPosition = i;
                }
            }
        }
        if (mSelectedPosition == -1) {
            mSelectedPosition = 0;
        }
        mPreviousPosition = mSelectedPosition;
        mSelectedPayWayCode = payWays.get(mSelectedPosition).getPayWayCode();
    }

    /**
     * Called by loadWays for each way with an ordinary code. In mode 3 with ALIPAY_APP already
     * selected, the smart and password-free ways are dropped and the list is marked expanded.
     * loadWays loops over its argument rather than this.payWays, so the removals here do not
     * disturb that loop.
     */
    private void prepareWay(@NonNull PayWay way) {
        if (PatchProxy.proxy(new Object[]{way}, this, changeQuickRedirect, false, 6742, new Class[]{PayWay.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWayType == 3 && "ALIPAY_APP".equals(mSelectedPayWayCode)) {
            if ("ALIPAY_PAY_SMART".equals(way.getPayWayCode()) || "ALIPAY_PASSWORD_FREE".equals(way.getPayWayCode())) {
                payWays.remove(way);
            }
            mAliPayAppExpand = true;
            return;
        }
        if (mAliPayAppExpand) {
            if ("ALIPAY_PAY_SMART".equals(way.getPayWayCode()) || "ALIPAY_PASSWORD_FREE".equals(way.getPayWayCode())) {
                payWays.remove(way);
                return;
            }
            return;
        }
        if ("ALIPAY_PAY_SMART".equals(way.getPayWayCode())) {
            mSmartPayNeedOpen = true;
            // Sign status "1" chooses the signed display name; any other value, null included,
            // chooses the unsigned one.
            way.setPayWayName(mResources.getString("1".equals(way.getSignStatus()) ? ResourceIds.smartPaySignedName : ResourceIds.smartPayUnsignedName));
        } else if ("ALIPAY_PASSWORD_FREE".equals(way.getPayWayCode())) {
            // A password-free way that should not be offered yet is removed and its flag cleared,
            // so removeHiddenWays then leaves ALIPAY_APP in the list.
            if (!isPasswordFreeNeeded(way.getSignStatus(), way.getRecommendInterval())) {
                payWays.remove(way);
                mPasswordFreeNeedOpen = false;
                return;
            }
            mPasswordFreeNeedOpen = true;
            mPasswordFreeSigned = "1".equals(way.getSignStatus());
        }
    }

    /**
     * Records the wallet and DCEP indexes while a mode-1 or mode-3 selection scan passes each row.
     */
    private void updateIndexes(@NonNull PayWay way, int index) {
        if (PatchProxy.proxy(new Object[]{way, Integer.valueOf(index)}, this, changeQuickRedirect, false, 6753, new Class[]{PayWay.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if ("WALLET_PAY".equals(way.getPayWayCode())) {
            mWalletPosition = index;
        }
        if ("DCEP".equals(way.getPayWayCode())) {
            mDcepPosition = index;
        }
    }

    /**
     * Appends to payWays, which resetState has just cleared, then classifies each way. The
     * RALDADOR, INTEGRAL_PAY and WALLET_COIN codes are removed, and the others go through
     * prepareWay. It then resolves the wallet and DCEP sub types, and finally removeHiddenWays
     * applies the password-free and smart rules.
     */
    private void loadWays(List<PayWay> payWays) {
        if (PatchProxy.proxy(new Object[]{payWays}, this, changeQuickRedirect, false, 6741, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payWays.addAll(payWays);
        PayWay walletInfo = null;
        PayWay dcepPayWay = null;
        for (PayWay way : payWays) {
            if ("WALLET_PAY".equals(way.getPayWayCode())) {
                walletInfo = way;
            } else if ("DCEP".equals(way.getPayWayCode())) {
                dcepPayWay = way;
            } else if ("RALDADOR".equals(way.getPayWayCode()) || "INTEGRAL_PAY".equals(way.getPayWayCode()) || "WALLET_COIN".equals(way.getPayWayCode())) {
                this.payWays.remove(way);
            } else {
                prepareWay(way);
            }
        }
        if (walletInfo != null) {
            // The wallet header shows the first available sub type; a null result makes the header
            // show the empty text.
            mWalletPayType = CashierLauncher.findFirstAvailablePayType(walletInfo.getSubWays());
        }
        // mDcepSubWayIndex is assigned even when the lookup is negative. In that case dcepSubTypes
        // and mDcepPayType keep their earlier values and no flag is stored.
        if (dcepPayWay != null && (mDcepSubWayIndex = CashierLauncher.findDefaultPayTypeIndex(dcepPayWay.getSubWays())) >= 0) {
            dcepSubTypes = dcepPayWay.getSubWays();
            mDcepPayType = dcepSubTypes.get(mDcepSubWayIndex);
            MmkvManager.putBoolean("is_already_register_digital_rmb", true, true);
        }
        removeHiddenWays();
    }

    /**
     * Scans the given list for wallet, DCEP and the selected code. Codes that are absent leave
     * their old index unchanged, and a null or empty list changes nothing.
     */
    private void updatePositions(List<PayWay> PayWays) {
        if (PatchProxy.proxy(new Object[]{PayWays}, this, changeQuickRedirect, false, 6752, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PayWays != null && PayWays.size() != 0) {
            for (int i = 0; i < PayWays.size(); i++) {
                PayWay way = PayWays.get(i);
                if ("WALLET_PAY".equals(way.getPayWayCode())) {
                    mWalletPosition = i;
                }
                if ("DCEP".equals(way.getPayWayCode())) {
                    mDcepPosition = i;
                }
                if (mSelectedPayWayCode != null && mSelectedPayWayCode.equals(way.getPayWayCode())) {
                    mSelectedPosition = i;
                }
            }
        }
    }

    /**
     * Adjusts the indexes after the way at position moves to index 0. A moved wallet or DCEP row
     * goes to 0, and rows that were before it shift down by one. Example: wallet at 1 and
     * selection moved from 3 gives wallet 2; DCEP at 5 stays 5.
     */
    private void updateWalletAndDcepIndex(PayWay way, int position) {
        if (PatchProxy.proxy(new Object[]{way, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6754, new Class[]{PayWay.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null way gives an empty code, so only the index comparisons decide.
        String payWayCode = way != null ? way.getPayWayCode() : "";
        if (position == mWalletPosition || "WALLET_PAY".equals(payWayCode)) {
            mWalletPosition = 0;
        }
        if (position == mDcepPosition || "DCEP".equals(payWayCode)) {
            mDcepPosition = 0;
        }
        if (mWalletPosition < position && !"WALLET_PAY".equals(payWayCode)) {
            mWalletPosition++;
        }
        if (mDcepPosition < position && !"DCEP".equals(payWayCode)) {
            mDcepPosition++;
        }
    }

    /**
     * True unless all of these hold: a last-declined date is stored, an interval is given, the way
     * is unsigned, and fewer days than the interval have passed. Example: declined 3 days ago with
     * interval "7" hides it. An interval that does not parse becomes 0, and it shows.
     */
    private boolean isPasswordFreeNeeded(String signStatus, String recommendInterval) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{signStatus, recommendInterval}, this, changeQuickRedirect, false, 6761, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean needShow = true;
        String lastTime = MmkvManager.getString("not_open_ali_free_time", "", true);
        if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(recommendInterval) && !"1".equals(signStatus)) {
            long day = PayUtil.getDaysBetween(lastTime, WalletUtils.formatDate(Calendar.getInstance().getTime()));
            long interval = 0;
            // A bad interval is logged and treated as 0; since a day count is never compared below
            // 0 here in practice, that shows the way.
            try {
                interval = Long.parseLong(recommendInterval);
            } catch (Exception e) {
                LogUtils2.error(TAG, "format transform error" + e.getMessage());
            }
            LogUtils2.info(TAG, "isNeedShowPasswordFree,day =" + day + "interval =" + interval);
            if (day < interval) {
                needShow = false;
            }
        }
        return needShow;
    }

    /**
     * Sets up the sub-way area of the wallet or DCEP row. Large font outside debug mode uses the
     * relative layout and the rest use the linear one. Taps on that area go to onItemClicked and
     * then selectWay. A hidden wallet shows neither area, and the row height is applied last.
     */
    private void bindPayWayItem(@NonNull ViewHolder holder,
                                PayWay way, int position) {
        if (PatchProxy.proxy(new Object[]{holder, way, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6727, new Class[]{ViewHolder.class, PayWay.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!FontSizeUtils.isLargeFont() || LegacyAppUtils.isDebugMode()) {
            toggleHolderStyle(holder, false);
            setItemClick(holder.subLayout, way, position);
        } else {
            toggleHolderStyle(holder, true);
            setItemClick(holder.subRelativeLayout, way, position);
        }
        if (mIsHideWallet && way != null && "WALLET_PAY".equals(way.getPayWayCode())) {
            holder.subRelativeLayout.setVisibility(View.GONE);
            holder.subLayout.setVisibility(View.GONE);
        }
        adjustItemTopMargin(holder, position);
    }

    /**
     * hide=true selects the large-font relative layout, with its arrow shown and spinner and
     * progress hidden; false selects the linear layout with its arrow. In both cases the unused
     * layout is set to GONE.
     */
    private void toggleHolderStyle(@NonNull ViewHolder holder, boolean hide) {
        if (PatchProxy.proxy(new Object[]{holder, Byte.valueOf(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6728, new Class[]{ViewHolder.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hide) {
            holder.subRelativeLayout.setVisibility(View.VISIBLE);
            holder.subLayout.setVisibility(View.GONE);
            holder.subArrowIcon2.setVisibility(View.VISIBLE);
            holder.subProgressBar.setVisibility(View.GONE);
            holder.subSpinner.setVisibility(View.GONE);
            holder.subTitleView.setTextColor(ContextCompat.getColor(mContext, ValueIds.subWayTextColor));
            holder.subIcon.setImageDrawable(ContextCompat.getDrawable(mContext, PayDrawableIds.arrowRight));
            holder.subTextView.setTextColor(ContextCompat.getColor(mContext, ValueIds.subWayTextColor));
            return;
        }
        holder.subRelativeLayout.setVisibility(View.GONE);
        holder.subLayout.setVisibility(View.VISIBLE);
        holder.subIcon.setVisibility(View.GONE);
        holder.subSpinner.setVisibility(View.GONE);
        holder.subArrowIcon.setVisibility(View.VISIBLE);
        holder.subProgress.setVisibility(View.GONE);
        holder.subNameView.setTextColor(ContextCompat.getColor(mContext, ValueIds.subWayTextColor));
        holder.subArrowIcon.setImageDrawable(ContextCompat.getDrawable(mContext, PayDrawableIds.arrowRight));
    }

    /**
     * Applies an edge padding above the first row and below the last row, and adds it to the
     * height so the content area keeps its size. Example: height 56, padding 8, a single-row list
     * and no extra bottom padding give top 8, bottom 8 and height 72; middle rows have both
     * paddings set to 0.
     */
    private void setItemPadding(@NonNull View target, int height, int position) {
        Object[] objArr = new Object[3];
        objArr[0] = target;
        objArr[1] = Integer.valueOf(height);
        objArr[2] = Integer.valueOf(position);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = View.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6766, clsArr, Void.TYPE).isSupported) {
            return;
        }
        int padding = mContext.getResources().getDimensionPixelOffset(DrawableIds.marginSmall);
        if (position != 0 && position != getItemCount() - 1) {
            target.setPadding(target.getPaddingLeft(), 0, target.getPaddingRight(), 0);
        } else {
            // first and last items grow by the edge padding
            boolean needTop = position == 0;
            if (needTop) {
                height += padding;
            }
            boolean needBottom = position == getItemCount() - 1 && !mExtraBottomPadding;
            if (needBottom) {
                height += padding;
            }
            target.setPadding(target.getPaddingLeft(), needTop ? padding : 0, target.getPaddingRight(), needBottom ? padding : 0);
        }
        setViewHeight(target, height);
    }

    /**
     * Draws a QR row. The name, edge padding, logo-area height and amount hint are set each time.
     * The QR area shows only on the selected row that has a bitmap, and fades away on other rows
     * or when the bitmap is gone. A full bind passes isNeedAnim=true and shows it without
     * animation, while the payload path animates it in.
     */
    private void bindQrPayItem(@NonNull ViewHolder holder,
                               @NonNull PayWay way, int position,
                               boolean isNeedAnim) {
        if (PatchProxy.proxy(new Object[]{holder, way, Integer.valueOf(position), Byte.valueOf(isNeedAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6729, new Class[]{ViewHolder.class, PayWay.class, Integer.TYPE, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.nameView.setText(way.getPayWayName());
        int padding = mContext.getResources().getDimensionPixelOffset(DrawableIds.marginSmall);
        boolean topPadding = position == 0;
        boolean bottomPadding = position == getItemCount() - 1;
        View view = holder.itemView;
        // Padding goes on itemView rather than going through setItemPadding, so the row height
        // here stays wrap-based.
        view.setPadding(view.getPaddingLeft(), topPadding ? padding : 0, holder.itemView.getPaddingRight(), bottomPadding ? padding : 0);
        if (FontSizeUtils.getFontLevel() <= 5) {
            holder.nameView.setGravity(49);
            setViewHeight(holder.logoLayout, mResources.getDimensionPixelOffset(DrawableIds.selectorRadio));
        } else {
            holder.nameView.setGravity(49);
            if (holder.cornerMarkLayout.getVisibility() == View.VISIBLE) {
                setViewHeight(holder.logoLayout, mResources.getDimensionPixelOffset(DrawableIds.shadowLarge));
            } else {
                setViewHeight(holder.logoLayout, mResources.getDimensionPixelOffset(DrawableIds.chipNormal));
            }
        }
        String qrHint = PayUtil.buildQrPayHint(way, mContext);
        holder.payAmountView.setText(qrHint);
        // Only the selected row keeps its QR area; every other row reaches the animated hide at
        // the end of the method.
        if (mSelectedPosition == position) {
            if (holder.qrLayout.getVisibility() != View.VISIBLE && way.getQrBitmap() != null) {
                holder.qrLayout.setVisibility(View.VISIBLE);
                if (!isNeedAnim) {
                    AnimUtils.showAnimated(holder.qrLayout, -1, false);
                }
            }
            // A missing bitmap animates away an area that is visible and just hides one that is
            // not, and then returns before setImageBitmap.
            if (way.getQrBitmap() == null) {
                if (holder.qrLayout.getVisibility() == View.VISIBLE) {
                    AnimUtils.hideAnimated(holder.qrLayout, 0, false, () -> resetQrLayout(holder));
                    return;
                } else {
                    holder.qrLayout.setVisibility(View.GONE);
                    LogUtils2.error(TAG, "updateQrPayMethodItem empty QrCode");
                    return;
                }
            }
            holder.qrImageView.setImageBitmap(way.getQrBitmap());
            return;
        }
        AnimUtils.hideAnimated(holder.qrLayout, 0, false, () -> hideQrLayout(holder));
    }

    /**
     * Fills up to two corner writings from the discount data for this code and scene, and appends
     * them to the row description. The info icon shows only when there is custom dialog content.
     * With a large font, the writings' widths are capped after layout so they share the space left
     * in the content row.
     */
    private void bindDiscountCorner(@NonNull ViewHolder holder, @NonNull PayWay way) {
        if (PatchProxy.proxy(new Object[]{holder, way}, this, changeQuickRedirect, false, 6719, new Class[]{ViewHolder.class, PayWay.class}, Void.TYPE).isSupported) {
            return;
        }
        PaymentChannelDiscount discountInfo = MarketingManager.getInstance().getPaymentChannelDiscount(mPayScene, way.getPayWayCode());
        List<String> cornerList = discountInfo != null ? discountInfo.getCornerWritingInfoList() : null;
        if (cornerList != null && cornerList.size() > 0) {
            // An empty first writing leaves the first label, its info icon and the description
            // untouched, but a non-empty second writing is still shown.
            if (!TextUtils.isEmpty(cornerList.get(0))) {
                holder.cornerMarkLayout.setVisibility(View.VISIBLE);
                holder.cornerWritingView.setVisibility(View.VISIBLE);
                holder.cornerWritingView.setTextColor(ContextCompat.getColor(mContext, ValueIds.cornerTextColor));
                holder.cornerWritingView.setBackground(ContextCompat.getDrawable(mContext, PayDrawableIds.cornerWritingBg));
                holder.cornerWritingView.setText(cornerList.get(0));
                holder.payNameBuilder.append(cornerList.get(0));
                boolean z = discountInfo != null && !TextUtils.isEmpty(discountInfo.getCustomWritingsContent());
                holder.discountInfoIcon.setVisibility(z ? View.VISIBLE : View.GONE);
                if (holder.discountInfoIcon.getVisibility() == View.VISIBLE) {
                    ViewStyleUtils.setCircleIcon(holder.discountInfoIcon, FontSizeUtils.isLargeFont() ? PayDrawableIds.discountInfoLarge : PayDrawableIds.discountInfo);
                }
            }
            if (cornerList.size() > 1 && !TextUtils.isEmpty(cornerList.get(1))) {
                holder.cornerWritingView2.setVisibility(View.VISIBLE);
                holder.cornerWritingView2.setTextColor(ContextCompat.getColor(mContext, ValueIds.cornerTextColor));
                holder.cornerWritingView2.setBackground(ContextCompat.getDrawable(mContext, PayDrawableIds.cornerWritingBg));
                holder.cornerWritingView2.setText(cornerList.get(1));
                holder.payNameBuilder.append("，");
                holder.payNameBuilder.append(cornerList.get(1));
            }
        }
        // The listener is set on every bind and captures this bind's way and discount.
        // showDiscountDialog ignores taps when there is no custom content.
        holder.discountInfoIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6777, new Class[]{View.class}, Void.TYPE).isSupported || DoubleClickHelper.isFastDoubleClick()) {
                    return;
                }
                CashierPayAdapter.this.showDiscountDialog(way, discountInfo);
            }
        });
        if (holder.contentLayout != null && holder.discountInfoIcon.getVisibility() == View.VISIBLE && FontSizeUtils.isLargeFont()) {
            boolean isTwoWritings = holder.cornerWritingView2.getVisibility() == View.VISIBLE;
            // Widths are known only after layout, so the cap is computed in a one-shot global
            // layout listener.
            holder.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6778, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Removed on its first call, so each bind measures exactly once and listeners
                    // do not pile up on the shared observer.
                    holder.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int dpWidth = holder.contentLayout.getWidth();
                    int pxWidth = CashierPayAdapter.this.mContext.getResources().getDimensionPixelSize(DrawableIds.shadowSmall);
                    if (dpWidth > pxWidth) {
                        // Example: a content width of 300 px and a reserved width of 100 px give
                        // each of two writings a 100 px maximum, or 200 px for a single writing;
                        // widths at or below the reserved size leave the maximums as they were.
                        int max = (dpWidth - pxWidth) / (isTwoWritings ? 2 : 1);
                        holder.cornerWritingView.setMaxWidth(max);
                        if (isTwoWritings) {
                            holder.cornerWritingView2.setMaxWidth(max);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the first corner mark and stores it as discountText, which the name binders later put
     * into the row description. The sub-label gravity is updated whether or not a mark exists.
     */
    private void bindCornerMark(@NonNull ViewHolder holder, @NonNull PayWay way) {
        if (PatchProxy.proxy(new Object[]{holder, way}, this, changeQuickRedirect, false, 6720, new Class[]{ViewHolder.class, PayWay.class}, Void.TYPE).isSupported) {
            return;
        }
        PaymentChannelDiscount discountInfo = MarketingManager.getInstance().getPaymentChannelDiscount(mPayScene, way.getPayWayCode());
        String customCorner = discountInfo != null && CollectionUtils2.isNotEmpty(discountInfo.getCornerMarkInfoList()) ? discountInfo.getCornerMarkInfoList().get(0) : "";
        updateNameGravity(holder, way.getPayWayCode());
        if (!TextUtils.isEmpty(customCorner)) {
            holder.cornerMarkView.setVisibility(View.VISIBLE);
            holder.cornerMarkView.setBackground(ContextCompat.getDrawable(mContext, PayDrawableIds.cornerMarkBg));
            holder.cornerMarkView.setTextColor(ContextCompat.getColor(mContext, ValueIds.cornerTextColor));
            holder.cornerMarkView.setText(customCorner);
            holder.discountText = customCorner;
        }
    }

    /**
     * Html.fromHtml turns the content into plain text. When that text has several lines, each
     * non-empty line gets its own TextView in a padded vertical layout used as the dialog view.
     * Otherwise the original content string, not the converted text, becomes the dialog message; a
     * parse failure ends in that path too.
     */
    private void setDialogMessage(VAlertDialogBuilder builder, String content) {
        String message;
        if (PatchProxy.proxy(new Object[]{builder, content}, this, changeQuickRedirect, false, 6771, new Class[]{VAlertDialogBuilder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            message = Html.fromHtml(content).toString();
        } catch (Exception e) {
            LogUtils2.errorWithThrowable(TAG, "setMsgView：", e);
            message = "";
        }
        if (!TextUtils.isEmpty(message) && message.contains("\n")) {
            String[] lineMsg = message.split("\n");
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            int paddingDicSpan = mContext.getResources().getDimensionPixelSize(DrawableIds.dialogContentPadding);
            layout.setPadding(paddingDicSpan, 0, paddingDicSpan, 0);
            for (String msg : lineMsg) {
                if (!TextUtils.isEmpty(msg)) {
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(ContextCompat.getColor(mContext, ValueIds.dialogTextColor));
                    // Unit 2 is COMPLEX_UNIT_SP, so the line text follows the user's font scale.
                    tv.setTextSize(2, 14.0f);
                    tv.setText(msg);
                    layout.addView(tv);
                }
            }
            builder.setView(layout);
            return;
        }
        builder.setMessage(content);
    }

    /**
     * Does nothing without a way, a code, discount data or custom content. The dialog is built on
     * the first call for a code and reused after that, and the content and title come from the
     * data seen at that first build.
     */
    private void showDiscountDialog(PayWay way,
                                    PaymentChannelDiscount PaymentChannelDiscount2) {
        if (PatchProxy.proxy(new Object[]{way, PaymentChannelDiscount2}, this, changeQuickRedirect, false, 6770, new Class[]{PayWay.class, PaymentChannelDiscount.class}, Void.TYPE).isSupported || way == null || PaymentChannelDiscount2 == null || TextUtils.isEmpty(PaymentChannelDiscount2.getCustomWritingsContent()) || TextUtils.isEmpty(way.getPayWayCode())) {
            return;
        }
        VAlertDialog dialog = mDialogMap.get(way.getPayWayCode());
        if (dialog == null) {
            // The neutral button only dismisses the dialog.
            VAlertDialogBuilder builder = new VAlertDialogBuilder(mContext, -2).setNeutralButton(ResourceIds.dialogConfirm, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog2, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog2, Integer.valueOf(which)}, this, changeQuickRedirect, false, 6780, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog2.dismiss();
                }
            });
            setDialogMessage(builder, PaymentChannelDiscount2.getCustomWritingsContent());
            if (!TextUtils.isEmpty(PaymentChannelDiscount2.getCustomWritingsTitle())) {
                builder.setTitle(PaymentChannelDiscount2.getCustomWritingsTitle());
            }
            dialog = builder.create();
            mDialogMap.put(way.getPayWayCode(), dialog);
        }
        // Keeps a second quick tap from calling show on a dialog that is already open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The button style is applied after show on every call, including reuse.
        WidgetStyleUtils.applyPositiveButtonStyle(dialog);
    }

    /**
     * Gives the sub-way area a press effect and routes its taps to onItemClicked with the position
     * captured at bind time.
     */
    private void setItemClick(View v, PayWay way, int position) {
        if (PatchProxy.proxy(new Object[]{v, way, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6730, new Class[]{View.class, PayWay.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewPressUtils.enablePressEffect(v, 1);
        v.setOnClickListener(view -> onItemClicked(way, position, view));
    }

    /**
     * Writes layout params only when the height changes, since setLayoutParams requests a new
     * layout pass.
     */
    private void setViewHeight(@NonNull View target, int height) {
        if (PatchProxy.proxy(new Object[]{target, Integer.valueOf(height)}, this, changeQuickRedirect, false, 6767, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            target.setLayoutParams(params);
        }
    }

    /**
     * Moves the selection to position, records the code and reports onWaySelected. When the row
     * changed, the old and new rows get check-state payloads instead of a full rebind. Example:
     * from 0 to 2, row 0 gets check_state=false and row 2 gets true.
     */
    private void selectWay(PayWay payWay, int position) {
        if (PatchProxy.proxy(new Object[]{payWay, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6732, new Class[]{PayWay.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPreviousPosition = mSelectedPosition;
        mSelectedPosition = position;
        mSelectedPayWayCode = payWay.getPayWayCode();
        if (mListener != null) {
            mListener.onWaySelected(payWay);
        }
        if (mSelectedPosition != mPreviousPosition) {
            notifyItemChanged(mPreviousPosition, buildPayloadBundle(mPreviousPosition, false, null));
            notifyItemChanged(mSelectedPosition, buildPayloadBundle(mSelectedPosition, true, null));
        }
    }

    /**
     * Swaps the first way with the given code for the stashed ALIPAY_APP way, inserting it at the
     * selected index before removing the old one. Example: [S,W,D] with S selected at 0 becomes
     * [A,S,W,D] and then [A,W,D]. Nothing changes when aliAppWay is null or the code is absent.
     */
    private void replaceWithAliWay(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6735, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < payWays.size(); i++) {
            PayWay way = payWays.get(i);
            if (way != null && type.equals(way.getPayWayCode()) && aliAppWay != null) {
                payWays.add(mSelectedPosition, aliAppWay);
                payWays.remove(way);
                mAliPayAppExpand = true;
                replaceInSortedList(type);
                return;
            }
        }
    }

    /**
     * Makes the same swap in sortedPayWays at the matching index: insert at i, then drop what
     * moved to i+1.
     */
    private void replaceInSortedList(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6736, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < sortedPayWays.size(); i++) {
            if (type.equals(sortedPayWays.get(i).getPayWayCode())) {
                sortedPayWays.add(i, aliAppWay);
                sortedPayWays.remove(i + 1);
                return;
            }
        }
    }

    /**
     * Tints the three arrow icons of both sub-way layouts with the same color on every bind.
     */
    private void applyIconTints(@NonNull ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 6716, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewStyleUtils.setColoredIcon(holder.subArrowIcon, ValueIds.iconTintColor, PayDrawableIds.arrowRight);
        ViewStyleUtils.setColoredIcon(holder.subIcon, ValueIds.iconTintColor, PayDrawableIds.arrowRight);
        ViewStyleUtils.setColoredIcon(holder.subArrowIcon2, ValueIds.iconTintColor, PayDrawableIds.arrowRight);
    }

    /**
     * Clears the list, positions, cached holders and password-free and smart flags before a load.
     * The selected code, sorted list, expand flag, dialogs and wallet and DCEP sub types survive,
     * so the next load can keep the same choice.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        payWays.clear();
        mWalletPosition = -1;
        mDcepPosition = -1;
        mSelectedPosition = -1;
        mPreviousPosition = -1;
        mWalletViewHolder = null;
        mDcepViewHolder = null;
        mPasswordFreeNeedOpen = false;
        mPasswordFreeSigned = false;
        mSmartPayNeedOpen = false;
        aliAppWay = null;
    }

    /**
     * Holders are recycled, so every label, sub layout and QR area is hidden, the divider shown
     * and the description restarted before the binders add to it. Layout heights are reset only
     * when the view type changed: type 1 gets a fixed row height with the logo area matching it,
     * and type 2 wraps content.
     */
    private void resetItemViews(@NonNull ViewHolder holder, boolean needReset) {
        if (PatchProxy.proxy(new Object[]{holder, Byte.valueOf(needReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6717, new Class[]{ViewHolder.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.payNameBuilder = new StringBuilder();
        holder.discountText = "";
        holder.cornerMarkView.setVisibility(View.GONE);
        holder.cornerMarkLayout.setVisibility(View.GONE);
        holder.cornerWritingView.setVisibility(View.GONE);
        holder.cornerWritingView2.setVisibility(View.GONE);
        holder.discountInfoIcon.setVisibility(View.GONE);
        holder.subLayout.setVisibility(View.GONE);
        holder.subRelativeLayout.setVisibility(View.GONE);
        holder.subArrowIcon.setVisibility(View.GONE);
        holder.subProgress.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.qrLayout.setVisibility(View.GONE);
        if (!needReset) {
            return;
        }
        ViewGroup.LayoutParams mParams = holder.itemView.getLayoutParams();
        ViewGroup.LayoutParams logoParams = holder.logoLayout.getLayoutParams();
        int i = holder.viewType;
        if (i == 1) {
            mParams.height = mContext.getResources().getDimensionPixelSize(DrawableIds.selectorRadio);
            logoParams.height = -1;
        } else if (i == 2) {
            mParams.height = -2;
            logoParams.height = -2;
        }
    }

    /**
     * Writes the wallet sub-way header into the cached holder, so mWalletViewHolder must be set;
     * nothing happens while the wallet is hidden. It shows the sub type name and logo, or an empty
     * text when there is no sub type. The large-font layout splits long names over two text views,
     * and the description ends up as wallet name, mark, sub type and then corner text.
     */
    private void updateWalletHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6757, new Class[0], Void.TYPE).isSupported || mIsHideWallet) {
            return;
        }
        if (!FontSizeUtils.isLargeFont() || LegacyAppUtils.isDebugMode()) {
            mWalletViewHolder.subNameView.setText(mWalletPayType != null ? WalletUtils.getPayTypeDisplayName(mWalletPayType) : mContext.getResources().getString(ResourceIds.walletPayTypeEmpty));
            mWalletViewHolder.payNameBuilder.insert(0, mWalletViewHolder.subNameView.getText().toString() + "，");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWalletViewHolder.subNameView.getLayoutParams();
            params.leftMargin = mResources.getDimensionPixelOffset(mWalletPayType != null ? DrawableIds.cornerRadiusLarge : DrawableIds.cornerRadiusSmall);
            mWalletViewHolder.subNameView.setLayoutParams(params);
            if (mWalletPayType != null) {
                mWalletViewHolder.subLogoView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mWalletPayType.getLogoUrl()).placeholder(PayDrawableIds.walletDefaultLogo).error(PayDrawableIds.walletDefaultLogo).into(mWalletViewHolder.subLogoView);
            } else {
                mWalletViewHolder.subLogoView.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWalletViewHolder.subTitleView.getLayoutParams();
            if (mWalletPayType == null) {
                mWalletViewHolder.subTitleView.setText(mContext.getResources().getString(ResourceIds.walletPayTypeEmpty));
                mWalletViewHolder.payNameBuilder.insert(0, mResources.getString(ResourceIds.walletPayTypeEmpty) + "，");
                layoutParams.leftMargin = mResources.getDimensionPixelOffset(DrawableIds.cornerRadiusSmall);
                mWalletViewHolder.subTextView.setVisibility(View.GONE);
                mWalletViewHolder.subLogo.setVisibility(View.GONE);
                mWalletViewHolder.subBottomLayout.setVisibility(View.GONE);
                mWalletViewHolder.subIcon.setVisibility(View.VISIBLE);
            } else {
                mWalletViewHolder.subTextView.setVisibility(View.VISIBLE);
                mWalletViewHolder.subLogo.setVisibility(View.VISIBLE);
                mWalletViewHolder.subBottomLayout.setVisibility(View.VISIBLE);
                mWalletViewHolder.subArrowIcon2.setVisibility(View.VISIBLE);
                mWalletViewHolder.subArrowIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, PayDrawableIds.arrowRight));
                mWalletViewHolder.subIcon.setVisibility(View.GONE);
                String payTypeName = WalletUtils.getPayTypeDisplayName(mWalletPayType);
                mWalletViewHolder.payNameBuilder.insert(0, payTypeName + "，");
                // The name is split at the returned index: the part that fits in 181 dp goes to
                // the title and the rest to the text below. A negative index leaves both views as
                // they were.
                int truncateIndex = WalletUtils.getTruncateIndex(payTypeName, mWalletViewHolder.subTitleView, WalletUtils.dpToPx(mContext, 181.0f));
                if (truncateIndex >= 0) {
                    mWalletViewHolder.subTitleView.setText(payTypeName.substring(0, truncateIndex));
                    mWalletViewHolder.subTextView.setText(payTypeName.substring(truncateIndex));
                }
                Glide.with(mContext).load(mWalletPayType.getLogoUrl()).placeholder(PayDrawableIds.walletDefaultLogo).error(PayDrawableIds.walletDefaultLogo).into(mWalletViewHolder.subLogo);
                layoutParams.leftMargin = mResources.getDimensionPixelOffset(DrawableIds.cornerRadiusLarge);
            }
            mWalletViewHolder.subTitleView.setLayoutParams(layoutParams);
        }
        // Inserted last, so these two land in front of the sub type name already inserted above.
        mWalletViewHolder.payNameBuilder.insert(0, mWalletViewHolder.discountText + "，");
        mWalletViewHolder.payNameBuilder.insert(0, mResources.getString(ResourceIds.walletPayName) + "，");
    }

    /**
     * Same layout and description rules as updateWalletHeader, applied to the DCEP holder and
     * mDcepPayType; it is not gated by the wallet-hidden flag. mDcepViewHolder must be set.
     */
    private void updateDcepHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FontSizeUtils.isLargeFont() || LegacyAppUtils.isDebugMode()) {
            mDcepViewHolder.subNameView.setText(mDcepPayType != null ? mDcepPayType.getPaymentWayName() : mContext.getResources().getString(ResourceIds.dcepPayTypeEmpty));
            mDcepViewHolder.payNameBuilder.insert(0, mDcepViewHolder.subNameView.getText().toString() + "，");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDcepViewHolder.subNameView.getLayoutParams();
            params.leftMargin = mResources.getDimensionPixelOffset(mDcepPayType != null ? DrawableIds.cornerRadiusLarge : DrawableIds.cornerRadiusSmall);
            mDcepViewHolder.subNameView.setLayoutParams(params);
            if (mDcepPayType != null) {
                mDcepViewHolder.subLogoView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDcepPayType.getLogoUrl()).placeholder(PayDrawableIds.dcepDefaultLogo).error(PayDrawableIds.dcepDefaultLogo).into(mDcepViewHolder.subLogoView);
            } else {
                mDcepViewHolder.subLogoView.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDcepViewHolder.subTitleView.getLayoutParams();
            if (mDcepPayType == null) {
                mDcepViewHolder.subTitleView.setText(mContext.getResources().getString(ResourceIds.dcepPayTypeEmpty));
                mDcepViewHolder.payNameBuilder.insert(0, mResources.getString(ResourceIds.dcepPayTypeEmpty) + "，");
                layoutParams.leftMargin = mResources.getDimensionPixelOffset(DrawableIds.cornerRadiusSmall);
                mDcepViewHolder.subTextView.setVisibility(View.GONE);
                mDcepViewHolder.subLogo.setVisibility(View.GONE);
                mDcepViewHolder.subBottomLayout.setVisibility(View.GONE);
                mDcepViewHolder.subIcon.setVisibility(View.VISIBLE);
            } else {
                mDcepViewHolder.subTextView.setVisibility(View.VISIBLE);
                mDcepViewHolder.subLogo.setVisibility(View.VISIBLE);
                mDcepViewHolder.subBottomLayout.setVisibility(View.VISIBLE);
                mDcepViewHolder.subArrowIcon2.setVisibility(View.VISIBLE);
                mDcepViewHolder.subArrowIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, PayDrawableIds.arrowRight));
                mDcepViewHolder.subIcon.setVisibility(View.GONE);
                String payTypeName = mDcepPayType.getPaymentWayName();
                mDcepViewHolder.payNameBuilder.insert(0, payTypeName + "，");
                int truncateIndex = WalletUtils.getTruncateIndex(payTypeName, mDcepViewHolder.subTitleView, WalletUtils.dpToPx(mContext, 181.0f));
                if (truncateIndex >= 0) {
                    mDcepViewHolder.subTitleView.setText(payTypeName.substring(0, truncateIndex));
                    mDcepViewHolder.subTextView.setText(payTypeName.substring(truncateIndex));
                }
                Glide.with(mContext).load(mDcepPayType.getLogoUrl()).placeholder(PayDrawableIds.walletDefaultLogo).error(PayDrawableIds.walletDefaultLogo).into(mDcepViewHolder.subLogo);
                layoutParams.leftMargin = mResources.getDimensionPixelOffset(DrawableIds.cornerRadiusLarge);
            }
            mDcepViewHolder.subTitleView.setLayoutParams(layoutParams);
        }
        mDcepViewHolder.payNameBuilder.insert(0, mDcepViewHolder.discountText + "，");
        mDcepViewHolder.payNameBuilder.insert(0, mResources.getString(ResourceIds.dcepPayName) + "，");
    }

    /**
     * Taps on a sub-way area are dropped during a fast double click or while the diff animation
     * blocks clicks, and are only logged.
     */
    private void onItemClicked(PayWay way, int position, View view) {
        if (PatchProxy.proxy(new Object[]{way, Integer.valueOf(position), view}, this, changeQuickRedirect, false, 6773, new Class[]{PayWay.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!DoubleClickHelper.isFastDoubleClick() && !mDisableItemClick) {
            selectWay(way, position);
            return;
        }
        LogUtils2.info(TAG, "cashierPayFragment fastDoubleClick,mDisableItemClick is: " + mDisableItemClick);
    }

    /**
     * Runs 350 ms after a diff dispatch. It re-enables clicks and rebinds every row, so the
     * positions captured by the click listeners match the new list.
     */
    private void onDiffDispatched() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDisableItemClick = false;
        notifyDataSetChanged();
    }

    /**
     * Reads split-screen state and the wallet-hiding rule once; refreshCompactLayout and
     * refreshWalletHidden re-read them later.
     */
    public CashierPayAdapter(Context context, int scene) {
        mContext = context;
        mResources = mContext.getResources();
        mPayScene = scene;
        compactLayout = MultiWindowUtils.isHorizontalSplitScreenMode(mContext);
        mIsHideWallet = AppVariant.isWalletApp() && !SecurityToggle.isSecurityEnabled();
    }

    /**
     * Takes effect at the next bind, through the name line limit in bindLogoAndName.
     */
    public void refreshCompactLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        compactLayout = MultiWindowUtils.isHorizontalSplitScreenMode(mContext);
    }

    public void setBottomPadding(boolean extra) {
        mExtraBottomPadding = extra;
    }

    /**
     * Ignored until the wallet row has been bound. It selects the wallet row, refreshes its
     * header, rebinds all rows and reports onWayChanged with the wallet way.
     */
    public void setWalletPayType(PayType payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 6756, new Class[]{PayType.class}, Void.TYPE).isSupported || mWalletViewHolder == null || mWalletPosition < 0) {
            return;
        }
        mWalletPayType = payType;
        mPreviousPosition = mSelectedPosition;
        mSelectedPosition = mWalletPosition;
        updateWalletHeader();
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onWayChanged(payWays.get(mSelectedPosition));
        }
    }

    /**
     * Can only turn the hiding off: once mIsHideWallet is false it returns at once. The wallet row
     * is rebound only when it sits after index 0 and has been bound.
     */
    public void refreshWalletHidden() {
        boolean varientWalletHide;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mIsHideWallet) {
            return;
        }
        if (AppVariant.isWalletApp() && !SecurityToggle.isSecurityEnabled()) {
            varientWalletHide = true;
        } else {
            varientWalletHide = false;
        }
        mIsHideWallet = varientWalletHide;
        if (payWays.isEmpty()) {
            return;
        }
        if (mWalletViewHolder != null && mWalletPosition > 0) {
            notifyItemChanged(mWalletPosition);
        }
    }

    /**
     * Ignored until the DCEP row has been bound. It stores the chosen sub type and index, selects
     * the DCEP row, refreshes its header, rebinds all rows and reports onWayChanged.
     */
    public void setDcepPayType(PayType payType, int subWayIndex) {
        if (PatchProxy.proxy(new Object[]{payType, Integer.valueOf(subWayIndex)}, this, changeQuickRedirect, false, 6758, new Class[]{PayType.class, Integer.TYPE}, Void.TYPE).isSupported || mDcepViewHolder == null || mDcepPosition < 0) {
            return;
        }
        mDcepPayType = payType;
        mDcepSubWayIndex = subWayIndex;
        mPreviousPosition = mSelectedPosition;
        mSelectedPosition = mDcepPosition;
        updateDcepHeader();
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onWayChanged(payWays.get(mSelectedPosition));
        }
    }

    /**
     * Applies a server list of DCEP sub ways only when it is non-empty, differs in size from the
     * current list, and the DCEP row has been bound. Example: two current sub ways and a response
     * with two are ignored even if their contents differ. The default sub type is then chosen, the
     * DCEP row selected and everything rebound.
     */
    public void updateDcepSubWays(DcepPayWaysResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6759, new Class[]{DcepPayWaysResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response != null && response.getSubWays() != null && response.getSubWays().size() > 0
                && response.getSubWays().size() != dcepSubTypes.size() && mDcepViewHolder != null && mDcepPosition >= 0) {
            dcepSubTypes = response.getSubWays();
            mDcepSubWayIndex = CashierLauncher.findDefaultPayTypeIndex(dcepSubTypes);
            mDcepPayType = dcepSubTypes.get(mDcepSubWayIndex);
            mPreviousPosition = mSelectedPosition;
            mSelectedPosition = mDcepPosition;
            // Copies status, fold state and sub ways onto the first DCEP way in payWays, so later
            // binds and selections see the new data.
            for (PayWay way : payWays) {
                if ("DCEP".equals(way.getPayWayCode())) {
                    way.setStatus(response.getStatus());
                    way.setIsFold(response.getIsFold());
                    way.setSubWays(dcepSubTypes);
                    break;
                }
            }
            updateDcepHeader();
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onWayChanged(payWays.get(mSelectedPosition));
            }
        }
    }

    /**
     * Non-static so the constructor can read the adapter's mContext for radio colors. viewType
     * starts at -1, so the first bind always resets layout params.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView logoView;
        TextView nameView;
        ImageView extraIconView;
        WalletRadioButton radioButton;
        TextView cornerMarkView;
        LinearLayout cornerMarkLayout;
        TextView cornerWritingView;
        TextView cornerWritingView2;
        ImageView discountInfoIcon;
        RelativeLayout logoLayout;
        LinearLayout contentLayout;
        LinearLayout subLabelLayout;
        LinearLayout subLayout;
        ImageView subLogoView;
        TextView subNameView;
        ImageView subArrowIcon;
        ProgressBar subProgress;
        ImageView subLogo;
        TextView subTextView;
        ImageView subArrowIcon2;
        ProgressBar subProgressBar;
        ViewGroup qrLayout;
        ImageView qrImageView;
        TextView payAmountView;
        TextView subTitleView;
        ImageView subIcon;
        RelativeLayout subRelativeLayout;
        ProgressBar subSpinner;
        LinearLayout subBottomLayout;
        VDivider dividerView;
        /**
         * The description is rebuilt on each bind: reset in resetItemViews, then added to by the
         * corner and name binders, and read by the accessibility call at the end of
         * onBindViewHolder.
         */
        StringBuilder payNameBuilder;
        String discountText;
        int viewType = -1;

        /**
         * Looks up every child view once per holder, so binds only set state, and applies the
         * night-mode settings to the text and icon views.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.logoView = (ImageView) itemView.findViewById(PayResourceIds.payWayLogo);
            this.nameView = (TextView) itemView.findViewById(PayResourceIds.payWayName);
            this.extraIconView = (ImageView) itemView.findViewById(PayResourceIds.extraIcon);
            this.radioButton = (WalletRadioButton) itemView.findViewById(PayResourceIds.radioButton);
            this.radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(mContext, ValueIds.radioCheckedColor), ContextCompat.getColor(mContext, ValueIds.radioUncheckedColor));
            this.cornerMarkView = (TextView) itemView.findViewById(PayResourceIds.cornerMark);
            this.cornerMarkLayout = (LinearLayout) itemView.findViewById(PayResourceIds.cornerMarkLayout);
            this.cornerWritingView = (TextView) itemView.findViewById(PayResourceIds.cornerWriting);
            this.cornerWritingView2 = (TextView) itemView.findViewById(PayResourceIds.cornerWritingSecond);
            this.discountInfoIcon = (ImageView) itemView.findViewById(PayResourceIds.discountInfoIcon);
            this.logoLayout = (RelativeLayout) itemView.findViewById(PayResourceIds.logoLayout);
            this.contentLayout = (LinearLayout) itemView.findViewById(PayResourceIds.contentLayout);
            this.subLabelLayout = (LinearLayout) itemView.findViewById(PayResourceIds.subLabelLayout);
            this.subLayout = (LinearLayout) itemView.findViewById(PayResourceIds.subLayout);
            this.subLogoView = (ImageView) itemView.findViewById(PayResourceIds.subLogo);
            this.subNameView = (TextView) itemView.findViewById(PayResourceIds.subName);
            this.subArrowIcon = (ImageView) itemView.findViewById(PayResourceIds.subArrow);
            this.subProgress = (ProgressBar) itemView.findViewById(PayResourceIds.subProgress);
            this.subRelativeLayout = (RelativeLayout) itemView.findViewById(PayResourceIds.subRelativeLayout);
            this.subLogo = (ImageView) itemView.findViewById(PayResourceIds.subLogoLarge);
            this.subTitleView = (TextView) itemView.findViewById(PayResourceIds.subTitle);
            this.subIcon = (ImageView) itemView.findViewById(PayResourceIds.subIcon);
            this.subSpinner = (ProgressBar) itemView.findViewById(PayResourceIds.subSpinner);
            this.subTextView = (TextView) itemView.findViewById(PayResourceIds.subText);
            this.subBottomLayout = (LinearLayout) itemView.findViewById(PayResourceIds.subBottomLayout);
            this.subArrowIcon2 = (ImageView) itemView.findViewById(PayResourceIds.subArrowSecond);
            this.subProgressBar = (ProgressBar) itemView.findViewById(PayResourceIds.subProgressSecond);
            this.dividerView = (VDivider) itemView.findViewById(PayResourceIds.divider);
            this.qrLayout = (ViewGroup) itemView.findViewById(PayResourceIds.qrLayout);
            this.qrImageView = (ImageView) itemView.findViewById(PayResourceIds.qrImage);
            this.payAmountView = (TextView) itemView.findViewById(PayResourceIds.payAmount);
            DeviceInfo.setNightMode(this.nameView, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(this.cornerMarkView, DeviceInfo.featureFlagA);
            DeviceInfo.setNightMode(this.cornerWritingView, DeviceInfo.featureFlagA);
            DeviceInfo.setNightMode(this.cornerWritingView2, DeviceInfo.featureFlagA);
            DeviceInfo.setNightMode(this.subNameView, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(this.subTitleView, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(this.subTextView, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(this.subArrowIcon, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(this.subIcon, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(this.subArrowIcon2, DeviceInfo.featureFlagB);
            DeviceInfo.setNightMode(this.payAmountView, DeviceInfo.featureFlagB);
        }
    }

    /**
     * Precondition: setWays has given a valid selected index, because -1 makes payWays.get throw.
     */
    public PayWay getSelectedWay() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6765, new Class[0], PayWay.class);
        return patchProxyResult.isSupported ? (PayWay) patchProxyResult.result : payWays.get(mSelectedPosition);
    }

    public PayType getDcepPayType() {
        return mDcepPayType;
    }

    public PayType getWalletPayType() {
        return mWalletPayType;
    }

    public int getDcepSubWayIndex() {
        return mDcepSubWayIndex;
    }

    public List<PayType> getDcepSubTypes() {
        return dcepSubTypes;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * fromActivity=true skips the check that the wallet row has been bound and looks only at the
     * selected code.
     */
    public boolean isWalletSelected(boolean fromActivity) {
        Object[] objArr = new Object[1];
        objArr[0] = Byte.valueOf(fromActivity ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6763, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return (fromActivity || this.mWalletViewHolder != null) && "WALLET_PAY".equals(mSelectedPayWayCode);
    }

    public boolean getHideWalletItems() {
        return mIsHideWallet;
    }

    /**
     * True only when the DCEP row has been bound and DCEP is the selected code.
     */
    public boolean isDcepSelected() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6764, new Class[0], Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : (this.mDcepViewHolder == null || !"DCEP".equals(mSelectedPayWayCode)) ? false : true;
    }

    /**
     * Reports the current selection to the new listener right away through onWayChanged, so
     * setWays must already have filled payWays and set the selected index.
     */
    public void setListener(SelectionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6769, new Class[]{SelectionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mListener = listener;
        if (this.mListener != null) {
            this.mListener.onWayChanged(this.payWays.get(this.mSelectedPosition));
        }
    }

    /**
     * Must be called before setWays, which reads the mode to choose between load, diff and
     * selection rules.
     */
    public void setDisplayMode(int type) {
        this.mWayType = type;
    }

    /**
     * Reloads from the sorted copy without preserving selection: mode 2 trims and diffs it, and
     * the other modes reset and load it again.
     */
    public void refreshWays(boolean hideLimited) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hideLimited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6738, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setWays(sortedPayWays, false, hideLimited);
    }

    /**
     * A null list is ignored. Modes 1 and 3, and mode 2 with preserveSelection, reset and load the
     * list, pick the selection and rebind everything. Mode 2 without preserveSelection copies the
     * list as pending, trims it, and animates the change through a DiffUtil dispatch.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public void setWays(List<PayWay> payWays, boolean preserveSelection,
                        boolean hideLimited) {
        Object[] objArr = new Object[3];
        objArr[0] = payWays;
        objArr[1] = Byte.valueOf(preserveSelection ? (byte) 1 : (byte) 0);
        objArr[2] = Byte.valueOf(hideLimited ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = List.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6739, clsArr, Void.TYPE).isSupported || payWays == null) {
            return;
        }
        if (preserveSelection || this.mWayType != 2) {
            resetState();
            loadWays(payWays);
        } else {
            // Copied so that applyPendingWays can remove entries without changing the caller's
            // list, which may be sortedPayWays itself.
            this.pendingPayWays = new ArrayList<>(payWays);
        }
        if (this.mWayType == 1) {
            initSelectionForModeOne();
        } else if (this.mWayType == 2) {
            refreshForModeTwo(preserveSelection, hideLimited);
        } else if (this.mWayType == 3) {
            initSelectionForModeThree();
        }
        // Only the pending path diffs; every other path has rewritten payWays in place and needs a
        // full rebind.
        if (this.mWayType == 2 && !preserveSelection) {
            dispatchPendingDiff();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Every view type uses the same item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 6713, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return patchProxyResult.isSupported ? (RecyclerView.ViewHolder) patchProxyResult.result : new ViewHolder(LayoutInflater.from(this.mContext).inflate(PayResourceIds2.cashierPayItem, parent, false));
    }

    /**
     * Handles Bundles from buildPayloadBundle. check_state sets the radio directly, and
     * qr_code=false clears the bitmap on the PayWay itself before the QR area is redrawn with
     * animation. An empty payload list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull
                                         RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position), payloads}, this, changeQuickRedirect, false, 6714, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        if (!CollectionUtils2.isEmpty(payloads)) {
            for (int i = 0; i < payloads.size(); i++) {
                Bundle bundle = (Bundle) payloads.get(i);
                if (bundle.containsKey("check_state")) {
                    boolean isChecked = bundle.getBoolean("check_state");
                    viewHolder.radioButton.setChecked(isChecked);
                }
                if (bundle.containsKey("qr_code")) {
                    PayWay way = payWays.get(position);
                    if (!bundle.getBoolean("qr_code")) {
                        way.setQrBitmap(null);
                    }
                    bindQrPayItem(viewHolder, payWays.get(position), position, false);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Only stores the code for the next setWays; the current selection and rows are not changed or
     * notified.
     */
    public void setSelectedCode(String payWayCode) {
        this.mSelectedPayWayCode = payWayCode;
    }

    /**
     * Full bind, in an order the helpers depend on. The reset comes first. The discount and mark
     * binders set corner visibility and description text, which the name, layout and height code
     * then reads. The check state, divider and tints follow, and the accessibility text is set
     * last from the finished description.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6715, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // The background drawable is rebuilt on every bind with the pressed color.
        holder.itemView.setBackground(new LegacyBeldeDex(this.mContext, BaseLib.getContext().getColor(ValueIds.itemPressedColor)));
        PayWay way = payWays.get(position);
        if (way == null) {
            return;
        }
        // Compared before the type is stored, so layout heights are reset only when a recycled
        // holder changes view type.
        boolean needReset = viewHolder.viewType != getItemViewType(position);
        viewHolder.viewType = getItemViewType(position);
        resetItemViews(viewHolder, needReset);
        bindDiscountCorner(viewHolder, way);
        bindCornerMark(viewHolder, way);
        bindLogoAndName(viewHolder, way, position);
        setItemClickListener(viewHolder, way, position);
        bindCheckState(viewHolder, position);
        hideLastDivider(viewHolder, position);
        applyIconTints(viewHolder);
        AccessibilityUtils.setRadioGroupItemAccessibility(viewHolder.itemView, viewHolder.payNameBuilder.toString(), viewHolder.radioButton, true);
    }

    /**
     * Whole-row taps are blocked only by mDisableItemClick, with no double-click check. They move
     * the selection, announce it, report onWayChanged, and send check-state payloads to the old
     * and new rows when the row changed.
     */
    private void setItemClickListener(@NonNull ViewHolder holder, @NonNull PayWay info, int position) {
        if (PatchProxy.proxy(new Object[]{holder, info, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6722, new Class[]{ViewHolder.class, PayWay.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6779, new Class[]{View.class}, Void.TYPE).isSupported || CashierPayAdapter.this.mDisableItemClick) {
                    return;
                }
                CashierPayAdapter.this.mPreviousPosition = CashierPayAdapter.this.mSelectedPosition;
                CashierPayAdapter.this.mSelectedPosition = position;
                CashierPayAdapter.this.mSelectedPayWayCode = info.getPayWayCode();
                AccessibilityUtils.announceDelayed(holder.itemView, "已选中");
                if (CashierPayAdapter.this.mListener != null) {
                    CashierPayAdapter.this.mListener.onWayChanged(info);
                }
                if (CashierPayAdapter.this.mSelectedPosition != CashierPayAdapter.this.mPreviousPosition) {
                    CashierPayAdapter.this.notifyItemChanged(CashierPayAdapter.this.mPreviousPosition, CashierPayAdapter.this.buildPayloadBundle(CashierPayAdapter.this.mPreviousPosition, false, null));
                    CashierPayAdapter.this.notifyItemChanged(CashierPayAdapter.this.mSelectedPosition, CashierPayAdapter.this.buildPayloadBundle(CashierPayAdapter.this.mSelectedPosition, true, null));
                }
            }
        });
    }

    /**
     * Unselected rows uncheck at once. A row that has just become selected is checked 50 ms later
     * through checkRadio, while a selection that did not move is checked immediately.
     */
    private void bindCheckState(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6723, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(mContext, ValueIds.radioCheckedColor), ContextCompat.getColor(mContext, ValueIds.radioUncheckedColor));
        if (mSelectedPosition != position) {
            holder.radioButton.setChecked(false);
        } else if (mSelectedPosition != mPreviousPosition) {
            ThreadUtils.postDelayed(() -> checkRadio(holder), 50L);
        } else {
            holder.radioButton.setChecked(true);
        }
    }

    /**
     * resetItemViews shows the divider first, so only the last row loses it.
     */
    private void hideLastDivider(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6724, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ids are the positions themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row count comes from payWays; pendingPayWays is never counted.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : payWays.size();
    }

    /**
     * An empty list or a null entry gives -1, which matches neither type that resetItemViews
     * sizes.
     */
    @Override
    public int getItemViewType(int position) {
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(position);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6712, clsArr, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (payWays.isEmpty() || payWays.get(position) == null) {
            return -1;
        }
        return payWays.get(position).getViewType();
    }

    /**
     * Example: deselecting a type-2 row gives {check_state=false, qr_code=false}, so its QR bitmap
     * is dropped. A non-null showQr is written last and overrides that flag, while a null
     * isSelected leaves check_state out.
     */
    public Bundle buildPayloadBundle(int position, Boolean isSelected, Boolean showQr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), isSelected, showQr}, this, changeQuickRedirect, false, 6733, new Class[]{Integer.TYPE, Boolean.class, Boolean.class}, Bundle.class);
        if (patchProxyResult.isSupported) {
            return (Bundle) patchProxyResult.result;
        }
        Bundle bundle = new Bundle();
        if (isSelected != null) {
            bundle.putBoolean("check_state", isSelected);
            if (2 == getItemViewType(position) && !isSelected) {
                bundle.putBoolean("qr_code", false);
            }
        }
        if (showQr != null) {
            bundle.putBoolean("qr_code", showQr);
        }
        return bundle;
    }

    /**
     * Shows a progress indicator in place of the arrow on the wallet header while show is true,
     * using whichever layout is current: linear, large with a sub type, or large without one. It
     * does nothing before the wallet row is bound.
     */
    public void toggleHeaderVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6762, new Class[]{boolean.class}, Void.TYPE).isSupported || mWalletViewHolder == null) {
            return;
        }
        if (mWalletViewHolder.subLayout.getVisibility() == View.VISIBLE) {
            mWalletViewHolder.subProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            mWalletViewHolder.subArrowIcon.setVisibility(show ? View.GONE : View.VISIBLE);
        } else if (mWalletPayType != null) {
            mWalletViewHolder.subProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            mWalletViewHolder.subArrowIcon2.setVisibility(show ? View.GONE : View.VISIBLE);
        } else {
            mWalletViewHolder.subSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
            mWalletViewHolder.subIcon.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * With password-free unsigned and ALIPAY_APP stashed, the selected row is removed and the
     * ALIPAY_APP still in payWays becomes selected. With password-free signed, that way is swapped
     * for the stashed ALIPAY_APP. With smart pay open, the smart way is swapped. Each case rebinds
     * all rows.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public void refreshAliWays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPasswordFreeNeedOpen && !mPasswordFreeSigned && aliAppWay != null) {
            mAliPayAppExpand = true;
            // The sorted copy is cleared by object before payWays loses it by index, since after
            // the removal that index names a different way.
            sortedPayWays.remove(payWays.get(mSelectedPosition));
            payWays.remove(mSelectedPosition);
            int i = 0;
            while (true) {
                if (i >= payWays.size()) {
                    break;
                } else if (payWays.get(i) == null || !"ALIPAY_APP".equals(payWays.get(i).getPayWayCode())) {
                    i++;
                } else {
                    mPreviousPosition = mSelectedPosition;
                    mSelectedPosition = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }
        if (mPasswordFreeNeedOpen && mPasswordFreeSigned) {
            replaceWithAliWay("ALIPAY_PASSWORD_FREE");
            notifyDataSetChanged();
        }
        if (mSmartPayNeedOpen) {
            replaceWithAliWay("ALIPAY_PAY_SMART");
            notifyDataSetChanged();
        }
    }
}
