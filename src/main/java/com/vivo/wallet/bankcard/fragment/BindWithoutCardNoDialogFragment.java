/*
 * Shows a bottom-sheet dialog that binds a bank card without asking for its card number. onCreate
 * registers on the default EventBus and runs initData, which reads the card and source from the
 * arguments, loads the account info and starts a protocol query. onCreateDialog then inflates the
 * views and wraps them in a PayDialog. Pressing confirm either opens password setup or sends the
 * bind request at once; a password from setup comes back as a ValueHolder event that triggers the
 * request. A successful reply opens a web page with the returned form, notifies the listener and
 * closes the sheet.
 */
package com.vivo.wallet.bankcard.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.BindWithoutCardNoResult;
import com.vivo.wallet.bankcard.bean.PwdSetData;
import com.vivo.wallet.bankcard.bean.SupportBankCard;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.view.BankCardSetPwdActivity;
import com.vivo.wallet.bankcard.view.HtmlDataWebActivity;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.component.view.vivo.custom.CustomWalletButton;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.api.BusinessTypeMapper;

import res.ColorIds;
import res.LayoutIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import bankcard.callback.BindWithoutCardCallback;

import bankcard.presenter.BindCardWithCardNoPresenter;
import bankcard.presenter.CardBindInfoInputPresenter2;

import app.pay.redirect.ValueHolder;

import app.sheet.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback for both presenters created in initData. All methods except
 * setConfirmListener, onLoadEnd and onStepChanged first call PatchProxy.proxy. When its result
 * reports isSupported, the method returns early, or returns that result.
 */
public class BindWithoutCardNoDialogFragment extends SecurityDialogFragment implements BindWithoutCardCallback {
    /**
     * Passed to every PatchProxy.proxy call of this class; each anonymous class below declares its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected UserInfoService userInfoService;
    private BindCardWithCardNoPresenter presenter;
    private CustomWalletButton confirmButton;
    private BindConfirmListener confirmListener;
    /**
     * Set only by onPassWordReceiveEvent. It is sent with every bind request and handed to the
     * listener on success.
     */
    private String payPassword;
    /**
     * Read from the arguments in initData. Its logo, name and bank code are read directly, so the
     * arguments must carry it.
     */
    private SupportBankCard bankCard;
    /**
     * Defaults until initData runs: bindCardSource is then read from the arguments, and
     * businessType is derived from it.
     */
    protected int bindCardSource = 0;
    protected int businessType = 999;
    private TextView titleText;
    private TextView tipText;
    private TextView protocolText;
    private View rootView;
    /**
     * Created in onCreateDialog. adjustFontSize reads its title view, and a successful bind
     * cancels it.
     */
    private PayDialog dialog;
    /**
     * Taken once in initData and passed to the listener together with the bind result.
     */
    private String sessionId;
    protected AccountInfo accountInfo;
    protected int sceneLimit = 5;

    /**
     * Called after a reply with code "0", with the reply data, the pay password and the session
     * id. The password is null when no password setup took place.
     */
    public interface BindConfirmListener {
        void onBindRequested(BindWithoutCardNoResult.Data data, String str, String str2);
    }

