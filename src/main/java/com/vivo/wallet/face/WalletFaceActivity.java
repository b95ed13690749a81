/*
 * Hosts the face recognition fragment and turns its outcome into this activity's result. onCreate
 * checks the intent extras, sets up the toolbar and passes the same values to WalletFaceFragment.
 * A received ItemConfig event sets RESULT_OK, RESULT_CANCELED or 12 and closes the activity. Back
 * navigation may first show a stay dialog, whose quit button cancels.
 */
package com.vivo.wallet.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.face.view.WalletFaceFragment;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.loanstay.LoanStayDialog;
import com.vivo.wallet.resources.loanstay.LoanStayHelper;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import resources2.ColorIds;
import resources2.ViewIds;
import resources2.LayoutIds;
import resources2.StringIds;

import app.event2.ItemConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/face/face_recognition")
public class WalletFaceActivity extends BaseActivity implements LoanStayDialog.PopupClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance; onBackPressed reports it as "1" or "0".
     */
    public static boolean isFaceAgreementSelected = false;
    private WalletFaceFragment faceFragment;
    private String flowId;
    private String merchant;
    private String source;
    private String businessType;
    /**
     * Read with a default of 0, and 0 makes onCreate finish the activity.
     */
    private int faceTimes;
    private WalletToolBar toolBar;


    /**
     * Quit button of the stay dialog: closes with RESULT_CANCELED.
     */
    @Override
    public void onQuitClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5868, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Continue button of the stay dialog: does nothing, so the activity stays open.
     */
    @Override
    public void onContinueClick(View v) {
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        toolBar = (WalletToolBar) findViewById(ViewIds.tool_bar);
        toolBar.setNavigationIcon(3859);
        toolBar.setTitle(getResources().getString(StringIds.face_title));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5869, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
    }

    /**
     * When the helper shows a stay dialog, the choice is handled in onQuitClick or
     * onContinueClick. Otherwise the agreement state is reported and the activity closes with
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String walletBussType = LoanStayHelper.getInstance().getTypeFromString(businessType);
        boolean hasDialog = LoanStayHelper.getInstance().showDialogWithCallback(getSupportFragmentManager(), "4", walletBussType, this);
        if (hasDialog) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_selected_faceagreement", isFaceAgreementSelected ? "1" : "0");
        TraceUtils.reportEvent("074|005|01|033", map, 2);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5864, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_wallet_face);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorIds.status_bar_color), true);

        try {
            flowId = getIntent().getStringExtra("flowid");
            faceTimes = getIntent().getIntExtra("face_times", 0);
            merchant = getIntent().getStringExtra("merchant");
            source = getIntent().getStringExtra("source");
            businessType = getIntent().getStringExtra("business_type");
            // An empty flow id, merchant or source, or a face_times of 0, closes the activity
            // before any view or fragment is set up.
            if (TextUtils.isEmpty(flowId) || TextUtils.isEmpty(merchant) || TextUtils.isEmpty(source) || faceTimes == 0) {
                LogUtils2.logError("WalletFaceActivity", "startActivity param error mFlowId:" + flowId + " mFaceTimes:" + faceTimes
                        + " mMerchant:" + merchant + " source:" + source);
                finish();
                return;
            }
        } catch (Exception e) {
            // Unlike the check above, an exception here also logs the stack before closing.
            LogUtils2.logException("WalletFaceActivity", "startActivity param error", e);
            finish();
            return;
        }
        initView();

        // The fragment receives the same five extras that were checked above.
        faceFragment = new WalletFaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flowid", flowId);
        bundle.putInt("face_times", faceTimes);
        bundle.putString("merchant", merchant);
        bundle.putString("source", source);
        bundle.putString("business_type", businessType);
        faceFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, faceFragment).commit();

    }

    /**
     * Maps the posted ItemConfig to a result: visible gives RESULT_OK with the flow id and the
     * record number taken from the title. Otherwise a checked item gives RESULT_CANCELED and an
     * unchecked one gives 12. A null event is ignored, and every other case closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceVerifyEvent(ItemConfig item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5866, new Class[]{ItemConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        if (item.isVisible()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("flowid", flowId);
            resultIntent.putExtra("faceRecordNo", item.getTitle());
            setResult(RESULT_OK, resultIntent);
        } else {
            if (item.isChecked()) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(12);
            }
        }
        finish();
    }

    @Override
    public String getRequestTag() {
        return "WalletFaceActivity";
    }
}
