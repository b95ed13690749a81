/*
 * Shows a confirmation dialog for a PaymentResult risk and acts on the user's choice. The
 * constructor calls initTexts, which picks the message and both button texts from the result's
 * sort and detail id. showDialog then builds or reuses one AlertDialogBuilder with those texts,
 * unless the never-show settings in RiskAlertDialogUtil say to skip it. The positive button runs
 * onPositiveClick, which opens settings or the dialer, enables SMS features or requests READ_SMS;
 * the negative button and the back key go through dismissAndReport. Showings and clicks are
 * reported to ScanStats and DataReporter, and every method first asks PatchProxy and returns early
 * when it reports the call as supported.
 */
package app.risk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.security.scan.utils.VivoVirusEntity;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;

import java.util.HashMap;

import app.permission.PermissionManager;

import app.dialog.AlertDialogBuilder;

import analytics.DataReporter;

import app.safecheck.MmsDefaultAppScanner;
import app.safecheck.MmsScanner;

import app.security.ScanStats;

public class RiskAlertDialog {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each anonymous listener
     * keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Despite its name, this holds the dialog's message body: showDialog passes it to setMessage,
     * while the heading always comes from confirmText.
     */
    private String title;
    private String negativeText;
    private String positiveText;
    private Context context;
    /**
     * Supplies the sort and detail id that select the texts and actions. When it is null,
     * initTexts keeps the defaults, onPositiveClick does nothing and the click reports are
     * skipped.
     */
    private PaymentResult paymentResult;
    /**
     * Created on the first showDialog and reused afterwards, so dismissDialog does nothing before
     * that.
     */
    private AlertDialogBuilder dialog;

    private Resources resources;
    
    /**
     * Supplies the app name for the detail 32 message and the package whose settings page opens;
     * may be null.
     */
    private VivoVirusEntity virusEntity;
    
    /**
     * Checks and requests READ_SMS for the sort 3 positive action.
     */
    private PermissionManager permissionChecker;
    
