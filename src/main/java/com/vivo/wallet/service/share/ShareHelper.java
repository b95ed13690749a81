/*
 * Builds and manages a share panel: a grid of installed target apps (WeChat chat, WeChat moments,
 * SMS, email clients) followed by a copy-link entry. The constructor registers two broadcast
 * receivers. One rebuilds the list when packages are added or removed. The other turns
 * share-result broadcasts into ShareCallback.onShareResult calls, and unregisterReceivers must be
 * called to release both. getShareView stores the content, inflates the panel once and wires
 * ShareListAdapter, whose click listener copies the link, calls SdkShareUtils for WeChat or starts
 * a prepared intent; most methods first offer their call to PatchProxy and return its result when
 * isSupported is true.
 */
package com.vivo.wallet.service.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享的Helper，用于获取分享的view
 */

public class ShareHelper {
    /**
     * Static hook passed to PatchProxy.proxy at the top of the methods below; whenever the proxy
     * result is not supported, the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 微信，微信朋友圈，短信，邮件,魔邮
    final String[] appLabels = BaseLib.getContext().getResources().getStringArray(R.array.share_layout);
    /**
     * Indexed in parallel with appLabels, shareActivities and sharePackages: index i of each
     * describes the same target, so a new target must be added at the same position in all four.
     * The two email entries share one icon.
     */
    final int[] appIcons = new int[]{R.drawable.share_icon_f, R.drawable.share_icon_e, R.drawable.share_icon_d,
            R.drawable.share_icon_c, R.drawable.share_icon_c};
    // 微信，微信朋友圈，短信，邮件,魔邮
    final ArrayList<String> shareActivities = new ArrayList<String>() {{
        // Order here is also the display order, since the sort in loadShareItems ranks items by
        // their index in this list.
        add("com.tencent.mm.ui.tools.ShareImgUI");
        // Not an activity class but a marker name for the WeChat moments entry, which
        // loadShareItems adds beside the WeChat entry and the click listener recognises by this
        // string.
        add("weixin_friends");
        add("com.android.mms.ui.ComposeMessageActivity");
        add("com.android.email.activity.MessageCompose");
        add("com.vivo.email.activity.MessageCompose");
    }};
    /**
     * Package names looked up to decide which targets are installed; the placeholder at index 1 is
     * skipped by loadShareItems, so the moments entry only comes into the list through the WeChat
     * package.
     */
    final ArrayList<String> sharePackages = new ArrayList<String>() {{
        add("com.tencent.mm");
        add("invaliad_package");
        add("com.android.mms");
        add("com.android.email");
        add("com.vivo.email");
    }};
    /**
     * Used for receiver registration, inflation, package queries, the clipboard and starting
     * activities.
     */
    private Context context;
    private ShareDialog shareDialog;
    private LinearLayout shareView;
    private GridView gridView;
    private TextView titleView;
    private ShareListAdapter adapter;
    /**
     * Text put in every intent's EXTRA_TEXT and copied by the copy-link entry; intents capture its
     * value at the time loadShareItems runs.
     */
    private String shareUrl;
    private String shareTitle; // 标题
    private String shareSource; // 上报需要
    private String shareContent; // 分享文案
    private String shareImagePath; // 分享图片的地址
    private String shareImageUrl; // 图片二进制流
    /**
     * Decoded once from the image string by getShareView and kept for later calls, even when a
     * later call passes a different imageUrl.
     */
    private Bitmap shareBitmap; // 图片二进制流转换成的Bitmap
    private Resources resources;
    /**
     * "1" or "2" narrows the list to WeChat entries and drops the copy-link item (see
     * isQqOrWechatChannel); the default "0" shows all installed targets.
     */
    private String shareChannel = "0";

    private ShareCallback shareListener;

    /**
     * Guards unregisterReceivers so a second call does not unregister the receivers again.
     */
    private boolean receiverRegistered = false; // 广播是否注册的标志

    /**
     * Set by loadShareItems when the QQ package has versionCode 60 or lower; nothing here resets
     * it, and while true it suppresses the toast on item clicks.
     */
    private boolean qqVersionTooOld = false; // 判断QQ版本是否过低

