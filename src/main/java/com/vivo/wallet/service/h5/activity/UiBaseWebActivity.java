/*
 * Hosts an H5 page, either in a WebView or behind a Weex JS bridge, and lets the page drive the
 * native chrome around it. That chrome is two toolbars (the web view is laid out below
 * aboveTitleBar, and overTitleBar is the one shown for sink modes 1 and 2), the status and
 * navigation bars, window insets, a progress bar and a native loading view. onCreate inflates the
 * layout, finds the views and installs an inset listener, then builds the web view; that setup
 * installs the clients and registers the JS handlers before it creates actionManager. Page calls
 * land in those handlers, which write shared fields such as sinkMode, menu actions and title
 * colours. handleStatusBarAndTitle and the inset listeners later read sinkMode and statusBarHelper
 * to pick the bar layout. Taps on menus and titles go back to the page through actionManager,
 * keyed by the integer ids declared in this class.
 */
package com.vivo.wallet.service.h5.activity;

import com.vivo.ic.webview.WebViewDownloadListener;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vpoppush.poppush.VPopPush;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.NotCompatiblityHandler;
import com.vivo.ic.webview.util.WBH5FaceVerifySDK;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.turbo.core.template.WebTemplate;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.UpGradeService;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.VisitorModePopPushManager;
import com.vivo.wallet.service.h5.jsinterface.AppUserAgent;
import com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil;
import com.vivo.wallet.service.h5.turbo.TurboManager;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;
import com.vivo.wallet.service.h5.webviewclinet.H5WebViewClient;

