/*
 * Holds one page-load event: either just its url and page type, or the full set of
 * navigation-timing durations plus an error type and message. It also converts the event to and
 * from JSON. Both constructors set the same event id and report type 1 on the BaseEvent fields.
 * toJson extends the base event's JSON, toMap builds a flat string map of only this class's
 * fields, and the String constructor reads back the layout toJson writes.
 */
package com.vivo.warnsdk.task.webtrace;

import com.vivo.warnsdk.task.BaseEvent;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTimingData extends BaseEvent {

    public String pageId = "";
    public String url;//访问路径
    public String pageType = "default";//设置的页面类型
    /**
     * Set by the web clients and the bridge as cacheEnd minus cacheStart of a stored timing. It is
     * 0 when no stored timing is found.
     */
    public long cacheTime;
    public long navigationDelay;//navigationStart 与 cacheStart 之差
    public long dns;//dns 解析时间
    public long tcp;//tcp 连接时间
    public long ssl;//ssl 安全连接时间
    public long ttfb;//ttfb 网络请求耗时, 技术的是navigationStart 到 responseStart
    public long responseTime;//响应数据时间
    public long dom;//dom 解析耗时
    public long domLoading;//dom 加载时间
    public long domContentLoaded;//dom 加载完成时间
    public long load;//onload 总耗时
    public long createTime;
    /**
     * cacheStart and cacheEnd are read from timings found through PageTimingTask.findTiming.
     * Neither is written by toJson or toMap; only their difference goes out, as cacheTime.
     */
    public long cacheStart;
    public long cacheEnd;
    public int errorType;//错误类型
    public String errorMessage; //错误信息

    public PageTimingData() {
        mEventId = "";
        mReportType = 1;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Each put returns the same JSONObject, so the chain adds every field to the object from
        // BaseEvent.toJson and returns it. A null url or errorMessage removes its key rather than
        // storing null, and createTime, cacheStart and cacheEnd are not written.
        return super.toJson().put("mid", pageId)
                .put("",url)
                .put("",pageType)
                .put("",cacheTime)
                .put("",navigationDelay)
                .put("dns",dns)
                .put("tcp",tcp)
                .put("ssl",ssl)
                .put("",ttfb)
                .put("",responseTime)
                .put("dom",dom)
                .put("",domLoading)
                .put("",domContentLoaded)
                .put("load",load)
                .put("",errorType)
                .put("",errorMessage);
    }

    @Override
    public HashMap<String, String> toMap() {
        // Unlike toJson, this starts from an empty map rather than the base event's fields.
        // String.valueOf turns a null errorMessage into the text "null", while a null url is
        // stored as null.
        HashMap<String,String> map = new HashMap<>();
        map.put("mid",pageId);
        map.put("",url);
        map.put("",pageType);
        map.put("", String.valueOf(cacheTime));
        map.put("", String.valueOf(navigationDelay));
        map.put("dns", String.valueOf(dns));
        map.put("tcp", String.valueOf(tcp));
        map.put("ssl", String.valueOf(ssl));
        map.put("", String.valueOf(ttfb));
        map.put("", String.valueOf(responseTime));
        map.put("dom", String.valueOf(dom));
        map.put("", String.valueOf(domLoading));
        map.put("", String.valueOf(domContentLoaded));
        map.put("load", String.valueOf(load));
        map.put("", String.valueOf(errorType));
        map.put("", String.valueOf(errorMessage));
        return map;
    }

    /**
     * url and pageType use getString, which throws on a missing key, and the catch then leaves
     * every later field at its default. The other fields use opt methods, which fall back to 0 or
     * a default string. Malformed input therefore never throws out of the constructor. pageId is
     * not read back.
     */
    public PageTimingData(String data) {
        mEventId = "";
        mReportType = 1;
        try {
            JSONObject dataObj = new JSONObject(data);
            url = dataObj.getString("");
            pageType = dataObj.getString("");
            cacheTime = dataObj.optLong("");
            navigationDelay = dataObj.optLong("");
            dns = dataObj.optLong("dns");
            tcp = dataObj.optLong("tcp");
            ssl = dataObj.optLong("ssl");
            ttfb = dataObj.optLong("");
            responseTime = dataObj.optLong("");
            dom = dataObj.optLong("dom");
            domLoading = dataObj.optLong("");
            domContentLoaded = dataObj.optLong("");
            load = dataObj.optLong("load");
            errorType = dataObj.optInt("");
            errorMessage = dataObj.optString("");
        } catch (Exception e) {
            LogX.e("", e);
        }
    }
}
