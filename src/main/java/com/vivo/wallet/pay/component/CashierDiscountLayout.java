/*
 * A vertical cashier panel that lists the original price and each discount line: random reduction,
 * full reduction, coupon, integral, wallet coin and RaldaDor. A caller first hands over a
 * CashierInfo and trade amount through setData, then calls refreshPayType for a full redraw, or
 * refreshCouponShow, refreshIntegral or refreshWalletCoin for partial ones; each setter reads the
 * shared CashierInfo and shows, hides, colours and labels its row. Taps on the coupon, integral
 * and wallet coin rows become NotifyData events sent to the TradeResultCallback, except when the
 * integral flag asks for the in-place select dialog. changeDiscountType switches every row to a
 * right-aligned "half" style for good, and night-mode changes recolour the rows by reading back
 * the current text.
 */
package com.vivo.wallet.pay.component;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.pay.PayColors;
import com.vivo.wallet.pay.PayDimens;
import com.vivo.wallet.pay.PayDrawables;
import com.vivo.wallet.pay.PayIds;
import com.vivo.wallet.pay.PayLayouts;
import com.vivo.wallet.pay.PayStrings;
import com.vivo.wallet.pay.PayStyleables;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dialog.SelectDialog;
import app.ui.DialogUtils;

import analytics.DataReporter;

import app.expiry.CashierInfo;
import app.expiry.NotifyData;

import pay.callback.TradeResultCallback;

import error.PayWayInfo;
import error.CouponInfo2;

/**
 * Acts as its own click listener for the three tappable rows and keeps every row's look in step
 * with the CashierInfo, the order-success flag and the one-way mChangedDiscountType style flag.
 */
