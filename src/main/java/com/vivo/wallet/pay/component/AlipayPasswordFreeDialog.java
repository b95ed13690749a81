/*
 * Bottom-sheet dialog fragment that explains password-free payment limits and offers positive,
 * negative and close actions. Callers build it with a Context and chain setPasswordFreeContent and
 * the listener setters before it is shown. onCreateDialog then creates a PayDialog, inflates the
 * layout and lets init copy the stored texts and listeners into the views once. Configuration
 * changes rerun nightModeAdapter on those same views. Releasing the back key cancels the sheet.
 * Several methods first offer their call to PatchProxy and return early when isSupported is set.
 */
package com.vivo.wallet.pay.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.List;

import app.sheet.PayDialog;

/**
 * 支付宝免密支付底部弹窗
 */

public class AlipayPasswordFreeDialog extends SecurityDialogFragment {
    public static final String TAG = "AlipayPasswordFreeDialog";
    /**
     * Assigned only in the constructors. It supplies the PayDialog, resources, colours and
     * margins, so it must stay usable while the sheet is shown.
     */
    private final Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreateDialog. init, nightModeAdapter and the back-key listener all dereference
     * it, so they depend on onCreateDialog having run first.
     */
    private PayDialog mSheetDialog;

    private TextView mFirstFenceTipTv;
    private TextView mSignAmountLimitTv;
    private TextView mRechargeAmountLimitTv;
    private TextView mPayNumLimitTv;
    private TextView mAmountAdjustTipTv;
    private TextView mUseScopeDescTv;
    private TextView mCloseDescTv;
    private LinearLayout mDialogBg;

    private WalletButton mNegativeButton;
    private WalletButton mPositiveButton;

    /**
     * These listeners and the two texts below are read once, by init during onCreateDialog.
     * Setting them after the dialog is created does not change the views already shown.
     */
    private View.OnClickListener mCloseListener;
    private View.OnClickListener mNegativeBtnListener;
    private View.OnClickListener mPositiveBtnListener;

    /**
     * Built by setPasswordFreeContent and null until then. If they are still null when the dialog
     * is created, the two limit views end up with no text.
     */
    private String mRechargeAmountLimit;
    private String mPayNumberLimit;

    public AlipayPasswordFreeDialog(Context context) {
        mContext = context;
    }

