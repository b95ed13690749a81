/*
 * Edit text for entering a number of points that clamps and normalizes what the user types and
 * reports the converted value. setAmountConfig derives unit and maxAmount from a CashierInfo, and
 * until maxAmount is positive the watcher ignores input. On each change the watcher strips spaces,
 * caps values above maxAmount with a toast and a tracking event, and trims leading zeros or excess
 * length. It then rewrites the text and passes the amount times unit to the InputListener. The
 * watcher is registered in every constructor and detaches itself while rewriting the text, so it
 * does not react to its own edits.
 */
package com.vivo.wallet.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.PayUtil;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

import app.expiry.CashierInfo;

public class IntegralEditText extends AppCompatEditText {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 积分数量
     */
    private int maxAmount;
    /**
     * 积分单位规则
     */
    private int unit;

    private InputListener inputListener;
    /**
     * A single instance, so that updateText can remove and re-add exactly the listener the
     * constructors registered, and unregisterTextWatcher can detach it.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 9373, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else {
                // Until setAmountConfig sets a positive maximum, input passes through unchanged
                // and no listener is told.
                if (maxAmount <= 0) {
                    return;
                }
                // Clearing the field reports 0 instead of leaving the last amount in place.
                if (TextUtils.isEmpty(s)) {
                    if (inputListener != null) {
                        inputListener.onAmountChanged(0);
                    }
                    return;
                }
                // Spaces are dropped before parsing, and text written back is always this
                // space-free form or the maximum.
                String amountStr = s.toString().replace(" ", "");
                //输入积分金额
                int inputAmount = PayUtil.stringToInt(amountStr);
                //输入积分大于最大值
                if (inputAmount > maxAmount) {
                    // For example, with maxAmount 500 an input of 720 becomes 500 and shows the
                    // tip; reportParams is copied into a new map for the event, so the caller's
                    // map is not changed.
                    updateText(String.valueOf(maxAmount));
                    ToastUtils.showToast(ResourceIds.integralExceedsMaxTip);
                    Map<String, String> trackReport = new HashMap<>();
                    if (null != reportParams) {
                        trackReport.putAll(reportParams);
                    }

                    DataReporter.trackTraceEventWithParams("079|016|02|033", trackReport, 1);
                    return;
                }
                //去掉首位多余的 0
                int pos = 0;
                // pos becomes the index of the first non-zero character; it stays 0 when the first
                // character is non-zero or when every character is 0.
                for (int i = 0; i < amountStr.length(); i++) {
                    if ('0' != amountStr.charAt(i)) {
                        pos = i;
                        break;
                    }
                }

                int maxAmountLen = String.valueOf(maxAmount).length();

                // Text longer than the maximum's digit count is cut to that many digits; for
                // example "0000" with maxAmount 500 has pos 0 and length 4 > 3, so it becomes
                // "000".
                if (0 == pos && amountStr.length() > maxAmountLen) {
                    updateText(amountStr.substring(0, maxAmountLen));
                    return;
                }

                // Otherwise leading zeros are dropped, so "0042" gives pos 2 and becomes "42";
                // text without them is written back unchanged, and its amount is still reported.
                updateText(0 < pos ? amountStr.substring(pos) : amountStr);
            }
        }

        private void updateText(String amountStr) {
            if (PatchProxy.proxy(new Object[]{amountStr}, this, changeQuickRedirect, false, 9374, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            } else {
                // Empty text is never written back, and no amount is reported for it.
                if (TextUtils.isEmpty(amountStr)) {
                    return;
                }
                // Detaching first stops setText from re-entering onTextChanged; the watcher is
                // re-added even when setText throws, because the catch only logs.
                removeTextChangedListener(textWatcher);
                try {

                    setText(amountStr);
                    // The cursor moves to the end so typing continues after the rewritten digits.
                    setSelection(amountStr.length());
                } catch (Exception e) {
                    LogUtils2.e("IntegralEditText","setText:", e);
                }
                addTextChangedListener(textWatcher);
                if (inputListener != null) {
                    // The listener gets points converted by unit; for example 42 with unit 10 is
                    // reported as 420.
                    inputListener.onAmountChanged(PayUtil.stringToInt(amountStr) * unit);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * 上报参数
     */
    private Map<String, String> reportParams;

    public IntegralEditText(Context context) {
        super(context);
        registerTextWatcher();
    }

    public IntegralEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerTextWatcher();
    }

    public IntegralEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerTextWatcher();
    }

    private void registerTextWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9370, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            addTextChangedListener(textWatcher);
        }
    }


    public void setAmountConfig(CashierInfo cashierInfo) {
        if (PatchProxy.proxy(new Object[]{cashierInfo}, this, changeQuickRedirect, false, 9371, new Class[]{CashierInfo.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (cashierInfo == null) return;
            // unit is stored even when it is below 10, but then maxAmount keeps its previous
            // value, which is 0 on first use and keeps the watcher idle.
            unit = cashierInfo.getStatusCode();
            if (unit < 10) return;
            //除以unit后结果为积分最大数量
            maxAmount = cashierInfo.getVersionCode() / unit;
        }
    }

    public void unregisterTextWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9372, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // After this, input is neither normalized nor reported, because only updateText
            // re-adds the watcher and it runs only from the watcher itself.
            removeTextChangedListener(textWatcher);
        }
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public void setReportParamMap(Map<String, String> reportParams) {
        // The map is kept by reference and copied only when an over-limit event is sent, so later
        // changes to it appear in later reports.
        this.reportParams = reportParams;
    }

    /**
     * 输入框输入积分变化监听器
     */
    public interface InputListener {
        /**
         * 输入积分数发生变化
         *
         * @param realIntegral 返回输入值转换后的积分数
         */
        void onAmountChanged(int realIntegral);
    }

}