public class CashierDiscountLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Used as the log tag and as the tag passed when parsing the description number in
     * showOriginLayout.
     */
    public static final String TAG = "CashierDiscountLayout";
    private Context mContext;
    private Resources mResources;
    /**
     * 原价布局
     */
    private RelativeLayout mOrderLayout;
    private TextView mOriginPrice;
    private TextView mOrderPriceLabel;

    /**
     * 随机减
     */
    private RelativeLayout mRandomReduceLayout;
    private TextView mRandomReduceLabel;
    private TextView mRandomReduceAmount;

    /**
     * 满减
     */
    private RelativeLayout mFullReductionLayout;
    private TextView mDiscountAmount;
    private TextView mDiscountDesc;

    /**
     * 优惠卷
     */
    private RelativeLayout mCouponLayout;
    private TextView mCouponAmountLabel;
    private TextView mCouponAmount;
    private WalletProgressBar mCouponProgressBar;
    private ImageView mCouponArrow;

    /**
     * 积分布局
     */
    private RelativeLayout mIntegralLayout;
    private TextView mIntegralTitleTv;
    private TextView mIntegralPayAmountTv;
    private TextView mIntegralPayMsgTv;
    private TextView mIntegralPayMsgElderTv;
    private TextView mIntegralPayMsgHalfTv;
    private TextView mIntegralPayMsgHalfElderTv;
    private ImageView mIntegralArrowIv;
    /**
     * 钱包币布局
     */
    private RelativeLayout mWalletCoinLayout;
    private TextView mWalletCoinTitle;
    private TextView mWalletCoinAmount;
    private ImageView mWalletCoinArrowIv;

    /**
     * V币布局
     */
    private RelativeLayout mRaldaDorLayout;
    private TextView mRaldaDorTitleTv;
    private TextView mRaldaDorAmount;

    /**
     * Kept from the last refreshPayType call and attached as the payload of the "toCouponFragment"
     * event when the coupon row is tapped.
     */
    private PayWayInfo mCurrentPayType;

    /**
     * Yuan amount string shown, after grouping, as the struck-through or plain original price.
     */
    private String mTradeAmount;

    /**
     * Set only through setData; the refresh methods, onClick and the night-mode handler all read
     * it without a null check, so setData must come before any of them.
     */
    private CashierInfo mOrderProcessCashierData;

    /**
     * Receives every outgoing event (coupon, integral, wallet coin, integral choice, coupon
     * cancel); onClick ignores taps while it is null.
     */
    private TradeResultCallback mNotifyListener;

    /**
     * 是否已切换优惠展示样式
     */
    private boolean mChangedDiscountType = false;

    /**
     * When true the panel is a read-only summary: rows with no deduction are hidden and rows that
     * stay are disabled and show no arrow.
     */
    private boolean mIsFromOrderSuccess = false;

    /**
     * Created lazily by showIntegralSelectDialog and rebuilt whenever it is not showing; config
     * changes are forwarded to it.
     */
    private SelectDialog mIntegralSelectDialog;

    /**
     * Four variants of the default-coupon tag: full or half style, each in normal and large-font
     * ("Elder") form; setDefaultCouponTip shows at most one of each pair.
     */
    private TextView mSelectDefaultCoupon;
    private TextView mSelectDeFaultCouponElder;
    private TextView mSelectDefaultCouponHalf;
    private TextView mSelectDefaultCouponHalfElder;
    /**
     * Base analytics parameters supplied through recordIntegralInfo; copied, never modified, when
     * integral events are reported.
     */
    private Map<String, String> mIntegralReportMap;
    public static final int COUPON_DISCOUNT_TYPE = 1;
    /**
     * Used only for split-screen and freeform-window checks that choose between normal and
     * large-font layouts.
     */
    private Activity mAttachActivity;
    /**
     * When true, the coupon row is locked if the user-set coupon title equals the order id (see
     * isUserSetCouponSupportCurrent).
     */
    private boolean mIsFixUserCoupon;

    private View mBottomLineView;
    /**
     * Pressed-state colour for the tappable rows' highlight drawables; read from the view
     * attributes, or from the theme after a configuration change.
     */
    private int mItemPressedColor;

    public CashierDiscountLayout(Context context) {
        this(context, null);
    }

    public CashierDiscountLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mResources must be set before initView because the layout helpers read dimensions from it;
     * attributes are read first so setClickAnim inside initView has the pressed colour.
     */
    public CashierDiscountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mResources = mContext.getResources();
        initAttrs(mContext, attrs);
        initView();
    }

    /**
     * Falls back to the item_pressed colour resource when the attribute is not set in XML; the
     * TypedArray is recycled right after the single read.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs
                , PayStyleables.CashierDiscountLayout);
        mItemPressedColor = typedArray.getColor(PayStyleables.CashierDiscountLayout_itemPressedColor
                , ContextCompat.getColor(context, PayColors.item_pressed));
        typedArray.recycle();
    }

    /**
     * init view
     */
    private void initView() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // every findViewById below searches this view's own tree.
        View integralValueView = View.inflate(mContext, PayLayouts.cashier_discount_layout, this);
        // 原价布局
        mOrderLayout = integralValueView.findViewById(PayIds.order_layout);
        mOriginPrice = integralValueView.findViewById(PayIds.origin_price);
        mOrderPriceLabel = integralValueView.findViewById(PayIds.order_price_label);
        // The original price starts struck through; showOriginLayout later clears the strike when
        // no discount applies.
        mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // 随机减
        mRandomReduceLayout = integralValueView.findViewById(PayIds.random_reduce_layout);
        mRandomReduceLabel = integralValueView.findViewById(PayIds.random_reduce_label);
        mRandomReduceAmount = integralValueView.findViewById(PayIds.random_reduce_amount);

        // 满减
        mFullReductionLayout = integralValueView.findViewById(PayIds.full_reduction_layout);
        mDiscountAmount = integralValueView.findViewById(PayIds.discount_amount);

        // 优惠卷布局
        mCouponLayout = integralValueView.findViewById(PayIds.coupon_layout);
        mCouponAmountLabel = integralValueView.findViewById(PayIds.coupon_amount_label);
        mCouponAmount = integralValueView.findViewById(PayIds.coupon_amount);

        mCouponProgressBar = integralValueView.findViewById(PayIds.coupon_progress_bar);

        // 积分布局
        mIntegralLayout = integralValueView.findViewById(PayIds.integral_layout);
        // Only the integral, wallet coin and coupon rows get click listeners; the other rows are
        // display-only.
        mIntegralLayout.setOnClickListener(this);

        mIntegralTitleTv = integralValueView.findViewById(PayIds.integral_title);
        mIntegralPayMsgTv = integralValueView.findViewById(PayIds.integral_pay_msg);
        mIntegralPayMsgElderTv = integralValueView.findViewById(PayIds.integral_pay_msg_elder);
        mIntegralPayMsgHalfTv = integralValueView.findViewById(PayIds.integral_pay_msg_half);
        mIntegralPayMsgHalfElderTv = integralValueView.findViewById(PayIds.integral_pay_msg_half_elder);
        mIntegralPayAmountTv = integralValueView.findViewById(PayIds.integral_pay_amount);
        mIntegralArrowIv = integralValueView.findViewById(PayIds.integral_arrow);

        // 钱包币布局
        mWalletCoinLayout = integralValueView.findViewById(PayIds.wallet_coin_layout);
        mWalletCoinLayout.setOnClickListener(this);
        mWalletCoinTitle = integralValueView.findViewById(PayIds.wallet_coin_title);
        mWalletCoinAmount = integralValueView.findViewById(PayIds.wallet_coin_amount);
        mWalletCoinArrowIv = integralValueView.findViewById(PayIds.wallet_coin_arrow);

        // V币布局
        mRaldaDorLayout = integralValueView.findViewById(PayIds.raldador_layout);
        mRaldaDorTitleTv = integralValueView.findViewById(PayIds.raldador_title);
        mRaldaDorAmount = integralValueView.findViewById(PayIds.raldador_amount);

        mSelectDefaultCoupon = integralValueView.findViewById(PayIds.select_default_coupon);
        mSelectDeFaultCouponElder = integralValueView.findViewById(PayIds.select_default_coupon_elder);

        mSelectDefaultCouponHalf = integralValueView.findViewById(PayIds.select_default_coupon_half);
        mSelectDefaultCouponHalfElder = integralValueView.findViewById(PayIds.select_default_coupon_half_elder);

        mDiscountDesc = integralValueView.findViewById(PayIds.discount_desc);
        mCouponArrow = integralValueView.findViewById(PayIds.coupon_arrow);
        mCouponLayout.setOnClickListener(this);
        mBottomLineView = integralValueView.findViewById(PayIds.bottom_line);

        // Amount and label texts are tagged as content and the small tag texts as tags, so the
        // night-mode helper can treat the two groups differently.
        DeviceInfo.setNightMode(mOrderPriceLabel, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mOriginPrice, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mRandomReduceLabel, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mRandomReduceAmount, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mDiscountDesc, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mDiscountAmount, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mCouponAmountLabel, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mCouponAmount, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mIntegralTitleTv, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mIntegralPayAmountTv, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mRaldaDorTitleTv, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mRaldaDorAmount, DeviceInfo.NIGHT_MODE_CONTENT);

        DeviceInfo.setNightMode(mCouponArrow, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mIntegralArrowIv, DeviceInfo.NIGHT_MODE_CONTENT);
        DeviceInfo.setNightMode(mSelectDefaultCoupon, DeviceInfo.NIGHT_MODE_TAG);
        DeviceInfo.setNightMode(mSelectDeFaultCouponElder, DeviceInfo.NIGHT_MODE_TAG);
        DeviceInfo.setNightMode(mSelectDefaultCouponHalf, DeviceInfo.NIGHT_MODE_TAG);
        DeviceInfo.setNightMode(mSelectDefaultCouponHalfElder, DeviceInfo.NIGHT_MODE_TAG);
        DeviceInfo.setNightMode(mIntegralPayMsgTv, DeviceInfo.NIGHT_MODE_TAG);
        DeviceInfo.setNightMode(mIntegralPayMsgElderTv, DeviceInfo.NIGHT_MODE_TAG);
        DeviceInfo.setNightMode(mIntegralPayMsgHalfTv, DeviceInfo.NIGHT_MODE_TAG);
        DeviceInfo.setNightMode(mIntegralPayMsgHalfElderTv, DeviceInfo.NIGHT_MODE_TAG);
        // Run after all views are bound because each helper touches several of the fields found
        // above; updateSymbols tints the arrows that the night-mode handler later resets.
        initBigFontMode();
        setClickAnim();
        initAmountInfoTalkBack();
        updateSymbols();
    }

    /**
     * 大字模式下调整积分与钱包币箭头图标的上边距
     */
    private void initBigFontMode() {
        // Nothing changes at normal font sizes; the arrow margins only move for large fonts.
        if (!FontSizeUtils.isLargeFont()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIntegralArrowIv.getLayoutParams();
        RelativeLayout.LayoutParams walletLayoutParams = (RelativeLayout.LayoutParams) mWalletCoinArrowIv.getLayoutParams();
        // Font level 7 uses the max-font margin; any other large level uses the large-font margin.
        // Both params objects are updated, but only the integral arrow's params are set back on
        // its view.
        if (FontSizeUtils.getFontLevel() == 7) {
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(PayDimens.arrow_top_margin_max_font);
            walletLayoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(PayDimens.arrow_top_margin_max_font);
        } else {
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(PayDimens.arrow_top_margin_large_font);
            walletLayoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(PayDimens.arrow_top_margin_large_font);
        }
        mIntegralArrowIv.setLayoutParams(layoutParams);
    }

    /**
     * A new highlight drawable is made for each row, so calling this again after a theme change
     * picks up the refreshed mItemPressedColor.
     */
    private void setClickAnim() {
        mCouponLayout.setBackground(new ClickHighlightDrawable(mContext, mItemPressedColor));
        mIntegralLayout.setBackground(new ClickHighlightDrawable(mContext, mItemPressedColor));
        mWalletCoinLayout.setBackground(new ClickHighlightDrawable(mContext, mItemPressedColor));
    }

    /**
     * Lets the panel restyle itself in place on a configuration change, such as a night-mode
     * switch, without being rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        nightModeAdaption(newConfig);
    }

    /**
     * 夜间模式下修改属性
     */
    private void nightModeAdaption(Configuration newConfig) {
        // Skipped entirely on devices without night-mode support, leaving colours and drawables as
        // they are.
        if (!DeviceInfo.isNightModeSupported()) {
            return;
        }
        // Labels and arrow images are reloaded from resources so the new configuration's values
        // are used.
        mOrderPriceLabel.setTextColor(ContextCompat.getColor(mContext, PayColors.label_text));

        mDiscountDesc.setTextColor(ContextCompat.getColor(mContext, PayColors.label_text));
        mCouponAmountLabel.setTextColor(ContextCompat.getColor(mContext, PayColors.label_text));
        mIntegralTitleTv.setTextColor(ContextCompat.getColor(mContext, PayColors.label_text));
        mRaldaDorTitleTv.setTextColor(ContextCompat.getColor(mContext, PayColors.label_text));
        mWalletCoinTitle.setTextColor(ContextCompat.getColor(mContext, PayColors.label_text));
        mCouponArrow.setImageDrawable(ContextCompat.getDrawable(mContext, PayDrawables.ic_arrow));
        mIntegralArrowIv.setImageDrawable(ContextCompat.getDrawable(mContext, PayDrawables.ic_arrow));
        mWalletCoinArrowIv.setImageDrawable(ContextCompat.getDrawable(mContext, PayDrawables.ic_arrow));
        // Two palettes: the changed-discount style uses changed_discount_text and the half tag
        // drawables, the default style uses discount_text and the full tag drawables.
        if (mChangedDiscountType) {
            mRandomReduceLabel.setTextColor(ContextCompat.getColor(mContext, PayColors.changed_discount_text));
            mRandomReduceAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.changed_discount_text));
            mDiscountAmount.setTextColor(ContextCompat.getColor(mContext, mOrderProcessCashierData
                    .isLocked() ? PayColors.changed_discount_text : PayColors.amount_disabled));
            // The colour is chosen from the row's current text: if it holds the deduct symbol the
            // row counts as active, otherwise disabled. This is why it must run after the setters
            // have written the text.
            mCouponAmount.setTextColor(ContextCompat.getColor(mContext, mCouponAmount.getText().toString()
                    .contains(mContext.getString(PayStrings.deduct_symbol)) ? PayColors.changed_discount_text : PayColors.amount_disabled));

            mIntegralPayAmountTv.setTextColor(ContextCompat.getColor(mContext, mIntegralPayAmountTv
                    .getText().toString().contains(mContext.getString(PayStrings.deduct_symbol)) ? PayColors.changed_discount_text :
                    PayColors.amount_disabled));
            mRaldaDorAmount.setTextColor(ContextCompat.getColor(mContext,
                    mRaldaDorAmount.getText().toString().contains(mContext.getString(PayStrings.deduct_symbol)) ?
                            PayColors.changed_discount_text : PayColors.amount_disabled));

            // Wallet coin is coloured by the getDiscountType() value rather than by its text:
            // above zero means a deduction is applied.
            if (mOrderProcessCashierData != null && mOrderProcessCashierData.getDiscountType() > 0) {
                mWalletCoinAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.changed_discount_text));
            } else {
                mWalletCoinAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
            }

            // Only the half tags are restyled here because, once the style has changed,
            // switchViewVisible has swapped the full tags out.
            mSelectDefaultCouponHalf.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_half_bg));
            mSelectDefaultCouponHalfElder.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_half_bg));

            mSelectDefaultCouponHalf.setTextColor(ContextCompat.getColor(mContext, PayColors.changed_discount_text));
            mSelectDefaultCouponHalfElder.setTextColor(ContextCompat.getColor(mContext, PayColors.changed_discount_text));

            mIntegralPayMsgHalfTv.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_half_bg));
            mIntegralPayMsgHalfElderTv.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_half_bg));

            mIntegralPayMsgHalfTv.setTextColor(ContextCompat.getColor(mContext, PayColors.changed_discount_text));
            mIntegralPayMsgHalfElderTv.setTextColor(ContextCompat.getColor(mContext, PayColors.changed_discount_text));

            mOriginPrice.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
        } else {
            mRandomReduceLabel.setTextColor(ContextCompat.getColor(mContext, PayColors.discount_text));
            mRandomReduceAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.discount_text));
            mDiscountAmount.setTextColor(ContextCompat.getColor(mContext, mOrderProcessCashierData
                    .isLocked() ? PayColors.discount_text : PayColors.amount_disabled));
            mCouponAmount.setTextColor(ContextCompat.getColor(mContext, mCouponAmount.getText().toString()
                    .contains(mContext.getString(PayStrings.deduct_symbol)) ? PayColors.discount_text : PayColors.amount_disabled));

            mIntegralPayAmountTv.setTextColor(ContextCompat.getColor(mContext, mIntegralPayAmountTv
                    .getText().toString().contains(mContext.getString(PayStrings.deduct_symbol)) ? PayColors.discount_text :
                    PayColors.amount_disabled));
            mRaldaDorAmount.setTextColor(ContextCompat.getColor(mContext,
                    mRaldaDorAmount.getText().toString().contains(mContext.getString(PayStrings.deduct_symbol)) ?
                            PayColors.discount_text : PayColors.amount_disabled));

            if (mOrderProcessCashierData != null && mOrderProcessCashierData.getDiscountType() > 0) {
                mWalletCoinAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.discount_text));
            } else {
                mWalletCoinAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
            }
            // In the default style only the full tags are restyled; the half variants stay hidden
            // in this mode.
            mSelectDefaultCoupon.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_bg));
            mSelectDeFaultCouponElder.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_bg));

            mSelectDefaultCoupon.setTextColor(ContextCompat.getColor(mContext, PayColors.tag_text));
            mSelectDeFaultCouponElder.setTextColor(ContextCompat.getColor(mContext, PayColors.tag_text));

            mIntegralPayMsgTv.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_bg));
            mIntegralPayMsgElderTv.setBackground(ContextCompat.getDrawable(mContext, PayDrawables.tag_bg));

            mIntegralPayMsgTv.setTextColor(ContextCompat.getColor(mContext, PayColors.tag_text));
            mIntegralPayMsgElderTv.setTextColor(ContextCompat.getColor(mContext, PayColors.tag_text));

            mOriginPrice.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
        }
        // The pressed colour is re-read before setClickAnim so the new highlight drawables use the
        // new theme's colour; arrows are tinted again because their drawables were just replaced.
        reSetAttr();
        setClickAnim();
        // Forwards the configuration to an open or previously built integral dialog so it can
        // restyle too.
        if (mIntegralSelectDialog != null) {
            mIntegralSelectDialog.onConfigurationChanged(newConfig);
        }
        updateSymbols();
    }

    /**
     * One-way switch to the changed style: there is no method that sets the flag back, and later
     * setters read it to choose colours and tag variants.
     */
    public void changeDiscountType() {
        mChangedDiscountType = true;

        mOriginPrice.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));

        // One colour is applied to every amount; setters called later override it for rows that
        // turn out disabled.
        int discountColor = mContext.getColor(PayColors.changed_discount_text);
        mRandomReduceLabel.setTextColor(discountColor);
        mRandomReduceAmount.setTextColor(discountColor);
        mDiscountAmount.setTextColor(discountColor);
        mCouponAmount.setTextColor(discountColor);
        mIntegralPayAmountTv.setTextColor(discountColor);
        mRaldaDorAmount.setTextColor(discountColor);
        // Plain amount rows lose their START_OF anchor and pin to the parent end.
        adjustAmountLayout(mOriginPrice);
        adjustAmountLayout(mRandomReduceAmount);
        adjustAmountLayout(mDiscountAmount);
        adjustAmountLayout(mRaldaDorAmount);

        // Rows with an arrow get wider end padding and a separate margin so the amount clears the
        // arrow.
        adjustArrowLayout(mCouponLayout, mCouponAmount);
        adjustArrowLayout(mIntegralLayout, mIntegralPayAmountTv);
        adjustArrowLayout(mWalletCoinLayout, mWalletCoinAmount);

        // Each full tag that is showing is replaced by its half twin, so the visible tags keep
        // their state across the style change.
        switchViewVisible(mSelectDefaultCoupon, mSelectDefaultCouponHalf);
        switchViewVisible(mSelectDeFaultCouponElder, mSelectDefaultCouponHalfElder);
        switchViewVisible(mIntegralPayMsgTv, mIntegralPayMsgHalfTv);
        switchViewVisible(mIntegralPayMsgElderTv, mIntegralPayMsgHalfElderTv);
    }

    /**
     * Removes the START_OF rule and aligns the amount to the parent's end with the
     * amount_margin_end resource as right margin; the params are set again so a new layout pass is
     * requested.
     */
    private void adjustAmountLayout(TextView amount) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                amount.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.START_OF);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.rightMargin = mResources.getDimensionPixelSize(PayDimens.amount_margin_end);
        amount.setLayoutParams(layoutParams);
    }

    /**
     * End padding is 30 dp on tablets and 18 dp on other devices, converted to pixels; for example
     * at density 3 that is 90 px or 54 px. Start, top and bottom padding are kept.
     */
    private void adjustArrowLayout(RelativeLayout layout, TextView value) {
        layout.setPaddingRelative(layout.getPaddingStart(), layout.getPaddingTop(),
                WalletUtils.dpToPx(mContext, DeviceTypeHelper.isTabletDevice() ? 30 : 18), layout.getPaddingBottom());
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) value.getLayoutParams();
        param.removeRule(RelativeLayout.START_OF);
        param.addRule(RelativeLayout.ALIGN_PARENT_END);
        param.rightMargin = mResources.getDimensionPixelSize(PayDimens.arrow_amount_margin_end);
        value.setLayoutParams(param);
    }

    /**
     * Swaps only when the full tag is VISIBLE; a hidden full tag leaves the half tag as it is, so
     * no tag appears that was not showing before.
     */
    private void switchViewVisible(TextView unHalfText, TextView halfText) {
        if (unHalfText.getVisibility() == VISIBLE) {
            unHalfText.setVisibility(GONE);
            halfText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置是否来自下单成功
     */
    public void setFromOrderSuccess(boolean isFromOrderSuccess) {
        // Must be set before a refresh, because every row setter reads this flag when it decides
        // visibility and whether the row can be tapped.
        mIsFromOrderSuccess = isFromOrderSuccess;
    }

    /**
     * 使用新的选择的支付类型刷新
     */
    public void refreshPayType(PayWayInfo payType) {
        // A null pay type returns at once, leaving the panel and mCurrentPayType as they were.
        if (payType == null) {
            return;
        }
        mCurrentPayType = payType;

        // When the data reports no discounts the panel is hidden, except in order-success mode,
        // where it keeps its current visibility.
        boolean showDiscountLayout = mOrderProcessCashierData.isAvailable();
        if (showDiscountLayout) {
            setVisibility(View.VISIBLE);
        } else {
            if (!mIsFromOrderSuccess) {
                setVisibility(View.GONE);
            }
        }
        // Full redraw: every row setter runs in turn, all reading the same CashierInfo.
        showOriginLayout();
        setRandomReductionLayout();
        setDiscountLayout();

        // coupon
        int couponAmount = mOrderProcessCashierData.getStatus();
        setCouponLayout(couponAmount > 0, couponAmount, mOrderProcessCashierData.isDeductOn());
        setIntegralLayout();
        setWalletCoinLayout();
        setRaldaDorLayout();
        // The order id from the data is the coupon number compared with the default coupon to
        // decide whether the default tag shows.
        setDefaultCouponTip(mOrderProcessCashierData.getOrderId());
    }

    /**
     * 刷新优惠券和积分展示信息
     */
    public void refreshCouponShow(CouponInfo couponInfo) {
        // A null coupon leaves everything unchanged, integral rows included.
        if (null == couponInfo) {
            return;
        }
        // Only mStatus 1 counts as applied; couponValid is forced to true, so the coupon row is
        // never shown as not applicable on this path.
        boolean couponUseStatus = couponInfo.mStatus == 1;
        int couponAmount = couponInfo.mCouponAmount;
        setCouponLayout(couponUseStatus, couponAmount, true);
        setDefaultCouponTip(couponInfo.mUserCouponNo);
        // The integral, wallet coin, RaldaDor and original price rows are refreshed because a
        // coupon change can change the data they read.
        refreshIntegral();
    }

    /**
     * 刷新积分信息
     */
    public void refreshIntegral() {
        // Refreshes only the rows that depend on integral and coin data; coupon, random and full
        // reduction rows are left alone.
        setIntegralLayout();
        setWalletCoinLayout();
        setRaldaDorLayout();
        showOriginLayout();
    }

    /**
     * 钱包币输入刷新
     */
    public void refreshWalletCoin() {
        // Same as refreshIntegral but leaves the integral row alone, for changes to the wallet
        // coin amount only.
        setWalletCoinLayout();
        setRaldaDorLayout();
        showOriginLayout();
    }

    /**
     * 设置数据属性
     */
    public void setData(@NonNull CashierInfo orderProcessCashierData, @NonNull String tradeAmount) {
        // Only stores references; nothing is drawn until refreshPayType or another refresh method
        // runs.
        mTradeAmount = tradeAmount;
        mOrderProcessCashierData = orderProcessCashierData;
    }

    /**
     * 设置监听
     */
    public void setNotifyListener(TradeResultCallback notifyListener) {
        mNotifyListener = notifyListener;
    }

    /**
     * Picks the tag pair for the current style, shows one of them if the default coupon matches,
     * then fixes the coupon label's vertical centring.
     */
    private void setDefaultCouponTip(String couponNo) {
        CouponInfo2 defaultCouponInfo = mOrderProcessCashierData.getPayConfig();
        TextView showText = mChangedDiscountType ? mSelectDefaultCouponHalf : mSelectDefaultCoupon;
        TextView showTextElder = mChangedDiscountType ?
                mSelectDefaultCouponHalfElder : mSelectDeFaultCouponElder;
        if (defaultCouponInfo != null) {
            // Copies the view's text size back onto its paint before the layout checks below.
            mCouponAmount.getPaint().setTextSize(mCouponAmount.getTextSize());
            boolean isVisualSuit = MultiWindowUtils.isHorizontalSplitScreen(mAttachActivity);
            // The large-font ("Elder") tag is used when the font is large and either debug mode is
            // off, the screen is split horizontally, or the window is freeform; otherwise the
            // normal tag is used.
            if ((!LegacyAppUtils.isDebugMode() || isVisualSuit || DialogUtils.isFreeFormWindow(mAttachActivity))
                    && FontSizeUtils.isLargeFont()) {
                // The tag shows only when the default coupon number is non-empty and equal to
                // couponNo; for example default "A1" with couponNo "A1" shows it, while "A1"
                // against "B2" or an empty default hides it.
                showTextElder.setVisibility(TextUtils.isEmpty(defaultCouponInfo.getUserCouponNo())
                ||
                !defaultCouponInfo.getUserCouponNo().equals(couponNo) ? View.GONE : View.VISIBLE);
                showText.setVisibility(View.GONE);
            } else {
                showText.setVisibility(TextUtils.isEmpty(defaultCouponInfo.getUserCouponNo())
                        || !defaultCouponInfo.getUserCouponNo().equals(couponNo) ? View.GONE : View.VISIBLE);
                showTextElder.setVisibility(View.GONE);
            }
        } else {
            showText.setVisibility(View.GONE);
            showTextElder.setVisibility(View.GONE);
        }
        // In the default style the label is vertically centred unless the large-font tag is
        // showing, where it stays top-anchored so label and tag can stack. Only the full
        // large-font tag is checked, which is why this is skipped in the changed style.
        if (!mChangedDiscountType && mCouponAmountLabel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCouponAmountLabel.getLayoutParams();
            if (mSelectDeFaultCouponElder.getVisibility() == View.VISIBLE) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            mCouponAmountLabel.setLayoutParams(params);
        }
    }

    /**
     * 显示原价布局
     */
    private void showOriginLayout() {
        // The original price row is always shown; only its strike-through changes.
        mOrderLayout.setVisibility(View.VISIBLE);
        mOriginPrice.setText(mContext.getString(PayStrings.origin_price_prefix) + WalletUtils.formatYuanWithGrouping(mTradeAmount));
        // The getDiscount() value is compared with the description parsed as an integer; when they
        // match, for example both 500, the price is drawn plain, otherwise struck through as a
        // superseded price.
        if (mOrderProcessCashierData.getDiscount() == PayUtil.parseIntOrZeroWithTag(TAG,
                mOrderProcessCashierData.getDesc())) {
            // setFlags(0) also clears anti-aliasing, so it is turned back on right after.
            mOriginPrice.getPaint().setFlags(0);
            mOriginPrice.getPaint().setAntiAlias(true);
        } else {
            mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * 随机减布局
     */
    private void setRandomReductionLayout() {
        // Row visibility and text both follow hasReduceAmount(); the text is left unchanged while
        // the row is hidden.
        mRandomReduceLayout.setVisibility(mOrderProcessCashierData.hasReduceAmount() ? View.VISIBLE : View.GONE);
        if (mOrderProcessCashierData.hasReduceAmount()) {
            // The reduction is formatted from fen through discount_amount_pattern, which carries
            // the deduct sign.
            mRandomReduceAmount.setText(MessageFormat.format(mContext.getString(PayStrings.discount_amount_pattern),
                    WalletUtils.formatFenWithGrouping(mOrderProcessCashierData.getReduceAmount2())));
        }
    }

    /**
     * 满减布局
     */
    private void setDiscountLayout() {
        // The row follows isEnabled(), but text is written only when the promo info is also
        // present; with enabled data and null promo info the row shows its previous text.
        mFullReductionLayout.setVisibility(mOrderProcessCashierData.isEnabled() ? View.VISIBLE : View.GONE);
        if (mOrderProcessCashierData.isEnabled() && mOrderProcessCashierData.getPromoInfo2() != null) {
            PayWay.PromoInfo promoInfo = mOrderProcessCashierData.getPromoInfo2();
            // When not locked the row reads not_applicable in the disabled colour; when locked it
            // shows the promo amount, formatted as yuan, in the active colour of the current
            // style.
            mDiscountAmount.setText(mOrderProcessCashierData.isLocked() ? MessageFormat.format(mContext.getString(PayStrings.discount_amount_pattern),
                    WalletUtils.formatYuanWithGrouping(promoInfo.getPromoAmount())) : mContext.getString(PayStrings.not_applicable));
            mDiscountDesc.setText(promoInfo.getPromoDesc());
            mDiscountAmount.setTextColor(mOrderProcessCashierData.isLocked() ? ContextCompat.getColor(mContext, mChangedDiscountType ? PayColors.changed_discount_text : PayColors.discount_text) : ContextCompat.getColor(mContext, PayColors.amount_disabled));
        }
    }

    /**
     * 设置优惠券
     */
    private void setCouponLayout(boolean couponState, int couponAmount, boolean couponValid) {
        // A visible spinner means a coupon page request is still pending from onClick; it is
        // stopped, the arrow restored, and a "cancelRequest" event tagged "CouponDialogFragment"
        // is sent so the caller can drop that request.
        if (mCouponProgressBar.getVisibility() == VISIBLE) {
            mCouponProgressBar.setVisibility(View.GONE);
            mCouponArrow.setVisibility(View.VISIBLE);

            // 取消优惠券请求
            NotifyData closeCouponNotify = new NotifyData("cancelRequest");
            closeCouponNotify.setMsg("CouponDialogFragment");
            mNotifyListener.onTradeResult(closeCouponNotify);
        }
        // With no coupon applied, the row is hidden when getBankInfo() is non-null or in
        // order-success mode.
        if ((mOrderProcessCashierData.getBankInfo() != null || mIsFromOrderSuccess) && !couponState) {
            mCouponLayout.setVisibility(View.GONE);
        } else {
            // An invalid coupon hides the row; its text is still set to not_applicable.
            mCouponLayout.setVisibility(couponValid ? View.VISIBLE : View.GONE);
            if (couponValid) {
                // Applied coupons show the amount in fen with the deduct pattern, otherwise
                // none_available.
                mCouponAmount.setText(couponState ? MessageFormat.format(mContext.getString(PayStrings
                        .discount_amount_pattern), WalletUtils.formatFenWithGrouping(couponAmount)) : mContext.getString(PayStrings
                        .none_available));
            } else {
                mCouponAmount.setText(mContext.getString(PayStrings.not_applicable));
            }
            // Active colour only when the coupon is both applied and valid; nightModeAdaption
            // later chooses the colour from this text.
            mCouponAmount.setTextColor(couponState && couponValid ? ContextCompat.getColor(mContext, mChangedDiscountType ? PayColors.changed_discount_text : PayColors.discount_text) : ContextCompat.getColor(mContext, PayColors.amount_disabled));
            // The row is locked only when the fixed-coupon flag is set and the user-set coupon
            // title matches the current order id.
            setCouponLayoutDisable(mIsFixUserCoupon && isUserSetCouponSupportCurrent());

            // Order-success mode overrides the lock state above: no arrow, disabled for taps, and
            // announced as not clickable.
            if (mIsFromOrderSuccess) {
                mCouponArrow.setVisibility(View.GONE);
                updateCouponLayoutDesc(false);
                mCouponLayout.setEnabled(false);
            }
        }
    }

    /**
     * True only when both strings are non-empty and equal; for example title "X9" with order id
     * "X9" gives true, while an empty title or a different id gives false.
     */
    private boolean isUserSetCouponSupportCurrent() {
        if (TextUtils.isEmpty(mOrderProcessCashierData.getTitle()) || TextUtils.isEmpty(mOrderProcessCashierData.getOrderId())) {
            return false;
        }

        return mOrderProcessCashierData.getTitle().equals(mOrderProcessCashierData.getOrderId());
    }

    /**
     * Hiding the arrow and blocking clicks go together, and the accessibility delegate is rebuilt
     * so screen readers report the same state.
     */
    public void setCouponLayoutDisable(boolean disable) {
        mCouponArrow.setVisibility(disable ? View.GONE : View.VISIBLE);
        mCouponLayout.setClickable(!disable);
        updateCouponLayoutDesc(!disable);
    }

    /**
     * 设置积分
     */
    private void setIntegralLayout() {
        // The row shows only when the getTimeout() value is positive; inside, the order-success,
        // usable-amount, minimum-limit and applied-amount checks pick one of several layouts.
        final int deductionIntegralCount = mOrderProcessCashierData.getTimeout();

        if (deductionIntegralCount > 0) {
            // The tag variant depends on the style; the pair chosen here is the one hidden or
            // shown in every branch below.
            View visibleTextView = mChangedDiscountType ? mIntegralPayMsgHalfTv : mIntegralPayMsgTv;
            View visibleBigTextView = mChangedDiscountType ? mIntegralPayMsgHalfElderTv : mIntegralPayMsgElderTv;

            final int integralAmount = mOrderProcessCashierData.getRetryCount();
            // In order-success mode the row appears only if an amount was deducted, for example
            // 200 shown in fen as the deducted amount, and is never tappable.
            if (mIsFromOrderSuccess) {
                if (integralAmount > 0) {
                    mIntegralLayout.setVisibility(View.VISIBLE);
                    mIntegralLayout.setEnabled(false);

                    mIntegralTitleTv.setText(mContext.getString(PayStrings.integral_title));
                    visibleTextView.setVisibility(View.GONE);
                    visibleBigTextView.setVisibility(View.GONE);
                    mIntegralArrowIv.setVisibility(View.GONE);

                    mIntegralPayAmountTv.setTextColor(ContextCompat.getColor(mContext, mChangedDiscountType ? PayColors.changed_discount_text : PayColors.discount_text));
                    mIntegralPayAmountTv.setText(mContext.getString(PayStrings.deduct_amount_format, WalletUtils.formatFenWithGrouping(integralAmount)));

                    updateIntegralLayoutDesc();
                } else {
                    mIntegralLayout.setVisibility(View.GONE);
                }
            } else {
                // The getVersionCode() value is treated as the usable integral; zero or less makes
                // the row read-only with the not-used text.
                final int usableIntegral = mOrderProcessCashierData.getVersionCode();
                RelativeLayout.LayoutParams integralTitleLp = (RelativeLayout.LayoutParams) mIntegralTitleTv.getLayoutParams();
                // The title is anchored before the amount only for large fonts, unless a fold
                // device acting as a tablet is in full-screen mode; that leaves room for long
                // titles beside the amount.
                if (!FontSizeUtils.isLargeFont()
                        || (DeviceTypeHelper.isFoldAndScreenAsPad()
                        && !MultiWindowUtils.isSplitScreenActivity(mAttachActivity)
                        && !DialogUtils.isFreeFormWindow(mAttachActivity))) {
                    integralTitleLp.removeRule(RelativeLayout.START_OF);
                } else {
                    integralTitleLp.addRule(RelativeLayout.START_OF, PayIds.integral_pay_amount);
                    integralTitleLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                    integralTitleLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mIntegralTitleTv.setLayoutParams(integralTitleLp);
                mIntegralLayout.setVisibility(View.VISIBLE);
                // The title includes the count, so the accessibility text set further down adds to
                // this fresh title rather than to an older one.
                mIntegralTitleTv.setText(mContext.getString(PayStrings.integral_title_with_count, deductionIntegralCount));

                if (usableIntegral <= 0) {
                    mIntegralLayout.setEnabled(false);
                    visibleTextView.setVisibility(View.GONE);
                    visibleBigTextView.setVisibility(View.GONE);
                    mIntegralArrowIv.setVisibility(View.GONE);

                    mIntegralPayAmountTv.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
                    mIntegralPayAmountTv.setText(PayStrings.integral_not_used);
                    updateIntegralLayoutDesc();

                } else {
                    // The getStatusCode() value is the minimum needed before integral can be used.
                    int limitTradeAmount = mOrderProcessCashierData.getStatusCode();

                    // A count below the minimum disables the row: for example count 50 with a
                    // minimum of 100 shows the integral_min_limit text with 100.
                    if (deductionIntegralCount < limitTradeAmount) {
                        mIntegralLayout.setEnabled(false);
                        visibleTextView.setVisibility(View.GONE);
                        visibleBigTextView.setVisibility(View.GONE);
                        mIntegralArrowIv.setVisibility(View.GONE);
                        mIntegralPayAmountTv.setText(mContext.getString(PayStrings
                                        .integral_min_limit,
                                mOrderProcessCashierData.getStatusCode()));

                        mIntegralPayAmountTv.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));

                        updateIntegralLayoutDesc();

                    } else {
                        // 最大可付金额低于积分最低使用金额
                        final boolean isAffordLessThanLimit =
                                mOrderProcessCashierData.getLevel() < limitTradeAmount;
                        // Even when the count reaches the minimum, the row is disabled if the
                        // getLevel() value or the usable integral is below it; for example minimum
                        // 100 with getLevel() 80 shows the afford-less text, and with usable 90
                        // shows the usable-less text.
                        if (isAffordLessThanLimit || usableIntegral < limitTradeAmount) {
                            mIntegralTitleTv.setText(mContext.getString(PayStrings.integral_title));
                            mIntegralLayout.setEnabled(false);
                            visibleTextView.setVisibility(View.GONE);
                            visibleBigTextView.setVisibility(View.GONE);
                            mIntegralArrowIv.setVisibility(View.GONE);

                            mIntegralPayAmountTv.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
                            // Both texts receive the minimum twice, once formatted as yuan and
                            // once raw; the afford case wins when both conditions hold.
                            mIntegralPayAmountTv.setText(isAffordLessThanLimit ? mContext.getString(PayStrings
                                            .integral_afford_less_than_limit,
                                    WalletUtils.formatYuanWithGrouping(String.valueOf(limitTradeAmount)),
                                    limitTradeAmount) : mContext.getString(PayStrings
                                    .integral_usable_less_than_limit,
                                    WalletUtils.formatYuanWithGrouping(String.valueOf(limitTradeAmount)),
                                    limitTradeAmount));

                            updateIntegralLayoutDesc();

                        } else {
                            // A positive applied amount makes the row tappable and shows the
                            // deducted amount in fen.
                            if (integralAmount > 0) {
                                mIntegralLayout.setEnabled(true);
                                mIntegralArrowIv.setVisibility(View.VISIBLE);
                                // Equal applied and usable amounts mean all integral is deducted,
                                // so a tag is shown, large-font or normal by the same rule as the
                                // coupon tag, and the title's spoken text gets the all-deducted
                                // suffix.
                                boolean visualSuit = MultiWindowUtils.isHorizontalSplitScreen(mAttachActivity);
                                // 扣满全部积分，显示提示选择
                                if (integralAmount == usableIntegral) {
                                    if ((!LegacyAppUtils.isDebugMode() || visualSuit || DialogUtils.isFreeFormWindow(mAttachActivity))
                                            && FontSizeUtils.isLargeFont()) {
                                        visibleTextView.setVisibility(View.GONE);
                                        visibleBigTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        visibleTextView.setVisibility(View.VISIBLE);
                                        visibleBigTextView.setVisibility(View.GONE);
                                    }
                                    mIntegralTitleTv.setContentDescription(mIntegralTitleTv.getText().toString()
                                            + mResources.getString(PayStrings.integral_all_deducted_desc));
                                } else {
                                    visibleTextView.setVisibility(View.GONE);
                                    visibleBigTextView.setVisibility(View.GONE);
                                }

                                mIntegralPayAmountTv.setTextColor(ContextCompat
                                        .getColor(mContext,
                                                mChangedDiscountType ? PayColors.changed_discount_text :
                                                        PayColors.discount_text));
                                mIntegralPayAmountTv.setText(mContext.getString(PayStrings
                                                .deduct_amount_format,
                                        WalletUtils.formatFenWithGrouping(integralAmount)));
                                // Same centring rule as the coupon label: the title loses its
                                // vertical centring only when the large-font full tag is visible.
                                if (!mChangedDiscountType && mIntegralTitleTv.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIntegralTitleTv.getLayoutParams();
                                    if (mIntegralPayMsgElderTv.getVisibility() == View.VISIBLE) {
                                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    } else {
                                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                                    }
                                    mIntegralTitleTv.setLayoutParams(params);
                                }
                                updateIntegralLayoutDesc();

                            } else {
                                // With nothing applied but enough integral, the row stays tappable
                                // with an arrow and shows the not-used text in the disabled
                                // colour.
                                mIntegralLayout.setEnabled(true);
                                visibleTextView.setVisibility(View.GONE);
                                visibleBigTextView.setVisibility(View.GONE);
                                mIntegralArrowIv.setVisibility(View.VISIBLE);

                                mIntegralPayAmountTv.setTextColor(ContextCompat
                                        .getColor(mContext, PayColors.amount_disabled));
                                mIntegralPayAmountTv.setText(PayStrings.integral_not_used);
                                updateIntegralLayoutDesc();

                            }
                        }
                    }
                }
            }
        } else {
            // A count of zero or less hides the row whatever the other values are.
            mIntegralLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 设置钱包币信息：可用和实扣
     */
    private void setWalletCoinLayout() {
        // Shown only when the getOptionCount() and getMaxCoupons() values are both positive and,
        // in order-success mode, only if coin was actually deducted.
        if (mOrderProcessCashierData.getOptionCount() > 0 && mOrderProcessCashierData.getMaxCoupons() > 0 && (!mIsFromOrderSuccess || mOrderProcessCashierData.getDiscountType() > 0)) {
            mWalletCoinLayout.setVisibility(View.VISIBLE);
            mWalletCoinLayout.setEnabled(true);

            // The getFlag() value is the amount of coin that can be deducted and getDiscountType()
            // the amount already deducted, both in fen.
            final int canDeductionWalletCoin = mOrderProcessCashierData.getFlag();
            final int walletDeductionAmount = mOrderProcessCashierData.getDiscountType();
            // With nothing deducted the row shows none_available, or the available amount with an
            // arrow; for example 500 is shown as the available amount.
            if (walletDeductionAmount <= 0) {
                mWalletCoinAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
                if (canDeductionWalletCoin <= 0) {
                    mWalletCoinAmount.setText(PayStrings.none_available);
                } else {
                    mWalletCoinAmount.setText(mContext.getString(PayStrings.wallet_coin_available, WalletUtils.formatFenWithGrouping(canDeductionWalletCoin)));
                    mWalletCoinArrowIv.setVisibility(View.VISIBLE);
                }
            } else {
                mWalletCoinAmount.setTextColor(ContextCompat.getColor(mContext, mChangedDiscountType ? PayColors.changed_discount_text : PayColors.discount_text));
                // A deduction, for example 300 fen, is shown with the deduct format in the active
                // colour for the current style.
                mWalletCoinAmount.setText(mContext.getString(PayStrings.deduct_amount_format, WalletUtils.formatFenWithGrouping(walletDeductionAmount)));
                mWalletCoinArrowIv.setVisibility(View.VISIBLE);
            }
            // Order-success mode, or nothing available to deduct, makes the row read-only and
            // hides the arrow even after a deduction was shown.
            if (mIsFromOrderSuccess || canDeductionWalletCoin <= 0) {
                mWalletCoinLayout.setEnabled(false);
                mWalletCoinArrowIv.setVisibility(View.GONE);
            }
            // The delegate reads the arrow's visibility when the node is built, so it follows the
            // state set above.
            updateWalletCoinLayoutDesc();
        } else {
            mWalletCoinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置V币信息
     */
    private void setRaldaDorLayout() {
        // isVisible() controls the row; isSelected() decides between a deducted amount and
        // none_available.
        if (!mOrderProcessCashierData.isVisible()) {
            mRaldaDorLayout.setVisibility(View.GONE);
        } else {
            mRaldaDorLayout.setVisibility(View.VISIBLE);
            mRaldaDorTitleTv.setText(mContext.getString(PayStrings.raldador_title));
            if (mOrderProcessCashierData.isSelected()) {
                mRaldaDorAmount.setText(MessageFormat.format(mContext.getString(PayStrings.discount_amount_pattern), WalletUtils.formatFenWithGrouping(mOrderProcessCashierData.getTotalCount())));
                mRaldaDorAmount.setTextColor(ContextCompat.getColor(mContext, mChangedDiscountType ? PayColors.changed_discount_text : PayColors.discount_text));
            } else {
                mRaldaDorAmount.setText(mContext.getString(PayStrings.none_available));
                mRaldaDorAmount.setTextColor(ContextCompat.getColor(mContext, PayColors.amount_disabled));
            }
            // In order-success mode an unselected row is hidden and the title stays plain;
            // otherwise the title shows the getChannelCount() value formatted as yuan.
            if (mIsFromOrderSuccess) {
                if (!mOrderProcessCashierData.isSelected()) {
                    mRaldaDorLayout.setVisibility(View.GONE);
                }
            } else {
                // Large fonts get a fixed 205 dp title width, for example 615 px at density 3, so
                // the title wraps instead of pushing the amount out.
                if (FontSizeUtils.isLargeFont()) {
                    ViewGroup.LayoutParams layoutParam = mRaldaDorTitleTv.getLayoutParams();
                    layoutParam.width = WalletUtils.dpToPx(mContext, 205f);
                    mRaldaDorTitleTv.setLayoutParams(layoutParam);
                }
                mRaldaDorTitleTv.setText(MessageFormat.format(mContext.getString(PayStrings.raldador_title_with_count),
                        WalletUtils.formatYuanWithGrouping(String.valueOf(mOrderProcessCashierData.getChannelCount()))));
                // The spoken description uses its own pattern with the same count, separate from
                // the visible title.
                mRaldaDorTitleTv.setContentDescription(MessageFormat.format(mContext.getString(PayStrings.raldador_title_desc),
                        WalletUtils.formatYuanWithGrouping(String.valueOf(mOrderProcessCashierData.getChannelCount()))));
            }
        }
    }

    /**
     * 展示积分抵扣选择弹窗
     */
    private void showIntegralSelectDialog() {
        // The dialog is rebuilt whenever it is not showing, so its "use" label shows the current
        // usable integral, and the selection is refreshed on every show.
        if (mIntegralSelectDialog == null || !mIntegralSelectDialog.isShowing()) {
            // Index 0 is "use" with the usable integral and index 1 is "not use"; onItemSelect
            // relies on this order.
            ArrayList<String> dialogList = new ArrayList<>(2);
            dialogList.add(mContext.getString(PayStrings.integral_select_use, mOrderProcessCashierData.getVersionCode()));
            dialogList.add(mContext.getString(PayStrings.integral_select_not_use));
            mIntegralSelectDialog = new SelectDialog(mContext);
            mIntegralSelectDialog.setDialogTitle(mContext.getString(PayStrings.integral_select_title));
            mIntegralSelectDialog.setData(dialogList, 4);
            mIntegralSelectDialog.setSelectedIndex(0);
            mIntegralSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Dismissing the dialog by cancel reports button name "6".
                    reportIntegralSelect("6");
                }
            });
            mIntegralSelectDialog.setCallback(new SelectDialog.Callback() {
                @Override
                public void onItemSelect(int position) {
                    LogUtils2.info("CashierDiscountLayout", "onItemSelect position:" + position);
                    // Choosing index 0 sends the full usable integral and any other index sends 0,
                    // then the dialog closes.
                    NotifyData integralSelectNotify = new NotifyData("selectIntegralAmount", (position == 0 ? mOrderProcessCashierData.getVersionCode() : 0));
                    mNotifyListener.onTradeResult(integralSelectNotify);
                    mIntegralSelectDialog.cancel();
                }

                @Override
                public void onBtnClick() {
                    LogUtils2.info(TAG, "showIntegralSelectDialog cancel");
                    reportIntegralSelect("6");
                }
            });
            mIntegralSelectDialog.updateSelection(0);
            if (DeviceTypeHelper.isTabletDevice()) {
                mIntegralSelectDialog.setListPadding(getResources().getDimensionPixelSize(PayDimens.select_dialog_list_padding));
            }
        }
        // Before each show, the selection follows the current data: "use" when an amount is
        // applied, otherwise "not use".
        if (!mIntegralSelectDialog.isShowing()) {
            mIntegralSelectDialog.updateSelection(mOrderProcessCashierData.getRetryCount() > 0 ? 0 : 1);
            mIntegralSelectDialog.show();
        }

        // The exposure event goes out on every call, even if the dialog was already showing; two
        // SDK keys are removed from the copy.
        final Map<String, String> integralReportMap = getCommonIntegralReportMap("1");
        // 去除 is_vivopay_sdk 与 vivopay_sdk_version 参数
        integralReportMap.remove("is_vivopay_sdk");
        integralReportMap.remove("vivopay_sdk_version");
        DataReporter.trackTraceEventWithParams("079|014|02|033", integralReportMap, 1);
    }

    /**
     * 积分选择弹出的积分扣减上报
     */
    private void reportIntegralSelect(String zfButtonName) {
        // integral_num carries the usable integral only for button name "4"; the shown callers
        // pass "6", which records "0".
        Map<String, String> integralReportMap = getCommonIntegralReportMap("1");
        // 去除 is_vivopay_sdk 与 vivopay_sdk_version 参数
        integralReportMap.remove("is_vivopay_sdk");
        integralReportMap.remove("vivopay_sdk_version");

        integralReportMap.put("zf_button_name", zfButtonName);
        integralReportMap.put("integral_num", "4".equals(zfButtonName)
                ? String.valueOf(mOrderProcessCashierData.getVersionCode()) : "0");

        DataReporter.trackTraceEventWithParams("079|015|01|033", integralReportMap, 1);
    }

    /**
     * Builds a new map each time so removals and additions by callers never touch
     * mIntegralReportMap; a null base map gives just the integral_type entry.
     */
    private Map<String, String> getCommonIntegralReportMap(String fromType) {
        Map<String, String> integralReportMap = new HashMap<>();
        if (mIntegralReportMap != null) {
            integralReportMap.putAll(mIntegralReportMap);
        }
        integralReportMap.put("integral_type", fromType);
        return integralReportMap;
    }

    /**
     * Fast double taps and taps before a listener is set are dropped; each tappable row has its
     * own guard before its event.
     */
    @Override
    public void onClick(View v) {
        if (!DoubleClickHelper.isFastDoubleClick() && mNotifyListener != null) {
            if (v.getId() == PayIds.coupon_layout) {
                // Taps do nothing when coupon deduction is off or a request is already pending, so
                // only one coupon request runs at a time.
                if (!mOrderProcessCashierData.isDeductOn() || mCouponProgressBar.getVisibility() == View
                        .VISIBLE) {
                    return;
                }
                // 请求打开优惠券页面
                mCouponArrow.setVisibility(View.INVISIBLE);
                mCouponProgressBar.setVisibility(View.VISIBLE);
                NotifyData couponNotify = new NotifyData("toCouponFragment");
                couponNotify.setObject(mCurrentPayType);
                mNotifyListener.onTradeResult(couponNotify);
            } else if (v.getId() == PayIds.integral_layout) {
                // A non-positive count ignores the tap, which matches the row being hidden in that
                // case.
                if (mOrderProcessCashierData.getTimeout() <= 0) {
                    return;
                }
                DataReporter.trackTraceEventWithParams("079|013|01|033", getCommonIntegralReportMap(mOrderProcessCashierData.getName()), 1);
                // A getName() value of "1" opens the in-place choice dialog; any other value asks
                // the caller to open the integral page.
                if ("1".equals(mOrderProcessCashierData.getName())) {
                    showIntegralSelectDialog();
                } else {
                    // 请求打开积分页面
                    NotifyData integralNotify = new NotifyData("toIntegralFragment");
                    mNotifyListener.onTradeResult(integralNotify);
                }
            } else if (v.getId() == PayIds.wallet_coin_layout) {
                // A getMaxCoupons() value of zero or less ignores the tap.
                if (mOrderProcessCashierData.getMaxCoupons() <= 0) {
                    return;
                }
                // 请求打开钱包币页面
                NotifyData walletCoinNotify = new NotifyData("toWalletCoinFragment");
                mNotifyListener.onTradeResult(walletCoinNotify);
            }
        }

    }

    /**
     * Each call installs a new delegate that holds the given flag, replacing the previous one.
     * When disabled in order-success mode the node still reports enabled, so screen readers read
     * the row rather than skip it as disabled.
     */
    private void updateCouponLayoutDesc(boolean enabled) {
        ViewCompat.setAccessibilityDelegate(mCouponLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    if (enabled) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                        info.setClickable(true);
                    } else {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                        info.setClickable(false);
                        if (mIsFromOrderSuccess) {
                            info.setEnabled(true);
                        }
                    }
                    // Reporting the plain View class name keeps screen readers from announcing the
                    // row as a layout container.
                    info.setClassName(View.class.getName());
                }
            }
        });
    }

    /**
     * Clickability for screen readers follows the arrow's visibility at the moment the node is
     * built, so it keeps in step with the visible state without being installed again.
     */
    private void updateIntegralLayoutDesc() {
        ViewCompat.setAccessibilityDelegate(mIntegralLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setEnabled(true);
                if (mIntegralArrowIv.getVisibility() == View.VISIBLE) {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setClickable(true);
                } else {
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setClickable(false);
                }
                info.setClassName(View.class.getName());
            }
        });
    }

    /**
     * Same pattern as the integral delegate, keyed on the wallet coin arrow.
     */
    private void updateWalletCoinLayoutDesc() {
        ViewCompat.setAccessibilityDelegate(mWalletCoinLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setEnabled(true);
                if (mWalletCoinArrowIv.getVisibility() == View.VISIBLE) {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setClickable(true);
                } else {
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setClickable(false);
                }
                info.setClassName(View.class.getName());
            }
        });
    }

    /**
     * The map is kept by reference and read on each report; later changes by the caller show up in
     * later events.
     */
    public void recordIntegralInfo(Map<String, String> integralInfo) {
        mIntegralReportMap = integralInfo;
    }

    /**
     * These delegates sit on the amount texts, so they do not clash with the row-level delegates
     * set on the layouts.
     */
    private void initAmountInfoTalkBack() {
        initAmountTvTalkBack(mRandomReduceAmount);
        initAmountTvTalkBack(mDiscountAmount);
        initAmountTvTalkBack(mCouponAmount);
        initAmountTvTalkBack(mIntegralPayAmountTv);
        initAmountTvTalkBack(mWalletCoinAmount);
        initAmountTvTalkBack(mRaldaDorAmount);
    }

    /**
     * The text is read when the node is built, so later changes to the amount are covered. Every
     * hyphen is replaced by the Chinese word for deduction so a screen reader does not read it as
     * minus; texts without a hyphen are left to the default reading.
     */
    private void initAmountTvTalkBack(TextView amountTv) {
        if (amountTv == null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(amountTv, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info == null) {
                    return;
                }
                if (amountTv.getText() == null) {
                    return;
                }
                String text = amountTv.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (text.contains("-")) {
                    text = text.replace("-", "抵扣");
                    info.setText(text);
                }
            }
        });
    }

    /**
     * Read only the next time setCouponLayout runs; setting it does not redraw the row.
     */
    public void setFixUserCoupon(boolean isFixUserCoupon) {
        this.mIsFixUserCoupon = isFixUserCoupon;
    }

    /**
     * Moves screen reader focus to the integral row, for example after returning from an integral
     * choice.
     */
    public void handleIntegralAccessibility() {
        AccessibilityUtils.sendFocusEvent(mIntegralLayout);
    }

    /**
     * 类型为 1 时隐藏优惠券加载进度
     */
    public void hideProgressBar(int jumpType) {
        // Only type 1 stops the coupon spinner and restores the arrow; other types are ignored and
        // no cancel event is sent.
        if (jumpType == 1) {
            mCouponProgressBar.setVisibility(View.GONE);
            mCouponArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needed before any refresh, because the split-screen and freeform checks in the row setters
     * read this activity.
     */
    public void setAttachActivity(Activity activity) {
        mAttachActivity = activity;
    }

    public void hideBottomLineView() {
        mBottomLineView.setVisibility(View.GONE);
    }

    /**
     * With null attributes only the current theme and the resource fallback are consulted, so a
     * colour set in XML on this view is not re-applied after a configuration change.
     */
    private void reSetAttr() {
        TypedArray typedArray = mContext.obtainStyledAttributes(null, PayStyleables.CashierDiscountLayout, 0, 0);
        mItemPressedColor = typedArray.getColor(PayStyleables.CashierDiscountLayout_itemPressedColor
                , ContextCompat.getColor(mContext, PayColors.item_pressed));
        typedArray.recycle();
    }

    /**
     * Each arrow gets the arrow_tint colour over ic_arrow, replacing the untinted drawables set by
     * nightModeAdaption.
     */
    private void updateSymbols() {
        ViewStyleUtils.setColoredIcon(mCouponArrow, PayColors.arrow_tint, PayDrawables.ic_arrow);
        ViewStyleUtils.setColoredIcon(mIntegralArrowIv, PayColors.arrow_tint, PayDrawables.ic_arrow);
        ViewStyleUtils.setColoredIcon(mWalletCoinArrowIv, PayColors.arrow_tint, PayDrawables.ic_arrow);
    }
}
