/*
 * Shows one bank card's details, found by its number: the card face, the per-transaction and daily
 * limits, service phone buttons and an entry into card management. start passes the number as an
 * intent extra. onCreate builds the toolbar and views, then loadBankCardData reads the extra,
 * observes CardListViewModel's card data and asks it to query that number. Each emission goes
 * through updateCardInfo, which fills the views and stores the card and phone numbers that the
 * card manager menu later forwards. Most methods first call PatchProxy.proxy and skip their body,
 * returning proxy.result where they return a value, when it reports the call as supported.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;
import event.DeleteBankCardEvent;
import resources.ColorResourceIds;
import resources.DimenResourceIds;
import resources.DrawableResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.torviria.widget.listitem.VListBase;
import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.model.CardListViewModel;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.widget.CardNoTextView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.utils.NightModeUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreBankCardInfoActivity extends BasicWalletActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latest card emitted by the view model, or null before the first emission. The card manager
     * handler and the phone button handlers read its cardAcctNo.
     */
    private FastBankCard mBankCard;
    private WalletToolBar mToolbar;
    private WalletListContent mContentFirstAction;
    private TextView mTvCardNo;
    /**
     * Second service number. It is assigned only when serviceTelephone splits into exactly two
     * parts, so it can stay null.
     */
    private String mSecondTelephone;
    private WalletListHeading mLlCardInfo;
    /**
     * The two bottom buttons dial the service numbers; updateCardInfo sets their text, listeners
     * and visibility.
     */
    private WalletButton mBottomFirstAction;
    private RelativeLayout mClCardLayout;
    private NestedScrollView mSlCardScrollView;
    private WalletListContent mCardManagerMenu;
    private WalletButton mBottomSecondAction;
    /**
     * mBankCardNo comes from the BANK_CARD_NO extra and is the key passed to the view model query.
     * mTelephone is the first service number.
     */
    private String mBankCardNo, mTelephone;
    private TextView mTvCardType;
    private WalletListContent mContentSecondAction;
    /**
     * Logo and watermark images, both filled by Glide in updateCardInfo.
     */
    private ImageView mIvBankLogo, mIvBankLetter;
    private TextView mTvBankName;

    /**
     * Opens the page for the given card number. A null context does nothing, and a null str is
     * still put as the extra, so the query later receives null.
     */
    public static void start(Context context, String str) {
        if (PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1581, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MoreBankCardInfoActivity.class).putExtra("BANK_CARD_NO", str));
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * Gives the base activity a card style built from the page background color.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1583, new Class[0], CardStyle.class);
        return (CardStyle) (proxy.isSupported ? proxy.result : new CardStyle.Builder().setColorRes(ColorResourceIds.page_background_color).build());
    }

    /**
     * initToolBar and initView must run first because they assign the view fields that
     * updateCardInfo, applyLayoutMargins and initBlurEffect dereference.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1582, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(ResourceIds.activity_more_bank_card_info);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorResourceIds.status_bar_color), true);
        initToolBar();
        initView();
        loadBankCardData();
        applyLayoutMargins();
        initBlurEffect();
    }

    /**
     * Styles the toolbar and wires its callbacks. A navigation tap finishes the activity, and a
     * title tap scrolls the content back to the top.
     */
    private void initToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WalletToolBar walletToolBar = (WalletToolBar) findViewById(ViewResourceIds.toolbar);
        this.mToolbar = walletToolBar;
        walletToolBar.applyBlackTheme();
        this.mToolbar.setNavigationIcon(3859);
        this.mToolbar.setNavigationContentDescription(getString(StringResourceIds.back_content_description));
        this.mToolbar.setNavigationOnClickListener(view -> onBackClick(view));
        this.mToolbar.setTitle(getString(StringResourceIds.more_card_info_title));
        this.mToolbar.setOnTitleClickListener(view -> onTitleClick(view));
    }

    /**
     * Looks up and caches the views that the rest of the class uses. Headings are styled without
     * extra padding; content rows get the list item padding.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mSlCardScrollView = (NestedScrollView) findViewById(ViewResourceIds.card_scroll_view);
        applyListItemStyle((WalletListHeading) findViewById(ViewResourceIds.limit_heading), false);
        WalletListContent walletListContent = (WalletListContent) findViewById(ViewResourceIds.once_limit_content);
        this.mContentFirstAction = walletListContent;
        applyListItemStyle(walletListContent, true);
        WalletListContent walletListContent2 = (WalletListContent) findViewById(ViewResourceIds.day_limit_content);
        this.mContentSecondAction = walletListContent2;
        applyListItemStyle(walletListContent2, true);
        WalletListContent walletListContent3 = (WalletListContent) findViewById(ViewResourceIds.card_manager_menu);
        this.mCardManagerMenu = walletListContent3;
        applyListItemStyle(walletListContent3, true);
        WalletListContent walletListContent4 = this.mCardManagerMenu;
        // The highlight color is resolved once here, so updateNightMode builds this drawable again
        // when the theme flips.
        walletListContent4.setBackground(new com.torviria.widget.vclickdrawable.ClickHighlightDrawable(this, ContextCompat.getColor(this, ColorResourceIds.list_item_click_color)));
        ImageView imageView = (ImageView) findViewById(ViewResourceIds.iv_bank_logo);
        this.mIvBankLogo = imageView;
        DeviceInfo.setNightMode(imageView, DeviceInfo.nightModeFlag);
        this.mTvBankName = (TextView) findViewById(ViewResourceIds.tv_bank_name);
        this.mTvCardType = (TextView) findViewById(ViewResourceIds.tv_card_type);
        this.mTvCardNo = (TextView) findViewById(ViewResourceIds.tv_card_no);
        this.mIvBankLetter = (ImageView) findViewById(ViewResourceIds.iv_bank_letter);
        this.mClCardLayout = (RelativeLayout) findViewById(ViewResourceIds.cl_card_layout);
        WalletListHeading walletListHeading = (WalletListHeading) findViewById(ViewResourceIds.card_info_heading);
        this.mLlCardInfo = walletListHeading;
        applyListItemStyle(walletListHeading, false);
        // The menu forwards the card number, account number and both service numbers that
        // updateCardInfo has stored. A tap while mBankCard is null is ignored.
        this.mCardManagerMenu.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1597, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignore repeated taps and taps while no card is stored
                if (DoubleClickHelper.isFastClick() || MoreBankCardInfoActivity.this.mBankCard == null) {
                    return;
                }
                // mTelephone and mSecondTelephone are set only by updateCardInfo's phone parsing,
                // so either may be null here when the card lists fewer numbers.
                Intent intent = new Intent(MoreBankCardInfoActivity.this, CardManagerActivity.class);
                intent.putExtra("com.vivo.wallet.ikey.cardNo", MoreBankCardInfoActivity.this.mBankCardNo);
                intent.putExtra("com.vivo.wallet.ikey.cardAcctNo", MoreBankCardInfoActivity.this.mBankCard.cardAcctNo);
                intent.putExtra("com.vivo.wallet.ikey.bankcard_tel", MoreBankCardInfoActivity.this.mTelephone);
                intent.putExtra("com.vivo.wallet.ikey.bankcard_phone", MoreBankCardInfoActivity.this.mSecondTelephone);
                MoreBankCardInfoActivity.this.startActivity(intent);
            }
        });
        this.mBottomFirstAction = (WalletButton) findViewById(ViewResourceIds.bottom_first_action);
        this.mBottomSecondAction = (WalletButton) findViewById(ViewResourceIds.bottom_second_action);
        // Style 0 is Typeface.NORMAL, so both button labels use the plain default face.
        this.mBottomFirstAction.getButtonTextView().setTypeface(Typeface.DEFAULT, 0);
        this.mBottomSecondAction.getButtonTextView().setTypeface(Typeface.DEFAULT, 0);
        // In the restricted variant the heading, divider and manager menu are made INVISIBLE,
        // not GONE, so they keep their space in the layout. The menu's click listener stays
        // attached.
        if (AppVariant.isFengRongPackage()) {
            this.mLlCardInfo.setVisibility(View.INVISIBLE);
            findViewById(ViewResourceIds.card_manager_divider).setVisibility(View.INVISIBLE);
            this.mCardManagerMenu.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint({"SecDev_Intent_02_2"})
    private void loadBankCardData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBankCardNo = getIntent().getStringExtra("BANK_CARD_NO");
        CardListViewModel cardListViewModel = ViewModelProviders.of(this).get(CardListViewModel.class);
        cardListViewModel.getCardInfoData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Typed bridge for the raw Observer. Every emission, null included, goes to
            // updateCardInfo.
            public void applyCardInfo(@Nullable FastBankCard fastBankCard) {
                if (PatchProxy.proxy(new Object[]{fastBankCard}, this, changeQuickRedirect, false, 1598, new Class[]{FastBankCard.class}, Void.TYPE).isSupported) {
                    return;
                }
                MoreBankCardInfoActivity.this.updateCardInfo(fastBankCard);
            }

            @Override
            public void onChanged(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1599, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw Observer hands over an Object. The cast assumes the LiveData carries
                // FastBankCard values, and null passes through it.
                applyCardInfo((FastBankCard) obj);
            }
        });
        cardListViewModel.queryBankCardInfo(this.mBankCardNo);
    }

    private void updateCardInfo(FastBankCard fastBankCard) {
        // The card is stored in mBankCard before the null check, so a null emission clears it and
        // leaves every view showing the previous card's values. The card manager click handler
        // ignores taps made before the first non-null card arrives or after a null one.
        if (!PatchProxy.proxy(new Object[]{fastBankCard}, this, changeQuickRedirect, false, 1588, new Class[]{FastBankCard.class}, Void.TYPE).isSupported && (this.mBankCard = fastBankCard) != null) {
            // Glide shows the placeholder while the logo loads and the fallback when logoUrl is
            // null.
            Glide.with(this).load(fastBankCard.logoUrl).fallback(DrawableResourceIds.bank_logo_placeholder).placeholder(DrawableResourceIds.bank_logo_placeholder).into(this.mIvBankLogo);
            this.mTvBankName.setText(fastBankCard.bankName);
            // Only cardType "5" and "10" map to a label; any other value leaves the type text
            // unchanged.
            if ("5".equals(fastBankCard.cardType)) {
                this.mTvCardType.setText(getResources().getString(StringResourceIds.card_type_label_5));
            } else if ("10".equals(fastBankCard.cardType)) {
                this.mTvCardType.setText(getResources().getString(StringResourceIds.card_type_label_10));
            }
            this.mTvCardNo.setText(fastBankCard.cardNo);
            // No placeholder is set for the watermark, so the view stays empty until the image
            // loads.
            Glide.with(this).load(fastBankCard.watermarkUrl).into(this.mIvBankLetter);
            WG2CornerUtil.setViewsOutlineDefaultRadius(this.mClCardLayout);
            // The card face gets rounded corners and a background drawable chosen from
            // cardListColor.
            this.mClCardLayout.setBackground(BankCardFilterUtils.getBankIconDrawable(fastBankCard.cardListColor, getApplicationContext()));
            // Both limits share one try block, so an exception while formatting the
            // single-transaction limit skips the daily limit as well. An empty limit leaves its
            // summary unchanged.
            try {
                if (!TextUtils.isEmpty(fastBankCard.onceLimit)) {
                    this.mContentFirstAction.setSummary(String.format(getResources().getString(StringResourceIds.once_limit_format), new Object[]{WalletUtils.formatYuanWithGrouping(fastBankCard.onceLimit)}));
                }
                if (!TextUtils.isEmpty(fastBankCard.dayLimit)) {
                    this.mContentSecondAction.setSummary(String.format(getResources().getString(StringResourceIds.day_limit_format), new Object[]{WalletUtils.formatYuanWithGrouping(fastBankCard.dayLimit)}));
                }
            } catch (Exception e) {
                VLog.e("MoreBankCardInfoActivity", "initData", e);
            }
            // Any exception during parsing or button setup hides both phone buttons instead of
            // leaving them half configured.
            try {
                if (!TextUtils.isEmpty(fastBankCard.serviceTelephone)) {
                    // Up to two service numbers, separated by ';'
                    String[] split = fastBankCard.serviceTelephone.split(";");
                    // Java's split drops trailing empty strings: "A;B" gives two parts and two
                    // buttons, "A;" gives ["A"] and one button, ";" gives an empty array and hides
                    // both, and "A;B;C" has three parts and hides both.
                    if (split.length == 2) {
                        this.mBottomFirstAction.setText(String.format(getResources().getString(StringResourceIds.first_service_phone_format), new Object[]{split[0]}));
                        this.mBottomFirstAction.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1600, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // split is captured by the listener, so each tap dials the number
                                // parsed for this emission and then reports the tap with the
                                // card's account number.
                                BankCardFilterUtils.callCustomerService(MoreBankCardInfoActivity.this, split[0]);
                                BankcardReportUtils.reportCardButtonResult(MoreBankCardInfoActivity.this.mBankCard.cardAcctNo, "", "1");
                            }
                        });
                        this.mBottomFirstAction.setVisibility(View.VISIBLE);
                        // Stored so the card manager menu can forward the first number.
                        this.mTelephone = split[0];
                        this.mBottomSecondAction.setText(String.format(getResources().getString(StringResourceIds.second_service_phone_format), new Object[]{split[1]}));
                        this.mBottomSecondAction.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1601, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                BankCardFilterUtils.callCustomerService(MoreBankCardInfoActivity.this, split[1]);
                                BankcardReportUtils.reportCardButtonResult(MoreBankCardInfoActivity.this.mBankCard.cardAcctNo, "", "1");
                            }
                        });
                        this.mBottomFirstAction.setVisibility(View.VISIBLE);
                        this.mBottomSecondAction.setVisibility(View.VISIBLE);
                        this.mSecondTelephone = split[1];
                    } else if (split.length == 1) {
                        this.mBottomFirstAction.setText(String.format(getResources().getString(StringResourceIds.first_service_phone_format), new Object[]{split[0]}));
                        this.mBottomFirstAction.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1602, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                BankCardFilterUtils.callCustomerService(MoreBankCardInfoActivity.this, split[0]);
                                BankcardReportUtils.reportCardButtonResult(MoreBankCardInfoActivity.this.mBankCard.cardAcctNo, "", "1");
                            }
                        });
                        this.mBottomFirstAction.setVisibility(View.VISIBLE);
                        this.mBottomSecondAction.setVisibility(View.GONE);
                        this.mTelephone = split[0];
                    } else {
                        // Zero parts, or three or more, hide both buttons.
                        this.mBottomFirstAction.setVisibility(View.GONE);
                        this.mBottomSecondAction.setVisibility(View.GONE);
                    }
                } else {
                    this.mBottomFirstAction.setVisibility(View.GONE);
                    this.mBottomSecondAction.setVisibility(View.GONE);
                }
            } catch (Exception unused) {
                this.mBottomFirstAction.setVisibility(View.GONE);
                this.mBottomSecondAction.setVisibility(View.GONE);
            }
            // Reported once for each non-null card, even when a try block above has failed.
            BankcardReportUtils.reportCardState(fastBankCard.cardAcctNo, "");
        }
    }

    /**
     * Applies only when FontSizeUtils reports a large font. The card face becomes 150dp tall, the
     * logo's top margin becomes 36dp, and the card number gets a 22dp right and 4dp bottom margin.
     * Each instanceof check skips a view whose parameters are not RelativeLayout ones, and
     * setLayoutParams is called so the change is laid out again.
     */
    private void applyLayoutMargins() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1592, new Class[0], Void.TYPE).isSupported && FontSizeUtils.isLargeFont()) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(ViewResourceIds.cl_card_layout);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            layoutParams.height = WalletUtils.dpToPx(this, 150.0f);
            relativeLayout.setLayoutParams(layoutParams);
            ImageView imageView = (ImageView) findViewById(ViewResourceIds.iv_bank_logo);
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams2).topMargin = WalletUtils.dpToPx(this, 36.0f);
                imageView.setLayoutParams(layoutParams2);
            }
            CardNoTextView cardNoTextView = (CardNoTextView) findViewById(ViewResourceIds.tv_card_no);
            ViewGroup.LayoutParams layoutParams3 = cardNoTextView.getLayoutParams();
            if (layoutParams3 instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) layoutParams3;
                layoutParams4.rightMargin = WalletUtils.dpToPx(this, 22.0f);
                layoutParams4.bottomMargin = WalletUtils.dpToPx(this, 4.0f);
                cardNoTextView.setLayoutParams(layoutParams3);
            }
        }
    }

    private void initBlurEffect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1593, new Class[0], Void.TYPE).isSupported) {
            // Binds the toolbar's blur to scrolling in the nested scroll layout. Only the top
            // ratio is used, to update the toolbar blur; the bottom ratio is ignored.
            WalletBlurUtil.bindToolbarNestedBlur(this.mToolbar, this.mSlCardScrollView, (NestedScrollLayout) findViewById(ViewResourceIds.nested_scroll_layout), new BlurRatioListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void setBottomBlur(float f) {
                }

                @Override
                public void setTopBlur(float f) {
                    if (!PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 1603, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        WalletBlurUtil.updateToolbarBlur(MoreBankCardInfoActivity.this, MoreBankCardInfoActivity.this.mToolbar, f);
                    }
                }
            });
        }
    }

    private void onBackClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1596, new Class[]{View.class}, Void.TYPE).isSupported) {
            finish();
        }
    }

    /**
     * Smoothly scrolls the content to the top. It does nothing while mSlCardScrollView is null.
     */
    private void onTitleClick(View view) {
        NestedScrollView nestedScrollView;
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1595, new Class[]{View.class}, Void.TYPE).isSupported && (nestedScrollView = this.mSlCardScrollView) != null) {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * A configuration change may be a day/night switch, so updateNightMode checks for one after
     * the base class has handled the change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1590, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            updateNightMode();
        }
    }

    /**
     * mIsNightMode is toggled only when NightModeUtils reports that the mode differs from it. The
     * toolbar theme, button text colors and menu highlight, which were resolved under the old
     * theme, are then applied again.
     */
    private void updateNightMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1591, new Class[0], Void.TYPE).isSupported && NightModeUtils.isNightModeChanged(this, this.mIsNightMode)) {
            this.mIsNightMode = !this.mIsNightMode;
            this.mToolbar.applyBlackTheme();
            this.mBottomFirstAction.setTextColor(ContextCompat.getColor(this, ColorResourceIds.action_button_text_color));
            this.mBottomSecondAction.setTextColor(ContextCompat.getColor(this, ColorResourceIds.action_button_text_color));
            WalletListContent walletListContent = this.mCardManagerMenu;
            walletListContent.setBackground(new com.torviria.widget.vclickdrawable.ClickHighlightDrawable(this, ContextCompat.getColor(this, ColorResourceIds.list_item_click_color)));
        }
    }

    /**
     * Sets start/end margins on a list item and turns its switch state off. A true z also sets the
     * horizontal padding from list_item_padding and keeps the vertical padding. A null item is
     * ignored.
     */
    private void applyListItemStyle(VListBase vListBase, boolean z) {
        if (!PatchProxy.proxy(new Object[]{vListBase, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1585, new Class[]{VListBase.class, Boolean.TYPE}, Void.TYPE).isSupported && vListBase != null) {
            vListBase.setMarginStartAndEnd((int) getResources().getDimension(DimenResourceIds.list_margin_start_end));
            if (z) {
                int dimension = (int) getResources().getDimension(DimenResourceIds.list_item_padding);
                vListBase.setPaddingRelative(dimension, vListBase.getPaddingTop(), dimension, vListBase.getPaddingBottom());
            }
            vListBase.setSwitchState(false, false);
        }
    }

    /**
     * EventBus delivers this on the main thread. Deleting a card closes this page, which would
     * otherwise show a card that no longer exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBankCardEvent(DeleteBankCardEvent deleteBankCardEvent) {
        if (!PatchProxy.proxy(new Object[]{deleteBankCardEvent}, this, changeQuickRedirect, false, 1589, new Class[]{DeleteBankCardEvent.class}, Void.TYPE).isSupported) {
            LogUtils2.info("MoreBankCardInfoActivity", "deleteBankCardEvent");
            finish();
        }
    }

    /**
     * Asks the toolbar to perform a title click. The title listener set in initToolBar is
     * onTitleClick, which scrolls to the top. It does nothing before the toolbar is assigned.
     */
    @Override
    public void scrollTopBack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1594, new Class[0], Void.TYPE).isSupported) {
            WalletToolBar walletToolBar = this.mToolbar;
            if (walletToolBar != null) {
                walletToolBar.performClickTitleView();
            }
        }
    }
}
