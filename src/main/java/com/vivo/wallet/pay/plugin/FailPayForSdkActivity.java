/*
 * Shows a payment failure screen to an SDK caller and returns the user's choice through the
 * activity result. onCreate reads a JSON result, the SDK version and the caller's package name
 * from the intent. It parses the JSON into a PayResponse and shows that response's error message.
 * An empty result or bad JSON closes the screen at once. onClick either reports the click and
 * returns RESULT_OK, or returns RESULT_OK with a retry flag.
 */
package com.vivo.wallet.pay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.PayReportUtils;

@Route(path = "/pay/FailPayForSdkActivity")
public class FailPayForSdkActivity extends BaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String paySdkResult;//接收PaySdk传递的数据信息
    private PayResponse payResponse;
    private int sdkVersion;
    private String thirdAppPackageName;

    @Override
    public void onClick(View v) {
        // If PatchProxy reports the call as handled, the original body is skipped; the same guard
        // opens onCreate.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8381, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Confirm reports a page click with the trade order number. It sends an empty string when
        // the parsed response or its data is missing, then returns RESULT_OK with no intent.
        if (v.getId() == PayResourceIds.btnConfirm) {
            PayReportUtils.reportPageClick("1",
                    String.valueOf(999), "0",
                    "0", "", String.valueOf(System.currentTimeMillis()),
                    true, String.valueOf(sdkVersion),
                    thirdAppPackageName, payResponse != null && payResponse.getData() != null ? payResponse.getData().getTradeOrderNo() : "");
            setResult(Activity.RESULT_OK);
            finish();
        } else if (v.getId() == PayResourceIds.btnRetry) {
            Intent intent = new Intent();
            intent.putExtra("retry", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8380, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The no-title feature must be requested before content is added to the window, so this
        // stays ahead of setContentView; moving it later makes the request throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setIsSetBgColor(false);
        super.onCreate(savedInstanceState);
        setContentView(PayResourceIds2.pay_fail_for_sdk_activity);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ValueIds.colorChipSelected), true);
        findViewById(PayResourceIds.btnConfirm).setOnClickListener(this);
        findViewById(PayResourceIds.btnRetry).setOnClickListener(this);
        TextView tvErrorMsg = (TextView) findViewById(PayResourceIds.tvErrorMsg);

        if (getIntent() != null) {
            // A malformed extras bundle can throw while it is read. The error is only logged, and
            // the fields keep their defaults: null strings and version 0.
            try {
                paySdkResult = getIntent().getStringExtra("paysdkresult");
                sdkVersion = getIntent().getIntExtra("sdkversion", 0);
                thirdAppPackageName = getIntent().getStringExtra("thirdapppackagename");
            } catch (Exception e) {
                LogUtils2.e("FailPayForSdkActivity", "getExtra data error " + e.getMessage());
            }
        }

        // A null or empty result string leaves nothing to show, so the screen closes with
        // RESULT_OK.
        if (!TextUtils.isEmpty(paySdkResult)) {
            try {
                Gson payResponseGson = new Gson();//创建一个新的GSON
                payResponse = payResponseGson.fromJson(paySdkResult, PayResponse.class);//解析结果
            } catch (JsonSyntaxException e) {
                LogUtils2.e("FailPayForSdkActivity", "Gson payResponse error:");
                // finish() does not return from onCreate. Execution still reaches the null check
                // below, which skips the text because payResponse stays null.
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            LogUtils2.e("FailPayForSdkActivity", "FailPayForSdkActivity intent response is null");
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Also covers JSON such as {} that parses to a response with no data object.
        if (payResponse != null && payResponse.getData() != null) {
            tvErrorMsg.setText(payResponse.getData().getPayErrorMsg());
        }
    }

    @Override
    public String getRequestTag() {
        return "FailPayForSdkActivity";
    }

}
