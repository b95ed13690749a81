/*
 * Sends share requests to WeChat through its OpenSDK as text, image or webpage messages, with an
 * optional JPEG thumbnail kept under 32000 bytes. shareToWeixin is the entry point for base64
 * input: it decodes the images with base64ToBitmap, maps the scene code and hands off to
 * realShareToWeixin. realShareToWeixin checks that WeChat is installed, builds the message by
 * type, compresses the thumbnail with bitmapToBytes and sends the request. shareToWeixinDirect
 * follows similar steps for a caller-supplied bitmap, but without the install check or the
 * exception guard. After sending, both record a channel string in WalletStore, and both clear
 * static thumbnail fields under the class lock.
 */
package com.vivo.wallet.service.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import app.api.AppConfig;

import java.io.ByteArrayOutputStream;

public class SdkShareUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Launcher drawable used as the thumbnail when a non-image share has no thumbnail bitmap of
     * its own.
     */
    private static final int defaultThumbRes = ShareDrawableIds.shareIcLauncher;
    private static Bitmap cachedThumb;
    /**
     * Static, so it is shared across calls. shareToWeixinDirect keeps its working thumbnail here
     * and clears it after compression.
     */
    private static Bitmap scaledThumb;

    /**
     * 根据base64还原图片
     */
    public static Bitmap base64ToBitmap(String base64) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 14225, new Class[]{String.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Null or empty input returns null without attempting a decode.
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // A data URI keeps only the text after the first comma; for example,
            // "data:image/png;base64,XYZ" becomes "XYZ".
            if (base64.startsWith("data:image/")) {
                base64 = base64.split(",")[1];
            }
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            // Undecodable bytes make BitmapFactory return null. Malformed base64, or a data URI
            // with no comma, throws instead, and the catch below also turns that into null.
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            LogUtils2.error("SDKShareUtils", "base64ToBitmap error");
        }
        return null;
    }

    @SuppressLint("NewApi")
    public static byte[] bitmapToBytes(Bitmap src, boolean isRecycle, int quality) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, new Byte(isRecycle ? (byte) 1 : (byte) 0), new Integer(quality)}, null, changeQuickRedirect, true, 14228, new Class[]{Bitmap.class, Boolean.TYPE, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        if (isRecycle) {
            src.recycle();
        }
        byte[] imageByte = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            LogUtils2.errorWithDetail("SDKShareUtils", "bmpToByteArray error:" + e);
        }
        return imageByte;
    }

    /**
     * 分享到微信
     *
     * @param scene type为2为朋友圈，否则分享到好友
     * @param type  1为文本，2为图片，5为网页
     */
    public static void shareToWeixin(
            final int scene,
            final int type,
            String title,
            String message,
            String description,
            String iconBase64,
            String url,
            String imgUrl) {
        Object[] objArr = {new Integer(scene), new Integer(type), title, message, description, iconBase64, url, imgUrl};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14226, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        Bitmap thumb = null;
        Bitmap scaledThumb = null;
        // Scene 2 maps to 1, the SDK's timeline scene; every other value maps to 0, the chat
        // session scene.
        int wechatScene = scene == 2 ? 1 : 0;
        // For image shares (type 2), imgUrl holds the base64 image itself and the icon is ignored;
        // for other types, iconBase64 becomes the thumbnail.
        if (type == 2) {
            scaledThumb = base64ToBitmap(imgUrl);
        } else {
            thumb = base64ToBitmap(iconBase64);
        }
        // The decoded image travels in the img parameter, and a failed decode arrives there as
        // null.
        realShareToWeixin(title, message, description, url, thumb, scaledThumb, wechatScene, type);
    }

    /**
     * 实际执行分享到微信
     */
    public static void realShareToWeixin(String title, String message, String description,
                                         String url, Bitmap thumb, Bitmap img, int wechatScene, int type) {
        Object[] objArr = {title, message, description, url, thumb, img, new Integer(wechatScene), new Integer(type)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14227, new Class[]{String.class, String.class, String.class, String.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // An exception while building or sending is logged and swallowed, so the caller gets no
        // signal and no channel is recorded.
        try {
            String appId = AppConfig.getWechatAppId();
            IWXAPI api = WXAPIFactory.createWXAPI(BaseLib.getContext(), appId);
            // The app id is registered with the SDK before the install check and before sending.
            api.registerApp(appId);
            if (!api.isWXAppInstalled()) {
                ToastUtils.show(ShareStringIds.shareWxNotInstalled);
                return;
            }
            WXMediaMessage wxMessage = new WXMediaMessage();
            // An image share with no bitmap shows a toast and sends nothing.
            if (type == 2) {
                if (img == null) {
                    ToastUtils.show(ShareStringIds.noImage);
                    return;
                }
                WXImageObject object = new WXImageObject(img);
                wxMessage.mediaObject = object;
            } else if (type == 5) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                wxMessage.mediaObject = webpage;

                // The message is rebuilt around the webpage, replacing the one assigned just
                // above, and then given its title and description.
                wxMessage = new WXMediaMessage(webpage);
                wxMessage.title = title;
                wxMessage.description = description;
            } else if (type == 1) {
                // A text share carries the message both as the text object and as the description,
                // and gets no thumbnail below.
                WXTextObject object = new WXTextObject();
                object.text = message;
                wxMessage = new WXMediaMessage();
                wxMessage.mediaObject = object;
                wxMessage.description = message;
            }

            // Every type except text reaches this block, including types other than 2 and 5; those
            // keep the empty message built above.
            if (type != 1) {
                Bitmap bmp = null;
                if (type == 2) {
                    // The 150x150 copy is made before the full image is recycled, because scaling
                    // needs a live bitmap.
                    bmp = Bitmap.createScaledBitmap(img, 150, 150, true);
                    img.recycle();
                }
                else {
                    // A missing thumbnail falls back to the default launcher drawable.
                    if (thumb == null) {
                        Resources res = BaseLib.getContext().getResources();
                        thumb = BitmapFactory.decodeResource(res, defaultThumbRes);
                    }
                    bmp = thumb;
                }
                int bytesLen = 0;
                int qualityValue = 100;
                // Lowers JPEG quality in steps of 5 until the bytes drop below 32000, trying 100,
                // 95 and so on down to 5, so at most 20 attempts. If quality 5 is still too large,
                // thumbData stays unset and the message is sent without a thumbnail.
                do
                {
                    byte[] bytes = bitmapToBytes(bmp, false, qualityValue);
                    qualityValue -= 5;
                    bytesLen = bytes.length;
                    if (bytesLen < 32 * 1000) {
                        wxMessage.thumbData = bytes;
                        break;
                    }
                } while (qualityValue > 0);
                // bmp is the scaled copy for images, and the supplied or default thumbnail
                // otherwise. It is recycled once its bytes are taken.
                bmp.recycle();

                synchronized (SdkShareUtils.class) {
                    if (cachedThumb != null && !cachedThumb.isRecycled()) {
                        cachedThumb = null;
                    }
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds, as a string, labels the request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMessage;
            req.scene = wechatScene;
            api.sendReq(req);
            // Records the destination: "weixin_friends" for the timeline scene, and the other
            // fixed string for the chat scene.
            if (wechatScene == 1) {
                WalletStore.putString("com.vivo.wallet.spkey.SHARE_CHANNEL", "weixin_friends", false);
            }
            else {
                WalletStore.putString("com.vivo.wallet.spkey.SHARE_CHANNEL", "com.tencent.mm.ui.tools.ShareImgUI", false);
            }
        } catch (Exception e) {
            LogUtils2.error("SDKShareUtils", "realShareToWeiXin error");
        }
    }

    /**
     * Shares a caller-supplied bitmap or a webpage straight to WeChat. Unlike realShareToWeixin,
     * it does not check that WeChat is installed and has no try/catch, so exceptions reach the
     * caller.
     */
    public static void shareToWeixinDirect(Context context, String title, String description, String url, Bitmap img, int wechatScene, String shareChannel) {
        Object[] objArr = {context, title, description, url, img, new Integer(wechatScene), shareChannel};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14224, new Class[]{Context.class, String.class, String.class, String.class, Bitmap.class, Integer.TYPE, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        String appId = AppConfig.getWechatAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        WXMediaMessage wxMessage;
        // Channels accepted by ShareHelper.isQqOrWechatChannel get an image message; all others
        // get a webpage message with a thumbnail.
        if (ShareHelper.isQqOrWechatChannel(shareChannel)) {
            if (img == null) {
                ToastUtils.show(ShareStringIds.noImage);
                return;
            }
            final WXImageObject webPage = new WXImageObject(img);
            wxMessage = new WXMediaMessage(webPage);
        }
        else {
            final WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            wxMessage = new WXMediaMessage(webPage);
        }
        wxMessage.title = title;
        wxMessage.description = description;

        // Only webpage messages get a thumbnail here; a supplied img serves as the thumbnail
        // source rather than as the content.
        if (!ShareHelper.isQqOrWechatChannel(shareChannel)) {
            if (img != null) {
                scaledThumb = img;
            } else {
                Resources res = context.getResources();
                scaledThumb = BitmapFactory.decodeResource(res, defaultThumbRes);
            }
            // The static field is reassigned to a 150x150 copy, and the loop below compresses that
            // copy.
            scaledThumb = Bitmap.createScaledBitmap(scaledThumb, 150, 150, true);
            // Same quality-lowering loop as in realShareToWeixin: from 100 down to 5 in steps of
            // 5, until the JPEG is under 32000 bytes.
            int bytesLen = 0;
            int qualityValue = 100;
            do
            {
                byte[] bytes = bitmapToBytes(scaledThumb, false, qualityValue);
                qualityValue -= 5;
                bytesLen = bytes.length;
                if (bytesLen < 32 * 1000) {
                    wxMessage.thumbData = bytes;
                    break;
                }
            } while (qualityValue > 0);

            // Under the class lock, drops the static reference to the scaled thumbnail once its
            // bytes are taken, unless that bitmap has been recycled.
            synchronized (SdkShareUtils.class) {
                if (scaledThumb != null && !scaledThumb.isRecycled()) {
                    scaledThumb = null;
                }
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMessage;
        req.scene = wechatScene;
        api.sendReq(req);
        // Records the channel the same way realShareToWeixin does.
        if (wechatScene == 1) {
            WalletStore.putString("com.vivo.wallet.spkey.SHARE_CHANNEL", "weixin_friends", false);
        } else {
            WalletStore.putString("com.vivo.wallet.spkey.SHARE_CHANNEL", "com.tencent.mm.ui.tools.ShareImgUI", false);
        }
    }

}
