/*
 * Builds the consent text for a payment privacy dialog, makes its device-info, protocol and
 * permission phrases tappable, and reports dialog exposure, agree, cancel and link clicks. Callers
 * set the optional string callback, extra report map and target TextView, then call
 * showSecurityTips, which runs getContentShowTips to pick the text and getPayApkShowSecuritySpan
 * to attach the link spans. A tap on the permission phrase opens a lazily built dialog that is
 * kept and reused. The report calls and link spans all share the privacy design value and the
 * extra report map.
 */
package com.vivo.wallet.pay.component;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.PaySecurityReportUtil;

import java.util.Map;

import animation5.WidgetStyleUtils;

import analytics.DataReporter;

import dcep.event.ReservedFour;

import org.greenrobot.eventbus.EventBus;

public class PaySecurityBlock {
    private static final String TAG = "PaySecurityBlock";
    private final Context mContext;
    private StringIdCallBack mIdCallBack;
    private final String mPrivacyDesign;
    private Map<String, String> mReportExtraMap;
    private TextView mSecurityContentTv;
    /**
     * Created on the first permission tap and reused afterwards, so its view is inflated only once
     * per block.
     */
    private VAlertDialog mPermissionDialog;

    public PaySecurityBlock(Context context, String privacyDesign) {
        this.mContext = context;
        this.mPrivacyDesign = privacyDesign;
    }