    /**
     * Used when the system restores the fragment. Its context, texts and listeners come only from
     * the caller that shows it, so a restored sheet closes (see onCreate).
     */
    public AlipayPasswordFreeDialog() {
        mContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            dismiss();
        }
    }

    /**
     * Must run after mSheetDialog exists, because it attaches the close listener to the sheet
     * itself. The view passed in must be the inflated password-free layout, since every lookup
     * uses its IDs.
     */
    private void init(View alipayPasswordFreeView) {
        if (PatchProxy.proxy(new Object[]{alipayPasswordFreeView}, this, changeQuickRedirect, false, 7106, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mFirstFenceTipTv = alipayPasswordFreeView.findViewById(PayResourceIds.firstFenceTip);
        mSignAmountLimitTv = alipayPasswordFreeView.findViewById(PayResourceIds.signAmountLimit);
        mRechargeAmountLimitTv = alipayPasswordFreeView.findViewById(PayResourceIds.rechargeAmountLimit);
        mAmountAdjustTipTv = alipayPasswordFreeView.findViewById(PayResourceIds.amountAdjustTip);
        mPayNumLimitTv = alipayPasswordFreeView.findViewById(PayResourceIds.payNumLimit);
        mUseScopeDescTv = alipayPasswordFreeView.findViewById(PayResourceIds.useScopeDesc);
        mCloseDescTv = alipayPasswordFreeView.findViewById(PayResourceIds.closeDesc);

        mPositiveButton = alipayPasswordFreeView.findViewById(PayResourceIds.positiveButton);
        mNegativeButton = alipayPasswordFreeView.findViewById(PayResourceIds.negativeButton);
        // Looks up the same two views as mRechargeAmountLimitTv and mPayNumLimitTv again, only to
        // set the formatted limit strings on them.
        TextView rechargeAmountTip = alipayPasswordFreeView.findViewById(PayResourceIds.rechargeAmountLimit);
        rechargeAmountTip.setText(mRechargeAmountLimit);
        TextView payNumberTip = alipayPasswordFreeView.findViewById(PayResourceIds.payNumLimit);
        payNumberTip.setText(mPayNumberLimit);

        mDialogBg = alipayPasswordFreeView.findViewById(PayResourceIds.dialogBg);
        // 字体过大时，缩小文字
        if (FontSizeUtils.isLargeFont()) {
            // Gathers the seven text views and the labels of both buttons so that FontSizeUtils
            // can resize them in one call.
            List<TextView> textViewList = new ArrayList<>();
            textViewList.add(mFirstFenceTipTv);
            textViewList.add(mSignAmountLimitTv);
            textViewList.add(mRechargeAmountLimitTv);
            textViewList.add(mAmountAdjustTipTv);
            textViewList.add(mPayNumLimitTv);
            textViewList.add(mUseScopeDescTv);
            textViewList.add(mCloseDescTv);
            textViewList.add(mPositiveButton.getButtonTextView());
            textViewList.add(mNegativeButton.getButtonTextView());
            FontSizeUtils.resetFontSizeIfNeeded(getContext(), textViewList, 5);
        }

        DeviceInfo.setNightMode(mFirstFenceTipTv, DeviceInfo.nightModeFlag);
        DeviceInfo.setNightMode(mSignAmountLimitTv, DeviceInfo.nightModeFlag);
        DeviceInfo.setNightMode(mRechargeAmountLimitTv, DeviceInfo.nightModeFlag);
        DeviceInfo.setNightMode(mAmountAdjustTipTv, DeviceInfo.nightModeFlag);
        DeviceInfo.setNightMode(mPayNumLimitTv, DeviceInfo.nightModeFlag);
        DeviceInfo.setNightMode(mUseScopeDescTv, DeviceInfo.nightModeFlag);
        DeviceInfo.setNightMode(mCloseDescTv, DeviceInfo.nightModeFlag);
        // The close listener goes on the sheet's own close button, not on a view from the inflated
        // layout.
        mSheetDialog.setCloseButtonListener(mCloseListener);
        mPositiveButton.setOnClickListener(mPositiveBtnListener);
        mNegativeButton.setOnClickListener(mNegativeBtnListener);
    }


    /**
     * Acts only when DeviceInfo reports night mode support. It refreshes the sheet for the new
     * configuration, then reloads the background and every text and button colour through
     * mContext, so it needs a non-null context and views already bound by init.
     */
    private void nightModeAdapter(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 7109, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            mSheetDialog.updateForConfiguration(configuration);
            mDialogBg.setBackground(ContextCompat.getDrawable(mContext, PayDrawableIds.dialogBackground));
            mFirstFenceTipTv.setTextColor(ContextCompat.getColor(mContext, ValueIds.dimenPaddingMedium));
            mSignAmountLimitTv.setTextColor(ContextCompat.getColor(mContext, ValueIds.dimenPaddingMedium));
            mRechargeAmountLimitTv.setTextColor(ContextCompat.getColor(
                    mContext, ValueIds.dimenPaddingMedium));
            mAmountAdjustTipTv.setTextColor(ContextCompat.getColor(mContext, ValueIds.dimenPaddingLarge));
            mPayNumLimitTv.setTextColor(ContextCompat.getColor(mContext, ValueIds.dimenPaddingMedium));
            mUseScopeDescTv.setTextColor(ContextCompat.getColor(mContext, ValueIds.dimenPaddingLarge));
            mCloseDescTv.setTextColor(ContextCompat.getColor(mContext, ValueIds.dimenCornerLarge));

            mPositiveButton.setStrokeColor(ContextCompat.getColor(mContext, ValueIds.colorWarning));
            mPositiveButton.setTextColor(ContextCompat.getColor(mContext, ValueIds.colorWarning));
            mNegativeButton.setTextColor(ContextCompat.getColor(mContext, ValueIds.stringPlaceholder));
        }
    }

    public void dialogAdjustment() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7105, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // isPort is true only when mContext is an Activity that LegacyAppUtils reports as valid.
        // Any other context takes the else branch.
        boolean isPort = mContext instanceof Activity ? LegacyAppUtils.isActivityValid(((Activity) mContext)) : false;
        LinearLayout.LayoutParams positiveLp = (LinearLayout.LayoutParams) mPositiveButton.getLayoutParams();
        if (isPort) {
            // In each branch, the left and right margins get the same dimension, so the button's
            // side margins always match.
            positiveLp.leftMargin = mContext.getResources().getDimensionPixelSize(DrawableIds.iconWarning);
            positiveLp.rightMargin = mContext.getResources().getDimensionPixelSize(DrawableIds.iconWarning);
        } else {
            positiveLp.leftMargin = mContext.getResources().getDimensionPixelSize(DrawableIds.sheetHandle);
            positiveLp.rightMargin = mContext.getResources().getDimensionPixelSize(DrawableIds.sheetHandle);
        }
        // Writing the params back with setLayoutParams is what applies the new margins; editing
        // the object alone does not relayout the button.
        mPositiveButton.setLayoutParams(positiveLp);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 7108, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Recolours on every configuration change, not only on night mode switches, because
        // nightModeAdapter does not compare the UI mode.
        nightModeAdapter(newConfig);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7104, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        // Inflated without a parent so that the view can be handed to PayDialog as its content.
        final View view = getLayoutInflater().inflate(PayResourceIds2.alipayPasswordFreeLayout, null, false);
        mSheetDialog = new PayDialog(mContext);
        mSheetDialog.setTitleText(getString(ResourceIds.alipayPasswordFreeTitle));
        mSheetDialog.setContentView(view);
        mSheetDialog.setSheetBackground(ContextCompat.getDrawable(mContext, PayDrawableIds.dialogBackground));

        // Edge-to-edge is set only when NavigationUtils reports support, and it is set before
        // applyContentView is called.
        if (NavigationUtils.isImmersiveV2Supported()) {
            mSheetDialog.setEdgeToEdge(true);
        }

        mSheetDialog.applyContentView();

        // init needs both the inflated view and the built sheet, so it runs after
        // applyContentView.
        init(view);
        mSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 7110, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                Activity activity = getActivity();
                // Key code 4 is the back key and action 1 is key-up, so the sheet cancels when
                // back is released while the fragment is attached. Returning true consumes that
                // event; the key-down and all other keys return false.
                if (activity != null && keyCode == 4 && keyEvent.getAction() == 1) {
                    mSheetDialog.cancel();
                    return true;
                }
                return false;
            }
        });
        // Runs last, because it needs mPositiveButton, which init has just looked up.
        dialogAdjustment();
        return mSheetDialog;
    }

    /**
     * Each listener setter only stores its listener and returns this for chaining, so it must be
     * called before the dialog is created.
     */
    public AlipayPasswordFreeDialog setCloseImage(View.OnClickListener closeImageListener) {
        mCloseListener = closeImageListener;
        return this;
    }

    public AlipayPasswordFreeDialog setNegativeButton(View.OnClickListener negativeBtnListener) {
        mNegativeBtnListener = negativeBtnListener;
        return this;
    }

    /**
     * Fills two string resources. The amount first passes through
     * WalletUtils.formatYuanWithGrouping, while payNumber is inserted as given. With a null
     * mContext nothing is stored, and the limit views later show no text.
     */
    public AlipayPasswordFreeDialog setPasswordFreeContent(String payNumber, String rechargeAmount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payNumber, rechargeAmount}, this, changeQuickRedirect, false, 7107, new Class[]{String.class, String.class}, AlipayPasswordFreeDialog.class);
        if (proxy.isSupported) {
            return (AlipayPasswordFreeDialog) proxy.result;
        }
        if (mContext != null) {
            mRechargeAmountLimit = mContext.getString(ResourceIds.rechargeAmountLimitText, new Object[]{WalletUtils.formatYuanWithGrouping(rechargeAmount)});
            mPayNumberLimit = mContext.getString(ResourceIds.payNumberLimitText, payNumber);
        }
        return this;
    }

    public AlipayPasswordFreeDialog setPositiveButton(View.OnClickListener positiveBtnListener) {
        mPositiveBtnListener = positiveBtnListener;
        return this;
    }
}
