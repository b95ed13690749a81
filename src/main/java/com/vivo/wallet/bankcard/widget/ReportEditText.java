/*
 * Extends EditText to report how a field was filled in. It listens to its own text and focus
 * changes, noting deletions and whether input came from the keyboard or from paste. When the field
 * loses focus while enabled, and either holds text or saw a deletion, it builds a map of timing
 * and input facts. It sends that map to the bank card service found through ARouter, then adds a
 * JSON summary and sends it through DataReporter under the configured event id. The business type,
 * event id, loan flag and bind-card source are read only at that moment, so callers set them
 * before focus is lost.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.JsonParseUtil;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

/**
 * 描述 ： 特殊属性EditText(需要进行埋点统计的)
 */
public class ReportEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Passed to each PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据埋点业务类型
     */
    private String businessType;

    /**
     * 数据埋点Id
     */
    private String dataEventId;

    // 是否是贷款业务
    private boolean loan = true;

    // 是否有过删除操作
    private boolean hasDeleteOp;

    /**
     * 页面开始时间
     **/
    private String pageStartTime;

    // 记录获取焦点时间
    private long focusStartTime;

    // 1:键盘 3:粘贴
    private String reportType = "1";

    //绑卡页面来源
    private int bindCardSource = 0;

    /**
     * 代码new构造函数
     *
     * @param context
     */
    public ReportEditText(Context context) {
        super(context);
        initListeners();
    }

    /**
     * xml布局文件构造函数
     *
     * @param context
     * @param attrs
     */
    public ReportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ReportEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }


    /**
     * Registers this object as its own TextWatcher and focus listener, so every constructor wires
     * up the reporting. A later setOnFocusChangeListener call from outside replaces this listener,
     * and the lost-focus report then stops.
     */
    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hasDeleteOp = false;
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    /**
     * Gaining focus stamps focusStartTime; losing focus while enabled sends the report. Example:
     * focus at 1000 ms and leave at 4500 ms with no deletion gives starttime "1000", write_time
     * "3500" and is_delete "0".
     */
    public void handleFocusChange(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1839, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("ReportEditText", "hasFocus=" + hasFocus + ",mHasDeleteOp=" + hasDeleteOp);
        if (hasFocus) {
            focusStartTime = System.currentTimeMillis();
        }
        if (!hasFocus && isEnabled()) {
            // A report is skipped only when the field is empty and nothing was deleted; any text,
            // or any deletion, triggers it.
            if (!hasDeleteOp && TextUtils.isEmpty(getText().toString())) {
                return;
            }
            LogUtils2.i("ReportEditText", "report when lost focus and has delete operation");
            Map<String, String> reportParams = new HashMap<>();
            String writeTime = String.valueOf(System.currentTimeMillis() - focusStartTime);
            reportParams.put("business_type", businessType);
            reportParams.put("starttime", String.valueOf(focusStartTime));
            reportParams.put("write_end_time", String.valueOf(System.currentTimeMillis()));
            reportParams.put("write_time", writeTime);
            // flowid with the trace id is added only when loan is true, which is its default.
            if (loan) {
                reportParams.put("flowid", TraceUtils.getTraceId());
            }
            reportParams.put("is_delete", hasDeleteOp ? "1" : "0");
            reportParams.put("type", reportType);
            // The service is looked up by route path on each report; if none is found, only that
            // call is skipped and the DataReporter event below is still sent.
            BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
            if (bankCardService != null) {
                bankCardService.reportBankEvent(reportParams, bindCardSource);
            }

            Map<String, String> frcParams = new HashMap<>();
            frcParams.put("type", reportType);
            frcParams.put("write_time", writeTime);
            // frc_params goes into the same map after reportBankEvent has returned, so it carries
            // the type and write_time as JSON for the DataReporter event.
            reportParams.put("frc_params", JsonParseUtil.stringMapToJson(frcParams));
            DataReporter.trackTraceEventWithParams(dataEventId, reportParams, 1);
            // Clearing the flag makes the next focus session decide on deletion from scratch.
            hasDeleteOp = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 1836, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("ReportEditText", "beforeTextChanged start=" + start + ",count=" + count + ",after=" + after);
        // A change that replaces count characters with fewer is counted as a deletion and marked
        // as keyboard input. For example, a backspace over one character gives count 1 and after
        // 0, and replacing a 2-character selection with 1 character also counts.
        if (after < count) {
            reportType = "1";
            hasDeleteOp = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1837, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("ReportEditText", "onTextChanged start=" + start + ",count=" + count + ",before=" + before);
    }

    /**
     * TextWatcher requires this method; no work is done after a change.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1835, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (id == android.R.id.paste) {
            reportType = "3";
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Passed to reportBankEvent with each lost-focus report; defaults to 0.
     */
    public void setBindCardSource(int source) {
        bindCardSource = source;
    }

    public int getBindCardSource() {
        return bindCardSource;
    }

    public String getPageStartTime() {
        return pageStartTime;
    }

    /**
     * handleFocusChange reads the text through this method when it checks for emptiness.
     */
    @Override
    public Editable getText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1840, new Class[0], CharSequence.class);
        if (proxy.isSupported) {
            return (Editable) proxy.result;
        }
        return super.getText();
    }

    public void setPageStartTime(String pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    /**
     * Delegates to handleFocusChange, which callers can also invoke directly because it is public.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1838, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handleFocusChange(hasFocus);
    }

    /**
     * Used as the DataReporter event id when the report is sent.
     */
    public void setDataEventId(String dataEventId) {
        this.dataEventId = dataEventId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Controls whether the flowid trace id is included in reports.
     */
    public void setLoan(boolean loan) {
        this.loan = loan;
    }
}
