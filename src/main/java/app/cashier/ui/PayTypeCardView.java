/*
 * Renders one tappable card for the chosen payment type. It looks up its child views once and then
 * rewrites the logo, title, subtitle and the arrow-or-spinner slot whenever the PayCallback
 * methods fire. A tap only forwards onDismiss to the listener. The disabled flag is shared state:
 * setDisabled hides the whole card, and while it is set, the other updaters return without
 * touching any view.
 */
package app.cashier.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayColorIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayStringIds;
import com.vivo.wallet.pay.PayViewIds;
import com.vivo.wallet.pay.util.PayCallback;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import animation5.ViewPressUtils;

public class PayTypeCardView implements PayCallback {
    /**
     * When a PatchProxy dispatch through this field reports isSupported, the method returns at
     * once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final Resources resources;
    private final CashierParams params;
    private final PayCallback.ActionCallback listener;
    private ImageView bankLogo;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView arrowIcon;
    private ProgressBar loadingBar;
    private RelativeLayout container;
    private boolean disabled;

    /**
     * The root view must hold every id looked up in initViews. Fields are assigned first because
     * initViews reads context for the loading drawable and params for the logo.
     */
    public PayTypeCardView(View rootView, CashierParams params, PayCallback.ActionCallback listener) {
        this.context = rootView.getContext();
        this.resources = rootView.getResources();
        this.params = params;
        this.listener = listener;
        initViews(rootView);
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9292, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        container = view.findViewById(PayViewIds.cardContainer);
        bankLogo = view.findViewById(PayViewIds.cardBankLogo);
        titleText = view.findViewById(PayViewIds.cardTitle);
        subtitleText = view.findViewById(PayViewIds.cardSubtitle);
        arrowIcon = view.findViewById(PayViewIds.cardArrow);
        loadingBar = view.findViewById(PayViewIds.cardLoading);

        ViewStyleUtils.setDefaultIcon(arrowIcon);
        loadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, PayDrawableIds.loadingProgress));

        // Once hidden here, the logo is never made visible again; later onPayTypeSelected calls
        // still set its image.
        if (!params.isNeedPayWay()) {
            bankLogo.setVisibility(View.GONE);
        }

        ViewPressUtils.setPressEffect(container, 1, 0.6F, 1.0F);
        container.setOnClickListener(this::onContainerClick);
    }

    private void onContainerClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9297, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The listener may be null, and a tap then does nothing; the card never changes the
        // selection itself.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onPaySwitched(boolean isDisabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDisabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9295, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // isDisabled true swaps the arrow for the spinner, and false swaps back; for example,
        // onPaySwitched(true) leaves arrowIcon GONE and loadingBar VISIBLE.
        if (disabled) return;
        arrowIcon.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
        loadingBar.setVisibility(isDisabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPayTypeSelected(PayType payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 9293, new Class[]{PayType.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (disabled) return;

        // The method returns before the Glide load, so no remote logo replaces the default icon.
        if (payType == null) {
            bankLogo.setImageResource(PayDrawableIds.payTypeDefaultIcon);
            titleText.setText(resources.getString(PayStringIds.noPayTypeTitle));
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(resources.getString(PayStringIds.noPayTypeSubtitle));
            return;
        }

        // For isBind "0", the unbound texts and icon are shown and the logo load is skipped; a
        // newly added type only logs and falls through to normal rendering.
        if (TextUtils.equals("0", payType.getIsBind())) {
            if (!payType.isNewAdded()) {
                titleText.setText(resources.getString(PayStringIds.unboundCardTitle));
                subtitleText.setVisibility(View.VISIBLE);
                bankLogo.setImageResource(PayDrawableIds.unboundCardIcon);
                subtitleText.setText(resources.getString(PayStringIds.unboundCardSubtitle));
                return;
            }
            LogUtils2.info(PayTypeCardView.class.getSimpleName(), "New added card, skip checkCardBind");
        }

        if (PayUtil.isPayTypeAvailable(payType)) {
            // Pay type "2" shows the bare bank name; any other type gets a label built from the
            // display name (or the bank name when that is empty), the card number and the card
            // type.
            titleText.setText("2".equals(payType.getPayType()) ? payType.getBankName()
                    : WalletUtils.formatBankCardLabel(
                    TextUtils.isEmpty(payType.getDisplayBankName()) ? payType.getBankName() : payType.getDisplayBankName(),
                    payType.getCardNo(), payType.getCardType()));

            // A once limit counts only when non-empty, not "-1" and flagged for display; for
            // example, onceLimit "-1" hides the subtitle even if a day limit exists.
            boolean hasLimit = !TextUtils.isEmpty(payType.getOnceLimit()) && !"-1".equals(payType.getOnceLimit()) && payType.isShowOnceLimit();
            if (hasLimit) {
                // With a shown day limit too, both amounts fill one format: onceLimit "5000" and
                // dayLimit "20000" each pass through formatYuanWithGrouping.
                boolean hasDayLimit = !TextUtils.isEmpty(payType.getDayLimit()) && payType.isShowDayLimit();
                subtitleText.setVisibility(View.VISIBLE);
                if (hasDayLimit) {
                    subtitleText.setText(String.format(context.getString(PayStringIds.onceAndDayLimitFormat),
                            WalletUtils.formatYuanWithGrouping(payType.getOnceLimit()),
                            WalletUtils.formatYuanWithGrouping(payType.getDayLimit())));
                } else {
                    subtitleText.setText(String.format(context.getString(PayStringIds.onceLimitFormat),
                            WalletUtils.formatYuanWithGrouping(payType.getOnceLimit())));
                }
            } else {
                subtitleText.setVisibility(View.GONE);
            }
        } else {
            // An unavailable type still reaches the logo load below.
            titleText.setText(resources.getString(PayStringIds.unavailablePayTypeTitle));
            subtitleText.setVisibility(View.GONE);
        }

        // The same placeholder covers loading and errors, so a failed URL still leaves a logo; the
        // load uses BaseLib.getContext(), not the card's context.
        Glide.with(BaseLib.getContext()).load(payType.getLogoUrl())
                .placeholder(PayDrawableIds.bankLogoPlaceholder)
                .error(PayDrawableIds.bankLogoPlaceholder)
                .into(bankLogo);
    }


    public void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9296, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // This is skipped while disabled, so a card re-enabled later keeps its old colours until
        // applyTheme runs again.
        if (disabled) return;

        titleText.setTextColor(ContextCompat.getColor(context, PayColorIds.cardTitleColor));
        subtitleText.setTextColor(ContextCompat.getColor(context, PayColorIds.cardSubtitleColor));
        container.setBackground(ContextCompat.getDrawable(context, PayDrawableIds.cardBackground));
        ViewStyleUtils.setDefaultIcon(arrowIcon);
    }

    public void setDisabled(boolean isDisabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDisabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9294, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other updaters, this runs whatever the flag is, so it alone can turn the card
        // back on; showing the container again does not redraw its content.
        this.disabled = isDisabled;
        container.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
    }
}
