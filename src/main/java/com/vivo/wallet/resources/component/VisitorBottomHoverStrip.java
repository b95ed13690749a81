/*
 * Bottom strip shown in visitor mode with a message, an action button and a close button. A click
 * on either button hides the strip and tells the optional BottomHoverStripListener. It also
 * reports a trace event tagged with exposurePage and the button's label, and posts a
 * VisitorStripHiddenEvent on the default EventBus. The message is built as a SpannableString whose
 * privacy policy phrase, when present, becomes a link that calls onPrivacyPolicyClick and reports
 * the same trace event. onFinishInflate binds the three children, registers this view as their
 * click listener and fills in default texts, so setContentText and setActionBtnText need it to
 * have run.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.HashMap;

import analytics.DataReporter;

import app.ids2.ColorIds;
import app.ids2.StringIdsA;
import app.ids2.ViewIds;

import events.VisitorStripHiddenEvent;

import org.greenrobot.eventbus.EventBus;

public class VisitorBottomHoverStrip extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView contentText;
    protected WalletButton actionButton;
    protected ImageView closeButton;
    /**
     * Optional; each call site checks it for null, so without a listener clicks still hide the
     * strip and report.
     */
    private BottomHoverStripListener clickListener;
    /**
     * Sent as exposure_page in all three trace reports; starts as an empty string, not null.
     */
    private String exposurePage = "";

    public VisitorBottomHoverStrip(Context context) {
        this(context, null);
    }

    public VisitorBottomHoverStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorBottomHoverStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        contentText = (TextView) findViewById(ViewIds.visitorContentText);
        actionButton = (WalletButton) findViewById(ViewIds.visitorActionButton);
        closeButton = (ImageView) findViewById(ViewIds.visitorCloseButton);
        // Gives the icon-only close button a spoken label for accessibility services.
        closeButton.setContentDescription(BaseLib.getContext().getString(StringIdsA.visitorClose));
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Fixed sizes: 13 for the message and 11 for the button label, the latter only when
        // WalletButton exposes a text view.
        FontSizeUtils.changeFontSize(13.0f, contentText);
        if (actionButton.getButtonTextView() != null) {
            FontSizeUtils.changeFontSize(11.0f, actionButton.getButtonTextView());
        }
        // DeviceInfo.isAltMode picks between two default messages; both go through setContentText
        // so the privacy link gets attached.
        setContentText(getResources().getString(DeviceInfo.isAltMode() ? StringIdsA.visitorContentAlt : StringIdsA.visitorContent));
        setActionBtnText(getResources().getString(StringIdsA.visitorAction));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10652, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Repeated fast clicks on the same view id are dropped before any hiding or reporting.
        if (DoubleClickHelper.isFastDoubleClickWithId(id)) {
            return;
        }
        // Built once and filled by whichever branch matches; a click on any other id leaves it
        // unused.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("exposure_page", this.exposurePage);
        if (ViewIds.visitorActionButton == id) {
            // The strip is hidden before the listener runs, so the listener already sees it gone.
            setVisibility(View.GONE);
            BottomHoverStripListener bottomHoverStripListener = this.clickListener;
            if (bottomHoverStripListener != null) {
                bottomHoverStripListener.onAction();
            }
            hashMap.put("button_name", getResources().getString(StringIdsA.visitorAction));
            // Both buttons and the privacy link report under this same event id and are told apart
            // only by button_name.
            DataReporter.trackTraceEventWithParams("838|002|01|033", hashMap, 2);
            EventBus.getDefault().post(new VisitorStripHiddenEvent());
        } else if (ViewIds.visitorCloseButton == id) {
            setVisibility(View.GONE);
            BottomHoverStripListener bottomHoverStripListener2 = this.clickListener;
            if (bottomHoverStripListener2 != null) {
                bottomHoverStripListener2.onClose();
            }
            // Only the close path stores this flag; the action path hides the strip without
            // storing anything.
            WalletStore.putBoolean("com.vivo.wallet.spkey.VISITOR_MODE_FLOAT_BAR_SHOW", true, false);
            hashMap.put("button_name", getResources().getString(StringIdsA.visitorClose));
            DataReporter.trackTraceEventWithParams("838|002|01|033", hashMap, 2);
            EventBus.getDefault().post(new VisitorStripHiddenEvent());
        }
    }

    public void setContentText(String contentStr) {
        if (PatchProxy.proxy(new Object[]{contentStr}, this, changeQuickRedirect, false, 10654, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input skips this setText, but the spannable below is still built and set.
        if (!TextUtils.isEmpty(contentStr)) {
            this.contentText.setText(contentStr);
        }
        // A new span is created on each call and attached only if the phrase is found.
        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(@NonNull View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10658, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the fast-click check without an id, unlike onClick, which checks per view
                // id.
                if (!DoubleClickHelper.isFastDoubleClick()) {
                    if (VisitorBottomHoverStrip.this.clickListener != null) {
                        VisitorBottomHoverStrip.this.clickListener.onPrivacyPolicyClick();
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("exposure_page", VisitorBottomHoverStrip.this.exposurePage);
                    hashMap.put("button_name", "钱包隐私政策");
                    DataReporter.trackTraceEventWithParams("838|002|01|033", hashMap, 2);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 10659, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The link is drawn in ColorIds.privacyLink without an underline.
                ds.setColor(ContextCompat.getColor(BaseLib.getContext(), ColorIds.privacyLink));
                ds.setUnderlineText(false);
            }
        };
        SpannableString spannableString = new SpannableString(contentStr);
        // Only link the privacy policy phrase when the text contains it.
        int start = contentStr.indexOf("钱包隐私政策");
        if (start >= 0) {
            // The phrase is 6 characters long, so if it starts at index 10 the span covers 10 to
            // 16. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either edge is not
            // linked.
            spannableString.setSpan(clickableSpan, start, start + 6, 33);
        }
        this.contentText.setText(spannableString);
        // LinkMovementMethod routes touches to the ClickableSpan; highlight color 0 removes the
        // tap highlight.
        this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        this.contentText.setHighlightColor(0);
    }

    public void setActionBtnText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10655, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves the current button text unchanged.
        if (!TextUtils.isEmpty(str)) {
            this.actionButton.setText(str);
        }
    }

    public void setBottomHoverStripClickListener(BottomHoverStripListener bottomHoverStripListener) {
        this.clickListener = bottomHoverStripListener;
    }

    public void setExposurePage(String exposurePage2) {
        this.exposurePage = exposurePage2;
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10656, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (RelativeLayout.LayoutParams) proxy.result : super.generateLayoutParams(attrs);
    }

    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10657, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (android.view.ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    /**
     * onAction and onClose default to doing nothing; subclasses still have to implement
     * onPrivacyPolicyClick.
     */
    public static abstract class EmptyBottomHoverStripListener implements BottomHoverStripListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAction() {
        }

        @Override
        public void onClose() {
        }
    }

    /**
     * onAction and onClose run after the strip is hidden, while onPrivacyPolicyClick leaves it
     * visible.
     */
    public interface BottomHoverStripListener {
        void onAction();

        void onClose();

        void onPrivacyPolicyClick();
    }
}
