/*
 * Runs as the entry activity for an SDK pay request: onCreate either starts the pay flow at once
 * or first shows a security notice, and the running flow then receives this activity's lifecycle
 * calls and results. On the notice path a first dialog is built from PaySecurityBlock. Disagreeing
 * there, or pressing back, opens a second dialog, and its exit choice sends a cancel result to the
 * caller and finishes. Agreeing in either dialog goes through agreeAndProceed, which sets
 * useDialogFlow and starts the flow. payFlow, securityBlock and useDialogFlow are the state these
 * steps share, and securityBlock must exist before either dialog is shown.
 */
package com.vivo.wallet.pay.plugin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.PayActivityCallback;
import com.vivo.wallet.pay.PayColorIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayStringIds;
import com.vivo.wallet.pay.PayViewIds;
import com.vivo.wallet.pay.component.PaySecurityBlock;
import com.vivo.wallet.pay.util.AliPayPreloadHelper;
import com.vivo.wallet.pay.util.PadAdapterUtil;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.ChildAccountManager;
import com.vivo.wallet.resources.utils.PaySecurityReportUtil;
import com.vivo.wallet.resources.utils.WarnSdkInitializer;
import com.vivo.warnsdk.manager.WarnSdk;

import java.util.Map;

import app.api.SecurityToggle;

import config.EnvConfigManager;

import flow.FlowShader;

import pay.bridge.PayBridgeBase;

import pay.plugin.TaskBroadcaster;

public class SdkPreActivityForLoginCheck extends BaseActivity implements FlowShader {
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous listeners each declare
     * their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extras parsed from the launching intent, handed to securityBlock and to every
     * PaySecurityReportUtil call.
     */
    private Map<String, String> reportExtras;
    /**
     * Created only on the notice path, so it stays null when onCreate starts the flow directly;
     * only the dialog code reads it.
     */
    private PaySecurityBlock securityBlock;
    /**
     * Null until startPayFlow runs, and never set if the user only declines; each forwarding
     * method checks it for null.
     */
    private PayActivityCallback payFlow;
    /**
     * Gates the forwarding in onResume, onPause and onStart: true from onCreate on the direct
     * path, and set only by agreeAndProceed on the notice path.
     */
    private boolean useDialogFlow;
    /**
     * Kept because startPayFlow may run after the user agrees, long after onCreate has returned.
     */
    private Bundle savedState;

