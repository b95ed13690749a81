/*
 * Drives the face-verification entry screen: it reads flow arguments, shows the masked user name,
 * remaining attempts and an agreement checkbox, then runs the verification on submit. A click on
 * submit goes through checkCameraPermission, which asks PermissionManager for the camera with
 * request code 2. onRequest(2) calls startFaceVerify, which asks FacePresenter to initialise, and
 * the presenter answers in showInitResult. That method either hands off to the
 * FaceRecognitionService, opens FaceResultActivity, or shows an error. The agreement state is
 * shared through the static WalletFaceActivity.isFaceAgreementSelected flag, which the checkbox
 * and the protocol query set and onDestroy clears.
 */
package com.vivo.wallet.face.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.AccountFragment;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.face.FaceResultActivity;
import com.vivo.wallet.face.WalletFaceActivity;
import com.vivo.wallet.face.model.FaceInitResult;
import com.vivo.wallet.face.model.FaceVerifyResult;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.CardDetail;
import com.vivo.wallet.resources.bean.CellInfo2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.FaceRecognitionService;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.GeoUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.AlertDialogBuilder;
import app.permission.PermissionManager;
import face.FaceProtocolUtils;
import face.FaceUtils;
import face.FeatureChecker;
import face.presenter.FacePresenter;
import face.presenter.FaceRequestListener;
import face.presenter.FaceView;
import protocol.PayCallbackResult;
import resources2.ColorIds;
import resources2.LayoutIds;
import resources2.StringIds;
import resources2.ViewIds;
import thread2.ThreadPool2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统一刷脸组件fragment
 *
 */
public class WalletFaceFragment extends AccountFragment implements PermissionManager.PermissionCallback, ActivityCompat.OnRequestPermissionsResultCallback, FaceView {
    /**
     * Hot-patch hook: every method first asks PatchProxy whether a replacement is installed. When
     * isSupported is true, the method returns at once, or returns the proxy's result, and the body
     * below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;

    private WalletButton submitButton;

    private TextView userInfoText;
    private TextView faceTimesText;
    private LinearLayout agreementLayout;
    private WalletCheckBox agreementCheckBox;
    private TextView titleText;

    /**
     * Flow parameters copied from the fragment arguments in parseArguments. faceTimes is also
     * overwritten by PayCallbackResult events and drives the submit button state.
     */
    private String source;
    private int faceTimes;
    private String flowId;
    private String merchant;
    private String businessType;

    private TextView agreementText;
    private ImageView tipImage;

    /**
     * Holds only the camera permission, and is used to filter the denied set in
     * onRequestPermissionsResult.
     */
    private String[] permissions;
    /**
     * Built in onCreateView with this fragment as its callback, so permission outcomes come back
     * through onRequest, onError and onCancel.
     */
    private PermissionManager permissionPresenter;
    private FacePresenter faceVerifyPresenter;
    /**
     * Resolved through ARouter and may be null. startFaceVerify and showInitResult check it before
     * the aliyun and faceid paths, and showInitResult also checks it before the tencentCloud path.
     */
    private FaceRecognitionService faceService;

    /**
     * Both dialogs are built lazily on first use and then reused, with only the message replaced
     * on later calls.
     */
    private AlertDialogBuilder permissionDialog;
    private AlertDialogBuilder errorDialog;
    /**
     * Set when the fragment is constructed. It is the base for the staytime metric and is sent as
     * the time field on every resume.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Face token cached after the first non-empty fetch, so retries within one fragment reuse it
     * rather than asking faceService again.
     */
    private String appMetaInfo = null;

    public WalletFaceFragment() {
    }

    @Override
    public String getPageName() {
        return "WalletFaceFragment";
    }

