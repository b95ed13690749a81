/*
 * TextView that watches its own text and, after each change that leaves the text non-empty, sends
 * a trace event through TraceUtils.reportEvent. Each constructor registers the view as its own
 * TextWatcher. afterTextChanged builds the event parameters from the current time, TraceUtils'
 * trace id and eventType, and reports them under dataEventId, so callers set that id with
 * setDataEventId before any text arrives.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView that reports a data event
 * whenever its text changes to a non-empty value
 */
public class ReportTextView extends TextView implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * page start time
     */
    private String pageStartTime;
    /**
     * data event id
     */
    private String dataEventId;
    /**
     * event type data code
     */
    private String eventType = "2";

    public ReportTextView(Context context) {
        super(context);
        registerTextWatcher();
    }

    public ReportTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerTextWatcher();
    }

    public ReportTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerTextWatcher();
    }

    /**
     * The watcher is added after super's constructor returns, so text set from XML attributes
     * during construction does not produce an event.
     */
    private void registerTextWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addTextChangedListener(this);
    }

    /**
     * Only afterTextChanged does any work; this and beforeTextChanged are empty TextWatcher
     * callbacks.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10503, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("ReportTextView", "afterTextChanged s:" + s.toString());
        // Checks the view's current text rather than s; clearing the text therefore sends nothing.
        if (!TextUtils.isEmpty(getText().toString())) {
            Map<String, String> param = new HashMap<>();
            // starttime and write_end_time each read the clock separately, so the two values can
            // differ by a millisecond.
            param.put("starttime", String.valueOf(System.currentTimeMillis()));
            param.put("write_end_time", String.valueOf(System.currentTimeMillis()));
            param.put("flowid", TraceUtils.getTraceId());
            param.put("is_delete", "0");
            param.put("type", eventType);
            // dataEventId stays null until setDataEventId is called, and whatever value it holds
            // then is passed as the event id.
            TraceUtils.reportEvent(dataEventId, param, 1);
        }
    }

    public String getPageStartTime() {
        return pageStartTime;
    }

    public void setPageStartTime(String pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void setDataEventId(String dataEventId) {
        this.dataEventId = dataEventId;
    }
}
