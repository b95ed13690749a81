/*
 * Drives a bottom-sheet payment dialog that lets the user confirm an order with a fingerprint or a
 * secure-keyboard password. Arguments from onCreate fill prePayData, and initViews wires the views
 * and the FingerPayPresenter callbacks, then chooses the starting mode from the order's
 * fingerprint flag, the device and the stored sign. In password mode, a completed PwdEditText
 * entry sends payWithPassword. In fingerprint mode, startFingerprintAuth leads to onSuccess and
 * payWithFingerprint, while a failure or unknown error drops back to password mode. The public
 * fields requestId, encryptedPassword and signedData are set by those paths and reused by
 * submitPayment, so a payment attempt must come before it.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.PayResourceIds3;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.PayActivity;
import com.vivo.wallet.pay.bean.PrePayData;
import com.vivo.wallet.pay.bean.RegisterFpData;
import com.vivo.wallet.pay.component.PayDialogItemView;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.component.PwdEditText;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.HashMap;
import java.util.Map;

import app.cashier.presenter.FingerPayPresenter;

import pay.log.Logger;
import pay.log.LoggerFactory;

/**
 * Handles its own clicks for the options icon, the mode-switch text and the pay-type row. The
 * inFingerPrintMode and stopped flags decide what onResume and retries do.
 */
public class PayDialogFragment extends SecurityDialogFragment implements View.OnClickListener {
    private LinearLayout contentLayout;
    private TextView titleText;
    private LinearLayout fingerPrintLayout;
    private LinearLayout passwordLayout;
    private RelativeLayout keyboardLayout;
    private TextView amountText;
    /**
     * Replaced in initArguments by the bundle value, which can be null when the key is absent.
     */
    protected String appType = "0";
    private RelativeLayout errorLayout;
    private TextView actionText;
    private TextView errorText;
    private ImageView fingerPrintIcon;
    private ImageView optionsIcon;
    private PwdEditText passwordEditText;
    private PayDialogItemView payTypeItemView;
    private PayDialogItemView productItemView;
    private PrePayData prePayData;
    private RegisterFpData registerFpData;
    private SafeKeyboard keyboardHelper;
    private final Logger logger = LoggerFactory.getLogger(PayDialogFragment.class);
    private PayType argPayType;
    protected PayType currentPayType;
    /**
     * Set in onStop and cleared only in onCreate, so once the fragment has stopped, every later
     * resume in fingerprint mode falls back to password mode.
     */
    private boolean stopped;
    /**
     * True between showFingerPrintMode and showPasswordMode. Retries, the action text and the
     * onResume fallback all branch on it.
     */
    private boolean inFingerPrintMode;
    private FingerPayPresenter payController;
    /**
     * Holds the last encrypted password; submitPayment sends it along with signedData, so it may
     * still hold a value from an earlier attempt.
     */
    public String encryptedPassword;
    public byte[] signedData;
    /**
     * Regenerated from a timestamp before each payWithPassword or payWithFingerprint call, and
     * reused by submitPayment.
     */
    public String requestId;
    /**
     * Starts far in the past with a negative expiry so that refreshFingerPrint registers a new
     * challenge until saveRegisterFpData has run once.
     */
    private long lastFingerPrintTime = -10000;
    private long fingerPrintExpireMs = -1;

    /**
     * Reads app type, order data and an optional preselected pay type from the arguments. A
     * missing bundle or missing order data closes the dialog and its activity through finish.
     */
    private void initArguments() {
        Bundle args = this.getArguments();
        if (args == null) {
            this.logger.info("pay get bundle is null");
            this.finish();
        } else {
            this.appType = args.getString("com.vivo.wallet.ikey.apptype");
            this.prePayData = args.getParcelable("com.vivo.wallet.ikey.prepaydata");
            this.argPayType = (PayType)args.getSerializable("com.vivo.wallet.ikey.paytype");
            if (this.prePayData == null) {
                this.logger.info("mPrePayData is null");
                this.finish();
            }

        }
    }

    /**
     * Balance-style pay types (type "2") show only the bank name. Others get a label that
     * WalletUtils builds from bank name, card number and card type. Null gives an empty string.
     */
    public static String getPayTypeDisplayName(PayType payType) {
        if (payType != null) {
            if ("2".equals(payType.getPayType())) {
                return payType.getBankName();
            } else {
                return WalletUtils.formatBankCardLabel(payType.getBankName(), payType.getCardNo(), payType.getCardType());
            }
        } else {
            return "";
        }

    }