import app.calbeno.weex.CallbackWrapper;
import app.common.AdaptUtils;
import app.common.JsCallbackManager;
import app.common.SoftKeyboardAdapter;
import app.common.WebViewDataReport;
import config.EnvConfigManager;
import dimens.DimenConstants;
import app.login.Token;
import model.SessionConfig;
import app.res4.ColorRes2;
import res.DimenRes;
import app.res4.DrawableRes2;
import res.IdRes;
import app.res4.LayoutRes2;
import app.res4.StringRes2;
import com.bumptech.glide.request.target.CustomTarget;
import thread2.ThreadUtils;
import com.bumptech.glide.request.transition.Transition;
import app.renrenia.WebViewBridge;
import app.webcache.CacheWebViewUtil;
import app.webchrome.HtmlChromeClient;
import webview2.DomainChecker;
import webview2.WebviewSecurityConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UiBaseWebActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method first asks PatchProxy
     * whether the call is handled there; when isSupported is true the method returns that result,
     * or nothing, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * JS回调Map
     */
    public JsCallbackManager actionManager;

    /**
     * 需要存入params的Map
     **/
    protected HashMap<Object, String> actionParamsMap = new HashMap<>();
    /**
     * 右边菜单列表
     */
    protected List<String> rightMenuTexts = new ArrayList<>();
    /**
     * 加载进度条
     */
    protected ProgressBar progressBar;
    /**
     * 根部布局
     */
    protected ViewGroup contentView;

    /**
     * handleStatusBarAndTitle shows this bar and hides aboveTitleBar for sink modes 1 and 2,
     * making it as tall as the title plus the status bar. showOverTitleBar fills its title and its
     * three right-side menu slots.
     */
    protected WalletToolBar overTitleBar;
    // 顶部title
    protected WalletToolBar aboveTitleBar;
    /**
     * Set by initBaseWebView from the turbo template view or from a fresh CacheWebViewUtil view.
     * initWeexView never sets it, so it stays null on the Weex path and when onCreate returns
     * early.
     */
    protected HtmlWebView webView;
    // webview父布局
    protected RelativeLayout webContainer;
    // 是否用了weex 内核
    protected boolean weexEnabled;
    // 是否已经通过 jsb 设置了标题
    protected boolean titleSetByJs = false;
    // 默认标题
    protected String defaultTitle = "";
    /**
     * Created only in initWebViewClient, so it is null on the Weex path. onActivityResult forwards
     * results to it.
     */
    protected HtmlChromeClient chromeClient;
    /**
     * Comes from TurboManager.createTurboView. It is released and set to null when the activity
     * was restored from saved state, so a restored activity never adopts the prepared view.
     */
    protected WebViewBridge<CommonWebView> turboData;
    protected H5WebViewClient webViewClient;
    /**
     * Non-null only on the Weex path. It is passed together with webView to every
     * JsBridgeUtil.registerHandler call and to the JsCallbackManager.
     */
    protected WeexJsbRegistry weexInstance;
    /**
     * Read by checkNativeLoading during onCreate, by the client setup and by setTitleText's
     * hidetitle check. initJsBridge may rewrite it with a night skin parameter.
     */
    protected String url;
    // 传递的url
    protected String originalUrl;
    protected VPopPush helperPopPush;
    /**
     * When non-empty, isJumpToTransWebActivity uses this value instead of the trn parameter of
     * originalUrl.
     */
    protected String transParam = "";

    // 状态栏颜色
    protected int statusBarColor = BaseLib.getContext().getColor(ColorRes2.pageBackground);

    /**
     * Copied from the turbo template's prepare time only when TurboManager has a template for the
     * URL; otherwise it stays 0.
     */
    protected long templateLoadTime;

    /**
     * minTitleHeight and maxTitleHeight start at 500 and 1000. setDynamicTitleInfo overwrites both
     * with the page's values, and a missing key gives 0.
     */
    protected float minTitleHeight = 500f;
    protected float maxTitleHeight = 1000f;
    protected float titleAlpha;
    // 动态标题
    protected boolean dynamicTitle = false;

    // 加载耗时(ms)
    protected long loadCostMillis = -1;

    //开启原生loading的标志
    protected boolean nativeLoading = false;

    //标题栏是否全屏，用于返回键的设置
    protected boolean fullScreenTitle = false;

    /**
     * Shared state for the bar logic. sessionId holds the sink mode recorded last, version the
     * mode whose insets were applied last, limit a status bar colour, and token the originalUrl
     * seen by the last handleStatusBarAndTitle pass.
     */
    protected SessionConfig statusBarHelper = new SessionConfig();
    /**
     * Starts true, and nothing in this class sets it false. While it is true, setTitleText and the
     * showOverTitleBar handler ignore the page's requests.
     */
    protected boolean loadFailed = true;
    /**
     * When true, isJumpToTransWebActivity returns false whatever the intent or URL holds.
     */
    protected boolean skipTransCheck = false;
    /**
     * The branches in handleStatusBarAndTitle act on "1", "2", "3", "0" or empty. setSinkMode
     * (from setDynamicTitleInfo) and the webViewFull handler write it.
     */
    protected String sinkMode;
    /**
     * True when onCreate received a saved state. It makes initBaseWebView drop the turbo view and
     * enables setupLayoutChangeListener.
     */
    protected boolean restoredState;

    // 全屏沉浸状态的容器
    protected FrameLayout fullScreenContainer;
    /**
     * Visitor-mode pop push. showPopPush reuses it while it is showing, and walletLogon dismisses
     * it.
     */
    private VPopPush popPush;

    protected LoadingView loadingView;
    /**
     * Measured once in onCreate. It is added to the over bar's height and reported to the page by
     * getStatusBarAndTitleHeight.
     */
    private int statusBarHeight;
    /**
     * When true, setTitleText leaves aboveTitleBar's title unchanged.
     */
    protected boolean titleLocked;

    /**
     * Only the value 1 has an effect: addMenuItemIfNeeded then adds a placeholder right menu item
     * in onCreate. resetMenuMode sets -1 once the page installs its own right menu.
     */
    protected int menuMode;
    protected String pageTitle;
    /**
     * Each id names both a toolbar menu slot and the page action that actionManager stores for
     * that slot. EDIT_LEFT_ACTION and EDIT_LEFT_ACTION + 1 (411001) hold the edit-mode left and
     * right actions.
     */
    private static final int EDIT_LEFT_ACTION = 411000;
    private static final int NAVIGATION_ITEM = 211002;
    private static final int ABOVE_LEFT_MENU_IMG = 211003;
    private static final int ABOVE_RIGHT_MENU_IMG = 211004;
    private static final int OVER_LEFT_MENU_IMG = 111001;
    private static final int OVER_RIGHT_MENU_IMG_2 = 111002;
    private static final int OVER_RIGHT_MENU_IMG_3 = 111003;
    /**
     * One title-tap action id per toolbar. titleClickListener runs both ids whenever either one is
     * registered.
     */
    private static final int ABOVE_TITLE_ACTION = 511000;
    private static final int OVER_TITLE_ACTION = 511001;
    /**
     * Sentinel colour. createMenuTextView keeps the TextView's default colour when it receives
     * this value, and image menu items are added with it because they have no text colour.
     */
    protected final int noTextColor = -10;
    protected String rightTextStr;
    protected String defaultImageUrl;
    protected String leftIconUrl;
    /**
     * Chosen by the showOverTitleBar handler from backDark and fullScreenTitle, then passed to
     * setTitleBarIconStyle.
     */
    protected int backIconRes;
    /**
     * Each showOverTitleBar call overwrites it with imageRight, or with rightIconUrl when that is
     * non-empty.
     */
    protected String rightImageUrl = "";
    protected String rightIconUrlWithSlide = "";
    protected String titleSubText;
    // 用于NightMode临时修改
    private boolean transparentTitle;
    // 滑动时是否反色
    protected boolean reverseColorSlide = false;
    /**
     * Installed on the web view by initWebViewClient as its NotCompatiblityHandler.
     */
    private NotCompatiblityHandler notCompatHandler = new NotCompatiblityHandler() {
        @Override
        public void catchNotCompatiblityByLocal(String methodName, String errorCode) {
            if (PatchProxy.proxy(new Object[]{methodName, errorCode}, this, changeQuickRedirect, false, 12947, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty error code is ignored. Code "1" looks up the upgrade service through
            // ARouter and calls upgrade(2); any other code only shows a not-supported toast.
            if (TextUtils.isEmpty(errorCode)) {
                return;
            }
            if ("1".equals(errorCode)) {
                UpGradeService mUpGrade = (UpGradeService) ARouter.getInstance().build("/resources/app_upgrade_service").navigation();
                // The route lookup can return null, in which case nothing happens.
                if (mUpGrade != null) {
                    mUpGrade.upgrade(2);
                }
            } else {
                ToastUtils.showToast("暂不支持此方法");
            }
        }

        @Override
        public void catchNotCompatiblityByWeb(String methodName, String param) {
            if (PatchProxy.proxy(new Object[]{methodName, param}, this, changeQuickRedirect, false, 12948, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils2.logWarn("UiBaseWebActivity", "catchNotCompatiblityByWeb javaHandler " + methodName);
            // param names a page-side JavaScript function that is called with no arguments. For
            // example, param "onFallback" loads "javascript:onFallback()".
            if (TextUtils.isEmpty(param)) {
                return;
            }
            CommonWebView commonWebView = webView;
            if (commonWebView != null) {
                commonWebView.loadUrl("javascript:" + param + "()");
            }
        }
    };
    // 是否初始化了透明的title
    protected boolean titleTransparentInit = false;

    protected boolean nightMode;
    /**
     * setupTitleBarClick sets this listener on both toolbars. If the page registered a title
     * action for either bar, executeRequestJs is called for both ids. Otherwise a tap scrolls the
     * web view to the top, but only when canScrollVertically(-1) shows it is not already there.
     */
    protected final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12939, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (actionManager != null
                    && (actionManager.hasRequest(ABOVE_TITLE_ACTION)
                    || actionManager.hasRequest(OVER_TITLE_ACTION))) {
                // 点击标题时触发 webview 注册的 action
                actionManager.executeRequestJs(ABOVE_TITLE_ACTION, null);
                actionManager.executeRequestJs(OVER_TITLE_ACTION, null);
            } else if (webView != null && webView.canScrollVertically(-1)) {
                webView.smoothscrollToTop();
            }
        }
    };

    /**
     * A single Runnable instance, so hideNativeLoading can remove exactly the callback that
     * showNativeLoading posted.
     */
    protected final Runnable hideLoadingTask = () -> onNativeLoadingTimeout();

    /**
     * The showTitleBar and showOverTitleBar handlers write this from the page.
     * refreshTitleDividerFlag later overwrites it from aboveTitleBar's visibility.
     */
    protected boolean showTitleDivider = false;
    protected int titleDividerColor;
    /**
     * Integer.MAX_VALUE means "not set". titleColor changes only when showOverTitleBar shows a
     * title, while rightTextColor is overwritten by every showOverTitleBar call.
     */
    protected int titleColor = Integer.MAX_VALUE;
    protected int rightTextColor = Integer.MAX_VALUE;

    /**
     * 添加菜单：action、菜单类型、菜单文案、描述、菜单颜色（默认值请置为-10）
     */
    private void addMenuItem(String action, final int itemTypeId, String resStr, String contentDesc, final int colorInt, boolean isTextView) {
        // Nothing is added before actionManager exists or when resStr is empty, because the item
        // would have no action to fire and nothing to show.
        if (PatchProxy.proxy(new Object[]{action, Integer.valueOf(itemTypeId), resStr, contentDesc, Integer.valueOf(colorInt), Byte.valueOf(isTextView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12906, new Class[]{String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || actionManager == null || TextUtils.isEmpty(resStr)) {
            return;
        }
        // Removing the id first lets repeated page calls replace the item instead of stacking a
        // second view under the same id.
        overTitleBar.removeMenuItem(itemTypeId);
        if (isTextView) {
            // Arrow mode 311001 gives the text the menuArrow drawable. The text slot is used this
            // way only when the page asked for an arrow.
            TextView textView = createMenuTextView(resStr, contentDesc, colorInt, 311001);
            overTitleBar.addMenuView(textView, itemTypeId);
        } else {
            // The OVER_LEFT_MENU_IMG slot holds a plain text item tinted with colorInt. Every
            // other id gets an ImageView, and resStr is then treated as an image URL for Glide.
            if (itemTypeId == OVER_LEFT_MENU_IMG) {
                overTitleBar.addMenuTextItem(resStr, OVER_LEFT_MENU_IMG);
                overTitleBar.setMenuItemTint(OVER_LEFT_MENU_IMG, ColorStateList.valueOf(colorInt), false);
                overTitleBar.setMenuItemContentDescription(OVER_LEFT_MENU_IMG, TextUtils.isEmpty(contentDesc) ? resStr : contentDesc);
            } else {
                final ImageView iconImage = new ImageView(this);
                // Padding comes from the menuIconPadding dimension. resizeMenuDrawable later adds
                // it on top of the icon size when it sizes the view.
                int padding = getResources().getDimensionPixelSize(DimenRes.menuIconPadding);
                iconImage.setPadding(padding, padding, padding, padding);
                overTitleBar.addMenuView(iconImage, itemTypeId);
                iconImage.setContentDescription(contentDesc);
                VViewUtils.setClickAnimByTouchListener(iconImage);
                // Glide shows the placeholder until the image arrives. onResourceReady then sizes
                // the drawable and sets it on iconImage through resizeMenuDrawable; a cleared load
                // does nothing.
                com.bumptech.glide.Glide.with(this)
                        .asDrawable()
                        .load(resStr)
                        .placeholder(DrawableRes2.menuIconPlaceholder)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable drawable) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                if (PatchProxy.proxy(new Object[]{drawable, transition}, this, changeQuickRedirect, false, 12952, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                resizeMenuDrawable(iconImage, drawable);
                            }

                        });
            }
        }
        // The slot is made visible and its id is bound again to the new action. removeRequest runs
        // first, so any earlier action for the same id is dropped before addRequest.
        overTitleBar.setMenuItemVisibility(itemTypeId, true);
        if (actionManager != null) {
            actionManager.removeRequest(itemTypeId);
            actionManager.addRequest(itemTypeId, action);
        }
    }

    /**
     * 显示右边的菜单
     */
    private void showRightMenuText(String action, String text, int color) {
        if (PatchProxy.proxy(new Object[]{action, text, Integer.valueOf(color)}, this, changeQuickRedirect, false, 12904, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The text slot and the IMG_2 image slot are used as alternatives: this method hides the
        // image slot, and addSecondaryMenuText hides the text slot.
        overTitleBar.setMenuItemVisibility(OVER_RIGHT_MENU_IMG_2, false);
        addMenuItem(action, OVER_LEFT_MENU_IMG, text, text, color, false);
    }

    @NonNull
    private TextView createMenuTextView(String text, String rightContentDescription, int color, final int arrowMode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text, rightContentDescription, Integer.valueOf(color), Integer.valueOf(arrowMode)}, this, changeQuickRedirect, false, 12907, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, TextView.class);
        if (patchProxyResult.isSupported) {
            return (TextView) patchProxyResult.result;
        }
        TextView textView = new TextView(this);
        // Text size is given in raw pixels from the dimension resource, so it does not scale again
        // with the system font size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.menuTextSize));
        textView.setTypeface(FontUtils.getTypefaceByWeight(FontUtils.weight75, FontUtils.index0));
        textView.setText(text);
        // arrowMode 311000 means no arrow. 311001 puts menuArrow at the end and any other value
        // puts menuArrowSecondary there. loadDrawableResForView with a null view only sets the
        // drawable's bounds, which setCompoundDrawables needs because it does not size drawables
        // itself.
        boolean isReverseIcon = (arrowMode != 311000);
        if (isReverseIcon) {
            textView.setCompoundDrawables(null,
                    null,
                    arrowMode == 311001 ? loadDrawableResForView(null, DrawableRes2.menuArrow) : loadDrawableResForView(null, DrawableRes2.menuArrowSecondary),
                    null);
        }
        textView.setMaxLines(1);
        textView.setMaxLines((int) getResources().getDimension(DimenRes.menuTextMaxLines));
        textView.setMinHeight((int) getResources().getDimension(DimenRes.menuTextMinHeight));
        textView.setPadding((int) getResources().getDimension(DimenRes.menuTextPadding),
                0,
                (int) getResources().getDimension(DimenRes.menuTextPadding),
                0);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.menuDrawablePadding));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        VViewUtils.setClickAnimByTouchListener(textView);
        // With noTextColor (-10) the TextView keeps its theme colour; any other value is applied
        // as is.
        if (color != noTextColor)
            textView.setTextColor(color);
        // Accessibility falls back to the visible text when the page sent no description.
        textView.setContentDescription((!TextUtils.isEmpty(rightContentDescription)) ? rightContentDescription : text);
        return textView;
    }

    /**
     * 添加右侧图标菜单
     */
    private void addSecondaryMenuText(String action, String text, String rightContentDescription2) {
        if (PatchProxy.proxy(new Object[]{action, text, rightContentDescription2}, this, changeQuickRedirect, false, 12905, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the text slot, then adds an image item at OVER_RIGHT_MENU_IMG_2. The text argument
        // is used as the image URL.
        overTitleBar.setMenuItemVisibility(OVER_LEFT_MENU_IMG, false);
        addMenuItem(action, OVER_RIGHT_MENU_IMG_2, text, rightContentDescription2, noTextColor, false);
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12892, new Class[0], CardStyle.class);
        if (patchProxyResult.isSupported) {
            return (CardStyle) patchProxyResult.result;
        }
        // The only varying value is statusBarColor, which is the page background colour captured
        // when the activity was constructed.
        return new CardStyle.Builder()
                .setClickable(false)
                .setHighlighted(true)
                .setColorInt(statusBarColor)
                .build();
    }

    /**
     * 根据窗口类型调整底部导航栏与 WebView 容器的 insets 间距
     */
    private void applyWindowInsetsMode(@NonNull View v, WindowInsets insets, String type) {
        if (PatchProxy.proxy(new Object[]{v, insets, type}, this, changeQuickRedirect, false, 12933, new Class[]{View.class, WindowInsets.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types "2", "0" and "5" pass skipApply=true to setNavBarBottomPadding, and any other type
        // passes false; for example, "1" gives false. The status bar padding on webContainer is
        // always requested with false. The type comes from statusBarHelper's version in the inset
        // listener, or from its sessionId in applyStatusBarInsets.
        boolean skipApply = "2".equals(type) || "0".equals(type) || "5".equals(type);
        NavigationUtils.setNavBarBottomPadding(v, insets, skipApply);
        NavigationUtils.setStatusBarPadding(webContainer, insets, false);
    }

    /**
     * 返回键图标的适配
     */
    public void setTitleBarIconStyle(boolean isDarkStyle, boolean isFullStyle, int darkIconRes) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isDarkStyle ? (byte) 1 : (byte) 0), Byte.valueOf(isFullStyle ? (byte) 1 : (byte) 0), Integer.valueOf(darkIconRes)}, this, changeQuickRedirect, false, 12895, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dark style tints the icon with the full-screen tint when isFullStyle is true and with
        // the dark tint otherwise. Light style always uses the light tint.
        if (isDarkStyle) {
            ViewStyleUtils.setToolbarNavigationIcon(overTitleBar, darkIconRes, isFullStyle ? ColorRes2.backIconFullScreenTint : ColorRes2.backIconDarkTint, true);
        } else {
            ViewStyleUtils.setToolbarNavigationIcon(overTitleBar, darkIconRes, ColorRes2.backIconLightTint, true);
        }
    }

    /**
     * 显示native loading
     */
    public void showNativeLoading(boolean transparent, boolean autoRemove) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(transparent ? (byte) 1 : (byte) 0), Byte.valueOf(autoRemove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12898, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions are logged, not thrown, so a loading-view failure does not stop the caller.
        try {
            if (loadingView != null) {
                loadingView.setForceAdapterImmersive(transparent);
                // State 1 shows the loading view. transparent decides whether it adapts itself for
                // an immersive layout.
                loadingView.updateLoadingState2(1);
            }
            // Each autoRemove call posts hideLoadingTask for 5000 ms. If the loading ends earlier,
            // hideNativeLoading removes the task; otherwise onNativeLoadingTimeout hides the view
            // with scene "1".
            if (autoRemove) {
                ThreadUtils.postDelayed(hideLoadingTask, 5000L);
            }
        } catch (Exception e) {
            LogUtils2.logError("UiBaseWebActivity", "showNativeLoadingView error : ", e);
        }
    }

    /**
     * 判断是否需要显示原生loading
     */
    public void checkNativeLoading(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12897, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two URL switches enable the loading view: "nl", which is also remembered in
        // nativeLoading, and "snl". Either one shows the non-transparent loading with the 5 s
        // auto-hide.
        nativeLoading = WebviewSecurityConfig.isSpecialParamOn(url, "nl");
        boolean streamNativeLoading = WebviewSecurityConfig.isSpecialParamOn(url, "snl");
        if (nativeLoading || streamNativeLoading) {
            showNativeLoading(false, true);
        } else {
            if (loadingView != null) {
                // With neither switch set, state 0 is applied, the same call hideNativeLoading
                // uses to hide the view.
                loadingView.updateLoadingState2(0);
            }
        }
    }

    public void initBaseWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer covers only obtaining the web view (template or fresh), so loadCostMillis
        // excludes layout and client setup.
        long startTime = SystemClock.elapsedRealtime();
        WebTemplate webTemplate = TurboManager.getWebTemplate(this.url);
        if (webTemplate != null) {
            this.templateLoadTime = webTemplate.getPrepareElapsed();
        }
        turboData = TurboManager.createTurboView(this, this.url);
        // A restored activity releases the prepared turbo view and never uses it, so it always
        // falls through to a fresh cached web view.
        if (turboData != null && restoredState) {
            turboData.onRelease();
            turboData = null;
        }
        if (turboData != null) {
            LogUtils2.logDebug("UiBaseWebActivity", "initBaseWebView template mTurboNsrData not null");
            CommonWebView commonWebView = turboData.getView();
            // Only an HtmlWebView is adopted. Any other view type leaves webView null and triggers
            // the fallback below.
            if (commonWebView instanceof HtmlWebView) {
                LogUtils2.logDebug("UiBaseWebActivity", "nsr mTurboNsrData webView not null");
                webView = (HtmlWebView) commonWebView;
            }
        }
        if (webView == null) {
            LogUtils2.logDebug("UiBaseWebActivity", "initBaseWebView template mTurboNsrData is null");
            webView = CacheWebViewUtil.createWebView(this, this.url);
            TurboManager.releaseWebView(webView);
        }
        if (nightMode) {
            webView.setBackgroundResource(ColorRes2.darkBackground);
        }
        loadCostMillis = SystemClock.elapsedRealtime() - startTime;
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Laid out below aboveTitleBar, so that toolbar and the page never share space in the
        // normal layout.
        contentParams.addRule(RelativeLayout.BELOW, IdRes.aboveTitleBar);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        // 关掉弹性系数
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        webView.setLayoutParams(contentParams);
        webView.setVisibility(View.VISIBLE);
        webView.setFocusable(true);
        // Inserted at index 1, so it draws above the container's first child. ViewGroup.addView
        // throws if the container does not already hold at least one child.
        webContainer.addView(webView, 1, contentParams);
        // initWebViewClient and initJsBridge both need webView assigned: the clients,
        // registerJsHandlers and the JsCallbackManager all take it.
        initWebViewClient();
        webView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        initJsBridge();
        webView.setContentDescription(null);
        TalkbackUtils.setViewClassName(webView);
    }

    public void initWeexView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        weexInstance = new WeexJsbRegistry();
        initJsBridge();
    }

    public void initWebViewClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the client and the chrome client around this web view and attaches both. setUrl
        // tells the client which page it serves.
        webViewClient = new H5WebViewClient(this, webView, webView);
        webViewClient.setFontMultiple(true, 0.0F, 1.25F);
        webViewClient.setUrl(url);
        chromeClient = new HtmlChromeClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new WebViewDownloadListener(this, webView));
        webView.setActivityContext(this);
        webView.enableCookie(false);
        webView.setNotCompatiblityHandler(notCompatHandler);
        // Face-verification URLs take their settings from WBH5FaceVerifySDK. The app's user agent
        // suffix, the autoplay setting and the file-URL restrictions below apply only to other
        // pages.
        if (!DomainChecker.isFaceVerifyUrl(url)) {
            WebSettings settings = webView.getSettings();
            settings.setMediaPlaybackRequiresUserGesture(false);
            // AppUserAgent.userAgent is appended after a space, so the page sees the stock agent
            // string followed by the app's token.
            settings.setUserAgentString(settings.getUserAgentString() + " " + AppUserAgent.userAgent);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, BaseLib.getContext());
        }
        // setWebContentsDebuggingEnabled is static, so in debug mode it turns debugging on for
        // every WebView in the process.
        if (EnvConfigManager.getInstance().isDebugMode()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void onNativeLoadingTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scene "1" marks a timeout in the H5 close report sent by hideNativeLoading.
        hideNativeLoading("1");
    }

    public void putActionParams(Object index, String type) {
        if (PatchProxy.proxy(new Object[]{index, type}, this, changeQuickRedirect, false, 12924, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null key is logged and ignored. The map is rebuilt if a subclass set it to null.
        if (index == null) {
            LogUtils2.logInfo("UiBaseWebActivity", "object params err");
            return;
        }
        if (actionParamsMap == null) {
            actionParamsMap = new HashMap<>();
        }
        // Any existing entry is dropped first, so a call with an empty type clears the key instead
        // of keeping the old value. For example, putActionParams(NAVIGATION_ITEM, "") after an
        // earlier set leaves no entry.
        if (actionParamsMap.containsKey(index)) {
            actionParamsMap.remove(index);
        }
        if (TextUtils.isEmpty(type)) {
            LogUtils2.logInfo("UiBaseWebActivity", "addActionParamsMap params err");
            return;
        }
        actionParamsMap.put(index, type);
    }

    public String getUrl() {
        return this.url;
    }

    public int getTitleColorByAlpha(float alpha) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Float.valueOf(alpha)}, this, changeQuickRedirect, false, 12903, new Class[]{Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // The titleHighlight colour is returned unchanged at alpha 1 or more. Below 1 its alpha is
        // scaled down: at 0.5 the mask becomes 0x7FFFFFFF.
        int currentColor = BaseLib.getContext().getColor(ColorRes2.titleHighlight);
        if (alpha < 1f) {
            return applyAlphaToColor(alpha, currentColor);
        } else {
            return currentColor;
        }
    }

    public void showTitleBar(boolean clearBackground) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(clearBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12916, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The opposite of showRightTitleBar: this shows the over bar and hides the above bar.
        overTitleBar.setVisibility(View.VISIBLE);
        // The background alpha goes to 0 only when a background exists and the caller asked for
        // it, so the page shows through the bar.
        if (overTitleBar.getBackground() != null && clearBackground) {
            overTitleBar.setVToolBarBackgroundAlpha(0F);
        }
        aboveTitleBar.setVisibility(View.GONE);
    }

    public void updateProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 12919, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progressBar.setProgress(progress);
        // The bar is shown only while progress is below the maximum. Reaching the maximum leaves
        // visibility as it is, so hiding is left to fadeOutLoading or resetProgressBar.
        if (progress < this.progressBar.getMax()) {
            this.progressBar.setVisibility(View.VISIBLE);
        }

    }

    public void resetProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Setting alpha back to 1 undoes fadeOutLoading's animation. Progress restarts at 10, so
        // the bar already shows some fill when it next appears.
        progressBar.setAlpha(1.0F);
        progressBar.setProgress(10);
    }

    private void initJsBridge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handlers are registered before actionManager exists. Each handler checks actionManager
        // when it runs, not when it is registered.
        registerJsHandlers();
        actionManager = new JsCallbackManager(webView, weexInstance);
        // isFaq is true when the domain of originalUrl is the FAQ host compared here.
        boolean isFaq = "faq.example".equals(WebviewSecurityConfig.getDomainFromUrl(this.originalUrl));
        // transparentTitle is assigned only when nightMode is true, because && short-circuits;
        // outside night mode it keeps its previous value. When night mode is on and the URL is
        // shielded from dark mode, night styling is switched off on both containers and
        // fullScreenTitle is set. Otherwise force-dark follows nightMode, except for FAQ pages.
        if (this.nightMode && (this.transparentTitle = WebviewSecurityConfig.isDarkModeShielded(this.originalUrl))) {
            DeviceInfo.setNightMode(fullScreenContainer, 0);
            DeviceInfo.setNightMode(webContainer, 0);
            fullScreenTitle = true;
        } else if (webView != null) {
            AdaptUtils.applyForceDark(webView.getSettings(), this.nightMode && !isFaq);
        }
        // FAQ pages in night mode get "&skin=night" appended to both originalUrl and url, so the
        // page can theme itself. For example, "…?a=1" becomes "…?a=1&skin=night", and any later
        // read of either field sees the suffix.
        if (this.nightMode && isFaq) {
            this.originalUrl = this.originalUrl + "&skin=night";
            this.url = this.originalUrl;
        }
    }

    public void showTitleBarOnly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showTitleBar(true);
    }

    public void handleStatusBarAndTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // limit starts as the page background colour. Modes "1" and "3" replace it with the dark
        // background, and applyStatusBarInsets later reuses it as the status bar colour.
        int limit = ContextCompat.getColor(this, ColorRes2.pageBackground);
        statusBarHelper.setLimit(limit);
        // sessionId is set to the raw sinkMode before the branches. Because of that,
        // recordSinkMode("2") in branch "2", and recordSinkMode("0") after the reset to "0",
        // always return true, and the result rests on the other tests in shouldShowStatusBar.
        statusBarHelper.setSessionId(sinkMode);
        LogUtils2.logDebug("UiBaseWebActivity", "handleStatusBarAndTitle mSink=" + sinkMode);
        if ("1".equals(sinkMode)) {
            statusBarHelper.setLimit(getColor(ColorRes2.darkBackground));
            StatusBarUtils.setStatusBarFullScreen(this);
            showTitleBarOnly();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overTitleBar.getLayoutParams();
            // Example: if sizeSmall converts to 168 px and the status bar is 84 px, the bar
            // becomes 252 px tall with 84 px top padding, so its content sits just below the
            // status bar.
            params.height = DisplayUtils.dpToPx(this, DimenConstants.sizeSmall) + statusBarHeight;
            overTitleBar.setLayoutParams(params);
            overTitleBar.setPadding(overTitleBar.getPaddingLeft(), statusBarHeight, overTitleBar.getPaddingRight(), overTitleBar.getPaddingBottom());
            // The status bar text turns light only for a colour that differs from the page
            // background and has luminance of 0.5 or more. statusBarColor at its default, the page
            // background, never qualifies.
            boolean isStatusBarLightMode = (statusBarColor != BaseLib.getContext().getColor(ColorRes2.pageBackground)) && (ColorUtils.calculateLuminance(statusBarColor) >= 0.5);
            StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorRes2.darkBackground), isStatusBarLightMode);
            // A loading view that was shown in transparent, immersive-adapted mode is reset for
            // the full-screen layout.
            if (loadingView != null && loadingView.isForceAdapterImmersive()) {
                loadingView.resetImmersiveAdapt();
            }
        } else if ("2".equals(sinkMode)) {
            boolean isNeedChange = shouldShowStatusBar(recordSinkMode("2"));
            if (isNeedChange) {
                StatusBarUtils.setStatusBarTextColor(getWindow());
                showTitleBarOnly();
            }
            // Mode "2" keeps the over bar without a title, sized for the status bar, and lays the
            // content edge to edge.
            overTitleBar.setTitle(null);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overTitleBar.getLayoutParams();
            params.height = DisplayUtils.dpToPx(this, DimenConstants.sizeSmall) + statusBarHeight;
            overTitleBar.setLayoutParams(params);
            overTitleBar.setPadding(overTitleBar.getPaddingLeft(), statusBarHeight, overTitleBar.getPaddingRight(), overTitleBar.getPaddingBottom());
            EdgeToEdgeUtils.enableEdgeToEdgeWithColor(this, contentView, true, true, ContextCompat.getColor(this, ColorRes2.primaryText));
        } else if ("3".equals(sinkMode)) {
            statusBarHelper.setLimit(getColor(ColorRes2.darkBackground));
            StatusBarUtils.setStatusBarFullScreen(this);
            // Mode "3" is full screen with both toolbars hidden. Only the status bar colour and
            // the edge-to-edge layout are applied.
            hideTitleBars();
            StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorRes2.darkBackground), true);
            EdgeToEdgeUtils.enableEdgeToEdgeWithColor(this, contentView, true, true, ContextCompat.getColor(this, ColorRes2.primaryText));
        } else if (TextUtils.isEmpty(sinkMode) || "0".equals(sinkMode)) {
            // An empty mode is recorded as "0", so later comparisons against version see "0"
            // rather than "".
            statusBarHelper.setSessionId("0");
            boolean shouldShow = shouldShowStatusBar(recordSinkMode("0"));
            if (shouldShow) {
                showRightTitleBar();
                StatusBarUtils.setStatusBarTextColor(getWindow());
                StatusBarUtils.setStatusBarColor2(this, limit, true);
            }
        }
        // The FAQ index page, matched by URL prefix, is recorded as mode "5" after the branch
        // above. recordSinkMode("5") is true only if sessionId already held "5", which means
        // sinkMode itself was "5".
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains("https://faq.example/faqstatic/index.html?appCode=")) {
            if (shouldShowStatusBar(recordSinkMode("5"))) {
                StatusBarUtils.setStatusBarTextColor(getWindow());
                StatusBarUtils.setStatusBarColor2(this, limit, true);
                hideTitleBars();
                EdgeToEdgeUtils.enableEdgeToEdgeWithColor(this, contentView, true, true, ContextCompat.getColor(this, ColorRes2.primaryText));
            }
        }
        // Runs after the visibility changes above, so the divider flag matches the final state of
        // aboveTitleBar.
        refreshTitleDividerFlag();
        statusBarHelper.setToken(originalUrl);
        // If the helper is not enabled and the recorded mode differs from the last applied one, a
        // new inset listener with bottomBar=true is registered; its callback applies insets for
        // the old version and then copies sessionId into version. Otherwise version is updated at
        // once. Example: a change from "0" to "1" leaves sessionId "1" and version "0", so
        // applyWindowInsets(true) runs.
        if (!statusBarHelper.isEnabled() && !TextUtils.isEmpty(statusBarHelper.getSessionId()) && !statusBarHelper.getSessionId().equals(statusBarHelper.getVersion())) {
            applyWindowInsets(true);
        } else {
            statusBarHelper.setVersion(statusBarHelper.getSessionId());
        }
        // enabled is cleared after every pass, so a true value is honoured by only one call.
        if (statusBarHelper.isEnabled()) {
            statusBarHelper.setEnabled(false);
        }
    }

    private boolean shouldShowStatusBar(boolean mNeedChange) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(mNeedChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12929, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Returns false only when all of these hold: immersive V2 is supported, gesture navigation
        // and the taskbar are off, sessionId equals version, originalUrl equals the stored token,
        // the helper is not enabled, and mNeedChange is true. A first pass always returns true,
        // because token is still unset until handleStatusBarAndTitle stores it.
        return !NavigationUtils.isImmersiveV2Supported() ||
                NavigationUtils.isGestureNavigationEnabled(this) ||
                NavigationUtils.isTaskBarEnabled() ||
                !statusBarHelper.getSessionId().equals(statusBarHelper.getVersion()) ||
                !Objects.equals(originalUrl, statusBarHelper.getToken()) ||
                statusBarHelper.isEnabled() ||
                !mNeedChange;
    }

    private boolean recordSinkMode(@NonNull String sinkMode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sinkMode}, this, changeQuickRedirect, false, 12930, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Returns true when sinkMode equals the stored sessionId, meaning the mode is unchanged,
        // and then stores it. For example, with "0" stored, a call with "2" returns false and
        // leaves sessionId at "2".
        boolean hasChanged = sinkMode.equals(statusBarHelper.getSessionId());
        statusBarHelper.setSessionId(sinkMode);
        return hasChanged;
    }

    private void resetMenuMode() {
        // Called after the page installs its own right menu, so menuMode no longer equals 1.
        this.menuMode = -1;
    }

    public void showRightTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Normal layout: the above bar is visible and the over bar is gone.
        overTitleBar.setVisibility(View.GONE);
        aboveTitleBar.setVisibility(View.VISIBLE);
    }

    public boolean isFullScreenSink() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12922, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // These are the two modes in which handleStatusBarAndTitle makes the status bar full
        // screen.
        return "1".equals(sinkMode) || "3".equals(sinkMode);
    }

    public void showTitleBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        overTitleBar.setVisibility(View.VISIBLE);
        aboveTitleBar.setVisibility(View.GONE);
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both toolbars hidden, as used for modes "3" and "5".
        overTitleBar.setVisibility(View.GONE);
        aboveTitleBar.setVisibility(View.GONE);
    }

    public boolean isJumpToTransWebActivity(Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12888, new Class[]{Intent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // The intent is only checked for null; whether to jump is decided from transParam or from
        // originalUrl.
        if (intent == null) {
            LogUtils2.logDebug("UiBaseWebActivity", "isJumpToTransWebActivityAndFinish intent is null");
            return false;
        }
        if (skipTransCheck) {
            return false;
        }
        // A non-empty transParam wins over the URL's trn parameter. For example, transParam "0"
        // with trn=1 in the URL returns false, while an empty transParam with trn=1 returns true.
        String checkTrn = TextUtils.isEmpty(transParam) ? WebviewSecurityConfig.getUrlParam(this.originalUrl, "trn") : transParam;
        if ("1".equals(checkTrn)) {
            LogUtils2.logDebug("UiBaseWebActivity", "isJumpToTransWebActivityAndFinish true");
            return true;
        }
        return false;

    }

    /**
     * 按透明度调整颜色
     */
    public int applyAlphaToColor(float alpha, int color) {
        int alphaByte = 255;
        int transparent = 0xFFFFFF;
        // The result is ((alpha*255) << 24 | 0xFFFFFF) & color, so the colour's alpha can only go
        // down. Example: alpha 0.5 gives 127 and the mask 0x7FFFFFFF, and color 0xFF336699 becomes
        // 0x7F336699. Alpha 1 gives the mask 0xFFFFFFFF, which leaves the colour unchanged.
        int alphaValue = (int) (alpha * alphaByte);
        int baseColor = transparent;
        return ((alphaValue << 24) | baseColor) & color;
    }

    /**
     * 设置动态标题
     */
    public void setDynamicTitle(boolean dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    /**
     * 最大标题高度
     */
    public void setMaxTitleHeight(float maxTitleHeight) {
        this.maxTitleHeight = maxTitleHeight;
    }

    /**
     * 最小标题高度
     */
    public void setMinTitleHeight(float minTitleHeight) {
        this.minTitleHeight = minTitleHeight;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 12935, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // With immersive V2 and gesture navigation on, a configuration change registers another
        // inset listener with bottomBar=true, which re-applies the bottom insets.
        if (NavigationUtils.isImmersiveV2Supported() && NavigationUtils.isGestureNavigationEnabled(this)) {
            applyWindowInsets(true);
        }
    }

    /**
     * 动画隐藏Progressbar
     */
    public void fadeOutLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only alpha is animated, over 450 ms with deceleration. Visibility stays as it is, and
        // resetProgressBar restores alpha 1.
        ObjectAnimator loadingAnim = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0f).setDuration(450);
        loadingAnim.setInterpolator(new DecelerateInterpolator());
        loadingAnim.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12886, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Remembered before any other step, because initBaseWebView and setupLayoutChangeListener
        // read it later in this method.
        restoredState = savedInstanceState != null;
        statusBarHelper.setVerbose(restoredState);
        // When the page should jump, nothing below runs, so every view field, webView and
        // actionManager stay null for this instance.
        if (isJumpToTransWebActivity(getIntent())) {
            LogUtils2.logDebug("UiBaseWebActivity", "onCreate isJumpToTransWebActivityAndFinish true");
            return;
        }
        setContentView(LayoutRes2.webActivity);
        contentView = findViewById(android.R.id.content);
        nightMode = DarkModeUtils.isSystemDarkMode(this);
        if (nightMode) {
            // In night mode both the navigation bar and the status bar use the night background.
            // Otherwise only the navigation bar takes statusBarColor.
            NavigationUtils.setNavBarColorWithFlag(this, ResourcesCompat.getColor(getResources(), ColorRes2.nightBackground, null));
            StatusBarUtils.setStatusBarColorReflect(this, ResourcesCompat.getColor(getResources(), ColorRes2.nightBackground, null));
        } else {
            NavigationUtils.setNavBarColorWithFlag(this, statusBarColor);
        }
        aboveTitleBar = findViewById(IdRes.aboveTitleBar);
        // aboveTitleBar gets a top margin equal to the status bar. setupLayoutChangeListener may
        // remove it again for restored activities.
        EdgeToEdgeUtils.applyStatusBarTopMargin(this, aboveTitleBar);
        // Must follow the aboveTitleBar lookup, because the placeholder item is added to that bar.
        addMenuItemIfNeeded();
        overTitleBar = findViewById(IdRes.overTitleBar);
        // actionManager is still null here, since initJsBridge creates it later. These calls
        // therefore only install titleClickListener and register no title actions.
        setupTitleBarClick(aboveTitleBar, true, null, false);
        setupTitleBarClick(overTitleBar, true, null, false);
        this.loadingView = (LoadingView) findViewById(IdRes.loadingView);
        loadingView.setBackgroundColor(statusBarColor);
        this.progressBar = findViewById(IdRes.progressBar);
        statusBarHeight = Helpers.getStatusBarHeight(this);
        // Runs after loadingView is found, because checkNativeLoading shows or hides it. It uses
        // whatever url holds at this point.
        checkNativeLoading(url);
        webContainer = findViewById(IdRes.webContainer);
        webContainer.setBackgroundColor(statusBarColor);
        fullScreenContainer = findViewById(IdRes.fullScreenContainer);
        // 设置当前 rootView 针对 NavigationBar 的监听
        applyWindowInsets(false);
        // Weex pages get only a bridge registry; everything else gets a web view added to
        // webContainer, which must already be found.
        if (weexEnabled) {
            initWeexView();
        } else {
            initBaseWebView();
        }
        webContainer.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        TalkbackUtils.disableAccessibilityClick(overTitleBar);
        // The soft keyboard adapter is attached when immersive V2 is supported or on API 35 and
        // later.
        if (NavigationUtils.isImmersiveV2Supported() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            SoftKeyboardAdapter.attach(this, statusBarHelper);
        }

        setupLayoutChangeListener();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (webView != null) {
            // The web view is recycled through CacheWebViewUtil, which also creates it on the
            // non-template path. The activity reference set in initWebViewClient is then cleared,
            // so the recycled view does not keep this activity.
            CacheWebViewUtil.recycleWebView(webView);
            webView.setActivityContext(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // chromeClient exists only after initWebViewClient. On the Weex path, or after onCreate's
        // early return, the result goes no further than the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        // The page's file chooser was launched from this activity, so its result comes back here.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupLayoutChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a restored activity on API 35 or newer gets the listener; in every other case this
        // method does nothing.
        if (!this.restoredState || 35 > Build.VERSION.SDK_INT) {
            return;
        }
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (PatchProxy.proxy(new Object[]{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}, this, changeQuickRedirect, false, 12955, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Once the content view itself starts below the top (top > 0 and changed), a
                    // visible aboveTitleBar drops the top margin that applyStatusBarTopMargin gave
                    // it in onCreate. This keeps the two offsets from stacking.
                    if (top != oldTop && top > 0) {
                        if (aboveTitleBar != null && aboveTitleBar.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams aboveParams = (RelativeLayout.LayoutParams) aboveTitleBar.getLayoutParams();
                            if (aboveParams != null && aboveParams.topMargin > 0) {
                                aboveParams.topMargin = 0;
                                aboveTitleBar.setLayoutParams(aboveParams);
                            }
                        }
                    }
                }
            });
        }
    }

    private void setupTitleBarClick(WalletToolBar titleBar, boolean needSet, String title, boolean autoClick) {
        if (PatchProxy.proxy(new Object[]{titleBar, Byte.valueOf(needSet ? (byte) 1 : (byte) 0), title, Byte.valueOf(autoClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12927, new Class[]{WalletToolBar.class, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unless the page asked to keep the original action, disabling the tap or passing an empty
        // title removes the title actions of both bars, not only of this bar.
        if (!autoClick && (!needSet || TextUtils.isEmpty(title))) {
            if (actionManager != null) {
                actionManager.removeRequest(ABOVE_TITLE_ACTION);
                actionManager.removeRequest(OVER_TITLE_ACTION);
            }
        }
        if (!needSet) {
            titleBar.setOnTitleClickListener(null);
        } else {
            titleBar.setOnTitleClickListener(titleClickListener);
        }
        int type;
        // Bars other than the two toolbars get the listener change but no action, since there is
        // no id to store it under.
        if (titleBar == aboveTitleBar) {
            type = ABOVE_TITLE_ACTION;
        } else if (titleBar == overTitleBar) {
            type = OVER_TITLE_ACTION;
        } else {
            return;
        }
        // When actionManager exists, title is stored as the new action even if it is null. For
        // example, setTitleClickScrollTop with title "overTitle" and scrollTopAction "x" stores
        // "x" under OVER_TITLE_ACTION.
        if (actionManager != null && type != 0) {
            actionManager.addRequest(type, title);
        }
    }

    public void applyWindowInsets(boolean bottomBar) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(bottomBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12934, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is fixed when the listener is registered. Listeners added with true (from
        // handleStatusBarAndTitle and onConfigurationChanged) also re-apply insets for the last
        // applied mode and then advance version. The listener from onCreate only applies
        // navigation or status insets.
        final AtomicBoolean isNeedAdd = new AtomicBoolean(bottomBar);
        NavigationUtils.watchNavigationBarRaised(this, new NavigationBarListener() {
            @Override
            public void onNavigationBarRaisedChanged(boolean isShow, View rootView, WindowInsets insets) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0), rootView, insets}, this, changeQuickRedirect, false, 12954, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A raised navigation bar gets navigation insets. Otherwise status insets are
                // applied and the root is painted with statusBarColor.
                if (isShow) {
                    if (isNeedAdd.get()) {
                        // Uses version, the previously applied mode, before copying sessionId into
                        // it, so one callback brings the two back in line.
                        applyWindowInsetsMode(webContainer, insets, statusBarHelper.getVersion());
                        statusBarHelper.setVersion(statusBarHelper.getSessionId());
                    }
                    applyNavigationInsets(rootView, insets);
                } else {
                    applyStatusBarInsets(rootView, insets);
                    rootView.setBackgroundColor(statusBarColor);
                }
                // Forwarding the insets lets rootView's own inset handling still run after the
                // adjustments above.
                rootView.onApplyWindowInsets(insets);
            }
        });
    }

    private void applyNavigationInsets(@NonNull View rootView, WindowInsets insets) {
        if (PatchProxy.proxy(new Object[]{rootView, insets}, this, changeQuickRedirect, false, 12931, new Class[]{View.class, WindowInsets.class}, Void.TYPE).isSupported) {
            return;
        }
        int navColorAppearance = 0x0;
        // Appearance 0 is passed, with 1 for night mode and 0 otherwise.
        NavigationUtils.adapterNavigationBar(this, navColorAppearance, nightMode ? 1 : 0);
        // Modes "2", "0" and "5" also get status bar padding on webContainer, which keeps the page
        // clear of the status bar when the bar is not full screen.
        if ("2".equals(statusBarHelper.getSessionId()) || "0".equals(statusBarHelper.getSessionId()) || "5".equals(statusBarHelper.getSessionId())) {
            NavigationUtils.setStatusBarPadding(webContainer, insets, true);
        }
        NavigationUtils.setNavBarBottomPadding(rootView, insets, false);
    }

    private void addMenuItemIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // menuMode is only 1 if a subclass set it before onCreate. The placeholder keeps the right
        // slot occupied until the page sends its own menu.
        boolean needAdd = menuMode == 1;
        if (needAdd) {
            // 默认加一个占位的menuItem
            aboveTitleBar.addMenuItem(loadDrawableResForView(null, DrawableRes2.menuPlaceholder), ABOVE_RIGHT_MENU_IMG);
            aboveTitleBar.setMenuItemVisibility(ABOVE_RIGHT_MENU_IMG, true);
        }
    }

    private void applyStatusBarInsets(@NonNull View rootView, WindowInsets insets) {
        if (PatchProxy.proxy(new Object[]{rootView, insets}, this, changeQuickRedirect, false, 12932, new Class[]{View.class, WindowInsets.class}, Void.TYPE).isSupported) {
            return;
        }
        // 处理底部导航栏目区域的高度以及染色
        NavigationUtils.resetNavigationBar(this, nightMode ? Color.BLACK : Color.WHITE);
        // Uses the current sessionId, whereas the listener's navigation path uses version.
        applyWindowInsetsMode(rootView, insets, statusBarHelper.getSessionId());
        // 状态栏的高度以及染色处理
        if ("0".equals(statusBarHelper.getSessionId())) {
            StatusBarUtils.setStatusBarTextColor(getWindow());
            // Integer.MAX_VALUE in limit means no colour was recorded, and the status bar colour
            // is then left alone.
            if (statusBarHelper.getLimit() != Integer.MAX_VALUE) {
                StatusBarUtils.setStatusBarColor2(this, statusBarHelper.getLimit(), true);
            }
        } else if ("2".equals(statusBarHelper.getSessionId())) {
            StatusBarUtils.setStatusBarTextColor(getWindow());
            showTitleBar(false);
        } else if ("5".equals(statusBarHelper.getSessionId())) {
            StatusBarUtils.setStatusBarTextColor(getWindow());
            if (statusBarHelper.getLimit() != Integer.MAX_VALUE) {
                StatusBarUtils.setStatusBarColor2(this, statusBarHelper.getLimit(), true);
            }
            hideTitleBars();
        } else {
            StatusBarUtils.setStatusBarFullScreen(this);
            showTitleBar(false);
        }
    }

    @Override
    public void scrollTopBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The above bar is tried first. Tapping its title goes through the same title listener,
        // which either runs the page's title action or scrolls to the top.
        if (aboveTitleBar != null && aboveTitleBar.getVisibility() == View.VISIBLE) {
            aboveTitleBar.performClickTitleView();
        } else if (overTitleBar != null && overTitleBar.getVisibility() == View.VISIBLE) {
            overTitleBar.performClickTitleView();
        }
    }

    public boolean showPopPush() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12926, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // A visitor tip that is already showing counts as success and is not created again.
        if (popPush != null && popPush.isShowing()) {
            return true;
        }
        popPush = VisitorModePopPushManager.createVisitorPopPush(this, aboveTitleBar, getResources().getString(StringRes2.visitorModeTip));
        // Returns true only when a new pop push exists and is not showing yet. Its corners and
        // configuration are then updated; a null result from the manager returns false.
        if ((popPush != null) && !popPush.isShowing()) {
            popPush.updateFillet();
            popPush.dispatchConfiguration(getResources().getConfiguration());
            return true;
        }
        return false;
    }

    /**
     * 隐藏native loading
     */
    public void hideNativeLoading(String scenes) {
        if (PatchProxy.proxy(new Object[]{scenes}, this, changeQuickRedirect, false, 12900, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Acts only while the view is not GONE, so the timer removal and the H5 close report
            // with the given scene happen only on that path.
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                LogUtils2.logInfo("UiBaseWebActivity", "hide Native loading, scenes = " + scenes);
                loadingView.updateLoadingState2(0);
                ThreadUtils.removeFromMainThread(hideLoadingTask);
                WebViewDataReport.reportH5Close(url, scenes);
            }
        } catch (Exception e) {
            LogUtils2.logError("UiBaseWebActivity", "hideNativeLoadingView error : ", e);
        }
    }

    private Drawable resizeMenuDrawable(@Nullable ImageView iconImage, @Nullable Drawable drawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{iconImage, drawable}, this, changeQuickRedirect, false, 12894, new Class[]{ImageView.class, Drawable.class}, Drawable.class);
        if (patchProxyResult.isSupported) {
            return (Drawable) patchProxyResult.result;
        }
        // With the domestic style 16 the icon becomes a 22 dp square scaled by the font scale. For
        // example, 66 px at density 3 with fontScale 1.25 gives 82 px, and the view becomes 82 px
        // plus its padding on each axis.
        if (VRomVersionUtils.isDomesticStyle16(this) && null != drawable) {
            float fontScale = getResources().getConfiguration().fontScale;
            int size = (int) (VPixelUtils.dp2Px(22) * fontScale);

            drawable.setBounds(0, 0, size, size);
            // A view without layout params gets neither a size nor the image. Only the drawable's
            // bounds are set.
            if (iconImage != null && iconImage.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
                int widthPx = iconImage.getPaddingLeft() + size + iconImage.getPaddingRight();
                int heightPx = size + iconImage.getPaddingTop() + iconImage.getPaddingBottom();
                layoutParams.width = widthPx;
                layoutParams.height = heightPx;
                iconImage.setLayoutParams(layoutParams);
                iconImage.setImageDrawable(drawable);
            }
        } else if (null != drawable) {
            // Other styles use the drawable's minimum size as its bounds, and the view keeps its
            // own layout size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (iconImage != null) {
                iconImage.setImageDrawable(drawable);
            }
        }
        return drawable;
    }

    private Drawable loadDrawableResForView(@Nullable ImageView iconImage, @DrawableRes int resId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{iconImage, Integer.valueOf(resId)}, this, changeQuickRedirect, false, 12893, new Class[]{ImageView.class, Integer.TYPE}, Drawable.class);
        if (patchProxyResult.isSupported) {
            return (Drawable) patchProxyResult.result;
        }
        // ContextCompat.getDrawable may return null, and resizeMenuDrawable passes null through
        // unchanged.
        return resizeMenuDrawable(iconImage, ContextCompat.getDrawable(this, resId));
    }

    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 12911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A page URL with the hidetitle switch keeps whatever title the bar already shows.
        if (WebviewSecurityConfig.isSpecialParamOn(url, "hidetitle")) {
            return;
        }
        if (TextUtils.isEmpty(title) || loadFailed) {
            return;
        }
        boolean hasChinese = false;
        // Compares the character count with the length in default-charset bytes, so any non-ASCII
        // character makes hasChinese true. For example, "钱包" has 2 chars and 6 UTF-8 bytes.
        if (title.length() != title.getBytes().length) {
            hasChinese = true;
        }
        // Network URLs, text containing ".com" or ".cn", and pure single-byte text are replaced by
        // defaultTitle. For example, "Wallet" (6 chars, 6 bytes) shows defaultTitle.
        if (URLUtil.isNetworkUrl(title) || isWebUrl(title) || !hasChinese) {
            title = defaultTitle;
        }
        if (aboveTitleBar != null && !titleLocked) {
            aboveTitleBar.setTitle(title);
        }
    }

    /**
     * 判断文本是否包含 .com 或 .cn
     */
    private boolean isWebUrl(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 12910, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // A plain substring test: "pay.example.com" and "hi.cn" match, but "Community" does not,
        // because the dot is required.
        return title.contains(".com") || title.contains(".cn");
    }

    public void setTitleTextColorValue(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 12909, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (aboveTitleBar != null) {
            aboveTitleBar.setTitleTextColor(color);
        }
    }

    private void refreshTitleDividerFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Overwrites any divider choice the page made, using only aboveTitleBar's current
        // visibility.
        showTitleDivider = aboveTitleBar.getVisibility() == View.VISIBLE;
    }


    public void registerJsHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns only when both hosts are null. Otherwise both are passed to each registerHandler
        // call below.
        if (webView == null && weexInstance == null) {
            LogUtils2.logError("UiBaseWebActivity", "mWebView params err");
            return;
        }

        // Every handler receives the page's JSON text in data. In most handlers empty data is
        // logged and ignored, and a JSON error is logged, so parsing stops there without throwing
        // to the bridge.
        JsBridgeUtil.registerHandler(webView, weexInstance, "setStatusBar", new JsBridgeUtil.HandlerRegistry() {


            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12956, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "setStatusBardata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isFullScreen = jsonObject.optBoolean("fullScreen");
                    boolean isLight = jsonObject.optBoolean("lightStatus");
                    int color = jsonObject.optInt("color");
                    // Full screen ignores the colour. Otherwise the colour is stored as
                    // statusBarHelper's limit, so applyStatusBarInsets reapplies it, and a missing
                    // color key gives 0.
                    if (isFullScreen) {
                        StatusBarUtils.setStatusBarFullScreen(UiBaseWebActivity.this);
                    } else {
                        statusBarHelper.setLimit(color);
                        StatusBarUtils.setStatusBarColor2(UiBaseWebActivity.this, color, isLight);
                    }
                } catch (JSONException e) {
                    LogUtils2.logInfo("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "setDynamicTitleInfo", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12957, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "setDynamicTitleInfodata null");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only fields are written, and nothing is laid out again here;
                    // handleStatusBarAndTitle reads sinkMode on its next run. A missing "sink"
                    // gives "", which that method treats like "0".
                    String sinkMode = jsonObject.optString("sink");
                    int minHeight = jsonObject.optInt("minHeight", 0);
                    int maxHeight = jsonObject.optInt("maxHeight", 0);
                    boolean dynamicTitle = jsonObject.optBoolean("isDynamic");
                    setSinkMode(sinkMode);
                    LogUtils2.logDebug("UiBaseWebActivity", "setDynamicTitleInfo, mSink=" + UiBaseWebActivity.this.sinkMode);
                    setDynamicTitle(dynamicTitle);
                    setMaxTitleHeight(maxHeight);
                    setMinTitleHeight(minHeight);
                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "showRightMenu", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12958, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "showRightMenudata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    String menuAction = jsonObject.optString("action");
                    String rightContentDescription = jsonObject.optString("rightContentDescription");
                    // Old texts and the old action are cleared before parsing. A list entry that
                    // is not an object throws JSONException after earlier entries were already
                    // added.
                    rightMenuTexts.clear();
                    if (actionManager != null) {
                        actionManager.removeRequest(ABOVE_RIGHT_MENU_IMG);
                    }
                    // A non-empty action shows the "more" icon in the right slot, hides the text
                    // slot and binds the action. An empty action removes both the action and the
                    // icon.
                    if (!TextUtils.isEmpty(menuAction)) {
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String title = obj.optString("textName", "");
                                rightMenuTexts.add(title);
                            }
                        }
                        if (actionManager != null) {
                            actionManager.addRequest(ABOVE_RIGHT_MENU_IMG, menuAction);
                        }
                        aboveTitleBar.setMenuItemVisibility(ABOVE_LEFT_MENU_IMG, false);
                        aboveTitleBar.setMenuItemVisibility(ABOVE_RIGHT_MENU_IMG, true);
                        aboveTitleBar.addMenuItem(loadDrawableResForView(null, DrawableRes2.menuMore), ABOVE_RIGHT_MENU_IMG);
                        aboveTitleBar.setMenuItemContentDescription(ABOVE_RIGHT_MENU_IMG, rightContentDescription);
                        // Marks that the page now owns the right menu, so menuMode no longer
                        // equals 1.
                        resetMenuMode();
                    } else {
                        if (actionManager != null) {
                            actionManager.removeRequest(ABOVE_RIGHT_MENU_IMG);
                        }
                        aboveTitleBar.setMenuItemVisibility(ABOVE_RIGHT_MENU_IMG, false);
                    }
                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "showRightImg", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12959, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "showRightImgdata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isShow = jsonObject.optBoolean("show");
                    String iconUrl = jsonObject.optString("iconUrl", "");
                    String darkModeIconUrl = jsonObject.optString("darkModeIconUrl", "");
                    String action = jsonObject.optString("action", "");
                    String rightContentDescription = jsonObject.optString("rightContentDescription");
                    if (isShow) {
                        final ImageView imageView = new ImageView(UiBaseWebActivity.this);
                        // 24 is in raw pixels, not dp, so the space around the icon differs with
                        // screen density.
                        int padding = 24;
                        imageView.setPadding(padding, padding, padding, padding);
                        aboveTitleBar.addMenuView(imageView, ABOVE_RIGHT_MENU_IMG);
                        imageView.setContentDescription(rightContentDescription);
                        // With no iconUrl, a bundled default image is shown. Otherwise Glide loads
                        // the dark variant in dark mode and falls back to the placeholder on
                        // error.
                        if (!TextUtils.isEmpty(iconUrl)) {
                            com.bumptech.glide.Glide.with(UiBaseWebActivity.this)
                                    .asDrawable()
                                    .load(DarkModeUtils.isSystemDarkMode(UiBaseWebActivity.this) ? darkModeIconUrl : iconUrl)
                                    .error(DrawableRes2.menuIconPlaceholder)
                                    .placeholder(DrawableRes2.menuIconPlaceholder)
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onLoadCleared(@Nullable Drawable drawable) {
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                            if (PatchProxy.proxy(new Object[]{drawable, transition}, this, changeQuickRedirect, false, 12960, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            resizeMenuDrawable(imageView, drawable);
                                        }
                                    });
                        } else {
                            loadDrawableResForView(imageView, DrawableRes2.rightImageDefault);
                        }
                        // The image replaces the text slot. rightMenuTexts is emptied so no
                        // earlier list stays attached to the new action.
                        aboveTitleBar.setMenuItemVisibility(ABOVE_LEFT_MENU_IMG, false);
                        aboveTitleBar.setMenuItemVisibility(ABOVE_RIGHT_MENU_IMG, true);
                        resetMenuMode();
                        if (actionManager != null) {
                            actionManager.removeRequest(ABOVE_RIGHT_MENU_IMG);
                        }
                        rightMenuTexts.clear();
                        if (actionManager != null) {
                            actionManager.addRequest(ABOVE_RIGHT_MENU_IMG, action);
                        }
                    } else {
                        if (actionManager != null) {
                            actionManager.removeRequest(ABOVE_RIGHT_MENU_IMG);
                        }
                        aboveTitleBar.setMenuItemVisibility(ABOVE_RIGHT_MENU_IMG, false);
                    }

                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "showRightText", new JsBridgeUtil.HandlerRegistry() {

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12962, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "showRightTextdata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isShow = jsonObject.optBoolean("show");
                    String text = jsonObject.optString("text", "");
                    String action = jsonObject.optString("action", "");
                    // A missing textColor defaults to black, and missing text to "".
                    int color = jsonObject.optInt("textColor", Color.BLACK);
                    String rightContentDescription = jsonObject.optString("rightContentDescription");
                    boolean isShowArrow = jsonObject.optBoolean("isNeedShowArrow");
                    if (isShow) {
                        // The old text view is removed first, so a switch between arrow and plain
                        // styles does not leave both.
                        aboveTitleBar.removeMenuItem(ABOVE_LEFT_MENU_IMG);

                        if (isShowArrow) {
                            // Arrow mode 311002 gives the text the secondary arrow drawable.
                            TextView textView = createMenuTextView(text, rightContentDescription, color, 311002);
                            aboveTitleBar.addMenuView(textView, ABOVE_LEFT_MENU_IMG);
                        } else {
                            aboveTitleBar.addMenuTextItem(text, ABOVE_LEFT_MENU_IMG);
                            aboveTitleBar.setMenuItemContentDescription(ABOVE_LEFT_MENU_IMG, TextUtils.isEmpty(rightContentDescription) ? text : rightContentDescription);
                        }
                        aboveTitleBar.setMenuItemVisibility(ABOVE_LEFT_MENU_IMG, true);
                        aboveTitleBar.setMenuItemVisibility(ABOVE_RIGHT_MENU_IMG, false);
                        if (actionManager != null) {
                            actionManager.addRequest(ABOVE_LEFT_MENU_IMG, action);
                        }
                    } else {
                        if (actionManager != null) {
                            actionManager.removeRequest(ABOVE_LEFT_MENU_IMG);
                        }
                        aboveTitleBar.setMenuItemVisibility(ABOVE_LEFT_MENU_IMG, false);
                    }
                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "showLeftImg", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12963, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "showLeftImgdata null");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isShow = jsonObject.optBoolean("show");
                    // iconUrlId 0 or a missing key selects the fixed resource id 3859; any other
                    // value is used directly as the navigation icon.
                    int iconUrlId = jsonObject.optInt("iconUrlId", 0);
                    String action = jsonObject.optString("action", "");
                    String actionParams = jsonObject.optString("actionParams", "");
                    if (isShow) {
                        if (actionManager != null) {
                            actionManager.addRequest(NAVIGATION_ITEM, action);
                        }
                        putActionParams(NAVIGATION_ITEM, actionParams);
                        if (iconUrlId == 0) {
                            aboveTitleBar.setNavigationIcon(3859);
                        } else {
                            aboveTitleBar.setNavigationIcon(iconUrlId);
                        }
                    } else {
                        if (actionManager != null) {
                            actionManager.removeRequest(NAVIGATION_ITEM);
                        }
                        // Hiding drops both the stored action and its params, but the navigation
                        // icon stays as it was.
                        removeActionParams(NAVIGATION_ITEM);
                    }
                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        // Registered with an empty body, so calls to this name are accepted and have no native
        // effect.
        JsBridgeUtil.registerHandler(webView, weexInstance, "showLeftText", new JsBridgeUtil.HandlerRegistry() {


            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "showEdit", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12940, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "showEditdata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String leftText = jsonObject.optString("modeActionLeft", "");
                    String rightText = jsonObject.optString("modeActionRight", "");
                    String centerText = jsonObject.optString("centerText", "");
                    int selectNum = jsonObject.optInt("selectedCount", 0);
                    boolean mode = jsonObject.optBoolean("isMode", false);
                    // Edit mode is switched only when the requested state differs from the current
                    // one.
                    boolean isEdit = overTitleBar.isEditMode();
                    if (mode != isEdit) {
                        overTitleBar.setEditMode(mode);
                    }
                    // Both actions are stored only when both texts are present. The left text goes
                    // under EDIT_LEFT_ACTION and the right text under EDIT_LEFT_ACTION + 1.
                    if (actionManager != null && (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText))) {
                        actionManager.addRequest(EDIT_LEFT_ACTION, leftText);
                        actionManager.addRequest(EDIT_LEFT_ACTION + 1, rightText);
                    }
                    if (overTitleBar.isEditMode()) {
                        // The current left button text is kept unless it is empty, in which case
                        // the default string is used. The right button always gets its fixed
                        // string.
                        String leftBtnText = overTitleBar.getLeftButtonText().toString();
                        overTitleBar.setLeftButtonText(TextUtils.isEmpty(leftBtnText) ? BaseLib.getContext().getString(StringRes2.editLeftButton) : leftBtnText);
                        overTitleBar.setRightButtonText(BaseLib.getContext().getString(StringRes2.editRightButton));
                        if (!TextUtils.isEmpty(centerText)) {
                            overTitleBar.setCenterTitleText(centerText);
                        } else {
                            // Without centerText the bar shows the count string. For example,
                            // selectedCount 3 formats editSelectedCount with "3".
                            overTitleBar.setCenterTitleText(BaseLib.getContext().getString(StringRes2.editSelectedCount,
                                    String.valueOf(selectNum)));
                        }
                    }

                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexInstance, "showTitleBar", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12941, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "showTitleBardata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isShow = jsonObject.optBoolean("show");
                    // A missing bgColor defaults to white. The divider flag defaults to true here,
                    // unlike in showOverTitleBar.
                    int bgColor = jsonObject.optInt("bgColor", Color.WHITE);
                    showTitleDivider = jsonObject.optBoolean("showTitleDivider", true);
                    titleDividerColor = jsonObject.optInt("showTitleDividerColor", 0);
                    if (isShow) {
                        aboveTitleBar.setCustomVToolBarBackground(new ColorDrawable(bgColor));
                        aboveTitleBar.setVisibility(View.VISIBLE);
                    } else {
                        aboveTitleBar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexInstance, "showOverTitleBar", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12942, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "showOverTitleBardata null");
                    return;
                }
                // After a failed load the page cannot restyle the over bar, so the default title
                // stays.
                if (loadFailed) {
                    // 加载失败，显示默认标题栏
                    LogUtils2.logDebug("UiBaseWebActivity", "load failed, use defalut title");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isShow = jsonObject.optBoolean("show");
                    int bgColor = jsonObject.optInt("bgColor");
                    boolean transparentInit = jsonObject.optBoolean("transParentInit");
                    boolean backDark = jsonObject.optBoolean("backDark");
                    boolean showTitle = jsonObject.optBoolean("showTitle");
                    showTitleDivider = jsonObject.optBoolean("showTitleDivider", false);
                    titleDividerColor = jsonObject.optInt("showTitleDividerColor", 0);
                    int textColor = jsonObject.optInt("titleColor");
                    String titleText = jsonObject.optString("titleText");
                    boolean showRight = jsonObject.optBoolean("showRight");
                    rightTextColor = jsonObject.optInt("textColor");
                    String originText = jsonObject.optString("textRight");
                    rightImageUrl = jsonObject.optString("imageRight");
                    String imageRight = jsonObject.optString("imageRight2");
                    String action = jsonObject.optString("action");
                    String rightContentDescription = jsonObject.optString("rightContentDescription");
                    String rightContentDescription2 = jsonObject.optString("rightContentDescription2");
                    boolean showRightIcon = jsonObject.optBoolean("showRightIcon", false);
                    String rightIconUrl = jsonObject.optString("rightIconUrl");
                    // A non-empty rightIconUrl replaces the imageRight value just stored in
                    // rightImageUrl.
                    if (!TextUtils.isEmpty(rightIconUrl)) {
                        rightImageUrl = rightIconUrl;
                    }
                    rightIconUrlWithSlide = jsonObject.optString("rightIconUrlWithSlide");
                    String rightIconAction = jsonObject.optString("rightIconAction");
                    String rightIconDescription = jsonObject.optString("rightIconDescription");
                    boolean showLeftIcon = jsonObject.optBoolean("forceShowRightIcon", false);
                    boolean needShowArrow = jsonObject.optBoolean("isNeedShowArrow");
                    // 是否强制使用 textColor
                    boolean isForceText = jsonObject.optBoolean("isForceUseTextColor", false);
                    titleTransparentInit = jsonObject.optBoolean("isTitleTransparentInit", false);
                    reverseColorSlide = jsonObject.optBoolean("isReverseColorSlide", false);
                    overTitleBar.disableToolbarNightMode();
                    // In night mode, a title colour equal to the night background would not be
                    // readable, so it switches to primaryText. The right text colour switches too,
                    // unless the page forces textColor; pages shielded from dark mode
                    // (transparentTitle) are skipped.
                    if (nightMode && !transparentTitle && BaseLib.getContext().getColor(ColorRes2.nightBackground) == textColor) {
                        textColor = BaseLib.getContext().getColor(ColorRes2.primaryText);
                        rightTextColor = isForceText ? rightTextColor : BaseLib.getContext().getColor(ColorRes2.primaryText);
                    }
                    if (isShow) {
                        if (showTitle) {
                            overTitleBar.setTitle(titleText);
                            overTitleBar.setTitleTextColor(textColor);
                            titleColor = textColor;
                            overTitleBar.setContentDescription(TextUtils.isEmpty(titleText) ? "" : titleText);
                        } else {
                            overTitleBar.setTitle(null);
                        }
                        overTitleBar.setVisibility(View.VISIBLE);
                        overTitleBar.setCustomVToolBarBackground(new ColorDrawable(bgColor));
                        // Only with a background and transParentInit does the bar start fully
                        // transparent. If titleTransparentInit is also set, the title colour goes
                        // to 0, which is transparent as well.
                        boolean isNeedHightLight = overTitleBar.getBackground() != null && transparentInit;
                        overTitleBar.setHighlightColor(false, getTitleColorByAlpha(1f));
                        if (isNeedHightLight) {
                            overTitleBar.setVToolBarBackgroundAlpha(0f);
                            if (titleTransparentInit && showTitle) {
                                overTitleBar.setTitleTextColor(0);
                                overTitleBar.setHighlightColor(false, 0);
                            } else if (showTitle) {
                                overTitleBar.setTitleTextColor(textColor);
                                overTitleBar.setHighlightColor(false, getTitleColorByAlpha(1f));
                            }
                        }
                        // backDark picks the full-screen icon when fullScreenTitle is set and the
                        // dark icon otherwise. Without backDark the light icon is used.
                        if (backDark) {
                            backIconRes = fullScreenTitle ? DrawableRes2.backIconFullScreen : DrawableRes2.backIconDark;
                        } else {
                            backIconRes = DrawableRes2.backIconLight;
                        }

                        setTitleBarIconStyle(backDark, fullScreenTitle, backIconRes);
                        // With showRightIcon, forceShowRightIcon chooses the image slot fed by
                        // rightIconAction, and otherwise the text slot. Without showRightIcon,
                        // imageRight2 fills the IMG_3 slot, and then either rightImageUrl or the
                        // text fills the next slot, all bound to the same action. Example: only
                        // textRight "Help" gives a text item tinted with rightTextColor (0 if
                        // missing).
                        if (showRight) {
                            if (showRightIcon) {
                                if (showLeftIcon) {
                                    addSecondaryMenuText(rightIconAction, rightImageUrl, rightIconDescription);
                                } else {
                                    showRightMenuText(action, originText, rightTextColor);
                                }
                            } else {
                                if (!TextUtils.isEmpty(imageRight)) {
                                    addMenuItem(action, OVER_RIGHT_MENU_IMG_3, imageRight, rightContentDescription2, noTextColor, false);
                                }
                                if (!TextUtils.isEmpty(rightImageUrl)) {
                                    addMenuItem(action, OVER_RIGHT_MENU_IMG_2, rightImageUrl, rightContentDescription, noTextColor, false);
                                } else if (!TextUtils.isEmpty(originText)) {
                                    addMenuItem(action, OVER_LEFT_MENU_IMG, originText, rightContentDescription, rightTextColor, needShowArrow);
                                }
                            }
                        } else {
                            // showRight false removes all three right slots.
                            overTitleBar.removeMenuItem(OVER_RIGHT_MENU_IMG_3);
                            overTitleBar.removeMenuItem(OVER_RIGHT_MENU_IMG_2);
                            overTitleBar.removeMenuItem(OVER_LEFT_MENU_IMG);
                        }
                    } else {
                        overTitleBar.setVisibility(View.GONE);
                    }
                    // Pages shielded from dark mode keep night styling off on webContainer, and
                    // the bar uses the night highlight colour.
                    if (nightMode && transparentTitle) {
                        DeviceInfo.setNightMode(webContainer, 0);
                        overTitleBar.setHighlightColor(false, BaseLib.getContext().getColor(ColorRes2.nightHighlight));
                    }
                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "setTitle", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12943, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "setTitledata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String text = jsonObject.optString("text");
                    String action = jsonObject.optString("action");
                    int textColor = jsonObject.optInt("textColor", Color.BLACK);
                    // The action is stored before the title is set. titleSetByJs becomes true even
                    // if setTitleText then drops the text, for example because loadFailed is still
                    // true.
                    if (actionManager != null) {
                        actionManager.addRequest(ABOVE_TITLE_ACTION, action);
                    }
                    titleSetByJs = true;
                    LogUtils2.logDebug("UiBaseWebActivity", "jsb setTitle = " + text);
                    setTitleText(text);
                    setTitleTextColorValue(textColor);
                } catch (JSONException e) {
                    // A parse failure also drops any title action stored earlier.
                    if (actionManager != null) {
                        actionManager.removeRequest(ABOVE_TITLE_ACTION);
                    }
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "setTitleClickScrollTop", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12944, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "setTitleClickScrollTopdata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // enable defaults to true and title to "aboveTitle"; any other title value
                    // changes nothing.
                    boolean enable = jsonObject.optBoolean("enable", true);
                    String ScrollTopAction = jsonObject.optString("scrollTopAction", "");
                    boolean keepOriginAction = jsonObject.optBoolean("keepOriginAction", false);
                    String setTitle = jsonObject.optString("title", "aboveTitle");
                    if ("overTitle".equals(setTitle)) {
                        setupTitleBarClick(overTitleBar, enable, ScrollTopAction, keepOriginAction);
                    } else if ("aboveTitle".equals(setTitle)) {
                        setupTitleBarClick(aboveTitleBar, enable, ScrollTopAction, keepOriginAction);
                    }
                } catch (JSONException e) {
                    LogUtils2.logError("UiBaseWebActivity", "setTitleClickScrollTop error ", e);
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "getStatusBarAndTitleHeight", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12945, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No input is needed. The callback is stored and answered at once with
                // statusHeight, titleHeight and their sum; for example, 84 and 168 give
                // totalHeight 252.
                if (actionManager != null) {
                    actionManager.addCallback("getStatusBarAndTitleHeight", callbackWrapper);
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("statusHeight", statusBarHeight);
                    int titleHeight = DisplayUtils.dpToPx(UiBaseWebActivity.this, DimenConstants.sizeSmall);
                    result.put("titleHeight", titleHeight);
                    result.put("totalHeight", statusBarHeight + titleHeight);
                    if (actionManager != null) {
                        actionManager.executeCallJs(webView, "getStatusBarAndTitleHeight", true, result.toString(), null);
                    }
                } catch (JSONException e) {
                    if (actionManager != null) {
                        actionManager.executeCallJs(webView, "getStatusBarAndTitleHeight", false, null, null);
                    }
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "webViewFull", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12946, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "webViewFulldata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // true switches to "1" unless the mode is already "3", which keeps full screen
                    // without bars. false resets to "0". Either way handleStatusBarAndTitle runs
                    // at once.
                    boolean isFullScreen = jsonObject.optBoolean("webviewFull");
                    LogUtils2.logDebug("UiBaseWebActivity", "webViewFull, isFullScreen=" + isFullScreen);
                    if (isFullScreen) {
                        if (!TextUtils.equals(sinkMode, "3")) {
                            sinkMode = "1";
                        }
                    } else {
                        sinkMode = "0";
                    }
                    LogUtils2.logDebug("UiBaseWebActivity", "webViewFull, mSink=" + sinkMode);
                    handleStatusBarAndTitle();
                } catch (Exception e) {
                    LogUtils2.logError("UiBaseWebActivity", "webViewFull error ", e);
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexInstance, "openReboundMode", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {

            }
        });

        JsBridgeUtil.registerHandler(webView, weexInstance, "setReboundAreaColor", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {

            }
        });

        JsBridgeUtil.registerHandler(webView, weexInstance, "setWindowSoftMode", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12949, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "setWindowSoftModedata null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The value is passed straight to setSoftInputMode; a missing key gives 0.
                    int windowSoftModeValue = jsonObject.optInt("windowSoftMode");
                    if (getWindow() != null) {
                        getWindow().setSoftInputMode(windowSoftModeValue);
                    }
                } catch (Exception e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexInstance, "setNavigationBarMode", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12950, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Requires API R or newer. The keys are checked in order of priority: immersive
                // first, then clear, then a positive background colour; otherwise nothing changes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || TextUtils.isEmpty(data)) {
                    LogUtils2.logError("UiBaseWebActivity", "H5_CALL_NATIVE_SET_NAVIGATION_BAR_MODE data is null or Android version is too low");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean navBarImmersiveMode = jsonObject.optBoolean("navBarImmersiveMode", false);
                    boolean clearNavBarImmersive = jsonObject.optBoolean("clearNavBarImmersive", false);
                    int navBarBackground = jsonObject.optInt("navBarBackground", 0);
                    // 沉浸式
                    if (navBarImmersiveMode) {
                        NavigationUtils.setNavigationBarImmersiveMode(UiBaseWebActivity.this);
                    } else if (clearNavBarImmersive) {
                        // 清除沉浸式
                        NavigationUtils.clearNavigationBarImmersiveMode(UiBaseWebActivity.this);
                    } else if (navBarBackground > 0) {
                        // 设置导航栏背景
                        NavigationUtils.setWebNavBarBackground(UiBaseWebActivity.this, navBarBackground);
                    }
                } catch (Exception e) {
                    LogUtils2.logError("UiBaseWebActivity", e.getMessage());
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexInstance, "showTitleDivide", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(String data, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{data, callbackWrapper}, this, changeQuickRedirect, false, 12951, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (TextUtils.isEmpty(data)) {
                        LogUtils2.logError("UiBaseWebActivity", "H5_CALL_NATIVE_DIVIDE_SHOW data is null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isShow = jsonObject.optBoolean("isNeedShow");
                    // A missing isNeedShow gives false and hides the divider.
                    aboveTitleBar.setTitleDividerVisibility(isShow);
                } catch (Exception e) {
                    LogUtils2.logError("UiBaseWebActivity", "WebviewInterfaceConstant.H5_CALL_NATIVE_DIVIDE_SHOW has exception");
                }
            }
        });
    }

    public void setSinkMode(String mode) {
        // Stores the mode only. The bars change on the next handleStatusBarAndTitle run.
        this.sinkMode = mode;
    }

    public boolean containsActionParams(Object index) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 12923, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // False for a null key or a null map, so callers need no checks of their own.
        if (index == null || actionParamsMap == null || !actionParamsMap.containsKey(index)) {
            return false;
        }
        return true;
    }

    public void removeActionParams(Object index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 12925, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (index == null) {
            LogUtils2.logInfo("UiBaseWebActivity", "removeActionParamsMap params err");
            return;
        }
        // A null map is replaced by an empty one, so later put calls find a map.
        if (actionParamsMap == null) {
            actionParamsMap = new HashMap<>();
        }
        if (actionParamsMap.containsKey(index)) {
            actionParamsMap.remove(index);
        }
    }

    /**
     * Runs on the main thread for each Token event the activity receives, and dismisses the
     * visitor-mode tip if it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletLogon(Token token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 12928, new Class[]{Token.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logError("UiBaseWebActivity", "walletLogon");
        if (popPush != null && popPush.isShowing()) {
            popPush.dismiss();
        }
    }

}
