/*
 * Pins and updates home-screen shortcuts through ShortcutManager, and checks whether a shortcut id
 * is already pinned. The two public entry points validate the id, title, target URI and icon
 * string, then route the icon either through Glide for an http or https URL (asynchronous) or
 * through inline base64 decoding of a data URI (synchronous). Both paths end in a Bitmap, which
 * the real add and update methods turn into a ShortcutInfo whose intent views the target URI.
 * Outcomes return through PinResultCallback or UpdateResultCallback as a boolean plus a short
 * message. The lookup is an instance method reached through a lazily created singleton, and it
 * answers with a Serializable, Gson-annotated WalletShortcutInfo.
 */
package com.vivo.wallet.resources.utils;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.annotations.SerializedName;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;

import app.permission.PermissionManager;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * 负责生成快捷方式.
 */
public class WalletShortcutUtils {

    /**
     * 含icon参数的创建快捷方式接口.
     *
     * @param context       Context
     * @param uniqueId      String, 唯一标识符
     * @param skipUri       String, Uri
     * @param title         String, Title
     * @param iconStr       String, icon, base64 or url
     * @param pinResultCallback PinResultCallback
     */
    public static void addPinnedShortcut(Context context, String uniqueId, String title, String skipUri,
                                         String iconStr, @Nullable PinResultCallback pinResultCallback) {
        // Like the other checks, an empty skipUri reports false with "invalid uri".
        if (TextUtils.isEmpty(skipUri)) {
            LogUtils2.i("WalletShortCutUtils", "addPinnedShortcut, skipUri is empty");
            if (null != pinResultCallback) {
                pinResultCallback.onResult(false, "invalid uri");
            }
            return;
        }
        // Checks run in a fixed order and the first failure wins: if uniqueId and title are both
        // empty, the callback gets only "empty uniqueId".
        if (TextUtils.isEmpty(uniqueId)) {
            LogUtils2.i("WalletShortCutUtils", "addPinnedShortcut, uniqueId is empty");
            if (null != pinResultCallback) {
                pinResultCallback.onResult(false, "empty uniqueId");
            }
            return;
        }
        if (TextUtils.isEmpty(title)) {
            LogUtils2.i("WalletShortCutUtils", "addPinnedShortcut, title is empty");
            if (null != pinResultCallback) {
                pinResultCallback.onResult(false, "empty title");
            }
            return;
        }

        if (TextUtils.isEmpty(iconStr)) {
            LogUtils2.i("WalletShortCutUtils", "addPinnedShortcut, iconStr is empty");
            if (null != pinResultCallback) {
                pinResultCallback.onResult(false, "invalid icon");
            }
            return;
        }
        // The permission lookups only feed this log line; their results do not gate anything, and
        // the request goes to ShortcutManager either way.
        final PermissionManager permissionChecker = new PermissionManager(context);
        LogUtils2.i("WalletShortCutUtils", "addPinnedShortcut hasInstallPermission="
                + permissionChecker.hasPermission("com.android.launcher.permission.INSTALL_SHORTCUT")
                + ", hasUninstallPermission="
                + permissionChecker.hasPermission("com.android.launcher.permission.UNINSTALL_SHORTCUT"));

        if (URLUtil.isNetworkUrl(iconStr)) {
            addPinnedShortcutByIconUrl(context, uniqueId, title, skipUri, iconStr, pinResultCallback);
        } else if (iconStr.startsWith("data")) {
            addPinnedShortcutByIconBase64(context, uniqueId, title, skipUri, iconStr, pinResultCallback);
        } else {
            LogUtils2.i("WalletShortCutUtils", "addPinnedShortcut not support icon=" + iconStr);
            if (null != pinResultCallback) {
                pinResultCallback.onResult(false, "not support icon");
            }
        }
    }

