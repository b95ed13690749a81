/*
 * Shows a privacy and security consent screen and hands the user's choice back to the caller as a
 * boolean extra. onCreate builds a PaySecurityBlock first, then takes one of two branches. On API
 * level 30 or lower, or when SecurityUtil2 already reports security enabled, it finishes at once
 * with false. Otherwise it fills the VPrivacyComplianceView from resources and the block's tip
 * text. The agree button, the disagree button and back press each end in finishWithResult, paired
 * with a report call on the shared securityBlock. Agreeing also calls agreeClick and posts a
 * CommonSecurityAgreeEvent on the default EventBus.
 */
package com.vivo.wallet.pay.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torviria.widget.privacycompliance.PrivacyComplianceListener;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.component.PaySecurityBlock;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.DarkModeDrawables;
import agreement.CommonSecurityAgreeEvent;
import org.greenrobot.eventbus.EventBus;

public class PaySecurityActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy check in this class; when the proxy reports a call as
     * supported, that method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VPrivacyComplianceView privacyComplianceView;
    /**
     * Created in initData before the early-finish check, so it is already set when onResume and
     * onBackPressed use it.
     */
    private PaySecurityBlock securityBlock;

    @Override
    public String getRequestTag() {
        return "SecurityActivity";
    }

    @Override
    public boolean isNeedRegisterAccountListener() {
        return false;
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public boolean isNeedVerifyChildAccount() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6656, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView adds
        // content, or the platform throws.
        requestWindowFeature(1);
        setContentView(PayResourceIds2.resId60);
        StatusBarUtils.setStatusBarFullScreen(this);
        StatusBarUtils.setStatusBarLightText(getWindow(), true);
        navigationBarConfig(findViewById(PayResourceIds.navigationBarViewId), false, ValueIds.colorStatusBar, ValueIds.colorChipSelected);
        // Must run before the branch below, because both the consent view and the lifecycle report
        // calls read securityBlock.
        initData();
        // Example: on API 30 the screen is never shown and the caller gets false; on API 31, with
        // security not yet enabled, the consent view is built.
        if (Build.VERSION.SDK_INT <= 30 || SecurityUtil2.isSecurityEnabled()) {
            finishWithResult(false);
        } else {
            initView();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reports an exposure on every resume, so coming back to this screen reports again.
        this.securityBlock.reportSecurityExposure();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finish() does not return early from this method, so the disagree report below still
        // runs; it passes a different resource id from the one the negative button reports.
        finishWithResult(false);
        this.securityBlock.reportDisAgreeClick(ResourceIds.resId2131821397);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6662, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.securityBlock = new PaySecurityBlock(this, "0");
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VPrivacyComplianceView vPrivacyComplianceView = (VPrivacyComplianceView) findViewById(PayResourceIds.privacyComplianceViewId);
        this.privacyComplianceView = vPrivacyComplianceView;
        vPrivacyComplianceView.setPositiveButtonColor(getColor(ValueIds.stringLoading));
        this.privacyComplianceView.setNegativeButtonColor(getColor(ValueIds.stringRetry));
        this.privacyComplianceView.setFollowSystemColor(false);
        // The icon and the app name both follow the AppVariant check, each choosing one of two
        // resources; the icon is passed through DarkModeDrawables.tintDrawable before it is set.
        Drawable icon = DarkModeDrawables.tintDrawable(ContextCompat.getDrawable(this, AppVariant.isVivoPayApp() ? PayDrawableIds.drawableId9 : PayDrawableIds.drawableId14));
        ImageView appIconView = (ImageView) this.privacyComplianceView.findViewById(PayResourceIds.appIconViewId);
        // findViewById returns null when no child has this id, so night mode is applied only if
        // the icon view exists.
        if (appIconView != null) {
            DeviceInfo.setNightMode(appIconView, DeviceInfo.featureFlagA);
        }
        this.privacyComplianceView.setAppIcon(icon);
        this.privacyComplianceView.setAppName(getString(AppVariant.isVivoPayApp() ? ResourceIds.resId2131822259 : ResourceIds.resId2131822260));
        // The consent body text comes from the security block, not from a string resource.
        this.privacyComplianceView.setPrivacyState(this.securityBlock.getContentShowTips());
        this.privacyComplianceView.setNegativeButtonText(getString(ResourceIds.resId2131822261));
        this.privacyComplianceView.setPositiveButtonText(getString(ResourceIds.resId2131822248));
        this.privacyComplianceView.setListener(new PrivacyComplianceListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPositiveButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6664, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Order: the block records the agreement, EventBus subscribers get
                // CommonSecurityAgreeEvent, the click is reported, and only then does the activity
                // finish with true.
                PaySecurityActivity.this.securityBlock.agreeClick();
                EventBus.getDefault().post(new CommonSecurityAgreeEvent());
                PaySecurityActivity.this.securityBlock.reportAgreeClick();
                PaySecurityActivity.this.finishWithResult(true);
            }

            @Override
            public void onCheckBoxChanged(String url, boolean isScrollToBottom) {
            }

            @Override
            public void onNegativeButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6665, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PaySecurityActivity.this.securityBlock.reportDisAgreeClick(ResourceIds.resId2131822261);
                PaySecurityActivity.this.finishWithResult(false);
            }
        });
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6663, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(z);
        // Runs on every focus change, whether focus is gained or lost, because z is not checked.
        this.privacyComplianceView.startAnimation();
    }

    private void finishWithResult(boolean isAgree) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6659, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The result code is always -1 (RESULT_OK), even on disagreement; callers learn the choice
        // only from this extra.
        Intent data = new Intent();
        data.putExtra("com.vivo.wallet.ikey.PAY_APK_SECURITY_AGREE_RESULT", isAgree);
        setResult(-1, data);
        finish();
    }
}