    /**
     * 初始化费脸无障碍
     */
    private void initAccessibility() {
        // Makes the agreement row read as a single checkbox to screen readers: it reports a
        // checked or unchecked state and the agreement label. A click from the accessibility
        // service toggles the real checkbox.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(agreementLayout, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.core.view.AccessibilityDelegateCompat
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(new Object[]{view, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 5964, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                if (accessibilityNodeInfoCompat != null) {
                    // Selected is cleared so that only the state description reflects whether the
                    // box is ticked.
                    accessibilityNodeInfoCompat.setSelected(false);
                    accessibilityNodeInfoCompat.setClassName(CheckBox.class.getName());
                    accessibilityNodeInfoCompat.setStateDescription(WalletFaceFragment.this.agreementCheckBox.isChecked() ? "已勾选" : "未勾选");
                    accessibilityNodeInfoCompat.setText(WalletFaceFragment.this.getString(StringIds.agreementLabel));
                }
            }
        });
        // Action id 16 is the standard click action. Replacing it gives the row its own spoken
        // label, and routes the activation to the checkbox instead of the layout.
        ViewCompat.replaceAccessibilityAction(agreementLayout, new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, ""), "切换", new AccessibilityViewCommand() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.core.view.accessibility.AccessibilityViewCommand
            public boolean perform(@NonNull View view, @Nullable AccessibilityViewCommand.CommandArguments commandArguments) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, commandArguments}, this, changeQuickRedirect, false, 5965, new Class[]{View.class, AccessibilityViewCommand.CommandArguments.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // The state is read after performClick, so the announcement reports the new value.
                WalletFaceFragment.this.agreementCheckBox.performClick();
                AccessibilityUtils.announceDelayed(WalletFaceFragment.this.agreementCheckBox, WalletFaceFragment.this.agreementCheckBox.isChecked() ? "已勾选" : "未勾选");
                return true;
            }
        });
    }

    /**
     * Reads flowid, face_times, merchant, source and business_type, and finishes the host activity
     * when any required value is missing. For example, a bundle without face_times yields the
     * default 0 and triggers finish(). finish() does not stop this method's caller, so
     * onCreateView still goes on to initViews. business_type is optional and is not checked.
     */
    private void parseArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null) {
            try {
                this.flowId = getArguments().getString("flowid");
                this.faceTimes = getArguments().getInt("face_times", 0);
                this.merchant = getArguments().getString("merchant");
                this.source = getArguments().getString("source");
                this.businessType = getArguments().getString("business_type");
                // Only flowId, merchant, source and a non-zero count are required. A negative
                // count passes this check.
                if (TextUtils.isEmpty(this.flowId) || TextUtils.isEmpty(this.merchant) || TextUtils.isEmpty(this.source) || this.faceTimes == 0) {
                    LogUtils2.warn("WalletFaceFragment", "startActivity param error mFlowId:" + this.flowId + " mFaceTimes:" + this.faceTimes + " mMerchant:" + this.merchant + " source:" + this.source);
                    getActivity().finish();
                }
            } catch (Exception e) {
                LogUtils2.error("WalletFaceFragment", "startActivity param error", e);
                getActivity().finish();
            }
        } else {
            LogUtils2.warn("WalletFaceFragment", "param error Arguments is null");
            getActivity().finish();
        }
    }

    /**
     * Checkbox listener. Ticking the box makes submit clickable, even though the agreement row
     * stays visible, and records the agreement in the shared static flag. Unticking goes through
     * setAgreementVisible(true), which blocks the submit button again.
     */
    private void onAgreementChecked(CompoundButton compoundButton, boolean z) {
        if (PatchProxy.proxy(new Object[]{compoundButton, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5957, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            this.submitButton.setClickable(true);
            WalletFaceActivity.isFaceAgreementSelected = true;
            FaceUtils.trackProtocolClick(true);
            return;
        }
        setAgreementVisible(true);
        WalletFaceActivity.isFaceAgreementSelected = false;
    }

    /**
     * Entry point for both a fresh submit click (z false) and a retry from the permission dialog
     * (z true). Only a fresh click reports the entry event. For example, a click 5000 ms after
     * construction reports staytime "5000". Zero remaining attempts shows the error dialog, whose
     * button closes the activity. Otherwise the camera is requested with code 2, the code
     * onRequest waits for.
     */
    private void checkCameraPermission(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5946, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!z) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("face_source", this.source);
            hashMap.put("time", String.valueOf(System.currentTimeMillis()));
            hashMap.put("staytime", String.valueOf(System.currentTimeMillis() - this.startTime));
            // Status is "1" when the device reports a gyroscope and "0" otherwise.
            hashMap.put("status", FeatureChecker.hasFeature("android.hardware.sensor.gyroscope") ? "1" : "0");
            hashMap.put("business_type", this.businessType);
            hashMap.put("remain_battery", DeviceInfo.getBatteryLevel());
            hashMap.put("flowid", TraceUtils.getTraceId());
            TraceUtils.reportEvent("074|002|01|033", hashMap, 1);
        }
        if (this.faceTimes == 0) {
            showErrorDialog(getActivity().getString(StringIds.zeroTimesMessage));
            return;
        }
        this.permissionPresenter.requestPermission("android.permission.CAMERA", 2);
    }

    /**
     * Reports the outcome of the init request: result "1" on success or "0" on failure, with the
     * server code or local error tag as errorcode and the current remaining count.
     */
    private void trackFaceResult(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 5955, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("face_source", this.source);
        hashMap.put("faceFlowID", this.flowId);
        hashMap.put("merchant", "aliyun");
        hashMap.put("remainTimes", String.valueOf(this.faceTimes));
        hashMap.put("result", str);
        hashMap.put("errorcode", str2);
        hashMap.put("business_type", this.businessType);
        hashMap.put("flowid", TraceUtils.getTraceId());
        TraceUtils.reportEvent("074|002|99|033", hashMap, 2);
    }

    /**
     * Renders the remaining-attempt count. Any positive count enables submit with the start label,
     * and zero or a negative count disables it with the disabled label.
     */
    private void updateFaceTimes(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5943, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.faceTimesText.setText(String.format(getActivity().getString(StringIds.faceTimesFormat), Integer.valueOf(i)));
        if (i > 0) {
            this.submitButton.setEnabled(true);
            this.submitButton.setText(getString(StringIds.startButtonText));
            return;
        }
        this.submitButton.setEnabled(false);
        this.submitButton.setText(getString(StringIds.disabledButtonText));
    }

    /**
     * Showing the agreement row makes submit non-clickable and turns off its press animation, and
     * hiding it does the reverse. Clickable is separate from enabled, so a disabled button from
     * updateFaceTimes stays disabled either way.
     */
    private void setAgreementVisible(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5935, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.agreementLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        this.submitButton.setClickable(!z);
        this.submitButton.setEnableAnim(!z);
    }

    /**
     * Shows a blocking error whose only button dismisses it and finishes the host activity. If the
     * dialog is already showing, only its message is replaced and show() is not called again.
     */
    private void showErrorDialog(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5944, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.errorDialog == null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
            this.errorDialog = alertDialogBuilder;
            alertDialogBuilder.setStyle(2);
            this.errorDialog.setMessage(str);
            this.errorDialog.setButton(StringIds.errorButtonText, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5966, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    WalletFaceFragment.this.errorDialog.dismiss();
                    WalletFaceFragment.this.getActivity().finish();
                }
            });
            this.errorDialog.build();
        }
        this.errorDialog.setMessage(str);
        if (this.errorDialog.isShowing()) {
            return;
        }
        this.errorDialog.show();
    }

    /**
     * Shows the retry prompt used after any error. Its button reports a retry event, dismisses the
     * dialog and re-enters checkCameraPermission(true), which repeats the permission check without
     * sending the click event again.
     */
    private void showPermissionDialog(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5945, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.permissionDialog == null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
            this.permissionDialog = alertDialogBuilder;
            alertDialogBuilder.setStyle(2);
            this.permissionDialog.setMessage(str);
            this.permissionDialog.setButton(StringIds.permissionButtonText, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5967, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("face_source", WalletFaceFragment.this.source);
                    hashMap.put("time", String.valueOf(System.currentTimeMillis()));
                    hashMap.put("business_type", WalletFaceFragment.this.businessType);
                    hashMap.put("flowid", TraceUtils.getTraceId());
                    TraceUtils.reportEvent("074|003|01|033", hashMap, 1);
                    WalletFaceFragment.this.permissionDialog.dismiss();
                    WalletFaceFragment.this.checkCameraPermission(true);
                }
            });
            this.permissionDialog.build();
        }
        this.permissionDialog.setMessage(str);
        if (this.permissionDialog.isShowing()) {
            return;
        }
        this.permissionDialog.show();
    }

    /**
     * Builds the init request and dispatches it by merchant. "faceid" and "aliyun" both go through
     * the "aliyun" init and need faceService for the app meta info. "tencentCloud" goes through
     * its own init. Any other value, or faceid or aliyun with a null faceService, shows a toast
     * and finishes. The request's merchant field is "tencentCloud" only for that exact value and
     * "aliyun" otherwise, so "faceid" is sent as "aliyun".
     */
    private void startFaceVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("faceFlowNo", this.flowId);
        hashMap.put("source", this.source);
        hashMap.put("merchant", "tencentCloud".equals(this.merchant) ? "tencentCloud" : "aliyun");
        // faceAgreement is "0" in the pay-app variant and "1" in every other variant.
        hashMap.put("faceAgreement", AppVariant.isVivoPayApp() ? "0" : "1");
        // Passed to initFace as true only in the pay-app variant while the agreement row is on
        // screen, meaning the protocol was not already accepted on the server side.
        boolean z = AppVariant.isVivoPayApp() && this.agreementLayout != null && this.agreementLayout.getVisibility() == View.VISIBLE;
        if (("faceid".equals(this.merchant) || "aliyun".equals(this.merchant)) && this.faceService != null) {
            if (TextUtils.isEmpty(this.appMetaInfo)) {
                this.appMetaInfo = this.faceService.getFaceToken();
            }
            hashMap.put("appMetaInfo", this.appMetaInfo);
            this.faceVerifyPresenter.initFace(getPageName(), "aliyun", hashMap, z);
        } else if ("tencentCloud".equals(this.merchant)) {
            this.faceVerifyPresenter.initFace(getPageName(), "tencentCloud", hashMap, z);
        } else {
            LogUtils2.warn("WalletFaceFragment", "no support merchant:" + this.merchant);
            ToastUtils.showToast(StringIds.unsupportedMerchantMessage);
            getActivity().finish();
        }
    }

    /**
     * Fetches the account through ARouter and shows the masked full name inside the formatted
     * line. It returns quietly when the service is missing or the name is empty.
     */
    private void showUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        if (userInfoService == null) {
            return;
        }
        AccountInfo userInfo = userInfoService.getUserInfo();
        String fullName = userInfo == null ? "" : userInfo.getFullName();
        if (!TextUtils.isEmpty(fullName)) {
            String maskUserName = FaceUtils.maskText(fullName);
            String format = String.format(getResources().getString(StringIds.userInfoFormat), maskUserName);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
            // The spans assume the masked name starts at offset 3 of the formatted text. For a
            // masked name of length 2 and text of length 10, the ranges are [0,3) normal, [3,5)
            // highlighted and [5,10) normal. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.colorNormal)), 0, 3, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.colorHighlight)), 3, maskUserName.length() + 3, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.colorNormal)), maskUserName.length() + 3, format.length(), 33);
            this.userInfoText.setText(spannableStringBuilder);
        }
    }

    /**
     * Binds the views from rootView and wires the checkbox, submit touch and click handlers. It
     * then fills in attempts and the user name, styles the button and sets up accessibility. It
     * must run after parseArguments, because updateFaceTimes reads faceTimes.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.submitButton = (WalletButton) this.rootView.findViewById(ViewIds.submitButton);
        this.userInfoText = (TextView) this.rootView.findViewById(ViewIds.userInfoText);
        this.faceTimesText = (TextView) this.rootView.findViewById(ViewIds.faceTimesText);
        this.agreementLayout = (LinearLayout) this.rootView.findViewById(ViewIds.agreementLayout);
        this.agreementCheckBox = (WalletCheckBox) this.rootView.findViewById(ViewIds.agreementCheckBox);
        this.titleText = (TextView) this.rootView.findViewById(ViewIds.titleText);
        this.agreementText = (TextView) this.rootView.findViewById(ViewIds.agreementText);
        this.tipImage = (ImageView) this.rootView.findViewById(ViewIds.tipImage);
        TalkbackUtils.setViewClassName(this.tipImage);
        this.agreementText.setText(AppVariant.isWalletApp() ? StringIds.agreementTextFull : StringIds.agreementTextShort);
        this.agreementCheckBox.setOnCheckedChangeListener((compoundButton, z) -> onAgreementChecked(compoundButton, z));
        this.submitButton.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 5962, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Touches on a non-clickable button only show a hint toast. Returning false in
                // both branches leaves normal touch handling in place, so a clickable button still
                // receives its click.
                if (!WalletFaceFragment.this.submitButton.isClickable()) {
                    ToastUtils.showToast(StringIds.clickDisabledMessage);
                    return false;
                }
                return false;
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Fast repeated taps on the same view id are dropped, so one tap starts at most
                // one permission request.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5963, new Class[]{View.class}, Void.TYPE).isSupported || DoubleClickHelper.isFastDoubleClickWithId(view.getId())) {
                    return;
                }
                WalletFaceFragment.this.checkCameraPermission(false);
            }
        });
        // Uses the count from the arguments. A later PayCallbackResult event replaces it.
        updateFaceTimes(this.faceTimes);
        showUserInfo();
        this.submitButton.setFontWeight(FontUtils.weight80);
        WalletUtils.refreshWalletButton(getActivity(), this.submitButton);
        initAccessibility();
    }

    /**
     * Reapplies the wallet button styling after a configuration change, such as a theme or size
     * change.
     */
    @Override // androidx.fragment.app.Fragment
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 5936, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        WalletUtils.refreshWalletButton(getActivity(), this.submitButton);
    }

    /**
     * Setup order matters: the permission manager, presenter and face service must exist before
     * initViews, because the click path uses them. parseArguments must run before initViews for
     * the attempt count. The protocol query then decides whether the agreement row stays visible.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 5934, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.rootView = layoutInflater.inflate(LayoutIds.walletFaceLayout, viewGroup, false);
        this.permissions = new String[]{"android.permission.CAMERA"};
        this.permissionPresenter = new PermissionManager(this);
        this.permissionPresenter.setCallback(this);
        this.faceVerifyPresenter = new FacePresenter(this);
        // Navigated with the activity as context. The result may be null, and later merchant
        // branches check for that.
        this.faceService = (FaceRecognitionService) ARouter.getInstance().build("/face2/merchant/face_recognition").navigation(getActivity());
        parseArguments();
        initViews();
        // Asks whether the face protocol was already accepted. While the query runs, the row is
        // shown and submit is blocked. A second result argument of "1" marks the agreement
        // accepted and hides the row, which makes submit clickable. Any other value keeps the row
        // visible.
        FaceProtocolUtils.getInstance().queryFaceProtocol(new FaceRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5959, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                WalletFaceFragment.this.setAgreementVisible(true);
            }

            @Override
            public void onResult(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 5958, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("1".equals(str2)) {
                    WalletFaceActivity.isFaceAgreementSelected = true;
                    WalletFaceFragment.this.setAgreementVisible(false);
                    return;
                }
                WalletFaceFragment.this.setAgreementVisible(true);
            }
        }, AppVariant.isVivoPayApp() ? "FC_000005" : null);
        FaceUtils.bindProtocolText(this.titleText, new WeakReference<Context>(getActivity()).get());
        // Forces the agreement row visible and submit blocked as the starting state. If onResult
        // arrived before this line, this call would show the row again.
        setAgreementVisible(true);
        return this.rootView;
    }

    /**
     * Detaches the presenter and cancels pending protocol queries, so late callbacks do not reach
     * this destroyed fragment. It also resets the shared agreement flag, so the next screen starts
     * unticked.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.faceVerifyPresenter != null) {
            this.faceVerifyPresenter.detachView();
        }
        FaceProtocolUtils.getInstance().cancelRequests();
        WalletFaceActivity.isFaceAgreementSelected = false;
        super.onDestroy();
    }

    @Override
    public void onDenied(ArrayList<String> arrayList) {
    }

    /**
     * Called for failed requests and, with the tag "mUnKnown", from showInitResult. It reports a
     * failed result with the given tag and offers the retry dialog, not the closing error dialog.
     */
    @Override
    public void onError(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 5953, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackFaceResult("0", str);
        showPermissionDialog(getActivity().getString(StringIds.errorMessage));
    }

    /**
     * Cancelling the permission flow only closes the dialogs that PermissionManager is showing.
     */
    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.permissionPresenter != null) {
            this.permissionPresenter.dismissDialogs();
        }
    }

    @Override
    public void onGranted() {
    }

    @Override // androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), strArr, iArr}, this, changeQuickRedirect, false, 5949, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the request code and grant results, but takes the permission list from those
        // camera permissions still denied, not from strArr.
        this.permissionPresenter.onRequestPermissionsResult(i, this.permissionPresenter.getDeniedPermissions(this.permissions), iArr);
    }

    /**
     * On every resume, a background task reports a page-shown event with device and location
     * details. The work runs on the thread pool, not the UI thread.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5961, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("face_source", WalletFaceFragment.this.source);
                // time is the fragment creation time, while page_show_time is the moment this task
                // runs.
                hashMap.put("time", String.valueOf(WalletFaceFragment.this.startTime));
                hashMap.put("business_type", WalletFaceFragment.this.businessType);
                hashMap.put("flowid", TraceUtils.getTraceId());
                hashMap.put("page_show_time", String.valueOf(System.currentTimeMillis()));
                hashMap.put("IMSI", AppUtils.getIMSI(BaseLib.getContext()));
                // The GPS and base-station fields default to empty strings, so the keys are always
                // present even when no data is available.
                hashMap.put("GPS_x", "");
                hashMap.put("GPS_y", "");
                hashMap.put("base_station", "");
                String[] lngAndLat = AppUtils.getInstance().getLngAndLat();
                // Coordinates are used only when the lookup returns exactly two entries, read as
                // index 0 for GPS_x and index 1 for GPS_y.
                if (lngAndLat != null && lngAndLat.length == 2) {
                    String str = AppUtils.getInstance().getLngAndLat()[0];
                    String str2 = AppUtils.getInstance().getLngAndLat()[1];
                    hashMap.put("GPS_x", str);
                    hashMap.put("GPS_y", str2);
                }
                hashMap.put("detail_location", GeoUtils.getAddressJsonByFlag("flag_wallet_face"));
                hashMap.put("WiFiMAC", AppUtils.getInstance().getMacAddress());
                hashMap.put("BTMAC", AppUtils.getInstance().getBtMacAddress());
                List<CellInfo2> baseStationInfo = AppUtils.getBaseStationInfo(BaseLib.getContext());
                // The cell list is serialised to JSON with Gson only when it is non-empty.
                // Otherwise the empty default stays.
                if (baseStationInfo != null && baseStationInfo.size() > 0) {
                    hashMap.put("base_station", new Gson().toJson(baseStationInfo));
                }
                TraceUtils.reportEvent("074|001|02|033", hashMap, 1);
            }
        });
    }

    /**
     * Permission success callback. Only request code 2, the camera request made in
     * checkCameraPermission, starts verification.
     */
    @Override
    public void onRequest(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5948, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 2) {
            startFaceVerify();
        }
    }

    /**
     * Posts the loading dialog to the UI thread, so the presenter can call this from any thread.
     */
    @Override
    public void onRequestBegin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5968, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WalletFaceFragment walletFaceFragment = WalletFaceFragment.this;
                walletFaceFragment.showProgressDialog(walletFaceFragment.getActivity().getString(StringIds.loadingMessage));
            }
        });
    }

    /**
     * Posts the loading dialog's dismissal to the UI thread, matching onRequestBegin.
     */
    @Override
    public void onRequestEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5960, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WalletFaceFragment.this.dismissProgressDialog();
            }
        });
    }

    /**
     * Event handler delivered on the main thread. It stores the new remaining count and refreshes
     * the label and button. showInitResult posts this same event type after a successful init. A
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceTimesChange(PayCallbackResult payCallbackResult) {
        if (PatchProxy.proxy(new Object[]{payCallbackResult}, this, changeQuickRedirect, false, 5942, new Class[]{PayCallbackResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payCallbackResult != null) {
            this.faceTimes = payCallbackResult.getFaceTimes();
            updateFaceTimes(this.faceTimes);
        }
    }

    /**
     * Handles the init response. A null result or code "99999999" goes to onError and the retry
     * dialog. Code "0" is tracked as success and publishes the new remaining count. Its face
     * status then either opens FaceResultActivity or starts the merchant's verification. Any other
     * code is tracked as a failure and shows the server message in the closing error dialog.
     */
    @Override
    public void showInitResult(FaceInitResult faceInitResult) {
        if (PatchProxy.proxy(new Object[]{faceInitResult}, this, changeQuickRedirect, false, 5954, new Class[]{FaceInitResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (faceInitResult != null && !"99999999".equals(faceInitResult.getCode())) {
            if ("0".equals(faceInitResult.getCode())) {
                trackFaceResult("1", faceInitResult.getCode());
                // A success without data stops here after logging, and no dialog is shown.
                if (faceInitResult.getData() == null) {
                    LogUtils2.info("WalletFaceFragment", "result.getData() is null");
                    return;
                }
                EventBus.getDefault().post(new PayCallbackResult(faceInitResult.getData().getRemainTimes()));
                String faceStatus = faceInitResult.getData().getFaceStatus();
                // Statuses "300", "200" and "150" skip live verification and go straight to the
                // result screen. Every other status starts the merchant's verification flow.
                if (!"300".equals(faceStatus) && !"200".equals(faceStatus) && !"150".equals(faceStatus)) {
                    if (("aliyun".equals(this.merchant) || "faceid".equals(this.merchant)) && this.faceService != null) {
                        // aliyun and faceid verification gets the flow, the record number and the
                        // token. The host activity must be a BaseActivity for this cast.
                        this.faceService.verifyFace((BaseActivity) getActivity(), new CardDetail(this.flowId, faceInitResult.getData().getFaceRecordNo(), this.merchant, this.source, this.businessType, faceInitResult.getData().getToken()));
                        return;
                    } else if ("tencentCloud".equals(this.merchant) && this.faceService != null) {
                        // tencentCloud verification also gets the verify URL, nonce and sign from
                        // the response, with false as the last argument.
                        this.faceService.startFaceRecognition((BaseActivity) getActivity(), new CardDetail(this.flowId, faceInitResult.getData().getFaceRecordNo(), this.merchant, this.source, this.businessType, faceInitResult.getData().getToken(), faceInitResult.getData().getVerifyUrl(), faceInitResult.getData().getNonce(), faceInitResult.getData().getSign(), false));
                        return;
                    } else {
                        // With a null faceService, or a merchant outside these three, nothing
                        // further happens after the success tracking and the count update.
                        return;
                    }
                }
                // The result screen receives the flow identifiers, the face status and the record
                // number, so it can show the outcome without another init.
                Intent intent = new Intent(getContext(), FaceResultActivity.class);
                intent.putExtra("source", this.source);
                intent.putExtra("merchant", this.merchant);
                intent.putExtra("flowid", this.flowId);
                intent.putExtra("faceStatus", faceStatus);
                intent.putExtra("business_type", this.businessType);
                intent.putExtra("faceRecordNo", faceInitResult.getData().getFaceRecordNo());
                startActivity(intent);
                return;
            }
            // Non-zero codes are reported with the server code as errorcode, and the server
            // message is shown. The error dialog's button then closes the activity.
            trackFaceResult("0", faceInitResult.getCode());
            showErrorDialog(faceInitResult.getMessage());
            return;
        }
        onError("mUnKnown", "");
    }

    @Override
    public void showVerifyResult(FaceVerifyResult faceVerifyResult) {
    }
}
