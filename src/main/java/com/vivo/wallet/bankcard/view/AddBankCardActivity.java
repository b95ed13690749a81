/*
 * Shows the add-bank-card screen. onCreate sets the layout, sets up the title bar and puts an
 * AddBankCardFragment into the container. Leaving the screen with the title-bar back button or the
 * system back key sends the same trace event. The two differ only in return_type, and both include
 * an is_nfc flag taken from the device's secure-element support. A BillDetailItem event whose
 * isEnabled is true also closes the screen.
 */
package com.vivo.wallet.bankcard.view;

import android.os.Bundle;
import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.fragment.AddBankCardFragment;
import com.vivo.wallet.base.component.view.CommonTitleView;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import resources.ColorResourceIds;
import resources.DrawableResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import analytics.DataReporter;

import app.event2.BillDetailItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankCardActivity extends BasicWalletActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays empty until initTitleBar runs, and then holds "1" or "2".
     */
    private String nfcFlag = "";

    /**
     * This static accessor lets the anonymous click listener below read the private field.
     */
    static String getNfcFlag(AddBankCardActivity addBankCardActivity) {
        return addBankCardActivity.nfcFlag;
    }

    private void initTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], Void.TYPE).isSupported) {
            CommonTitleView titleBar = (CommonTitleView) findViewById(ViewResourceIds.titleBar);
            titleBar.setLeftIcon(DrawableResourceIds.titleBackIcon);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 913, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Map<String, String> trace = new HashMap<>();
                        trace.put("is_nfc", AddBankCardActivity.getNfcFlag(AddBankCardActivity.this));
                        // return_type "1" marks the title-bar back button, and "2" marks the
                        // system back key in onBackPressed.
                        trace.put("return_type", "1");
                        DataReporter.trackTraceEventWithParams("189|003|01|033", trace, 2);
                        AddBankCardActivity.this.finish();
                    }
                }
            });
            titleBar.setMiddleTextColor(ColorResourceIds.titleText);
            titleBar.setMiddleText(StringResourceIds.addBankCardTitle);
            // This is set after the listener is attached, but before any click can reach it. A
            // device with secure-element support gets "1", and any other device gets "2".
            this.nfcFlag = DeviceInfo.isEseSupported() ? "1" : "2";
        }
    }

    private void initFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], Void.TYPE).isSupported) {
            AddBankCardFragment fragment = new AddBankCardFragment();
            // The fragment is added under the tag "ADD_BANK_TAG" and then shown, so it is visible
            // once onCreate returns.
            addFragmentToContainer(getSupportFragmentManager(), fragment, ViewResourceIds.fragmentContainer, "ADD_BANK_TAG");
            showFragment(getSupportFragmentManager(), fragment);
        }
    }

    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE).isSupported) {
            // The event is still sent after super starts finishing the activity, because it only
            // reads the nfcFlag field.
            super.onBackPressed();
            Map<String, String> trace = new HashMap<>();
            trace.put("is_nfc", this.nfcFlag);
            trace.put("return_type", "2");
            DataReporter.trackTraceEventWithParams("189|003|01|033", trace, 2);
        }
    }

    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 908, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // The layout must be set before initTitleBar, because that method looks up the title
            // bar view in it.
            setContentView(ResourceIds.activityAddBankCard);
            StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorResourceIds.statusBar), true);
            initTitleBar();
            initFragment();
        }
    }

    /**
     * EventBus calls this on the main thread. Events whose isEnabled returns false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BillDetailItem event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 912, new Class[]{BillDetailItem.class}, Void.TYPE).isSupported && event.isEnabled()) {
            finish();
        }
    }
}