    /**
     * Runs only in large-font mode and passes five text views to FontSizeUtils with the argument
     * 5. It must run after initViews and after the dialog is built, because it reads confirmButton
     * and the dialog's title view.
     */
    private void adjustFontSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FontSizeUtils.isLargeFont()) {
            List<TextView> list = new ArrayList<>();
            list.add(titleText);
            list.add(tipText);
            list.add(protocolText);
            list.add(confirmButton.getButtonTextView());
            list.add(dialog.getTitleView());
            FontSizeUtils.resetFontSizeIfNeeded(getActivity(), list, 5);
        }
    }

    /**
     * Makes the first occurrence of str2 inside str clickable, so str must be the text of
     * spannableString for the offsets to match. For example, with str "ab[X]" and str2 "[X]",
     * indexOf gives 2 and the span covers 2 to 5. A repeated segment links only its first
     * occurrence.
     */
    private void setProtocolSpan(SpannableString spannableString, String str, String str2, final String str3) {
        if (PatchProxy.proxy(new Object[]{spannableString, str, str2, str3}, this, changeQuickRedirect, false, 454, new Class[]{SpannableString.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 469, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(textPaint);
                // Drops the underline and the background highlight, so the link shows only as
                // linkColor text.
                textPaint.setUnderlineText(false);
                textPaint.bgColor = 0;
                textPaint.setColor(BindWithoutCardNoDialogFragment.this.getResources().getColor(ColorIds.linkColor));
            }

            @Override
            public void onClick(@NonNull View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 468, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps are ignored while the confirm button is animating.
                if (confirmButton.isAnimating()) {
                    LogUtils2.log("SignConfirmDialogFragment", "Return, protocol click in loading state");
                } else {
                    // Opens the protocol URL in the common web activity through ARouter.
                    ARouter.getInstance().build("/common/base_web_activity").withString("web_url", str3).navigation();
                }
            }
        };
        int iIndexOf = str.indexOf(str2);
        int length = str2.length() + iIndexOf;
        spannableString.setSpan(clickableSpan, iIndexOf, length, 33);
    }

    /**
     * Builds the protocol line from the intro text followed by prefix, name and suffix for each
     * protocol, each segment linked to its URL. A null or empty list uses two built-in protocols.
     * Otherwise entries with an empty name or URL, or with isPayCardAgreement "Y", are dropped.
     */
    private void setSignProtocolView(List<UserProtocolResult.UserProtocol> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 453, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString needs an attached fragment, so the method stops while the fragment is
        // detached.
        if (!isAdded() || getActivity() == null) {
            LogUtils2.log("SignConfirmDialogFragment", "setSignProtocolView: fragment is not added");
            return;
        }
        // These are parallel lists: a name and its URL share the same index, and the span loop
        // below pairs them by that index.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        if (CollectionUtils2.isEmpty(list)) {
            arrayList.add("扣款服务协议");
            arrayList.add("京东支付服务协议");
            arrayList2.add("https://qiye.jd.com/contractCenter2_noHead.html?rnd=1723426992910#/template-preview?cid=00006&sid=GRZF&tid=7240336");
            arrayList2.add("https://qiye.jd.com/contractCenter2_noHead.html?rnd=1723196418976#/template-preview?cid=00006&sid=GRZF&tid=7145407");
        } else {
            for (UserProtocolResult.UserProtocol userProtocol : list) {
                if (!TextUtils.isEmpty(userProtocol.getName()) && !TextUtils.isEmpty(userProtocol.getUrl()) && !"Y".equals(userProtocol.getIsPayCardAgreement())) {
                    arrayList.add(userProtocol.getName());
                    arrayList2.add(userProtocol.getUrl());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // When nothing remains, protocolText keeps what it held before, such as the built-in list
        // set by initViews.
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            sb.append(getString(StringResourceIds.protocolPrefix));
            sb.append(str);
            sb.append(getString(StringResourceIds.protocolSuffix));
        }
        // With intro "I", prefix "<", suffix ">" and names A and B, the text is "I<A><B>", and the
        // spans cover 1 to 4 and 4 to 7.
        String str2 = getString(StringResourceIds.protocolIntro) + ((Object) sb);
        SpannableString spannableString = new SpannableString(str2);
        for (int i = 0; i < arrayList.size(); i++) {
            setProtocolSpan(spannableString, str2, getString(StringResourceIds.protocolPrefix) + ((String) arrayList.get(i)) + getString(StringResourceIds.protocolSuffix), (String) arrayList2.get(i));
        }
        protocolText.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Rebuilt from resources on each call, so onConfigurationChanged can reapply the current
     * colors.
     */
    private void updateTipText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ColorIds.textColorPrimary));
        String string = getString(StringResourceIds.bindTip);
        SpannableString spannableString = new SpannableString(string);
        // highlights the characters just before the last one of the tip
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseLib.getContext(), ColorIds.highlightColor)), string.length() - 5, string.length() - 1, 33);
        tipText.setText(spannableString);
    }

    /**
     * Packs the card and the bind source into the arguments, under the keys that initData reads
     * back.
     */
    public static BindWithoutCardNoDialogFragment newInstance(SupportBankCard supportBankCard, int i) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{supportBankCard, new Integer(i)}, null, changeQuickRedirect, true, 445, new Class[]{SupportBankCard.class, Integer.TYPE}, BindWithoutCardNoDialogFragment.class);
        if (patchProxyResultProxy.isSupported) {
            return (BindWithoutCardNoDialogFragment) patchProxyResultProxy.result;
        }
        BindWithoutCardNoDialogFragment bindWithoutCardNoDialogFragment = new BindWithoutCardNoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.vivo.wallet.ikey.support_card", supportBankCard);
        bundle.putInt("BindCardSourceKey", i);
        bindWithoutCardNoDialogFragment.setArguments(bundle);
        return bindWithoutCardNoDialogFragment;
    }

    /**
     * Without a listener, a successful bind still opens the web page and closes the sheet, but its
     * data goes nowhere else.
     */
    public void setConfirmListener(BindConfirmListener bindConfirmListener) {
        this.confirmListener = bindConfirmListener;
    }

    /**
     * Returns true unless the account has both a password and identification. For example, an
     * account with a password but no identification still returns true. It needs accountInfo from
     * initData.
     */
    public boolean needSetPassword() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], Boolean.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return ((Boolean) patchProxyResultProxy.result).booleanValue();
        }
        return (this.accountInfo.isSetPassword() && this.accountInfo.isIdentification()) ? false : true;
    }

    /**
     * Does nothing while the activity is missing or finishing. Otherwise it starts
     * BankCardSetPwdActivity with a PwdSetData built from this dialog's businessType.
     */
    public void openSetPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), (Class<?>) BankCardSetPwdActivity.class);
        PwdSetData pwdSetData = new PwdSetData();
        pwdSetData.mInputPageType = 1;
        pwdSetData.mStatusPath = "FAST_PAY_BINDING";
        pwdSetData.mBusinessType = this.businessType;
        // Marks the password setup as part of the card-number-free flow. The entered password
        // returns through the ValueHolder event handled in onPassWordReceiveEvent.
        pwdSetData.mIsWithoutCardNo = true;
        intent.putExtra("com.vivo.wallet.ikey.bank_card_pwd_set_data", pwdSetData);
        startActivity(intent);
    }

    /**
     * Binds the views of the inflated layout and fills them from bankCard. It is called from
     * onCreateDialog, after initData has loaded bankCard.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 450, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.titleText = (TextView) view.findViewById(ViewResourceIds.titleText);
        ImageView imageView = (ImageView) view.findViewById(ViewResourceIds.bankLogo);
        this.tipText = (TextView) view.findViewById(ViewResourceIds.tipText);
        this.protocolText = (TextView) view.findViewById(ViewResourceIds.protocolText);
        View viewFindViewById = view.findViewById(ViewResourceIds.contentLayout);
        this.rootView = viewFindViewById;
        WG2CornerUtil.setViewsOutlineDefaultRadius(viewFindViewById);
        ((RequestBuilder) Glide.with(imageView).load(this.bankCard.getMListLogoUrl()).autoClone()).into(imageView);
        String string = getString(StringResourceIds.bindTitleFormat, this.bankCard.getMBankName());
        this.titleText.setText(string);
        updateTipText();
        // Shows the built-in protocols at once. onUserProtocolResult replaces them when the query
        // started in initData returns a non-empty list.
        setSignProtocolView(null);
        CustomWalletButton customWalletButton = (CustomWalletButton) view.findViewById(ViewResourceIds.confirmButton);
        this.confirmButton = customWalletButton;
        customWalletButton.setOnClickListener(view2 -> onConfirmClick(view2));
    }

    /**
     * Chooses between password setup and a direct bind. After setup, the bind is sent later by
     * onPassWordReceiveEvent. The click is reported in both cases.
     */
    private void onConfirmClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 466, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (needSetPassword()) {
            openSetPassword();
        } else {
            requestBindCard();
        }
        BankcardReportUtils.reportButtonBankName(this.businessType, getString(StringResourceIds.confirmButtonText), this.bankCard.getMBankName());
    }

    /**
     * Sends the bank code, the bank name, the password and the fixed scene and cardType values.
     * The presenter holds this fragment as its callback, so the reply comes back through
     * onBindWithoutCardResult and the other callback methods.
     */
    private void requestBindCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap map = new HashMap();
        map.put("bankCode", this.bankCard.getMBankCodeVivo());
        map.put("bankName", this.bankCard.getMBankName());
        // Null until a ValueHolder event with a non-empty password arrives.
        map.put("payPassword", this.payPassword);
        map.put("scene", "3");
        map.put("cardType", "5");
        this.presenter.bindCardWithCardNo(this, "SignConfirmDialogFragment", map, this.bindCardSource);
    }

    /**
     * Runs in onCreate before any view exists, so later steps can rely on bankCard, businessType
     * and presenter. accountInfo stays null when the user info service is not found.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing.
            this.bindCardSource = arguments.getInt("BindCardSourceKey");
            this.bankCard = (SupportBankCard) arguments.getParcelable("com.vivo.wallet.ikey.support_card");
        }
        this.sessionId = RequestParamsUtil.getSessionId();
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        this.userInfoService = userInfoService;
        if (userInfoService != null) {
            this.accountInfo = userInfoService.getUserInfo();
        }
        // businessType and sceneLimit are derived from bindCardSource, so they must be set after
        // the arguments are read.
        this.businessType = BusinessTypeMapper.resolveBusinessType(this.bindCardSource);
        this.sceneLimit = BindCardHelper.getSceneLimit(this.bindCardSource);
        this.presenter = new BindCardWithCardNoPresenter(this);
        // bankCard must be non-null here. Its bank code is sent with the protocol query, whose
        // result arrives in onUserProtocolResult.
        new CardBindInfoInputPresenter2(this).queryUserProtocol("", this.bindCardSource, "2", this.bankCard.getMBankCodeVivo(), false);
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onStepChanged(int i) {
    }

    /**
     * The null check covers a callback that arrives before onCreateDialog has created the button.
     */
    @Override
    public void onVerifyEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomWalletButton customWalletButton = this.confirmButton;
        if (customWalletButton != null) {
            customWalletButton.restartAnimation();
        }
    }

    /**
     * With a non-empty result and z false, the protocol text is replaced. With an empty or null
     * result and z false, the request error is shown. When z is true, nothing happens in either
     * case.
     */
    @Override
    public void onUserProtocolResult(UserProtocolResult userProtocolResult, boolean z) {
        if (PatchProxy.proxy(new Object[]{userProtocolResult, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 458, new Class[]{UserProtocolResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (userProtocolResult != null && userProtocolResult.getDataSize() > 0) {
            if (z) {
                return;
            }
            setSignProtocolView(userProtocolResult.getData().getList());
            return;
        }
        if (!z) {
            onError();
        }
    }

    /**
     * Starts the button animation. While it runs, the protocol links ignore taps.
     */
    @Override
    public void onVerifyStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomWalletButton customWalletButton = this.confirmButton;
        if (customWalletButton != null) {
            customWalletButton.startAnimation();
        }
    }

    /**
     * Code "0" opens HtmlDataWebActivity when both form data and submit URL are present. It then
     * notifies the listener and cancels the sheet, even when they were missing. Code "31556" shows
     * the reply message, or passwordErrorMessage when that message is empty, and reopens password
     * setup, so a new password returns through onPassWordReceiveEvent. Any other code is ignored.
     */
    @Override
    public void onBindWithoutCardResult(BindWithoutCardNoResult bindWithoutCardNoResult) {
        if (PatchProxy.proxy(new Object[]{bindWithoutCardNoResult}, this, changeQuickRedirect, false, 462, new Class[]{BindWithoutCardNoResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("0".equals(bindWithoutCardNoResult.getCode())) {
            // Without an activity, the web page, the listener and the sheet are all left
            // untouched.
            if (getActivity() == null) {
                return;
            }
            String formData = bindWithoutCardNoResult.getData().getFormData();
            String submitUrl = bindWithoutCardNoResult.getData().getSubmitUrl();
            if (formData != null && submitUrl != null) {
                HtmlDataWebActivity.start(getActivity(), bindWithoutCardNoResult.getData().getFormData(), bindWithoutCardNoResult.getData().getSubmitUrl());
            } else {
                LogUtils2.log("SignConfirmDialogFragment", "onGetSubmitUrl null url");
            }
            BindConfirmListener bindConfirmListener = this.confirmListener;
            if (bindConfirmListener != null) {
                bindConfirmListener.onBindRequested(bindWithoutCardNoResult.getData(), this.payPassword, this.sessionId);
            }
            VBottomSheetDialog vBottomSheetDialog = this.dialog;
            if (vBottomSheetDialog != null) {
                vBottomSheetDialog.cancel();
            }
        } else if ("31556".equals(bindWithoutCardNoResult.getCode())) {
            ToastUtils.showToast(TextUtils.isEmpty(bindWithoutCardNoResult.getMessage()) ? getString(StringResourceIds.passwordErrorMessage) : bindWithoutCardNoResult.getMessage());
            openSetPassword();
        }
    }

    /**
     * Reapplies the theme colors to the sheet, the background, the title and the tip. rootView and
     * titleText are read directly, so this relies on onCreateDialog having already run.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 456, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        VBottomSheetDialog vBottomSheetDialog = this.dialog;
        if (vBottomSheetDialog != null) {
            vBottomSheetDialog.updateForConfiguration(configuration);
        }
        if (getActivity() != null) {
            this.rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.dialogBackground));
            this.titleText.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.textColorPrimary));
            this.titleText.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.textColorPrimary));
            updateTipText();
        }
    }

    /**
     * Registers before initData, so ValueHolder events can reach onPassWordReceiveEvent until
     * onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 446, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Inflates the layout and runs initViews before the PayDialog exists. adjustFontSize runs last
     * because it needs both the views and the dialog's title view.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 449, new Class[]{Bundle.class}, Dialog.class);
        if (patchProxyResultProxy.isSupported) {
            return (Dialog) patchProxyResultProxy.result;
        }
        FragmentActivity activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(LayoutIds.bindWithoutCardNoDialog, null);
        initViews(view);
        PayDialog payDialog = new PayDialog(activity);
        this.dialog = payDialog;
        payDialog.setContentView(view);
        this.dialog.setTitle(StringResourceIds.dialogTitle);
        // The sheet takes its content, title and close button here; the close button exists only
        // after this.
        this.dialog.applyContentView();
        this.dialog.showCloseIcon();
        this.dialog.setCloseButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 467, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.cancel();
            }
        });
        adjustFontSize();
        return this.dialog;
    }

    /**
     * Matches the register call in onCreate, so no further events reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shown for a failed request and for an empty protocol result with z false.
     */
    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToastRes(StringResourceIds.requestError);
    }

    /**
     * Delivered on the main thread, so the handler can send the request and touch views. An empty
     * value leaves payPassword unchanged and sends no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassWordReceiveEvent(ValueHolder passwordEvent) {
        if (PatchProxy.proxy(new Object[]{passwordEvent}, this, changeQuickRedirect, false, 457, new Class[]{ValueHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(passwordEvent.getValue())) {
            this.payPassword = passwordEvent.getValue();
            requestBindCard();
        } else {
            LogUtils2.log("SignConfirmDialogFragment", "onPassWordReceiveEvent receive null password");
        }
    }

    /**
     * Reports the bank name with the bind source on every resume, including a return from the
     * password setup screen.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        BankcardReportUtils.reportBankName(this.bindCardSource, this.bankCard.getMBankName());
    }
}