    /**
     * Rebuilds the list whenever a package is installed or removed, so targets appear or disappear
     * in an open panel through notifyDataSetChanged.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14250, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            refreshShareList();
        }
    };

    /**
     * Only ACTION_SHARE_RESULT is acted on; the Weibo action is received but returns without doing
     * anything.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14249, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("com.vivo.wallet.action.ACTION_SHARE_RESULT".equals(intent.getAction())) {
                // A missing result extra reads as -5, which handleShareResult maps to 0.
                int result = intent.getIntExtra("com.vivo.wallet.ikey.SHARE_RESULT", -5);
                String channel = intent.getStringExtra("com.vivo.wallet.spkey.SHARE_CHANNEL");
                handleShareResult(result, channel);
                return;
            } else if ("com.vivo.wallet.action.ACTION_WEIBO_SHARE_RESULT".equals(intent.getAction())) {
                return;
            } else {
                return;
            }
        }
    };

    /**
     * ShareHelper，构造方法，创建ShareHelper的实例。
     *
     * @param context
     */
    public ShareHelper(Context context) {
        this.context = context;
        this.resources = context.getResources();
        // Package broadcasts carry the package as a package: URI, so the filter needs the package
        // data scheme or it would match none of them.
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        this.context.registerReceiver(packageReceiver, packageFilter);
        IntentFilter shareResultFilter = new IntentFilter();
        shareResultFilter.addAction("com.vivo.wallet.action.ACTION_SHARE_RESULT");
        shareResultFilter.addAction("com.vivo.wallet.action.ACTION_WEIBO_SHARE_RESULT");
        // From API 33 a receiver registered for non-system broadcasts must state whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(resultReceiver, shareResultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(resultReceiver, shareResultFilter);
        }
        // Set after both registrations so unregisterReceivers knows both receivers exist.
        receiverRegistered = true;
        // Default title used until getShareView supplies one.
        shareTitle = context.getResources().getString(R.string.share_string_e);
        // The dialog is only assigned here and never cleared, so dismissShareDialog,
        // showShareDialog and share find it non-null after construction.
        shareDialog = new ShareDialog(this.context);
    }

    /**
     * getShareChannelId，根据分享渠道的名字，拿到它的id.
     *
     * @param channel
     * @return String
     */
    public static String getShareChannelId(String channel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 14247, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Maps a target's activity or marker name to a channel id, e.g. "weixin_friends" gives
        // "3". Unlisted names, including the com.android.email composer, give an empty string. A
        // null channel makes the string switch throw NullPointerException.
        switch (channel) {
            case "com.tencent.mobileqq.activity.JumpActivity":
                return "1";
            case "qq_space":
                return "6";
            case "com.tencent.mm.ui.tools.ShareImgUI":
                return "2";
            case "com.sina.weibo.composerinde.ComposerDispatchActivity":
                return "5";
            case "weixin_friends":
                return "3";
            case "com.android.mms.ui.ComposeMessageActivity":
                return "4";
            case "com.vivo.email.activity.MessageCompose":
                return "7";
            default:
                return "";
        }
    }

    /**
     * isAppInstalled，检测当前应用是否已经安装.
     *
     * @param appPackageName
     * @return boolean
     */
    public static boolean isAppInstalled(String appPackageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appPackageName}, null, changeQuickRedirect, true, 14248, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Empty or null names return false before any lookup.
        if (TextUtils.isEmpty(appPackageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        PackageManager pm = BaseLib.getContext().getPackageManager();
        // getPackageInfo throws NameNotFoundException for absent packages; any exception is logged
        // and leaves packageInfo null, which reads as not installed.
        try {
            packageInfo = pm.getPackageInfo(appPackageName, 0);
        } catch (Exception e) {
            LogUtils2.e("ShareHelper", "isAppInstalled error" + e);
        }
        if (packageInfo == null) {
            return false;
        }
        return true;

    }

    /**
     * handleShareResult，处理分享结果.
     *
     * @param result
     * @param channel
     */
    private void handleShareResult(int result, String channel) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), channel}, this, changeQuickRedirect, false, 14240, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No callback is sent while context is null.
        if (context == null) {
            return;
        }
        // Maps the broadcast's code to the callback's code: 0 becomes 1, -2 becomes 2, and -1, -3,
        // -4 and -5 become 0. Any other code, e.g. 3, sends nothing.
        switch (result) {
            case -5:
                notifyShareResult(channel, 0);
                return;
            case -4:
                notifyShareResult(channel, 0);
                return;
            case -3:
                notifyShareResult(channel, 0);
                return;
            case -2:
                notifyShareResult(channel, 2);
                return;
            case -1:
                notifyShareResult(channel, 0);
                return;
            case 0:
                notifyShareResult(channel, 1);
                return;
            default:
                return;
        }
    }

    /**
     * notifyShareResult.
     *
     * @param channel
     * @param result
     */
    private void notifyShareResult(String channel, int result) {
        if (PatchProxy.proxy(new Object[]{channel, new Integer(result)}, this, changeQuickRedirect, false, 14241, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // onShareResult gets the mapped code, the id from getShareChannelId and true as its third
        // argument.
        if (shareListener != null) {
            shareListener.onShareResult(result, getShareChannelId(channel), true);
        }
    }

    /**
     * notifyShareListener.
     *
     * @param channel
     * @param result
     */
    private void notifyShareListener(String channel, boolean result){
        if (PatchProxy.proxy(new Object[]{channel, new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14242, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called by the click listener after a target is dispatched, always with result true.
        if (shareListener != null) {
            shareListener.onShareFinished(getShareChannelId(channel), result);
        }
    }

    /**
     * unregisterReceivers，反注册.
     */
    public void unregisterReceivers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both receivers are unregistered in turn; if the first call throws, the second is
            // skipped, the flag stays true and the exception is only logged.
            if (receiverRegistered) {
                context.unregisterReceiver(packageReceiver);
                context.unregisterReceiver(resultReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            LogUtils2.e("ShareHelper", "unregisterReceiver error");
        }
    }

    /**
     * getShareView，获取分享的view.
     *
     * @param title
     * @param url
     * @param content
     * @param imagePath
     * @param imageUrl
     * @param momentShowType
     * @return View
     */
    public View getShareView(String title, String url, String content, String imagePath, String imageUrl, int momentShowType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, url, content, imagePath, imageUrl, new Integer(momentShowType)}, this, changeQuickRedirect, false, 14244, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // An empty or null url returns null and leaves all stored fields unchanged.
        if (TextUtils.isEmpty(url)) { // 信息不全就不展示
            return null;
        }
        // Fields are overwritten on every call, so intents built by a later loadShareItems and the
        // click handler use the latest values.
        this.shareTitle = title;
        this.shareUrl = url;
        this.shareContent = content;
        this.shareImagePath = imagePath;
        this.shareImageUrl = imageUrl;
        try {
            // Decoding happens only while no bitmap is held; if decoding throws, the catch below
            // logs it and shareBitmap stays null.
            if (this.shareBitmap == null) {
                this.shareBitmap = SdkShareUtils.base64ToBitmap(imageUrl);
            }
            // Panel, margins and adapter are set up only on the first successful call; later calls
            // return the same view with the new field values.
            if (this.shareView == null) {
                // If the inflated root is not a LinearLayout, shareView stays null, the lookups
                // below throw, and the catch makes this call return null.
                if (LayoutInflater.from(context).inflate(R.layout.share_dialog_layout, null) instanceof LinearLayout) {
                    this.shareView = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.share_dialog_layout, null);
                }
                this.titleView = shareView.findViewById(R.id.share_view_g);
                this.gridView = shareView.findViewById(R.id.share_view_e);
                // When LegacyAppUtils.isAppInstalled(context) returns true, the title and grid get
                // start margins and the grid gets a column width from dimension resources.
                if (LegacyAppUtils.isAppInstalled(this.context)) {
                    if (this.titleView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.titleView.getLayoutParams();
                        params.setMarginStart(resources.getDimensionPixelSize(R.dimen.share_dimen_c));
                        this.titleView.setLayoutParams(params);
                    }
                    if (this.gridView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.gridView.getLayoutParams();
                        params.setMarginStart(resources.getDimensionPixelSize(R.dimen.share_dimen_b));
                        this.gridView.setColumnWidth(resources.getDimensionPixelSize(R.dimen.share_dimen_d));
                        this.gridView.setLayoutParams(params);
                    }
                }
                // Creating the adapter loads the item list with the shareUrl and shareChannel held
                // at this moment; grid item clicks go to the adapter's listener.
                if (this.adapter == null) {
                    this.adapter = new ShareListAdapter();
                    this.gridView.setAdapter(adapter);
                    this.gridView.setOnItemClickListener(adapter.itemClickListener);
                }
            }
        } catch (Exception e) {
            // 数据异常
            LogUtils2.e("ShareHelper", "getShareView failed ");
        }
        // Null if the first construction failed inside the try block above.
        return shareView;
    }

    /**
     * dismissShareDialog.
     */
    public void dismissShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * setShareChannel.
     *
     * @param shareChannel
     */
    public void setShareChannel(String shareChannel) {
        // Takes effect on the next loadShareItems, e.g. through refreshShareList or
        // showShareDialog; the current list is not rebuilt here.
        this.shareChannel = shareChannel;
    }

    /**
     * refreshShareList.
     */
    public void refreshShareList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Does nothing until getShareView has created the adapter; then it reloads the items
            // and tells the grid to redraw.
            if (adapter != null) {
                adapter.loadShareItems();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtils2.e("ShareHelper", "refresh ERROR " + e);
        }
    }

    /**
     * setShareListener.
     *
     * @param listener
     */
    public void setShareListener(ShareCallback listener) {
        // Receives onShareResult from share broadcasts and onShareFinished from item clicks; while
        // it is null both notifications are dropped.
        this.shareListener = listener;
    }

    /**
     * setShareSource.
     *
     * @param shareSource
     */
    public void setShareSource(String shareSource) {
        // Passed to ShareReporter when the dialog opens and on each item click.
        this.shareSource = shareSource;
    }

    /**
     * showShareDialog.
     */
    public void showShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareDialog != null) {
            // The list is rebuilt first so the emptiness check sees the current installs. adapter
            // is used here without a null check, so getShareView must already have run with a
            // non-empty url.
            refreshShareList();
            // With no entries a toast replaces the dialog; the copy-link entry keeps the count at
            // one or more unless shareChannel is "1" or "2".
            if (adapter.getCount() == 0) {
                ToastUtils.showToast(R.string.share_string_c);
            } else {
                shareDialog.show();
                ShareReporter.reportPopScene(shareSource);
            }
        }
    }

    /**
     * share.
     *
     * @param title
     * @param url
     * @param content
     * @param imagePath
     * @param imageUrl
     * @param momentShowType
     */
    public void share(String title, String url, String content, String imagePath, String imageUrl, int momentShowType) {
        if (PatchProxy.proxy(new Object[]{title, url, content, imagePath, imageUrl, new Integer(momentShowType)}, this, changeQuickRedirect, false, 14243, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shareDialog != null) {
            // Only forwards to ShareDialog.setShareContent with this helper as first argument and
            // momentShowType passed through unchanged.
            shareDialog.setShareContent(this, title, url, content, imagePath, imageUrl, momentShowType);
        }
    }
    /** ShareListAdapter. */
    public class ShareListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each item maps app_name (activity or marker name, absent for copy-link), app_label,
         * app_image (drawable id or null) and, for entries built straight from sharePackages,
         * app_target with the prepared intent.
         */
        private List<Map<String, Object>> items = new ArrayList();

        /**
         * Items are loaded at construction, so the adapter has content as soon as it is set on the
         * grid.
         */
        public ShareListAdapter() {
            loadShareItems();
        }

        private String getActivityName(int index) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14251, new Class[]{Integer.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The index is a sharePackages index used unchanged on shareActivities, which depends
            // on the two lists staying parallel.
            String shareActivity = shareActivities.get(index);
            // Names starting with com.sina.weibo are resolved against the installed app: the newer
            // composer activity is used if PackageManager finds it, otherwise the older name set
            // just before the try stays.
            if (shareActivity.startsWith("com.sina.weibo")) {
                ComponentName targetComponentName = new ComponentName("com.sina.weibo",
                        "com.sina.weibo.composerinde.ComposerDispatchActivity");
                PackageManager packageManager = context.getPackageManager();
                // 新版微博入口不存在时使用旧版入口
                shareActivity = "com.sina.weibo.ComposerDispatchActivity";
                try {
                    packageManager.getActivityInfo(targetComponentName, 8192);
                    shareActivity = "com.sina.weibo.composerinde.ComposerDispatchActivity";
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            return shareActivity;
        }

        /**
         * loadShareItems.
         */
        public void loadShareItems() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14252, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // QQ版本信息检查
            try {
                // Only the QQ version is read here; a missing QQ package is logged as a warning
                // and leaves qqVersionTooOld as it was.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                if (packageInfo != null) {
                    if (packageInfo.versionCode <= 60) {
                        qqVersionTooOld = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils2.w("ShareHelper", "updateData, package is uninstall");
            }
            // The list is rebuilt from scratch each time, so repeated calls do not duplicate
            // entries.
            items.clear();
            for (int i = 0; i < sharePackages.size(); i++) {
                String packageName = sharePackages.get(i);
                // The placeholder package is never looked up.
                if ("invaliad_package".equals(packageName)) {
                    continue;
                }
                // With shareChannel "1" or "2" only QQ, WeChat and Weibo packages pass, and of
                // sharePackages that leaves com.tencent.mm alone.
                if (isQqOrWechatChannel(shareChannel)) {
                    if (!"com.tencent.mobileqq".equals(packageName) && !"com.tencent.mm".equals(packageName) && !"com.sina.weibo"
                            .equals(packageName)) {
                        continue;
                    }
                }
                PackageInfo info = null;
                try {
                    info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Packages whose lookup threw NameNotFoundException, i.e. uninstalled ones, are
                // skipped.
                if (info == null) {
                    continue;
                }
                // indexOf returns the first position of the name, which equals i here because
                // sharePackages holds no duplicates.
                int packageIndex = sharePackages.indexOf(packageName);
                String activityName = getActivityName(packageIndex);
                Map<String, Object> item = new HashMap();
                item.put("app_name", activityName);
                item.put("app_label", appLabels[packageIndex]);
                item.put("app_image", appIcons[packageIndex]);
                // Every app entry gets a plain-text ACTION_SEND intent whose text is shareUrl as
                // it is now; later changes to shareUrl show up only after a reload.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(0x20400000);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                // The vivo mail composer is reached by a SENDTO mailto intent with no explicit
                // component, so the system resolves the target; other entries get an explicit
                // component from package and activity name.
                if ("com.vivo.email.activity.MessageCompose".equals(activityName)) {
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:mail-address"));
                } else {
                    intent.setComponent(new ComponentName(packageName, activityName));
                }
                item.put("app_target", intent);
                items.add(item);
                if (packageIndex == shareActivities.indexOf("com.tencent.mobileqq.activity.JumpActivity")) {
                    Map<String, Object> qzoneitem = new HashMap();
                    qzoneitem.put("app_name", "qq_space");
                    qzoneitem.put("app_label", appLabels[6]);
                    qzoneitem.put("app_image", appIcons[6]);
                    items.add(qzoneitem);
                }
                // After the WeChat chat entry at index 0, a moments entry named weixin_friends is
                // added with the label and icon at index 1. It has no app_target; the click
                // listener handles it through SdkShareUtils instead.
                if (packageIndex == shareActivities.indexOf("com.tencent.mm.ui.tools.ShareImgUI")) {
                    Map<String, Object> wxitem = new HashMap();
                    wxitem.put("app_name", "weixin_friends");
                    wxitem.put("app_label", appLabels[1]);
                    wxitem.put("app_image", appIcons[1]);
                    items.add(wxitem);
                }
            }

            // 按照 shareActivities 中的顺序排序
            Collections.sort(items, new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Ranks two items by the position of their app_name in shareActivities, e.g.
                // ShareImgUI (0) before weixin_friends (1) before the SMS composer (2). Names not
                // in the list get -1 and sort first. Equal ranks keep their order because
                // Collections.sort is stable.
                public int compareItems(Map<String, Object> item1, Map<String, Object> item2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item1, item2}, this, changeQuickRedirect, false, 14256, new Class[]{Map.class, Map.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    int index1 = shareActivities.indexOf(item1.get("app_name"));
                    int index2 = shareActivities.indexOf(item2.get("app_name"));
                    if (index1 > index2) {
                        return 1;
                    }
                    if (index1 < index2) {
                        return -1;
                    }
                    return 0;
                }

                @Override // java.util.Comparator
                public int compare(Object arg0, Object arg1) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 14257, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    // Every element of items is a Map, so these casts hold for any pair the sort
                    // passes in.
                    return compareItems((Map) arg0, (Map) arg1);
                }
            });
            // The copy-link entry is appended after sorting so it always ends the list; its
            // missing app_name is how getView and the click listener recognise it.
            if (!isQqOrWechatChannel(shareChannel)) {
                items.add(items.size(), new HashMap<String, Object>() {
                    {
                        put("app_label", resources.getString(R.string.share_string_f));
                        put("app_image", null);
                    }
                });
            }
        }

        @Override // android.widget.Adapter
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14253, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            return this.items.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int i2) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, 14254, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return this.items.get(i2);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            // Positions double as ids, so an id can point to a different entry after a reload.
            return position;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 14255, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // Rows are recycled: a view is inflated only when none is offered, and its icon and
            // label views are cached in a ViewHolder tag so reused rows skip findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.share_list_item_layout,
                        null);
                holder.icon = (ImageView) view.findViewById(R.id.share_view_a);
                holder.label = (TextView) view.findViewById(R.id.share_view_c);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Map<String, Object> data = this.items.get(position);
            holder.label.setText((String) data.get("app_label"));
            try {
                // A null app_image marks the copy-link entry, which gets a fixed link icon.
                if (data.get("app_image") != null) {
                    int imageId = ((Integer) data.get("app_image")).intValue();
                    holder.icon.setImageResource(imageId);
                } else {
                    // “复制链接”排在最后，需要单独处理
                    holder.icon.setImageResource(R.drawable.share_icon_b);
                }
            } catch (Exception e) {
                LogUtils2.e("ShareHelper", "error when getView : ", e);
            }
            return view;
        }

        public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 14258, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    LogUtils2.d("ShareHelper", "mShareContent:" + shareUrl);
                    Map<String, Object> item = items.get(position);
                    String name = (String) item.get("app_name");
                    // A toast is shown for every entry with an app_name unless qqVersionTooOld is
                    // set; copy-link has no app_name and gets its own toast below.
                    if (item.get("app_name") != null && !qqVersionTooOld) {
                        ToastUtils.showToast(R.string.share_string_h);
                    }
                    // Every click is reported with its label and shareSource before the action
                    // runs.
                    ShareReporter.reportButtonClick((String) item.get("app_label"), shareSource);
                    if (item.get("app_name") == null) {
                        // "复制链接"
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                        clipboard.setText(shareUrl);
                        ToastUtils.showToast(R.string.share_string_d);
                    } else if ("com.tencent.mm.ui.tools.ShareImgUI".equals(name)) {
                        if (isQqOrWechatChannel(shareChannel)) {
                            SdkShareUtils.shareToWeixinDirect(context, shareTitle, shareContent, shareImagePath, shareBitmap, 0, shareChannel);
                        } else {
                            SdkShareUtils.shareToWeixinDirect(context, shareTitle, shareContent, shareImagePath, shareBitmap, 0, shareChannel);
                        }
                    } else if ("weixin_friends".equals(name)) {
                        if (isQqOrWechatChannel(shareChannel)) {
                            SdkShareUtils.shareToWeixinDirect(context, shareTitle, shareContent, shareImagePath, shareBitmap, 1, shareChannel);
                        } else {
                            SdkShareUtils.shareToWeixinDirect(context, shareTitle, shareContent, shareImagePath, shareBitmap, 1, shareChannel);
                        }
                    } else if ("com.sina.weibo.composerinde.ComposerDispatchActivity".equals(name)) {
                        // 微博渠道不在此处启动页面
                    } else {
                        // 系统短信，邮件逻辑
                        Intent intent = (Intent) ((Map) items.get(position)).get("app_target");
                        // Starts the intent prepared in loadShareItems; if starting it throws, the
                        // catch below logs it and the listener is not notified.
                        context.startActivity(intent);
                    }
                    // The listener hears true as soon as dispatch returns, without waiting for the
                    // target app; any result broadcast arrives separately through resultReceiver.
                    ShareHelper.this.notifyShareListener(name, true);
                } catch (Exception e) {
                    LogUtils2.e("ShareHelper", "ERROR TO START ACTIVITY ");
                }
            }
        };

    }

    /** OnShareClickListener. */
    public interface OnShareClickListener {}

    /** ViewHolder. */
    public static class ViewHolder {
        /**
         * Row views looked up once when getView inflates the row, then reused through the view's
         * tag.
         */
        ImageView icon;
        TextView label;
    }

    /**
     * isQqOrWechatChannel.
     *
     * @param channel
     * @return boolean
     */
    public static boolean isQqOrWechatChannel(String channel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 14245, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only for the strings "1" and "2"; null and any other value, including the default
        // "0", give false.
        return "1".equals(channel) || "2".equals(channel);
    }
}