    /**
     * The icon downloads asynchronously, so addPinnedShortcut returns before any callback fires
     * and the result arrives later through this target. The no-argument CustomTarget asks Glide
     * for the image at its original size, and CheckResult is suppressed because the returned
     * target is not kept.
     */
    @SuppressLint("CheckResult")
    private static void addPinnedShortcutByIconUrl(final Context context, final String uniqueId, final String title,
                                                   final String skipUri, final String icon, final PinResultCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(icon)
                .into(new CustomTarget<Bitmap>() {
                    // Glide hands over the decoded bitmap here, so the callback result for this
                    // path comes from realAddPinnedShortcut.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LogUtils2.i("WalletShortCutUtils", "addPinnedShortcutByIconUrl, onResourceReady ");
                        addPinnedShortcutWithBitmap(context, uniqueId, title, skipUri, resource, callback);
                    }

                    // A failed download never reaches realAddPinnedShortcut; the caller gets "can
                    // not get icon", the same message as an undecodable base64 icon.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LogUtils2.i("WalletShortCutUtils", "addPinnedShortcutByIconUrl, onLoadFailed icon=" + icon);
                        if (null != callback) {
                            callback.onResult(false, "can not get icon");
                        }
                    }

                    // Nothing is released here because this target does not store the bitmap; it
                    // is passed on once in onResourceReady.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * 用base64图标添加快捷方式.
     *
     * @param context       Context
     * @param uniqueId      String
     * @param title         String
     * @param skipUri       String
     * @param iconBase64Str String
     * @param callback      Callback
     */
    private static void addPinnedShortcutByIconBase64(final Context context, final String uniqueId, final String title,
                                                      final String skipUri, String iconBase64Str, final PinResultCallback callback) {
        // A "%" marks a URL-encoded data URI, e.g. "data%3Aimage%2Fpng%3Bbase64%2C<payload>"
        // decodes to "data:image/png;base64,<payload>". If decoding throws, the original string is
        // passed on unchanged.
        if (iconBase64Str.contains("%")) {
            LogUtils2.i("WalletShortCutUtils", "addPinnedShortcutByIconBase64 need decode iconBase64Decoded = " + iconBase64Str);
            try {
                iconBase64Str = URLDecoder.decode(iconBase64Str, "UTF-8");
            } catch (Exception exception) {
                LogUtils2.e("WalletShortCutUtils", "addPinnedShortcutByIconBase64 iconBase64Decoded = " + iconBase64Str +
                        " url decode exception ", exception);
            }
        }

        // Decoding runs on the calling thread, so this path reports its result before
        // addPinnedShortcut returns; realAddPinnedShortcut reports a null bitmap as "can not get
        // icon".
        Bitmap bitmap = base64ToBitmap(iconBase64Str);
        realAddPinnedShortcut(context, uniqueId, title, skipUri, bitmap, callback);
    }

    /**
     * 用已加载的图标添加快捷方式.
     *
     * @param context       Context
     * @param uniqueId      String
     * @param title         String
     * @param skipUri       String
     * @param bitmap        Bitmap
     * @param callback      Callback
     */
    static void addPinnedShortcutWithBitmap(Context context, String uniqueId, String title,
                                            String skipUri, Bitmap bitmap, PinResultCallback callback) {
        // Package-private bridge used by the Glide callback; it only forwards to
        // realAddPinnedShortcut.
        realAddPinnedShortcut(context, uniqueId, title, skipUri, bitmap, callback);
    }

    /**
     * Package-private bridge used by the Glide update callback; it takes no Context because
     * realUpdatePinnedShortcut gets one from BaseLib.
     */
    static void updatePinnedShortcutWithBitmap(String uniqueId, String title, String skipUri,
                                               Bitmap bitmap, UpdateResultCallback callback) {
        realUpdatePinnedShortcut(uniqueId, title, skipUri, bitmap, callback);
    }

    /**
     * Builds the ShortcutInfo and asks the launcher to pin it. The messages are "can not get icon"
     * for a null bitmap, "the launcher is not support" when pinning is not offered, "unknown
     * error" when no ShortcutManager is returned or any step throws, and otherwise "success".
     */
    private static void realAddPinnedShortcut(Context context, String uniqueId, String title,
                                              String skipUri, Bitmap bitmap, PinResultCallback callback) {
        if (bitmap == null) {
            LogUtils2.i("WalletShortCutUtils", "realAddPinnedShortcut, iconBitmap is null");
            if (null != callback) {
                callback.onResult(false, "can not get icon");
            }
            return;
        }
        final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager != null) {
            LogUtils2.i("WalletShortCutUtils", "realAddPinnedShortcut, above Android O request pin, shortLabel=" + title);
            // isRequestPinShortcutSupported is false when the default launcher cannot pin
            // shortcuts, and in that case no request is attempted.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                try {
                    Bitmap icon = bitmap;
                    // A tap on the shortcut opens skipUri with ACTION_VIEW, so whichever app
                    // handles that URI scheme receives it; Uri.parse does no validation, so a
                    // malformed string still builds an intent.
                    Intent intentRequest = new Intent(Intent.ACTION_VIEW, Uri.parse(skipUri));
                    //创建加到桌面上的snapShot信息
                    final ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context,
                            uniqueId)
                            .setIcon(Icon.createWithBitmap(icon))
                            .setShortLabel(title)
                            .setIntent(intentRequest)
                            .build();
                    //创建被执行广播
                    Intent reqPinCallBackIntent = new Intent("general.intent.action.SHORTCUT_ADDED");
                    // setPackage makes the broadcast explicit, so only that package's receiver
                    // gets the confirmation the launcher sends once the user accepts the pin.
                    reqPinCallBackIntent.setPackage("com.vivo.wallet");

                    // Below Android 12 no flags are passed, so the PendingIntent is created with
                    // default behaviour.
                    int flag = 0;
                    // Android 12 起必须声明可变性
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    }
                    // The request code 10086 is fixed, so each call resolves to the same
                    // PendingIntent for this action and package; on Android 12 and above
                    // FLAG_UPDATE_CURRENT refreshes that one in place.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                            10086,
                            reqPinCallBackIntent,
                            flag);
                    // requestPinShortcut only starts the launcher's confirmation flow; whether the
                    // user accepts is signalled later through the broadcast, not through the
                    // callback below.
                    shortcutManager.requestPinShortcut(shortcutInfo, pendingIntent.getIntentSender());
                } catch (Exception e) {
                    // An exception while building the info or the PendingIntent, or from the
                    // request itself, ends with "unknown error" and returns, so "success" is not
                    // sent after a failure.
                    LogUtils2.e("WalletShortCutUtils", "realAddPinnedShortcut above Android O. title=" + title + ", exception ", e);
                    if (null != callback) {
                        callback.onResult(false, "unknown error");
                    }
                    return;
                }
                // Reaching here means the request call returned without throwing; "success" is
                // sent before the user has answered the launcher's prompt.
                if (null != callback) {
                    callback.onResult(true, "success");
                }
            } else {
                if (null != callback) {
                    callback.onResult(false, "the launcher is not support");
                }
            }
        } else {
            // getSystemService returned no ShortcutManager, so no request can be made.
            if (null != callback) {
                callback.onResult(false, "unknown error");
            }
        }
    }

    /**
     * 更新快捷方式.
     *
     * @param context       Context
     * @param uniqueId      String, 唯一标识符
     * @param skipUri       String, Uri
     * @param title         String, Title
     * @param iconStr       String, icon, base64 or url
     * @param callback      UpdateResultCallback
     */
    public static void updatePinnedShortcut(Context context, String uniqueId, String title, String skipUri,
                                         String iconStr, @Nullable final UpdateResultCallback callback) {
        // An empty skipUri reports false here as in addPinnedShortcut, like every other invalid
        // input.
        if (TextUtils.isEmpty(skipUri)) {
            LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcut, skipUri is empty");
            if (null != callback) {
                callback.onResult(false, "invalid uri");
            }
            return;
        }
        // Same validation order and messages as addPinnedShortcut, so both entry points report
        // input errors the same way.
        if (TextUtils.isEmpty(uniqueId)) {
            LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcut, uniqueId is empty");
            if (null != callback) {
                callback.onResult(false, "empty uniqueId");
            }
            return;
        }
        if (TextUtils.isEmpty(title)) {
            LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcut, title is empty");
            if (null != callback) {
                callback.onResult(false, "empty title");
            }
            return;
        }

        if (TextUtils.isEmpty(iconStr)) {
            LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcut, iconStr is empty");
            if (null != callback) {
                callback.onResult(false, "invalid icon");
            }
            return;
        }
        // As in addPinnedShortcut, the permission results are only logged and do not decide
        // whether the update proceeds.
        final PermissionManager permissionChecker = new PermissionManager(context);
        LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcut hasInstallPermission="
                + permissionChecker.hasPermission("com.android.launcher.permission.INSTALL_SHORTCUT")
                + ", hasUninstallPermission="
                + permissionChecker.hasPermission("com.android.launcher.permission.UNINSTALL_SHORTCUT"));

        // Same http/https versus "data" split as addPinnedShortcut; the base64 branch needs no
        // Context because the update gets its ShortcutManager from BaseLib.
        if (URLUtil.isNetworkUrl(iconStr)) {
            updatePinnedShortcutByIconUrl(context, uniqueId, title, skipUri, iconStr, callback);
        } else if (iconStr.startsWith("data")) {
            updatePinnedShortcutByBase64(uniqueId, title, skipUri, iconStr, callback);
        } else {
            LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcut not support icon=" + iconStr);
            if (null != callback) {
                callback.onResult(false, "not support icon");
            }
        }
    }

    /**
     * Mirrors addPinnedShortcutByIconBase64: a "%" triggers URL decoding, a decode failure keeps
     * the original string, and decoding runs synchronously before realUpdatePinnedShortcut
     * reports.
     */
    private static void updatePinnedShortcutByBase64(String uniqueId, String title, String skipUri,
                                                     String iconBase64Str, UpdateResultCallback callback) {
        if (iconBase64Str.contains("%")) {
            LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcutByBase64 need decode iconBase64Decoded = " + iconBase64Str);
            try {
                iconBase64Str = URLDecoder.decode(iconBase64Str, "UTF-8");
            } catch (Exception exception) {
                LogUtils2.e("WalletShortCutUtils", "updatePinnedShortcutByBase64 iconBase64Decoded = " + iconBase64Str +
                        " url decode exception ", exception);
            }
        }

        Bitmap bitmap = base64ToBitmap(iconBase64Str);
        realUpdatePinnedShortcut(uniqueId, title, skipUri, bitmap, callback);
    }

    /**
     * Replaces the label, icon and intent of the shortcut registered under uniqueId, using
     * BaseLib.getContext() for both the manager and the builder rather than a caller Context.
     * Messages are "can not get icon" for a null bitmap, "Install failed. The launcher is not
     * support." with no manager or no pin support, and "success" once updateShortcuts returns.
     */
    private static void realUpdatePinnedShortcut(String uniqueId, String title, String skipUri,
                                                 Bitmap bitmap, UpdateResultCallback callback) {
        if (bitmap == null) {
            LogUtils2.i("WalletShortCutUtils", "realUpdatePinnedShortcut, iconBitmap is null");
            if (null != callback) {
                callback.onResult(false, "can not get icon");
            }
            return;
        }

        final ShortcutManager shortcutManager =
                (ShortcutManager) BaseLib.getContext().getSystemService(Context.SHORTCUT_SERVICE);
        try {
            // The pin-support check gates updates too, so on a launcher that cannot pin, the
            // update is not attempted even for an id that exists.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                Icon icon = Icon.createWithBitmap(bitmap);
                Intent intentRequest = new Intent(Intent.ACTION_VIEW, Uri.parse(skipUri));
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(BaseLib.getContext(), uniqueId)
                        .setIcon(icon)
                        .setShortLabel(title)
                        .setIntent(intentRequest)
                        .build();
                // The single-element list targets only this id, so uniqueId must equal the id used
                // when pinning, e.g. the same string passed to addPinnedShortcut.
                shortcutManager.updateShortcuts(Collections.singletonList(shortcutInfo));
                LogUtils2.i("WalletShortCutUtils", "realUpdatePinnedShortcut, success, newTitle=" + title
                        + ", uniqueId=" + uniqueId);
                if (null != callback) {
                    callback.onResult(true, "success");
                }
            } else {
                if (null != callback) {
                    callback.onResult(false, "Install failed. The launcher is not support.");
                }
            }
        } catch (Throwable throwable) {
            LogUtils2.e("WalletShortCutUtils", "realUpdatePinnedShortcut exception ", throwable);
        }
    }

    /**
     * Asynchronous like addPinnedShortcutByIconUrl, but a download failure here reports "not
     * support icon" where the add path reports "can not get icon", so callers that compare
     * messages must handle both.
     */
    @SuppressLint("CheckResult")
    private static void updatePinnedShortcutByIconUrl(final Context context, final String uniqueId, final String title,
                                                      final String skipUri, final String icon, final UpdateResultCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(icon)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcutByIconUrl, onResourceReady ");
                        // Goes through the package-private bridge, which reads its Context from
                        // BaseLib and not from the Context given to Glide.
                        updatePinnedShortcutWithBitmap(uniqueId, title, skipUri, resource, callback);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LogUtils2.i("WalletShortCutUtils", "updatePinnedShortcutByIconUrl, onLoadFailed , icon=" + icon);
                        if (null != callback) {
                            callback.onResult(false, "not support icon");
                        }
                    }

                    // No bitmap is retained by this target, so there is nothing to clear.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * 把 data URI 中逗号后的 base64 内容解码成 Bitmap, 失败返回 null.
     */
    private static Bitmap base64ToBitmap(String base64Str) {
        // Empty input returns null at once, which both real methods report as "can not get icon".
        if (TextUtils.isEmpty(base64Str)) {
            return null;
        }
        LogUtils2.i("WalletShortCutUtils", "stringToBitmap base64Str=" + base64Str);
        Bitmap bitmap = null;
        try {
            // Only the text after the first comma is decoded: "data:image/png;base64,<payload>"
            // splits into the header and "<payload>". A string with no comma throws
            // ArrayIndexOutOfBoundsException, which the catch turns into a null result, and a
            // second comma would cut the payload at that point.
            byte[] base64 = Base64.decode(base64Str.split(",")[1], Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not a known
            // image format, so a null result can come from here as well as from the catch.
            bitmap = BitmapFactory.decodeByteArray(base64, 0, base64.length);
        } catch (Exception exception) {
            LogUtils2.e("WalletShortCutUtils", "stringToBitmap exception ", exception);
        }
        if (bitmap != null) {
            LogUtils2.i("WalletShortCutUtils", "stringToBitmap bitmap is not null, " + "width=" + bitmap.getWidth()
                    + ", height=" + bitmap.getHeight());
        }
        return bitmap;
    }

    /**
     * 创建快捷方式回调.
     */
    public interface PinResultCallback {
        /**
         * 创建快捷方式结果回调.
         *
         * @param isSuccessful boolean, true if success, else false.
         * @param msg          String, 错误信息
         */
        void onResult(boolean isSuccessful, String msg);
    }

    /**
     * 查询快捷方式结果回调.
     */
    public interface ShortcutCheckCallback {
        /**
         * 查询快捷方式结果回调.
         *
         * @param isExist   boolean, true if success, else false.
         * @param shortcutInfo           WalletShortcutInfo, 未生成返回null
         */
        void onResult(boolean isExist, @Nullable WalletShortcutInfo shortcutInfo);
    }

    /**
     * Receives update outcomes: msg is "success" on success, otherwise one of the short reasons
     * set in updatePinnedShortcut and its helpers.
     */
    public interface UpdateResultCallback {
        /**
         * 更新快捷方式结果回调.
         *
         * @param isSuccessful  boolean, true if success, else false.
         * @param msg           String, 错误信息
         */
        void onResult(boolean isSuccessful, String msg);
    }

    /**
     * Snapshot of a pinned shortcut passed to ShortcutCheckCallback; the SerializedName keys fix
     * the JSON names Gson uses, so renaming the Java fields does not change the serialized form.
     */
    public static class WalletShortcutInfo implements Serializable {

        @SerializedName(value = "id")
        private String mId;
        @SerializedName(value = "title")
        private String mTitle;
        @SerializedName(value = "skipUri")
        private String mSkipUri;
        /**
         * True when mSkipUri holds a URL-safe base64 encoding of the shortcut's intent data rather
         * than the raw URI string, so readers must decode it before use.
         */
        @SerializedName(value = "isSkipUriEncodedBase64")
        private boolean mIsSkipUriEncodedBase64;

        public String getId() {
            return mId;
        }

        public void setId(String uniqueId) {
            this.mId = uniqueId;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }

        public String getSkipUri() {
            return mSkipUri;
        }

        public void setSkipUri(String skipUri) {
            this.mSkipUri = skipUri;
        }

        public boolean isSkipUriEncodedBase64() {
            return mIsSkipUriEncodedBase64;
        }

        public void setSkipUriEncodedBase64(boolean skipUriEncodedBase64) {
            this.mIsSkipUriEncodedBase64 = skipUriEncodedBase64;
        }

        /**
         * Includes every field, the full skip URI among them, so logging this object logs the
         * target URI.
         */
        @Override
        public String toString() {
            return "WalletShortcutInfo{" +
                    "mId='" + mId + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    ", mSkipUri='" + mSkipUri + '\'' +
                    ", mIsSkipUriEncodedBase64=" + mIsSkipUriEncodedBase64 +
                    '}';
        }
    }

    /**
     * Searches the launcher's pinned shortcuts for uniqueId and answers through the callback; it
     * is an instance method, so callers reach it through getInstance. title appears only in log
     * lines, and the reported title is the launcher's current short label.
     */
    public void checkPinnedShortcutIsAdded(Context context, String uniqueId, String title, String skipUri,
                                           boolean isNeedSkipUriBase64, @Nullable ShortcutCheckCallback callback) {
        final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        // With no manager or no pin support the loop is skipped and the result is (false, null),
        // the same as when no id matches.
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            //返回已经固定到桌面的Shortcut列表
            final List<ShortcutInfo> pinnedShortcutInfoList = shortcutManager.getPinnedShortcuts();
            //遍历已固定的Shortcut, 按id查找
            for (ShortcutInfo shortcutInfo : pinnedShortcutInfoList) {
                // uniqueId is the receiver of equalsIgnoreCase, so it must be non-null whenever at
                // least one shortcut is pinned; "Card1" matches a pinned id "card1".
                if (uniqueId.equalsIgnoreCase(shortcutInfo.getId())) {
                    LogUtils2.i("WalletShortCutUtils", "checkPinnedShortcutIsAdded hasShortCut true. " +
                            "shortLabel=" + title + ", id=" + uniqueId);
                    // With a null callback a match still returns early and only skips building the
                    // info.
                    if (null != callback) {
                        WalletShortcutInfo walletShortcutInfo = new WalletShortcutInfo();
                        walletShortcutInfo.setId(uniqueId);
                        // A null short label becomes "", so the reported title is never null.
                        walletShortcutInfo.setTitle(shortcutInfo.getShortLabel() != null
                                ? shortcutInfo.getShortLabel().toString() : "");
                        try {
                            // A shortcut without an intent or data URI leaves skipUri null and the
                            // flag at its default false, but is still reported as existing.
                            if (null != shortcutInfo.getIntent() && null != shortcutInfo.getIntent().getDataString()) {
                                String uri = shortcutInfo.getIntent().getDataString();
                                if (isNeedSkipUriBase64) {
                                    // URL_SAFE uses '-' and '_' in place of '+' and '/', so the
                                    // encoded URI can be carried inside another URI or query
                                    // string.
                                    String uriEncoded =
                                            Base64.encodeToString(uri.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE);
                                    LogUtils2.i("WalletShortCutUtils", "checkPinnedShortcutIsAdded hasShortCut true. " +
                                            "shortLabel=" + title + ", id=" + uniqueId + ", uri=" + uri
                                            + ", \nencoded=" + uriEncoded);
                                    walletShortcutInfo.setSkipUri(uriEncoded);
                                    walletShortcutInfo.setSkipUriEncodedBase64(true);
                                } else {
                                    walletShortcutInfo.setSkipUri(uri);
                                    walletShortcutInfo.setSkipUriEncodedBase64(false);
                                }
                            }
                        } catch (Exception e) {
                            // An exception while reading the intent is only logged, and the partly
                            // filled info is still delivered below.
                            LogUtils2.i("WalletShortCutUtils", "checkPinnedShortcutIsAdded getIntent exception", e);
                        }
                        callback.onResult(true, walletShortcutInfo);
                    }
                    return;
                }
            }
        }
        LogUtils2.i("WalletShortCutUtils", "checkPinnedShortcutIsAdded hasShortCut false." +
                " shortLabel=" + title + ", id=" + uniqueId);
        if (null != callback) {
            callback.onResult(false, null);
        }
    }

    /**
     * Returns the one shared instance; the holder class is initialised on first use, so creation
     * is lazy and class initialisation makes it thread-safe.
     */
    public static WalletShortcutUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final WalletShortcutUtils INSTANCE = new WalletShortcutUtils();

        static WalletShortcutUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so that instances come only from SingletonHolder; the static add and update methods
     * need no instance.
     */
    private WalletShortcutUtils() {
    }
}