    /**
     * Binds every view and installs the listeners before choosing the mode, because
     * showFingerPrintMode and showPasswordMode use keyboardHelper, the views and the presenter. It
     * also casts the host activity to PayActivity for the presenter.
     */
    private void initViews(View contentView, Dialog dialog) {
        this.payController = new FingerPayPresenter((PayActivity)this.getActivity());
        this.contentLayout = (LinearLayout)contentView.findViewById(PayResourceIds.content_layout);
        this.titleText = (TextView)contentView.findViewById(PayResourceIds.title_text);
        this.fingerPrintLayout = (LinearLayout)contentView.findViewById(PayResourceIds.finger_print_layout);
        this.passwordLayout = (LinearLayout)contentView.findViewById(PayResourceIds.password_layout);
        this.keyboardLayout = (RelativeLayout)contentView.findViewById(PayResourceIds.keyboard_layout);
        this.passwordEditText = (PwdEditText)contentView.findViewById(PayResourceIds.password_edit_text);
        this.amountText = (TextView)contentView.findViewById(PayResourceIds.amount_text);
        this.actionText = (TextView)contentView.findViewById(PayResourceIds.action_text);
        this.errorText = (TextView)contentView.findViewById(PayResourceIds.error_text);
        this.fingerPrintIcon = (ImageView)contentView.findViewById(PayResourceIds.finger_print_icon);
        this.optionsIcon = (ImageView)contentView.findViewById(PayResourceIds.options_icon);
        this.payTypeItemView = (PayDialogItemView)contentView.findViewById(PayResourceIds.pay_type_item);
        this.productItemView = (PayDialogItemView)contentView.findViewById(PayResourceIds.product_item);
        this.errorLayout = (RelativeLayout)contentView.findViewById(PayResourceIds.error_layout);
        this.optionsIcon.setOnClickListener(this);
        this.actionText.setOnClickListener(this);
        this.payTypeItemView.setOnClickListener(this);
        this.errorText.setVisibility(View.GONE);
        this.fingerPrintLayout.setVisibility(View.GONE);
        this.passwordLayout.setVisibility(View.GONE);
        // This reads prePayData without a null check. initArguments calls finish when it is null,
        // and onCreateDialog only calls initViews when it is present.
        this.amountText.setText(String.format(this.getString(ResourceIds.amount_format), new Object[]{WalletUtils.formatYuanWithGrouping(this.prePayData.getTotalFee())}));
        this.productItemView.setName(this.prePayData.getProductDesc());
        // An explicit pay type from the arguments wins. Otherwise the first entry of the order's
        // list is used, and when the list is empty currentPayType stays null.
        if (this.argPayType != null) {
            this.selectPayType(this.argPayType);
        } else if (this.prePayData.getPayTypes() != null && this.prePayData.getPayTypes().size() > 0) {
            this.selectPayType(this.prePayData.getPayTypes().get(0));
        }

        this.keyboardHelper = new SafeKeyboard(this.getActivity(), this.keyboardLayout);
        // Touching the password box attaches the secure keyboard through attachTo2. Returning
        // false lets the edit text still handle the touch itself.
        this.passwordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PayDialogFragment.this.keyboardHelper.attachTo2(PayDialogFragment.this.passwordEditText, 0);
                PayDialogFragment.this.logger.debug("password keyboard is showing:" + PayDialogFragment.this.keyboardLayout.getVisibility());
                return false;
            }
        });

        this.passwordEditText.setInputEncryptListener(new PwdEditText.InputEncryptListener() {
            @Override
            public void onEncryptedInput(boolean complete, String encryptedPass, int size) {
                // Only a finished entry triggers payment. The box is cleared right away so a
                // second entry starts empty, and a fresh requestId is made for the request.
                if (complete) {
                    PayDialogFragment.this.logger.debug("password input complete");
                    PayDialogFragment.this.encryptedPassword = encryptedPass;
                    PayDialogFragment.this.passwordEditText.setText("");
                    PayDialogFragment.this.requestId = TimeUtils.getFormattedTimestamp();
                    PayDialogFragment.this.payController.payWithPassword(PayDialogFragment.this.requestId, PayDialogFragment.this.prePayData, PayDialogFragment.this.currentPayType, encryptedPass);
                }

            }
        });
        // Results of fingerprint authentication arrive here after startFingerprintAuth.
        this.payController.setCallback(new FingerPayPresenter.FingerCallback() {
            @Override
            public void onSuccess(byte[] signedData) {
                PayDialogFragment.this.errorText.setVisibility(View.GONE);
                // The signature is kept in signedData so that submitPayment can resend it later.
                PayDialogFragment.this.signedData = signedData;
                PayDialogFragment.this.requestId = TimeUtils.getFormattedTimestamp();
                PayDialogFragment.this.payController.payWithFingerprint(PayDialogFragment.this.requestId, PayDialogFragment.this.prePayData, PayDialogFragment.this.currentPayType, signedData);
            }

            @Override
            public void onFailed(Long expireTime) {
                // Any failed match ends fingerprint mode: it hides the mode-switch text and moves
                // to password entry after reporting the expiry time and the time left to it.
                ToastUtils.showToast(ResourceIds.finger_print_failed_toast);
                PayDialogFragment.this.errorText.setVisibility(View.GONE);
                long currentTime = System.currentTimeMillis();
                Map<String, String> hashMap = new HashMap<String, String>();
                if(prePayData != null){
                    hashMap.put("orderid", prePayData.getTradeOrderNo());
                }else {
                    hashMap.put("orderid", "");
                }
                TraceUtils.reportTraceEvent("00009|033", String.valueOf(expireTime), String.valueOf(expireTime - currentTime), hashMap);
                PayDialogFragment.this.actionText.setVisibility(View.GONE);
                PayDialogFragment.this.showPasswordMode();
            }

            @Override
            public void onLockout() {
            }

            @Override
            public void onError(OnFingerPrintCallback.FaileResult result, int errorCode, final String errorString) {
                Map<String, String> pars = new HashMap<String, String>();
                if (PayDialogFragment.this.prePayData != null) {
                    pars.put("orderid", PayDialogFragment.this.prePayData.getTradeOrderNo());
                } else {
                    pars.put("orderid", "");
                }
                TraceUtils.reportEvent("018|003|25|033", pars, 1);

                // TRY_AGAIN and any unlisted result keep fingerprint mode and show a retry hint.
                // Only UNKNOWN_ERROR switches to password entry, and as the last case it needs no
                // break.
                switch (result) {
                    case TRY_AGAIN:
                    default:
                        PayDialogFragment.this.errorText.setVisibility(View.VISIBLE);
                        PayDialogFragment.this.errorText.setText(ResourceIds.finger_print_try_again);
                        break;
                    case UNKNOWN_ERROR:
                        PayDialogFragment.this.showPasswordMode();
                }

            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so Back opens the cancel
                // prompt once per press instead of closing the dialog.
                if (keyCode == 4 && event.getAction() == 1) {
                    PayDialogFragment.this.showCancelDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Fingerprint mode needs all three checks to pass: the order flag, device support, and a
        // valid local sign for the order token. Every other branch starts in password mode with
        // the switch text hidden.
        if (this.prePayData.getIsSupportFingerPrintPayBoolean()) {
            if (this.payController.canUseFingerprint()) {
                String token = this.prePayData.getToken();
                if (this.payController.checkFingerprintSign(token)) {
                    this.logger.warn("user is supportFingerPrint");
                    RegisterFpData tokenEntity = new RegisterFpData();
                    tokenEntity.setChallenge(this.prePayData.getChallenge());
                    tokenEntity.setToken(this.prePayData.getToken());
                    tokenEntity.setExpireTime(this.prePayData.getExpireTime());
                    // Saving first matters, because showFingerPrintMode calls
                    // startFingerPrintVerify, which does nothing while registerFpData is null.
                    this.saveRegisterFpData(tokenEntity);
                    this.showFingerPrintMode();
                    this.actionText.setVisibility(View.VISIBLE);
                } else {
                    this.logger.warn("user is not open local FingerPrint");
                    this.showPasswordMode();
                    this.actionText.setVisibility(View.GONE);
                }
            } else {
                this.logger.warn("user harware isnot supportFingerPrint");
                this.showPasswordMode();
                this.actionText.setVisibility(View.GONE);
            }
        } else {
            this.logger.warn("user dont open supportFingerPrint");
            this.showPasswordMode();
            this.actionText.setVisibility(View.GONE);
        }

    }

    // Registers a new fingerprint challenge once the saved one has expired, otherwise reuses it.
    private void refreshFingerPrint() {
        if (this.prePayData.getIsSupportFingerPrintPayBoolean() && this.payController.canUseFingerprint()) {

            // Example: with expireTime "300", fingerPrintExpireMs is 300000. If 120000 ms have
            // passed since saving, 120000 > 300000 is false, so the saved challenge is reused and
            // fingerprint mode is shown again.
            if (System.currentTimeMillis() - this.lastFingerPrintTime > this.fingerPrintExpireMs) {
                this.payController.registerFingerprint();
            } else {
                this.showFingerPrintMode();
            }
        }

    }

    /**
     * Guards against finishing an activity that is already finishing or detached. The dialog is
     * dismissed before the activity closes.
     */
    public void finish() {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            this.dismiss();
            this.getActivity().finish();
        }

    }

    /**
     * Stamps the save time used by refreshFingerPrint. expireTime is taken as seconds and turned
     * into milliseconds.
     */
    public void saveRegisterFpData(RegisterFpData tokenEntity) {
        this.registerFpData = tokenEntity;
        this.lastFingerPrintTime = System.currentTimeMillis();

        try {
            this.fingerPrintExpireMs = Long.parseLong(tokenEntity.getExpireTime()) * 1000L;
        } catch (NumberFormatException e) {
            // When parsing fails the previous expiry stays in place, which is -1 before any
            // successful save, so later refreshes always register again.
            LogUtils2.error("PayDialogFragment", "parse expireTime error " + e.getMessage());
        }

    }

    /**
     * Clears any earlier error message and error panel before starting authentication with the
     * saved token and challenge.
     */
    public void startFingerPrintVerify() {
        if (this.registerFpData != null) {
            this.errorText.setVisibility(View.GONE);
            this.errorText.setText("");
            this.errorLayout.setVisibility(View.GONE);
            this.payController.startFingerprintAuth(this.registerFpData.getToken(), this.registerFpData.getChallenge());
        }

    }

    public String getCurrentCardId() {
        return this.currentPayType != null ? this.currentPayType.getCardId() : "";
    }

    /**
     * Used when the user returns to the dialog or changes pay type. Nothing happens unless the
     * dialog is currently in fingerprint mode.
     */
    public void retryFingerPrintIfNeeded() {
        if (this.inFingerPrintMode) {
            this.refreshFingerPrint();
        }

    }

    /**
     * Sends a follow-up payment with the caller's validateId, reusing the requestId and the
     * credentials kept from the last password or fingerprint attempt.
     */
    public void submitPayment(String validateId) {
        this.payController.submitPay(this.requestId, this.prePayData, this.currentPayType, this.encryptedPassword, this.signedData, validateId);
    }

    public void setPayTypeName(String name) {
        this.payTypeItemView.setName(name);
    }

    public void selectPayType(PayType payType) {
        this.applyPayType(payType, false);
    }

    /**
     * A null pay type keeps the current selection and label, but the fingerprint retry still runs
     * when requested.
     */
    public void applyPayType(PayType payType, boolean retryFingerPrint) {
        if (payType != null) {
            this.currentPayType = payType;
            this.setPayTypeName(getPayTypeDisplayName(payType));
        }
        if (retryFingerPrint) {
            this.retryFingerPrintIfNeeded();
        }

    }

    /**
     * Shows a spinner in place of the pay-type row's arrow. hidePayTypeProgress undoes it. Both
     * skip when the views are not bound yet.
     */
    public void showPayTypeProgress() {
        if (this.payTypeItemView != null) {
            this.payTypeItemView.getProgressBar().setVisibility(View.VISIBLE);
            this.payTypeItemView.getArrow().setVisibility(View.GONE);
        }
    }

    public void hidePayTypeProgress() {
        if (this.payTypeItemView != null) {
            this.payTypeItemView.getProgressBar().setVisibility(View.GONE);
            this.payTypeItemView.getArrow().setVisibility(View.VISIBLE);
        }
    }

    // Asks whether to leave the payment; leaving reports error -1011 to the presenter.
    public void showCancelDialog() {
        final DialogUtil dialogUtil = new DialogUtil();
        int[] titles = new int[]{ResourceIds.cancel_pay_message, ResourceIds.cancel_pay_confirm, ResourceIds.cancel_pay_resume};
        // Authentication is cancelled before the prompt appears so that a scan cannot complete
        // behind it. The resume button restarts it through retryFingerPrintIfNeeded.
        this.payController.cancelFingerprint();
        dialogUtil.showIdsDialog(this.getActivity(), titles, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.cancelDialogs();
                // The error goes to the presenter, not to finish, so the presenter decides how the
                // cancelled payment ends.
                CommonException ex = PayErrorCodes.getInstance().createException(-1011);
                if (PayDialogFragment.this.payController != null) {
                    PayDialogFragment.this.payController.notifyPayError(ex);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialogFragment.this.retryFingerPrintIfNeeded();
                dialogUtil.cancelDialogs();
            }
        });
    }

    /**
     * The keyboard is made INVISIBLE rather than GONE, so it keeps its space and the sheet height
     * does not jump between modes.
     */
    public void showFingerPrintMode() {
        this.inFingerPrintMode = true;
        this.passwordLayout.setVisibility(View.GONE);
        this.keyboardLayout.setVisibility(View.INVISIBLE);
        this.fingerPrintLayout.setVisibility(View.VISIBLE);
        // The fingerprint icon is hidden when the presenter reports fingerprint as enabled, and
        // shown otherwise.
        if (this.payController.isFingerprintEnabled()) {
            this.fingerPrintIcon.setVisibility(View.INVISIBLE);
        } else {
            this.fingerPrintIcon.setVisibility(View.VISIBLE);
        }

        // The fingerprint area is given full width and a fixed height from a dimension resource,
        // and the error text gets a larger top margin in this mode.
        int height = (int)this.getResources().getDimension(DrawableIds.paddingLarge);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
        this.fingerPrintLayout.setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)this.errorText.getLayoutParams();
        layoutParams2.topMargin = (int)this.getResources().getDimension(DrawableIds.marginLarge);
        this.errorText.setLayoutParams(layoutParams2);
        this.titleText.setText(ResourceIds.finger_print_title);
        this.actionText.setText(ResourceIds.use_password);
        this.startFingerPrintVerify();
    }

    /**
     * Cancels any running fingerprint authentication and turns on the secure keyboard for the
     * password box.
     */
    public void showPasswordMode() {
        this.inFingerPrintMode = false;
        // Type 1 is RELATIVE_TO_SELF, so the content slides up from 44% of its own height below
        // its place to its normal position.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.44F, 1, 0.0F);
        this.titleText.setText(ResourceIds.password_title);
        this.fingerPrintLayout.setVisibility(View.GONE);
        this.passwordLayout.setVisibility(View.VISIBLE);
        this.logger.debug("password keyboard is showing:" + this.keyboardLayout.getVisibility());
        this.contentLayout.startAnimation(animation);
        this.keyboardHelper.attachTo2(this.passwordEditText, 0);
        this.actionText.setText(ResourceIds.use_finger_print);
        this.payController.cancelFingerprint();
    }

    /**
     * Always switches to password mode first, then shows or hides the error panel.
     */
    public void setErrorVisible(boolean visible) {
        this.showPasswordMode();
        if (visible) {
            this.errorLayout.setVisibility(View.VISIBLE);
        } else {
            this.errorLayout.setVisibility(View.GONE);
        }

    }

    public void cancelFingerPrint() {
        this.payController.cancelFingerprint();
    }

    @Override
    @RequiresApi(api = 23)
    public void onClick(View v) {
        int i = v.getId();
        if (i == PayResourceIds.options_icon) {
            this.showCancelDialog();
        } else if (i == PayResourceIds.action_text) {
            // In fingerprint mode the action text means "use password" and is reported before
            // switching. In password mode it means "use fingerprint" and refreshes or re-registers
            // the challenge.
            if (this.inFingerPrintMode) {
                Map<String, String> params = new HashMap<String, String>();
                if (this.prePayData != null) {
                    params.put("orderid", this.prePayData.getTradeOrderNo());
                    // currentPayType may be null when the order has no pay types.
                    params.put("paytype", this.currentPayType != null ? this.currentPayType.getPayType() : "");
                    params.put("cardtype", this.currentPayType != null ? this.currentPayType.getCardType() : "");
                    params.put("amount", this.prePayData.getTotalFee());
                } else {
                    params.put("orderid", "");
                    params.put("paytype", "");
                    params.put("cardtype", "");
                    params.put("amount", "");
                }

                TraceUtils.reportEvent("018|002|01|033", params, 2);
                this.showPasswordMode();
            } else {
                this.refreshFingerPrint();
            }
        } else if (i == PayResourceIds.pay_type_item && !DoubleClickHelper.isFastDoubleClick()) {
            Map<String, String> params = new HashMap();
            if (this.prePayData != null) {
                params.put("orderid", this.prePayData.getTradeOrderNo());
                params.put("paytype", this.currentPayType != null ? this.currentPayType.getPayType() : "");
                params.put("cardtype", this.currentPayType != null ? this.currentPayType.getCardType() : "");
                params.put("amount", this.prePayData.getTotalFee());
            } else {
                params.put("orderid", "");
                params.put("paytype", "");
                params.put("cardtype", "");
                params.put("amount", "");
            }

            TraceUtils.reportEvent("018|001|01|033", params, 2);
            this.payController.cancelFingerprint();
            this.payController.onUserCancel();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives submitPayment a requestId even before the first payment attempt.
        this.requestId = TimeUtils.getFormattedTimestamp();
        this.stopped = false;
        // If the arguments are missing this already calls finish, and onCreateDialog then skips
        // initViews because prePayData is null.
        this.initArguments();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Feature 1 is FEATURE_NO_TITLE. Outside taps cannot dismiss the sheet, so the cancel
        // prompt stays the only way out.
        View view = LayoutInflater.from(this.getActivity()).inflate(PayResourceIds2.pay_dialog_layout, (ViewGroup)null);
        Dialog dialog = new Dialog(this.getActivity(), PayResourceIds3.pay_dialog_style);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window;
        if ((window = dialog.getWindow()) != null) {
            window.setWindowAnimations(PayResourceIds3.pay_dialog_animation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog is a
            // full-width sheet at the bottom of the screen.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = -1;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            // FLAG_SECURE: keeps the payment dialog out of screenshots
            window.setFlags(8192, 8192);
        } else {
            this.logger.info("dialog.getWindow is null");
        }

        // Without order data the views stay unbound, and the dialog is returned only to satisfy
        // the non-null contract while the activity finishes.
        if (this.prePayData != null) {
            this.initViews(view, dialog);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.logger.warn("pay dialogfragment Dismiss");
    }

    @Override
    @RequiresApi(api = 23)
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop cancelled fingerprint authentication, so a dialog that comes back in fingerprint
        // mode is moved to password entry instead of waiting on a stopped scan.
        if (this.inFingerPrintMode && this.stopped) {
            this.showPasswordMode();
        }

        Map<String, String> params = new HashMap();
        if (this.currentPayType != null) {
            params.put("paytype", this.currentPayType.getPayType());
            params.put("bankname", this.currentPayType.getBankName());
            params.put("cardtype", this.currentPayType.getCardType());
        } else {
            params.put("paytype", "");
            params.put("bankname", "");
            params.put("cardtype", "");
        }

        // The trace records the mode at resume time: "1" for fingerprint and "0" for password.
        params.put("type", this.inFingerPrintMode ? "1" : "0");
        params.put("starttime", TimeUtils.getCurrentTimeMillisText());
        if (this.prePayData != null) {
            params.put("amount", this.prePayData.getTotalFee());
            params.put("orderid", this.prePayData.getTradeOrderNo());
        } else {
            params.put("amount", "");
            params.put("orderid", "");
        }

        TraceUtils.reportEvent("018|000|02|033", params, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the stop for onResume and cancels fingerprint authentication while the dialog is
        // off screen. The null check covers a dialog whose views were never bound.
        this.stopped = true;
        if (this.payController != null) {
            this.payController.cancelFingerprint();
        }

    }

    @Override
    public boolean useDefaultNavConfiguration() {
        return true;
    }
}
