/*
 * Builds the face-protocol notice for a TextView, turning the text from the first opening title
 * mark to the first closing mark into a link that opens the protocol page in a web activity and
 * reports the click as a tracking event. bindProtocolText is the entry point: it installs the span
 * from createProtocolSpan and the movement method the link needs. maskText separately hides part
 * of a string behind asterisks.
 */
package face;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import resources2.ColorIds;
import resources2.StringIds;

public class FaceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SpannableString createProtocolSpan(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5922, new Class[]{Context.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }

        // The text comes from the app-wide context, while the link colour and the navigation below
        // use the caller's context.
        String protocolTipStr = BaseLib.getContext().getResources().getString(StringIds.protocolText);
        // The span runs from the first opening mark through the first closing mark; with the
        // opening mark at index 5 and the closing mark at index 11, start is 5 and end is 12, so
        // both marks sit inside the link.
        int start = protocolTipStr.indexOf("\u300a");
        int end = protocolTipStr.indexOf("\u300b") + 1;
        SpannableString spannableString = new SpannableString(protocolTipStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(@NonNull View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 5925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.i("WalletFaceUtils", "click user protocol");
                String protocolUrl;
                final int protocolTitleId = StringIds.protocolTitle;

                // A default page address, replaced when either app-variant check below matches;
                // the first check that matches wins.
                protocolUrl = "https://topics.example/finance/TP7vhs7p9wvjo/index.html?fc=0&hm=0&showH5DivideStatus=1";
                if (AppVariant.isFengRongApp()){
                    protocolUrl = "https://landing.example/finance/wk221011fd2b5605";
                }else if (AppVariant.isVivoPayApp()){
                    protocolUrl = "https://landing.example/finance/wk25010714f27303";
                }
                // Opens the shared web activity with the protocol title and the chosen address;
                // greenChannel makes ARouter skip its interceptors for this jump.
                ARouter.getInstance().build("/common/base_web_activity").withString("title", BaseLib.getContext().getString(protocolTitleId)).withString("web_url", protocolUrl)
                        .greenChannel().navigation(context);
                // A link click always reports isChecked false, so the event carries
                // page_button_name "2".
                trackProtocolClick(false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 5926, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Colours the link and removes the underline that ClickableSpan draws by default.
                ds.setColor(ContextCompat.getColor(context, ColorIds.protocolLinkColor));
                ds.setUnderlineText(false);
            }
        };
        try {
            // If the opening mark is missing, start is -1 and setSpan throws; the exception is
            // logged and the text is returned without a link.
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            LogUtils2.e("WalletFaceUtils", "setSpan error ", e);
        }
        return spannableString;
    }

    // Hides part of the text behind asterisks for display.
    public static String maskText(String text){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 5924, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(text)){
            return "";
        }
        // Shorter strings keep more characters: length 1 is unchanged, "ab" becomes "a*", "abcde"
        // becomes "abc**", and from length 7 the characters at indexes 2 to 5 become "****", so
        // "abcdefgh" gives "ab****gh".
        int length = text.length();
        if (length <=1){
            return text;
        }else if (length<=3){
            return text.substring(0,length-1) + "*";
        }else if (length <=6){
            return text.substring(0,length - 2) + "**";
        }
        return text.substring(0,2) + "****" +text.substring(6,length);
    }

    public static String getEmptyString(){
        return "";
    }

    public static void trackProtocolClick(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isChecked ? 1 : 0))}, null, changeQuickRedirect, true, 5923, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // true sends "1" and false sends "2".
        map.put("page_button_name", isChecked ? "1" : "2");
        TraceUtils.reportEvent("074|004|01|033", map, 2);
    }

    public static void bindProtocolText(TextView contentTextView, final Context activity) {
        if (PatchProxy.proxy(new Object[]{contentTextView, activity}, null, changeQuickRedirect, true, 5921, new Class[]{TextView.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either null argument makes the call a logged no-op.
        if (contentTextView == null || activity == null){
            LogUtils2.w("WalletFaceUtils","textView or content or currentStyle is null");
            return;
        }
        contentTextView.setText(createProtocolSpan(activity));
        // LinkMovementMethod delivers taps to the ClickableSpan; without it the link would not
        // respond.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the text flashing a selection colour when the link is
        // tapped.
        contentTextView.setHighlightColor(Color.TRANSPARENT);
    }

}