    @Override
    public boolean isNeedVerifyChildAccount() {
        return false;
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    @Override
    public String getRequestTag() {
        return "SdkPreActivityForLoginCheck";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns at once and its body
        // is skipped; the lifecycle and helper methods below open with the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8426, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        PadAdapterUtil.applyOrientation(this);
        // Published before super.onCreate and cleared again in onDestroy.
        ActivityHolder.sdkActivity = this;
        setIsSetBgColor(false);
        EnvConfigManager.getInstance().setDebugEnabled(false);
        super.onCreate(savedInstanceState);
        configWindowAttributes();
        this.savedState = savedInstanceState;
        this.reportExtras = PayUtil.parseAppIdFromIntent(getIntent());
        // Start the pay flow directly unless the security notice has to be shown first.
        this.useDialogFlow = Build.VERSION.SDK_INT <= 30 || (AppVariant.isWalletApp() && SecurityToggle.isSecurityEnabled()) || SecurityUtil2.isSecurityEnabled();
        // Worked cases: on API 30 the first test is true, so the flow starts with no dialog; on
        // API 33 with all three security checks false, the value is false and the notice is shown.
        if (this.useDialogFlow) {
            startPayFlow(false);
            return;
        }
        // Must precede showSecurityDialog, which reads its tips text and reports through it.
        initSecurityBlock();
        showSecurityDialog();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLog.i("SdkPreActivityForLoginCheck", "onResume");
        super.onResume();
        // On the notice path this stays false until agreeAndProceed, so nothing is forwarded while
        // the dialogs are up.
        if (!this.useDialogFlow) {
            return;
        }
        PayActivityCallback payActivityCallback = this.payFlow;
        if (payActivityCallback != null) {
            payActivityCallback.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (!this.useDialogFlow) {
            return;
        }
        PayActivityCallback payActivityCallback = this.payFlow;
        if (payActivityCallback != null) {
            payActivityCallback.onPause();
        }
        OutsideJumpMonitor.handleActivityPause();
        // Passing 0 for both animations makes the pause happen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (!this.useDialogFlow) {
            return;
        }
        // startPayFlow makes the same call, so a pending outside jump is cancelled both on start
        // and when the flow begins.
        OutsideJumpMonitor.cancelPendingJump();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLog.i("SdkPreActivityForLoginCheck", "onDestroy");
        ActivityHolder.sdkActivity = null;
        // This is forwarded whatever useDialogFlow is, because a flow started from the dialog also
        // needs tearing down. It is null if the user never agreed. The bridges' teardown (account
        // listener off, the result to the caller) is their onStart; their onDestroy starts the pay.
        PayActivityCallback payActivityCallback = this.payFlow;
        if (payActivityCallback != null) {
            payActivityCallback.onStart();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 8431, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Not gated by useDialogFlow, unlike the other forwards; only the null check applies.
        PayActivityCallback payActivityCallback = this.payFlow;
        if (payActivityCallback != null) {
            payActivityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startPayFlow(boolean showSecurityDialog) {
        if (PatchProxy.proxy(new Object[]{new Byte(showSecurityDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8427, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shared by both paths; the flag tells the flow whether the security dialog was shown
        // (false from onCreate, true from agreeAndProceed).
        OutsideJumpMonitor.cancelPendingJump();
        tryInitWarnSdk();
        try {
            // A missing "payType" extra defaults to 1. If createForPayType succeeds but onCreate2
            // throws, payFlow stays set, so later forwards still reach it.
            this.payFlow = PayBridgeBase.createForPayType(getIntent().getIntExtra("payType", 1));
            this.payFlow.onCreate2(this, this.savedState, showSecurityDialog);
        } catch (Exception e) {
            AppLog.e("SdkPreActivityForLoginCheck", "ParseIntentData error:", e);
            // finish only queues the close, so the account check and preload request below still
            // run after a failure.
            finish();
        }
        ChildAccountManager.getInstance().verifyAccountInfo(this);
        AliPayPreloadHelper.INSTANCE.requestPreloadSwitch(this);
    }

    private void initSecurityBlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same "1" is passed as the first argument of the PaySecurityReportUtil calls in
        // showPayApkDialog.
        this.securityBlock = new PaySecurityBlock(this, "1");
        this.securityBlock.setReportExtraMap(this.reportExtras);
    }

    private void validateDataAndFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The identity key from the intent tells TaskBroadcaster which caller receives the
            // result.
            String stringExtra = getIntent().getStringExtra("key_identity_key");
            // Reports code 20002 with the cancel message and empty or -1 values for the remaining
            // fields.
            TaskBroadcaster.sendTaskFinish(this, "", TaskBroadcaster.buildResultJson(20002, getString(PayStringIds.pay_result_cancel_msg), null), stringExtra, "", "", -1, "", -1);
        } catch (Exception e) {
            AppLog.e("SdkPreActivityForLoginCheck", "validData e:", e);
        }
        // Reached whether or not the broadcast threw, so declining always closes the activity.
        finish();
    }

    private void configWindowAttributes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the window so both the status bar and the navigation bar use colorStatusBar.
        Window window = getWindow();
        window.clearFlags(134217728);
        window.addFlags(Integer.MIN_VALUE);
        // This extra flag is added only on API 29 and below.
        if (Build.VERSION.SDK_INT <= 29) {
            window.addFlags(256);
        }
        StatusBarUtils.setStatusBarColor2(this, getColor(PayColorIds.colorStatusBar), true);
        window.setNavigationBarContrastEnforced(false);
        window.setNavigationBarColor(getColor(PayColorIds.colorStatusBar));
    }

    private void showSecurityDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(PayLayoutIds.pay_security_dialog_view_layout, null);
        ImageView imageView = (ImageView) inflate.findViewById(PayViewIds.security_dialog_icon);
        TextView textView = (TextView) inflate.findViewById(PayViewIds.security_dialog_message);
        // The icon depends on the app variant; showPayApkDialog reuses this layout but hides the
        // icon.
        imageView.setImageResource(AppVariant.isVivoPayApp() ? PayDrawableIds.ic_security_dialog_pay : PayDrawableIds.ic_security_dialog_wallet);
        textView.setText(this.securityBlock.getContentShowTips());
        // Needed so that links inside the tips span respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        VAlertDialog securityDialog = new VAlertDialogBuilder(this, -2).setView(inflate).setNegativeButton(PayStringIds.security_dialog_disagree, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 8441, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.cancel();
                // Declining does not finish yet; it leads to the second dialog, which offers exit
                // or agree again.
                SdkPreActivityForLoginCheck.this.showPayApkDialog();
                SdkPreActivityForLoginCheck.this.securityBlock.reportDisAgreeClick(PayStringIds.security_dialog_disagree);
            }
        }).setPositiveButton(PayStringIds.security_dialog_agree, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 8440, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.cancel();
                // Agree goes straight to the pay flow; the agree click is reported after the flow
                // has been started.
                SdkPreActivityForLoginCheck.this.agreeAndProceed();
                SdkPreActivityForLoginCheck.this.securityBlock.reportAgreeClick();
            }
        }).create();
        securityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 8442, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else if (event.getAction() != 1 || keyCode != 4 || event.getRepeatCount() != 0) {
                    return false;
                } else {
                    dialog.cancel();
                    // Back is treated like the disagree button but reported with the back key
                    // label.
                    SdkPreActivityForLoginCheck.this.showPayApkDialog();
                    SdkPreActivityForLoginCheck.this.securityBlock.reportDisAgreeClick(PayStringIds.back_key_label);
                    return true;
                }
            }
        });
        // With outside touches ignored, the dialog closes only through its buttons or the back key
        // handled above.
        securityDialog.setCanceledOnTouchOutside(false);
        securityDialog.show();
        // Exposure is reported only after show has been called.
        this.securityBlock.reportSecurityExposure();
    }

    private void showPayApkDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(PayLayoutIds.pay_security_dialog_view_layout, null);
        ImageView imageView = (ImageView) inflate.findViewById(PayViewIds.security_dialog_icon);
        TextView textView = (TextView) inflate.findViewById(PayViewIds.security_dialog_message);
        // The icon is hidden in this dialog, even though it reuses the first dialog's layout.
        imageView.setVisibility(View.GONE);
        // In the vivo pay variant the text comes from securityBlock as a span built around
        // pay_apk_security_tips; otherwise it is the plain default string.
        textView.setText(AppVariant.isVivoPayApp() ? this.securityBlock.getPayApkShowSecuritySpan(getString(PayStringIds.pay_apk_security_tips), true) : getString(PayStringIds.pay_apk_security_tips_default));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        VAlertDialog payApkDialog = new VAlertDialogBuilder(this, -2).setTitle(PayStringIds.pay_apk_security_title).setView(inflate).setNegativeButton(PayStringIds.pay_apk_security_exit, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 8444, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.cancel();
                // Exit sends the cancel result to the caller and finishes the activity, then
                // reports the click.
                SdkPreActivityForLoginCheck.this.validateDataAndFinish();
                PaySecurityReportUtil.reportSecurityDialogClick("1", SdkPreActivityForLoginCheck.this.getString(PayStringIds.pay_apk_security_exit), SdkPreActivityForLoginCheck.this.reportExtras);
            }
        }).setPositiveButton(PayStringIds.security_dialog_agree, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 8443, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the first dialog, this calls agreeAndProceed before cancelling the
                // dialog.
                SdkPreActivityForLoginCheck.this.agreeAndProceed();
                dialog.cancel();
                // Agreement here is reported through PaySecurityReportUtil rather than
                // securityBlock.reportAgreeClick.
                PaySecurityReportUtil.reportSecurityDialogCancelClick("1", "1", SdkPreActivityForLoginCheck.this.getString(PayStringIds.security_dialog_agree), SdkPreActivityForLoginCheck.this.reportExtras);
            }
        }).create();
        payApkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 8445, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else if (event.getAction() != 1 || keyCode != 4 || event.getRepeatCount() != 0) {
                    return false;
                } else {
                    dialog.cancel();
                    // Back does the same as the exit button, but the report carries the back key
                    // label.
                    SdkPreActivityForLoginCheck.this.validateDataAndFinish();
                    PaySecurityReportUtil.reportSecurityDialogClick("1", SdkPreActivityForLoginCheck.this.getString(PayStringIds.back_key_label), SdkPreActivityForLoginCheck.this.reportExtras);
                    return true;
                }
            }
        });
        payApkDialog.setCanceledOnTouchOutside(false);
        payApkDialog.show();
        // Reported straight after show, using the same "1" and reportExtras as the click reports.
        PaySecurityReportUtil.reportSecurityDialogShow("1", this.reportExtras);
    }

    private void tryInitWarnSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Initialised only when the SDK is not already started, so repeated calls do not start
            // it twice.
            if (!WarnSdk.getInstance().isStart()) {
                WarnSdkInitializer.init(getApplication());
            }
        } catch (Throwable th) {
            AppLog.e("SdkPreActivityForLoginCheck", "tryInitWarnSdk:", th);
        }
    }

    private void agreeAndProceed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the agreement through securityBlock before the flow starts.
        this.securityBlock.agreeClick();
        // Set before startPayFlow so that lifecycle calls from now on reach the new flow.
        this.useDialogFlow = true;
        startPayFlow(true);
    }
}
