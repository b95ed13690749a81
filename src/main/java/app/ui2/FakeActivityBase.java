/*
 * Hosts a page inside a given BaseActivity, built from a string parameter map, and keeps its
 * layout matched to the screen rotation. The constructor reads the parameters, init() fetches the
 * WindowManager and builds the orientation listener, initContentView() inflates the page and
 * installs it, and onResume() applies the requested orientation, enables the listener and adjusts
 * the layout. The listener and onResume() share lastRotation, virtualStat and sideBarWidth through
 * adjustLayoutForRotation(). Every non-trivial method first asks the patch proxy whether a patch
 * handles the call and skips its own body if one does.
 */
package app.ui2;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;

import java.util.Map;

import app.api.ServerUrls;

import app.res4.DrawableRes2;
import app.res4.IdRes2;
import app.res4.LayoutRes2;

public class FakeActivityBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseActivity activity;
    protected View backButton;
    protected String bizType;
    protected String clientPackage;
    protected View contentView;
    protected ImageView iconView;
    private View landscapeBar;
    protected boolean loadFailed;
    protected int pageLevel;
    protected Map<String, String> params;
    private OrientationEventListener orientationListener = null;
    /**
     * 1 is the portrait request, so a missing or unparsable orientation parameter leaves the page
     * in portrait.
     */
    protected int orientationMode = 1;
    private WindowManager windowManager = null;
    /**
     * Last display rotation seen by the listener; it starts at 0 so that the first move into
     * landscape is only recorded, not relaid out.
     */
    private int lastRotation = 0;
    protected RelativeLayout rootLayout = null;
    protected TextView primaryTitleView = null;
    protected TextView secondaryTitleView = null;
    protected FrameLayout wrapperLayout = null;
    private boolean virtualStat;
    /**
     * Width in pixels used both as the landscape bar width and as the wrapper padding; it stays 0
     * when the constructor returns early.
     */
    private int sideBarWidth = 0;
    private String title;

    public int getDisplayType() {
        throw null;
    }

    public boolean isFullscreen() {
        throw null;
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        throw null;
    }

    public void finish() {
        throw null;
    }

    /**
     * An empty or missing client package makes the constructor stop after logging, so virtualStat
     * stays false, title stays null and orientationMode keeps its default. A non-numeric pageLevel
     * is not caught and throws NumberFormatException.
     */
    public FakeActivityBase(BaseActivity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.clientPackage = params.get("clientPkg");
        this.bizType = this.params.get("j_type");
        String pageLevel = this.params.get("pageLevel");
        if (!TextUtils.isEmpty(pageLevel)) {
            this.pageLevel = Integer.parseInt(pageLevel);
        }
        if (TextUtils.isEmpty(this.clientPackage)) {
            LogUtils2.e("FakeActivity", "FakeActivity, mClientPkgName is empty,FakeActivity need host package name to start!");
            return;
        }
        this.virtualStat = Helpers.hasEarPhoneFeature();
        this.sideBarWidth = Helpers.getEarHeight(this.activity);
        this.title = ServerUrls.urlDecode(params.get("title"));
        String orientation = params.get("orientation");
        // A null or non-numeric orientation throws inside parseInt and is swallowed, so
        // orientationMode keeps 1.
        try {
            this.orientationMode = Integer.parseInt(orientation);
        } catch (Exception e) {
        }
    }

    private void initOrientationListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12815, new Class[0], Void.TYPE).isSupported) {
            // Reads windowManager on every callback, so init() must set it before the listener is
            // enabled in onResume().
            this.orientationListener = new OrientationEventListener(this.activity) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOrientationChanged(int orientation) {
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 12824, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        boolean relayout = false;
                        Display display = FakeActivityBase.this.windowManager.getDefaultDisplay();
                        int cur = display.getRotation();
                        // Only a real change of display rotation counts; sensor callbacks that
                        // leave the rotation unchanged do nothing.
                        if (cur != FakeActivityBase.this.lastRotation) {
                            LogUtils2.i("FakeActivity", "ori changed, cur = " + cur + ", record = " + FakeActivityBase.this.lastRotation);
                            // relayout only when flipping directly between the two landscape rotations
                            if ((FakeActivityBase.this.lastRotation == 1 && cur == 3) || (FakeActivityBase.this.lastRotation == 3 && cur == 1)) {
                                relayout = true;
                            } else {
                                relayout = false;
                            }
                            // The new rotation is recorded whether or not a relayout runs.
                            // Example: 0 to 1 only records 1, and a later 1 to 3 then triggers the
                            // relayout.
                            FakeActivityBase.this.lastRotation = cur;
                            if (relayout) {
                                FakeActivityBase.this.adjustLayoutForRotation();
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Moves the side space to the correct edge for the current landscape rotation; it does nothing
     * when virtualStat is false or the activity requests portrait (1). The navigation bar and
     * virtual key checks only feed the log line.
     */
    private void adjustLayoutForRotation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12816, new Class[0], Void.TYPE).isSupported) {
            boolean hasNavigationBar = Helpers.hasNavigationBar(this.activity);
            boolean hasVirtualKey = Helpers.hasVirtualKeyFeature();
            LogUtils2.i("FakeActivity", "virStat = " + this.virtualStat + ", " + hasNavigationBar + ", " + hasVirtualKey);
            // The landscape bar takes priority over the wrapper padding; the wrapper branch runs
            // only when there is no bar.
            if (this.virtualStat && this.landscapeBar != null && this.activity.getRequestedOrientation() != 1) {
                // At ROTATION_90 (1) the bar is shown at sideBarWidth, and at ROTATION_270 (3) it
                // is removed from the layout.
                if (this.windowManager.getDefaultDisplay().getRotation() == 1) {
                    this.landscapeBar.getLayoutParams().width = this.sideBarWidth;
                    this.landscapeBar.setVisibility(View.VISIBLE);
                } else if (this.windowManager.getDefaultDisplay().getRotation() == 3) {
                    this.landscapeBar.setVisibility(View.GONE);
                }
            } else if (this.virtualStat && this.wrapperLayout != null && this.activity.getRequestedOrientation() != 1) {
                // The padding sits on the right at ROTATION_270 and on the left at ROTATION_90.
                // Example: with sideBarWidth 80, rotation 1 gives left padding 80 and right
                // padding 0.
                if (this.windowManager.getDefaultDisplay().getRotation() == 3) {
                    this.wrapperLayout.setPadding(0, 0, this.sideBarWidth, 0);
                } else if (this.windowManager.getDefaultDisplay().getRotation() == 1) {
                    this.wrapperLayout.setPadding(this.sideBarWidth, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Mode 1 requests portrait (1); any other mode requests sensor landscape (6) unless the
     * activity already requests fixed landscape (0).
     */
    public void applyOrientation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12822, new Class[0], Void.TYPE).isSupported) {
            if (this.orientationMode == 1) {
                if (this.activity.getRequestedOrientation() != 1) {
                    this.activity.setRequestedOrientation(1);
                }
            } else if (this.activity.getRequestedOrientation() != 0) {
                this.activity.setRequestedOrientation(6);
            }
        }
    }

    public String getClientPackage() {
        return this.clientPackage;
    }

    /**
     * Without a patch this returns the host activity's window.
     */
    public Window getWindow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12819, new Class[0], Window.class);
        if (proxy.isSupported) {
            return (Window) proxy.result;
        }
        return this.activity.getWindow();
    }

    /**
     * Must run before onResume() and before any rotation callback, since both read windowManager.
     */
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12809, new Class[0], Void.TYPE).isSupported) {
            this.windowManager = (WindowManager) this.activity.getSystemService("window");
            initOrientationListener();
        }
    }

    /**
     * Only disables the listener, which stays non-null, so a later onResume() enables it again.
     */
    public void disableOrientationListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12818, new Class[0], Void.TYPE).isSupported) {
            OrientationEventListener orientationEventListener = this.orientationListener;
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Applies the requested orientation before adjusting the layout, so the adjustment sees the
     * current requested orientation and display rotation.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12817, new Class[0], Void.TYPE).isSupported) {
            applyOrientation();
            OrientationEventListener orientationEventListener = this.orientationListener;
            if (orientationEventListener != null) {
                orientationEventListener.enable();
            }
            adjustLayoutForRotation();
        }
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onRestart() {
    }

    public void showTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12812, new Class[0], Void.TYPE).isSupported) {
            // Hides the icon and secondary title and shows the title bar; iconView must already be
            // set or this throws.
            this.iconView.setVisibility(View.GONE);
            this.secondaryTitleView.setVisibility(View.GONE);
            this.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates layout i without a parent, looks up the title views and installs the view tree in
     * the activity. It must run before findContentViewById(), setTitle() and the show/hide
     * methods, because they use contentView and rootLayout.
     */
    public void initContentView(int i) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12807, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int type = getDisplayType();
            this.contentView = LayoutInflater.from(this.activity).inflate(i, (ViewGroup) null);
            this.rootLayout = (RelativeLayout) findContentViewById(IdRes2.titleLayout);
            this.primaryTitleView = (TextView) findContentViewById(IdRes2.titleText);
            this.primaryTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            // On ROM versions below 14 the title's START_OF rule (16) is replaced by
            // CENTER_HORIZONTAL (14, set true with -1), centring the title in the bar.
            if (VRomVersionUtils.getCurrentRomVersion() < 14.0f) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.primaryTitleView.getLayoutParams();
                lp.removeRule(16);
                lp.addRule(14, -1);
                this.primaryTitleView.setLayoutParams(lp);
            }
            this.secondaryTitleView = (TextView) findContentViewById(IdRes2.secondaryTitleText);
            this.secondaryTitleView.setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight75, FontUtils.index0));
            // Display type 1, or a device without virtualStat, gets the page directly. Otherwise
            // the page is placed inside the wrap frame so adjustLayoutForRotation() can pad it; if
            // the wrap frame is not found, no content view is set.
            if (type == 1 || !this.virtualStat) {
                this.activity.setContentView(this.contentView);
            } else {
                View warpLayout = LayoutInflater.from(this.activity).inflate(LayoutRes2.wrapLayout, (ViewGroup) null);
                if (warpLayout != null) {
                    this.wrapperLayout = (FrameLayout) warpLayout.findViewById(IdRes2.wrapFrame);
                }
                FrameLayout frameLayout = this.wrapperLayout;
                if (frameLayout != null) {
                    frameLayout.addView(this.contentView);
                    this.activity.setContentView(warpLayout);
                }
            }
            // Runs after the views exist so the title from the parameters reaches both text views.
            setTitle(this.title);
            this.backButton = findContentViewById(IdRes2.backButton);
            View view = this.backButton;
            // Layouts without a back button get no click handler; with one, a click calls
            // finish().
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view2) {
                        if (!PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 12823, new Class[]{View.class}, Void.TYPE).isSupported) {
                            FakeActivityBase.this.finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks only inside contentView, so it throws if initContentView() has not inflated it yet.
     */
    public View findContentViewById(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12808, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return this.contentView.findViewById(i);
    }

    public void hideTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12813, new Class[0], Void.TYPE).isSupported) {
            this.iconView.setVisibility(View.GONE);
            this.secondaryTitleView.setVisibility(View.GONE);
            this.rootLayout.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        String str;
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 12810, new Class[]{String.class}, Void.TYPE).isSupported) {
            LogUtils2.i("FakeActivity", "setTitle");
            // After a load failure the title views keep whatever text they already show.
            if (this.loadFailed) {
                LogUtils2.w("FakeActivity", "load failed use default title");
                return;
            }
            // a plain single-byte title is replaced by the title passed in the params
            if (title != null && title.length() == title.getBytes().length) {
                str = this.title;
            } else {
                str = title;
            }
            TextView textView = this.primaryTitleView;
            if (textView != null) {
                textView.setText(str);
            }
            TextView textView2 = this.secondaryTitleView;
            if (textView2 != null) {
                textView2.setText(str);
            }
            // rootLayout must be non-null here, so this also depends on initContentView() having
            // run; the delayed accessibility event announces the new title.
            this.rootLayout.setContentDescription(str);
            AccessibilityUtils.sendAccessibilityEventDelayed(this.rootLayout);
        }
    }

    public void showIconState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12811, new Class[0], Void.TYPE).isSupported) {
            this.iconView.setVisibility(View.VISIBLE);
            // Shows the state icon and the secondary title and hides the title bar.
            this.iconView.setImageDrawable(this.activity.getDrawable(DrawableRes2.stateIcon));
            this.secondaryTitleView.setVisibility(View.VISIBLE);
            this.rootLayout.setVisibility(View.GONE);
        }
    }

    public void showIconHiddenTitle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12814, new Class[0], Void.TYPE).isSupported) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(this.activity.getDrawable(DrawableRes2.hiddenTitleIcon));
            this.secondaryTitleView.setVisibility(View.VISIBLE);
            // The secondary title stays in the layout but is fully transparent; showIconState()
            // does not reset this alpha.
            this.secondaryTitleView.setAlpha(0.0f);
            this.rootLayout.setVisibility(View.GONE);
        }
    }
}
