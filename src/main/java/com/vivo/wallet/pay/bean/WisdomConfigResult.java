/*
 * Holds the Gson-mapped response that configures the wisdom pay flow, plus helpers that turn the
 * recommendation's copy into UI. WisdomConfigResult wraps WisdomConfigData, and a mode applies
 * only when processingType matches and its recommend or change object is present. isNotHandle is
 * true when neither mode applies. Recommend keeps a list of CopywriterListV2 entries tagged by
 * contentType: type 1 entries are joined into one main text, and each non-empty type 2 string
 * becomes a TextView in a caller-supplied LinearLayout. The patched methods first call
 * PatchProxy.proxy and return its result instead of their own logic when it reports isSupported.
 */
package com.vivo.wallet.pay.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.base.utils.DisplayUtils;

import java.io.Serializable;
import java.util.List;

/**
 * processingType：1推荐智付模式，2变更智付模式
 */
public class WisdomConfigResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private WisdomConfigData mData;

    public WisdomConfigData getData() {
        return mData;
    }

    /**
     * 不是推荐智付和变更智付都走原来逻辑
     */
    public boolean isNotHandle() {
        // A supported proxy result replaces the whole check below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6860, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Having a mode number is not enough. For example, processingType 1 with a null recommend
        // makes isRecommendMode false; if isChangeMode is also false, this returns true.
        if (mData == null || (!mData.isRecommendMode() && !mData.isChangeMode())) {
            return true;
        }
        return false;
    }

    public void setData(WisdomConfigData data) {
        mData = data;
    }

    public static class WisdomConfigData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("change")
        private Change change;
        @SerializedName("processingType")
        private int processingType;
        @SerializedName("recommend")
        private Recommend recommend;

        public Change getChange() {
            return change;
        }

        public Recommend getRecommend() {
            return recommend;
        }

        public boolean isRecommendMode() {
            // Requires both the type value and the matching payload. A JSON processingType that is
            // absent leaves the int at 0, which matches neither mode.
            if (processingType != 1 || recommend == null) {
                return false;
            }
            return true;
        }

        public boolean isChangeMode() {
            if (processingType != 2 || change == null) {
                return false;
            }
            return true;
        }
    }

    public static class Recommend implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("wisdomPayWayCode")
        private String mWisdomPayWayCode;
        @SerializedName("wisdomPayWayName")
        private String mWisdomPayWayName;
        @SerializedName("wisdomPayWayIcon")
        private String mWisdomPayWayIcon;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("subtitle")
        private String mSubtitle;
        /**
         * One list carries both main and sub copy, told apart by each entry's contentType.
         */
        @SerializedName("copywriterListV2")
        private List<CopywriterListV2> mCopywriterList;

        public String getWisdomPayWayCode() {
            return mWisdomPayWayCode;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getSubtitle() {
            return mSubtitle;
        }

        public String getWisdomPayWayName() {
            return mWisdomPayWayName;
        }

        public String getWisdomPayWayIcon() {
            return mWisdomPayWayIcon;
        }

        //获取主标题信息
        public String getMainCopyWriteContent() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6861, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Null or empty list gives an empty string, never null.
            if (mCopywriterList == null || mCopywriterList.size() <= 0) {
                return "";
            }
            StringBuilder mainCopyWriteSb = new StringBuilder();
            boolean isFirst = true;
            // Trace: entries {type 1, ["A", "", "B"]}, {type 2, ["C"]}, {type 1, ["D"]} produce
            // "A\nB\nD". The type 2 entry and the empty string are skipped.
            for (CopywriterListV2 copywriterListV2 : mCopywriterList) {
                if (!(copywriterListV2 == null || copywriterListV2.mContentType != 1 || copywriterListV2.mContentList == null || copywriterListV2.mContentList.size() <= 0)) {
                    List<String> dataList = copywriterListV2.mContentList;
                    for (String content : dataList) {
                        if (!TextUtils.isEmpty(content)) {
                            // isFirst spans all entries, so a newline goes only between two kept
                            // strings, never at the start or end.
                            if (!isFirst) {
                                mainCopyWriteSb.append("\n");
                            }
                            mainCopyWriteSb.append(content);
                            isFirst = false;
                        }
                    }
                }
            }
            return mainCopyWriteSb.toString();
        }

        //添加副标题bean 子view
        public void showSubCopyWriteLayout(LinearLayout lLWisdomPayRec) {
            // The layout is only touched when PatchProxy does not report the call as supported.
            if (!PatchProxy.proxy(new Object[]{lLWisdomPayRec}, this, changeQuickRedirect, false, 6862, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
                // The container is made visible whenever the list is non-empty, even if no type 2
                // string ends up adding a view. With a null or empty list, visibility is left as
                // it was.
                if (mCopywriterList != null && mCopywriterList.size() > 0) {
                    lLWisdomPayRec.setVisibility(View.VISIBLE);
                    Context context = lLWisdomPayRec.getContext();
                    boolean isFirst = true;
                    for (CopywriterListV2 copywriterListV2 : mCopywriterList) {
                        if (!(copywriterListV2 == null || copywriterListV2.mContentType != 2 || copywriterListV2.mContentList == null || copywriterListV2.mContentList.size() <= 0)) {
                            List<String> dataList = copywriterListV2.getContentList();
                            for (String content : dataList) {
                                if (!TextUtils.isEmpty(content)) {
                                    TextView subWisdomRecTv = new TextView(context);
                                    subWisdomRecTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    subWisdomRecTv.setIncludeFontPadding(false);
                                    // ValueIds.stringHint is resolved as a color resource against
                                    // the layout's own context.
                                    subWisdomRecTv.setTextColor(ContextCompat.getColor(context, ValueIds.stringHint));
                                    subWisdomRecTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                    subWisdomRecTv.setText(content);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // The top margin is applied from the second added view on. For
                                    // three strings the margins are 0, 8dp, 8dp, converted to
                                    // pixels by DisplayUtils.dpToPx.
                                    if (!isFirst) {
                                        layoutParams.topMargin = DisplayUtils.dpToPx(context, 8.0f);
                                    }
                                    // Views are appended after any children the layout already
                                    // holds; nothing is removed first.
                                    lLWisdomPayRec.addView(subWisdomRecTv, layoutParams);
                                    isFirst = false;
                                }
                            }
                        }
                    }
                }
            }
        }

        public void setWisdomPayWayCode(String wisdomPayWayCode) {
            mWisdomPayWayCode = wisdomPayWayCode;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setSubtitle(String subtitle) {
            mSubtitle = subtitle;
        }

        public void setWisdomPayWayName(String wisdomPayWayName) {
            mWisdomPayWayName = wisdomPayWayName;
        }

        public void setWisdomPayWayIcon(String wisdomPayWayIcon) {
            mWisdomPayWayIcon = wisdomPayWayIcon;
        }
    }

    /**
     * Change payload: the new pay way code, name and icon, together with the code it replaces in
     * originalWisdomPayWayCode.
     */
    public static class Change implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("wisdomPayWayCode")
        private String mWisdomPayWayCode;
        @SerializedName("wisdomPayWayName")
        private String mWisdomPayWayName;
        @SerializedName("wisdomPayWayIcon")
        private String mWisdomPayWayIcon;
        @SerializedName("originalWisdomPayWayCode")
        private String mOriginalWisdomPayWayCode;

        public String getWisdomPayWayCode() {
            return mWisdomPayWayCode;
        }

        public String getWisdomPayWayName() {
            return mWisdomPayWayName;
        }

        public String getWisdomPayWayIcon() {
            return mWisdomPayWayIcon;
        }

        public String getOriginalWisdomPayWayCode() {
            return mOriginalWisdomPayWayCode;
        }

        public void setWisdomPayWayCode(String wisdomPayWayCode) {
            mWisdomPayWayCode = wisdomPayWayCode;
        }

        public void setWisdomPayWayName(String wisdomPayWayName) {
            mWisdomPayWayName = wisdomPayWayName;
        }

        public void setWisdomPayWayIcon(String wisdomPayWayIcon) {
            mWisdomPayWayIcon = wisdomPayWayIcon;
        }

        public void setOriginalWisdomPayWayCode(String originalWisdomPayWayCode) {
            mOriginalWisdomPayWayCode = originalWisdomPayWayCode;
        }
    }

    public static class CopywriterListV2 implements Serializable {
        /**
         * These values match the literals 1 and 2 that Recommend tests for main and sub copy.
         */
        private static final int MAIN_TYPE = 1;
        private static final int SUB_TYPE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("contentType")
        private int mContentType;
        @SerializedName("content")
        private List<String> mContentList;

        public List<String> getContentList() {
            return mContentList;
        }

        public int getContentType() {
            return mContentType;
        }

        public void setContentList(List<String> contentList) {
            mContentList = contentList;
        }

        public void setContentType(int contentType) {
            mContentType = contentType;
        }
    }
}