    /**
     * A callback, when set, wins over both app variants, and its string has each "&quot;" turned
     * into a literal double quote. Otherwise the flag picks between two format strings, and the
     * remaining strings fill their placeholders.
     */
    private String getContentTips(boolean showPermReason) {
        if (mIdCallBack != null) {
            return mContext.getString(mIdCallBack.getContent()).replace("&quot;", "\"");
        }
        if (AppVariant.isVivoPayApp()) {
            return mContext.getString(showPermReason ? ResourceIds.resIdVivoPayTipsWithoutReason :
                    ResourceIds.resId2131821950, mContext.getString(ResourceIds.resId2131821948),
                    mContext.getString(ResourceIds.resId2131821951));
        } else {
            return mContext.getString(showPermReason ? ResourceIds.resId2131822250 :
                    ResourceIds.resId2131822249, mContext.getString(ResourceIds.resId2131821402));
        }
    }

    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            View inflate = LayoutInflater.from(mContext).inflate(PayResourceIds2.resId39, null,
                    false);
            // The builder's second argument is -1 when a content callback is set and -2 otherwise.
            mPermissionDialog = new VAlertDialogBuilder(mContext, mIdCallBack != null ? -1 :
                    -2).setView(inflate)
                    .setTitle(mContext.getString(ResourceIds.resId2131822258))
                    .setNegativeButton(mContext.getString(ResourceIds.resId2131822256), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    }).create();
        }
        if (!mPermissionDialog.isShowing()) {
            mPermissionDialog.show();
        }
        // Button styling is reapplied on every call, including when the dialog was already
        // showing.
        WidgetStyleUtils.applyButtonTextStyle(mPermissionDialog);
    }

    /**
     * The event is posted last, after the security status, pending jump and tracker config calls
     * have returned.
     */
    public void agreeClick() {
        SecurityUtil2.initSecurityStatus();
        OutsideJumpMonitor.cancelPendingJump();
        DataReporter.updateTrackerConfig();
        EventBus.getDefault().post(new ReservedFour());
    }

    public CharSequence getContentShowTips() {
        // The wallet variant returns a plain String, so showSecurityTips installs no link movement
        // and nothing in it is clickable.
        if (AppVariant.isWalletApp()) {
            return getContentTips(false);
        } else {
            // The flag passed is the negation of the support check, so a device that supports
            // showing the reason gets the false branch of getContentTips.
            String message = getContentTips(!AppUtils.isSupportShowPermReason(mContext));
            SpannableString spanContent = getPayApkShowSecuritySpan(message, false);
            String permMessage = mContext.getString(ResourceIds.resId2131822257);
            int permColorStart = message.lastIndexOf(permMessage);
            // The check is greater than zero, so a phrase that is missing (-1) or that starts the
            // message (index 0) gets no span. For example, with the phrase at index 10 and 6 chars
            // long, it spans 10 to 16.
            if (permColorStart > 0) {
                ClickableSpan myClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Repeated fast taps are dropped so that the dialog is not requested
                        // twice.
                        if (DoubleClickHelper.isFastDoubleClick()) {
                            return;
                        }
                        showPermissionDialog();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext, ValueIds.dimenSheetHeight));
                        ds.setUnderlineText(false);
                    }
                };
                try {
                    spanContent.setSpan(myClickSpan, permColorStart, permColorStart + permMessage.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    AppLog.logError(TAG, "setSpan error ", e);
                }
            }
            return spanContent;
        }
    }

    /**
     * Each label's last occurrence in msg is spanned. Both setSpan calls share one try, so if the
     * device-info call throws, the protocol span is not added either and the plain span is
     * returned.
     */
    public SpannableString getPayApkShowSecuritySpan(String msg, boolean isRetain) {
        SpannableString span = new SpannableString(msg);
        try {
            String deviceInfo = mContext.getString(ResourceIds.resId2131821948);
            String protocol = mContext.getString(ResourceIds.resId2131821951);
            int deviceInfoStart = msg.lastIndexOf(deviceInfo);
            int protocolStart = msg.lastIndexOf(protocol);
            span.setSpan(new ApkClickSpan(false, isRetain), deviceInfoStart,
                    (deviceInfoStart + deviceInfo.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ApkClickSpan(true, isRetain), protocolStart,
                    (protocolStart + protocol.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            AppLog.logError(TAG, "setSpan error ", e);
        }
        return span;
    }

    public void reportAgreeClick() {
        // Every report in this class passes "1", the privacy design and the extra map, which stays
        // null until setReportExtraMap is called.
        PaySecurityReportUtil.reportPrivacyDialogEvent("1", mPrivacyDesign, mReportExtraMap);
    }

    public void reportDisAgreeClick(@StringRes int resId) {
        // The button label is resolved from the given resource id and sent as the cancel reason.
        PaySecurityReportUtil.reportSecurityDialogCancelClick("1", mPrivacyDesign,
                mContext.getString(resId), mReportExtraMap);
    }

    public void reportSecurityExposure() {
        PaySecurityReportUtil.reportSecurityDialogExposure("1", mPrivacyDesign, mReportExtraMap);
    }

    public void setIdCallBack(StringIdCallBack mIdCallBack) {
        this.mIdCallBack = mIdCallBack;
    }

    public void setReportExtraMap(Map<String, String> mReportExtraMap) {
        this.mReportExtraMap = mReportExtraMap;
    }

    public void setSecurityContentTv(TextView mSecurityContentTv) {
        this.mSecurityContentTv = mSecurityContentTv;
    }

    /**
     * Does nothing visible until setSecurityContentTv has been called, although the tips are still
     * built.
     */
    public void showSecurityTips() {
        CharSequence tips = getContentShowTips();
        if (mSecurityContentTv != null) {
            mSecurityContentTv.setText(tips);
            if (tips instanceof SpannableString) {
                // Spans need LinkMovementMethod to receive taps, and a highlight colour of 0 is
                // fully transparent, so a pressed link shows no background.
                mSecurityContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                mSecurityContentTv.setHighlightColor(0);
            }
        }
    }

    public interface StringIdCallBack {
        /**
         * Returns a string resource id whose text replaces the default consent text.
         */
        int getContent();
    }

    // Opens the privacy protocol or device info page in the web activity and reports the click.
    public class ApkClickSpan extends ClickableSpan {
        /**
         * True means the span covers the protocol label and opens the protocol page, while false
         * means it covers the device-info label.
         */
        private final boolean mIsProtocolPolicy;
        /**
         * Passed through unchanged to the click report.
         */
        private final boolean mIsRetainDialog;

        public ApkClickSpan(boolean isProtocolPolicy, boolean isRetainDialog) {
            this.mIsProtocolPolicy = isProtocolPolicy;
            this.mIsRetainDialog = isRetainDialog;
        }

        @Override
        public void onClick(View widget) {
            if (DoubleClickHelper.isFastDoubleClick()) {
                return;
            }

            // greenChannel makes ARouter skip its interceptors for this navigation, and the outer
            // block's context starts the web activity.
            ARouter.getInstance().build("/common/base_web_activity")
                .withString("web_url", mIsProtocolPolicy ? "https://pages.example/finance/wk25020862c0867a?title=-1" :
                            "https://pages.example/finance/wk25020853cdd1b3?title=-1").greenChannel().navigation(mContext);

            // The reported label is the same string that getPayApkShowSecuritySpan located in the
            // message for this span.
            PaySecurityReportUtil.reportSecurityInfoClick("1", mPrivacyDesign, mContext.getString(
                            mIsProtocolPolicy ? ResourceIds.resId2131821951 : ResourceIds.resId2131821948),
                            mReportExtraMap, mIsRetainDialog);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Both link kinds and the permission phrase share this colour and drop the default
            // underline.
            ds.setColor(ContextCompat.getColor(mContext, ValueIds.dimenSheetHeight));
            ds.setUnderlineText(false);
        }
    }
}