    /**
     * Texts are resolved right away, so the context must already be able to return Resources when
     * this is constructed.
     */
    public RiskAlertDialog(Context context, PaymentResult paymentResult, VivoVirusEntity vivoVirusEntity) {
        LogUtils2.i("RiskAlertDialog", "RiskAlertDialog Constructor");
        this.context = context;
        this.paymentResult = paymentResult;
        this.virusEntity = vivoVirusEntity;
        this.permissionChecker = new PermissionManager(context);
        initTexts();
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the dialog unless a dialog-type risk is flagged to be skipped or an SMS-type risk
        // is flagged to be skipped; a result that is neither type always passes.
        if ((!RiskAlertDialogUtil.isDialogRisk(this.paymentResult) || !RiskAlertDialogUtil.shouldSkipDialog(this.paymentResult)) && (!RiskAlertDialogUtil.isSmsRisk(this.paymentResult) || !RiskAlertDialogUtil.shouldSkipSmsDialog(this.paymentResult))) {
            LogUtils2.d("RiskAlertDialog", "showDialog");
            // Reported before the builder is touched, so the event fires even when the dialog is
            // already visible.
            reportRiskDialog(this.paymentResult);
            if (this.dialog == null) {
                this.dialog = new AlertDialogBuilder(this.context);
            }
            // Texts and listeners are set again on every call, so a reused builder picks up the
            // current fields.
            this.dialog.setTitleRes(ResourceIds.confirmText).setMessage(this.title).setPositiveButtonText(this.positiveText, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4905, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RiskAlertDialog.this.onPositiveClick();
                }
            }).setNegativeButtonText(this.negativeText, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4904, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any negative click on a dialog-type risk turns that dialog off for good,
                    // with no checkbox needed; an SMS-type risk is turned off only when the
                    // checkbox is ticked.
                    if (RiskAlertDialogUtil.isDialogRisk(RiskAlertDialog.this.paymentResult)) {
                        RiskAlertDialogUtil.setRiskDialogNeverShow();
                    }
                    if (RiskAlertDialogUtil.isSmsRisk(RiskAlertDialog.this.paymentResult) && RiskAlertDialog.this.dialog.isCheckBoxChecked()) {
                        RiskAlertDialogUtil.setSmsRiskDialogNeverShow();
                    }
                    RiskAlertDialog.this.dismissAndReport();
                }
            });
            // Only detail 23 gets the checkbox, labelled with okText and reset to unchecked on
            // each call, so an earlier tick does not carry over.
            if (this.paymentResult.getDetailID() == 23) {
                this.dialog.setCheckBoxText(ResourceIds.okText);
                this.dialog.getCheckBox().setChecked(false);
            }
            // The dialog is built before the showing check. An already visible dialog is rebuilt
            // but not shown again, and the sort detail is reported only on a fresh show.
            this.dialog.build();
            if (!this.dialog.isShowing()) {
                this.dialog.show();
                PaymentResult paymentResult = this.paymentResult;
                if (paymentResult != null) {
                    ScanStats.reportSortDetail(paymentResult.getSort(), this.paymentResult.getDetailID());
                }
            }
            // Attached after show. Key code 4, the back key, dismisses and reports like the
            // negative button and returns true to consume the event; other keys return false and
            // pass through.
            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnKeyListener
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 4906, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    if (i != 4) {
                        return false;
                    }
                    RiskAlertDialog.this.dismissAndReport();
                    return true;
                }
            });
        }
    }

    /**
     * Starts from default texts and overrides them by sort, and a null result keeps the defaults.
     * Example: sort 3 with detail 23 ends with smsIdentifyText as the message, smsMessageText on
     * the positive button and cancelText on the negative one.
     */
    private void initTexts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("RiskAlertDialog", "init() PaymentResult:" + this.paymentResult);
        this.resources = this.context.getResources();
        this.title = this.resources.getString(ResourceIds.confirmText);
        this.positiveText = this.resources.getString(ResourceIds.appSettingsMessage);
        this.negativeText = this.resources.getString(ResourceIds.cancelText);
        PaymentResult paymentResult = this.paymentResult;
        if (paymentResult == null) {
            return;
        }
        // Sort 1, handled at the bottom after the nested checks, uses the WiFi texts for any
        // detail id; sorts outside 1 to 4 keep all defaults.
        int sort = paymentResult.getSort();
        if (sort != 1) {
            if (sort != 2) {
                if (sort != 3) {
                    if (sort == 4) {
                        // Sort 4 sets a message only for details 31 and 32; every sort 4 result
                        // still gets appSettingsText on the positive button.
                        if (this.paymentResult.getDetailID() == 31) {
                            this.title = this.resources.getString(ResourceIds.virusTitleText);
                        } else if (this.paymentResult.getDetailID() == 32) {
                            this.title = this.resources.getString(ResourceIds.virusMessageText);
                            // With a virus entity, the app name is formatted into the message;
                            // without one, the unformatted string from virusMessageText is used.
                            if (virusEntity != null) {
                                this.title = String.format(this.resources.getString(ResourceIds.virusMessageText), virusEntity.softName);
                            }
                        }
                        this.positiveText = this.resources.getString(ResourceIds.appSettingsText);
                        return;
                    }
                    return;
                }
                // Sort 3 picks a message for detail 21, 23 or 22, and any sort 3 result gets
                // smsMessageText as its positive text, even for other details.
                if (this.paymentResult.getDetailID() == 21) {
                    this.title = this.resources.getString(ResourceIds.smsTitleText);
                } else if (this.paymentResult.getDetailID() == 23) {
                    this.title = this.resources.getString(ResourceIds.smsIdentifyText);
                } else if (this.paymentResult.getDetailID() == 22) {
                    this.title = this.resources.getString(ResourceIds.smsSafeText);
                }
                this.positiveText = this.resources.getString(ResourceIds.smsMessageText);
                return;
            }
            // Sort 2 changes texts only for detail 11, which also swaps the negative button to
            // okText; other sort 2 details keep every default.
            if (this.paymentResult.getDetailID() == 11) {
                this.title = this.resources.getString(ResourceIds.dialTitleText);
                this.positiveText = this.resources.getString(ResourceIds.wifiButtonText);
                this.negativeText = this.resources.getString(ResourceIds.okText);
                return;
            }
            return;
        }
        this.title = this.resources.getString(ResourceIds.wifiTitleText);
        this.positiveText = this.resources.getString(ResourceIds.wifiMessageText);
    }

    /**
     * Public so owners can close the dialog. A dialog never built is skipped, and any exception
     * from dismiss is logged and not rethrown.
     */
    public void dismissDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4896, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.dialog != null) {
                    LogUtils2.d("RiskAlertDialog", "dismissDialog");
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
                LogUtils2.e("RiskAlertDialog", "Exception:" + e);
            }
        }
    }

    /**
     * Shared by the negative button and the back key; the click is reported with the negative
     * button's text whichever of them triggered it.
     */
    private void dismissAndReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
        PaymentResult paymentResult = this.paymentResult;
        if (paymentResult != null) {
            ScanStats.reportDetailClick(paymentResult.getSort(), this.paymentResult.getDetailID(), this.negativeText);
        }
    }

    /**
     * Logs a single event whose errorcode entry is the detail id. The null guard reads the field,
     * and showDialog passes that same field in, so the argument is covered too.
     */
    private void reportRiskDialog(PaymentResult paymentResult) {
        if (PatchProxy.proxy(new Object[]{paymentResult}, this, changeQuickRedirect, false, 4903, new Class[]{PaymentResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.paymentResult == null) {
            LogUtils2.d("RiskAlertDialog", "riskDialogReport PaymentResult is null");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("errorcode", String.valueOf(paymentResult.getDetailID()));
        DataReporter.trackSingleEvent("00010|033", TimeUtils.getCurrentTimeMillisText(), "0", hashMap);
    }

    /**
     * Reports the click before acting. Each branch dismisses after its action, except two paths:
     * the missing-permission path, which requests READ_SMS and leaves the dialog open, and sorts
     * outside 1 to 4, which return without doing anything.
     */
    private void onPositiveClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaymentResult paymentResult = this.paymentResult;
        if (paymentResult == null) {
            return;
        }
        ScanStats.reportDetailClick(paymentResult.getSort(), this.paymentResult.getDetailID(), this.positiveText);
        LogUtils2.d("RiskAlertDialog", "onPositiveClick() mResult:" + this.paymentResult);
        int sort = this.paymentResult.getSort();
        if (sort != 1) {
            if (sort != 2) {
                if (sort != 3) {
                    if (sort != 4) {
                        return;
                    }
                    // Detail 31 opens this app's own settings page, and detail 32 opens the
                    // flagged app's page only when the entity exists; the dialog closes in both
                    // cases.
                    if (this.paymentResult.getDetailID() == 31) {
                        openSelfAppDetails();
                    } else if (this.paymentResult.getDetailID() == 32 && this.virusEntity != null) {
                        openAppDetails(this.virusEntity.packageName);
                    }
                    dismissDialog();
                    return;
                } else if (this.paymentResult.getDetailID() == 22 && RiskAlertDialogUtil.getSmsVersionCode(this.context.getApplicationContext()) >= 557010) {
                    LogUtils2.d("RiskAlertDialog", "onPositiveClick() setSafeMessageEnabled adapter sms compliance version");
                    MmsScanner.openMmsSettings(this.context.getApplicationContext());
                    dismissDialog();
                    return;
                } else {
                    // With READ_SMS granted, the detail id picks which SMS feature to enable; any
                    // other detail only closes the dialog.
                    if (permissionChecker.hasPermission("android.permission.READ_SMS")) {
                        LogUtils2.d("RiskAlertDialog", "onPositiveClick() checkHadPermission true");
                        if (this.paymentResult.getDetailID() == 21) {
                            LogUtils2.d("RiskAlertDialog", "onPositiveClick() setSafeMessageEnabled");
                            MmsDefaultAppScanner.setSafeMessageEnabled2(this.context.getApplicationContext());
                        } else if (this.paymentResult.getDetailID() == 23) {
                            LogUtils2.d("RiskAlertDialog", "onPositiveClick() setIdentifyMessageEnabled");
                            MmsScanner.enableVerifyCode(this.context.getApplicationContext());
                        } else if (this.paymentResult.getDetailID() == 22) {
                            LogUtils2.d("RiskAlertDialog", "onPositiveClick() setSafeMessageEnabled");
                            MmsScanner.enableSafeMessage(this.context.getApplicationContext());
                        }
                        dismissDialog();
                        return;
                    }
                    LogUtils2.d("RiskAlertDialog", "onPositiveClick() checkHadPermission false");
                    // Request code 7 goes to PermissionManager, and the dialog is not dismissed on
                    // this path.
                    permissionChecker.requestPermission("android.permission.READ_SMS", 7);
                    return;
                }
            }
            // Sort 2 dials only for detail 11 but closes the dialog for every sort 2 detail.
            if (this.paymentResult.getDetailID() == 11) {
                dialCustomerService();
            }
            dismissDialog();
            return;
        }
        // Sort 1 opens WiFi settings only for details 3, 4 and 5; other details just close the
        // dialog.
        if (this.paymentResult.getDetailID() == 3 || this.paymentResult.getDetailID() == 4 || this.paymentResult.getDetailID() == 5) {
            openWifiSettings();
        }
        dismissDialog();
    }

    /**
     * ACTION_DIAL puts the number into the dialer without placing the call.
     */
    private void dialCustomerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:4001234567"));
        this.context.startActivity(intent);
    }

    /**
     * Started from the stored context with the same flag value as openAppDetails.
     */
    private void openWifiSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.setFlags(276824064);
        this.context.startActivity(intent);
    }

    private void openSelfAppDetails() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openAppDetails(this.context.getPackageName());
    }

    /**
     * A null or empty package name returns without starting anything; otherwise the app details
     * screen opens for a package: URI built from the name.
     */
    private void openAppDetails(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 4901, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + packageName));
        intent.setFlags(276824064);
        this.context.startActivity(intent);
    }

}
