/*
 * Sets the horizontal indent of one view, as left/right padding or margins, from the current
 * responsive state, device type, split-screen flags, display cutout insets and ROM version, and
 * forwards grid events and rules to a GridDelegateImpl. Construction reads styled attributes, and
 * on attach the view's own padding and margins are captured and the host is handed to a
 * ResponsiveManager. The ResponsiveHost callbacks store the state and then run updateIndent, which
 * uses getGridIndent and then either addGridView or resetIndent. On API 30+ an insets listener
 * tracks side cutouts and rebuilds the grid rule with a bar-height margin. Each setter changes one
 * field and runs updateIndent again.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;

public class GridDelegate implements ResponsiveHost, GridContainer {
    private static final String TAG = "responsive_6.0.1.11_VGridDelegate";
    /**
     * indentType 0 writes the indent as left/right padding, 1 writes it as left/right margins on
     * MarginLayoutParams; any other value makes addGridView and resetIndent leave the view
     * untouched.
     */
    private static final int INDENT_TYPE_PADDING = 0;
    /**
     * In calculateIndentForType8 and calculateDefaultIndent only style 0 adds column widths to the
     * margin. In calculateSplitScreenIndent, style 1 switches to the bar height or the plain
     * default indent.
     */
    private static final int INDENT_STYLE_DEFAULT = 0;
    private static final int INDENT_STYLE_INJURY = 1;
    private View view;
    private Context context;
    /**
     * Receives this host through attachHost after the defaults are cached, after
     * setDefaultGridRule posts, and on refreshGridLayout; onConfigurationChanged is forwarded to
     * it.
     */
    private ResponsiveManager baseStateManager = new ResponsiveManager();
    /**
     * The starting value depends on the constructor: false for the view-only one, true on non-pad
     * devices for the attribute one. readAttributes uses it as the fallback when the attribute is
     * absent.
     */
    private boolean gridIndent;
    private boolean cardStyle;
    private boolean splitScreen;
    private boolean leftSplitScreen;
    private boolean gridIndentSupported;
    private app.grid2.GridRule defaultGridRule;
    private app.grid2.GridDelegateImpl gridDelegate;
    /**
     * Always this instance; it lets the Runnable in setDefaultGridRule pass the delegate to
     * attachHost, since a bare this there would be the Runnable.
     */
    private ResponsiveHost self;
    /**
     * Null until the first onBindResponsive or onResponsiveLayout. getGridIndent checks for null,
     * but isSpecialStateType and the calculate* helpers dereference it directly, so they must only
     * run after a state is bound.
     */
    private ResponsiveResult responsiveState;
    /**
     * Stays -1 until setSplitScreen changes the flag. While it is -1, onResponsiveLayout
     * recomputes splitScreen from GridDelegateUtils.shouldUseGridLayout, so an explicit
     * setSplitScreen pins the caller's value.
     */
    private long splitScreenId;
    /**
     * Pixels taken off the computed indent. subtractOffset floors the result at 0, while
     * getDefaultIndentWithoutOffset skips the subtraction when the offset is larger.
     */
    private int offset;
    private int indentType;
    private int indentStyle;
    /**
     * Pixel indent returned, minus the offset, whenever isFullColumn is false or no grid state is
     * bound.
     */
    private int customDefaultIndent;
    private int foldPageMargin;
    private int defaultRightPadding;
    private int defaultLeftPadding;
    private int defaultLeftMargin;
    private int defaultRightMargin;
    /**
     * Written by the insets listener: true when the cutout has a non-zero left or right safe
     * inset. When it is true, minBarHeight takes the navigation bar's right inset and serves as
     * the lower bound in getCalculateBarHeight.
     */
    private boolean isDisplayCutout;
    private int minBarHeight;
    private boolean useFullColumn;
    /**
     * Static, so the meta-data flag and its resolved marker are shared by every instance in the
     * process. manifestState -1 means the lookup has not been settled; any other value returns the
     * cached flag without querying the PackageManager.
     */
    protected static boolean manifestUseIndentDefault = false;
    protected static int manifestState = -1;

    /**
     * Cutout safe insets from the previous insets pass; comparing against them lets the listener
     * react when a side cutout disappears.
     */
    private int cutoutLeft;
    private int cutoutRight;

    /**
     * Static reflection cache: SystemProperties.get is looked up at most once, and indentVersion
     * is read once per process and then reused by every instance.
     */
    private static Method systemPropertiesGet;
    private static Class<?> systemPropertiesClass;
    private static String indentVersion;
    /**
     * 8dp in pixels, used instead of the normal indent in several branches when
     * isFullColumnEnabled holds.
     */
    private int defaultIndentPx;

    /**
     * Last isFullColumn result seen by updateIndent; a difference from the current value forces
     * that method to re-apply or reset the indent.
     */
    private boolean systemIndentCache;

    private boolean useDisplayCutout;
    /**
     * When set, it replaces the state passed to onBindResponsive and onResponsiveLayout. Setting
     * it does not refresh anything by itself.
     */
    private ResponsiveResult customResponsiveState;

    private View.OnAttachStateChangeListener attachStateListener;
    private GridIndentListener gridIndentListener;

    /**
     * View-only constructor: grid indent starts disabled and initGridDelegate gets no AttributeSet
     * and zero style ids.
     */
    public GridDelegate(View view) {
        VDeviceUtils.isPad();
        splitScreenId = -1L;
        indentType = INDENT_TYPE_PADDING;
        indentStyle = INDENT_STYLE_DEFAULT;
        useDisplayCutout = true;
        gridIndent = false;
        initGridDelegate(view, view.getContext(), null, 0, 0);
    }

    /**
     * Inflation constructor: grid indent defaults to enabled except on pads, and that value is the
     * fallback for the gridIndent attribute.
     */
    public GridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        gridIndent = !VDeviceUtils.isPad();
        splitScreenId = -1L;
        indentType = INDENT_TYPE_PADDING;
        indentStyle = INDENT_STYLE_DEFAULT;
        useDisplayCutout = true;
        initGridDelegate(view, context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The GridDelegateImpl is always created. Everything else runs only when grid layout is
     * enabled; otherwise no attributes are read and no listeners are added, so the fields keep
     * their constructor defaults.
     */
    private void initGridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.self = this;
        this.gridDelegate = new app.grid2.GridDelegateImpl(view, context, attrs, defStyleAttr, defStyleRes);
        this.view = view;
        this.context = context;
        if (GridDelegateUtils.isGridEnabled()) {
            // systemIndentCache is seeded before attributes are read so that updateIndent only
            // sees a change once isFullColumn flips later.
            this.systemIndentCache = isFullColumn();
            this.defaultIndentPx = VPixelUtils.dp2Px(view.getContext(), 8.0F);
            this.gridIndentSupported = isGridIndentAvailable();
            this.readAttributes(context, attrs, defStyleAttr, defStyleRes);
            // On attach it caches padding and margins and attaches the host. On detach it removes
            // itself, so a later re-attach neither caches the defaults again nor attaches the host
            // again.
            this.attachStateListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    GridDelegate.this.cacheDefaultPadding();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    GridDelegate.this.view.removeOnAttachStateChangeListener(GridDelegate.this.attachStateListener);
                }
            };
            this.view.addOnAttachStateChangeListener(this.attachStateListener);
            // At construction the insets listener is installed only on common phones or when the
            // activity's state reports device 4; onConfigurationChanged adds or clears it later as
            // the device type changes.
            ResponsiveResult responsiveResult = ResponsiveCalculate.calculateIfActivity(VViewUtils.getActivityFromContext(this.view.getContext()));
            if (VDeviceUtils.isCommonPhone() || responsiveResult != null && responsiveResult.device == 4) {
                this.registerInsetsListener(view);
            }
        }
        TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "GridView");

    }

    /**
     * Order matters: the manifest-driven default indent (20dp for card style, 24dp otherwise, on
     * merged ROM 15+ when isFullColumn is false) is computed first, so an explicit
     * customDefaultIndent attribute overrides it.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, GridAttrIds.attrIds, defStyleAttr, defStyleRes);
        this.gridIndent = ta.getBoolean(GridAttrIds.gridIndent, this.isGridIndent());
        this.cardStyle = ta.getBoolean(GridAttrIds.cardStyle, false);
        if (this.isManifestUseIndentDefault(this.context) && VRomVersionUtils.getMergedRomVersion(context) >= 15.0F
                && !this.isFullColumn()) {
            this.customDefaultIndent = VPixelUtils.dp2Px(context, this.cardStyle ? 20.0F : 24.0F);
        }
        this.customDefaultIndent = ta.getDimensionPixelSize(GridAttrIds.customDefaultIndent, this.customDefaultIndent);
        this.indentType = ta.getInt(GridAttrIds.indentType, 0);
        this.indentStyle = ta.getInt(GridAttrIds.indentStyle, 0);
        this.splitScreen = ta.getBoolean(GridAttrIds.splitScreen, GridDelegateUtils.shouldUseGridLayout(context));
        this.offset = ta.getDimensionPixelSize(GridAttrIds.offset, 0);
        this.foldPageMargin = ta.getInt(GridAttrIds.foldPageMargin, 0);
        this.leftSplitScreen = ta.getBoolean(GridAttrIds.leftSplitScreen, false);
        this.useFullColumn = ta.getBoolean(GridAttrIds.useFullColumn, false);
        this.useDisplayCutout = ta.getBoolean(GridAttrIds.useDisplayCutout, true);
        // A true leftSplitScreen forces splitScreen true even when the split-screen attribute
        // resolved to false.
        if (!this.splitScreen) {
            this.splitScreen = this.leftSplitScreen;
        }

        ta.recycle();
    }

    /**
     * Captures the view's own padding and margins at attach time; resetIndent restores exactly
     * these. attachHost comes after the capture so the stored values are taken first. Before
     * attach all of them are 0.
     */
    private void cacheDefaultPadding() {
        this.defaultLeftPadding = this.view.getPaddingLeft();
        this.defaultRightPadding = this.view.getPaddingRight();
        if (this.view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
            this.defaultLeftMargin = layoutParams.leftMargin;
            this.defaultRightMargin = layoutParams.rightMargin;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.view + " mDefaultLeftPadding=" + this.defaultLeftPadding + ",mDefaultLeftMargin=" + this.defaultLeftMargin);
        }

        this.baseStateManager.attachHost(this);
    }

    /**
     * Runs three gates in order: grid layout enabled, listener veto, and domestic style 15. Note
     * that the listener receives the proposed indent from getGridIndent before the ROM check runs.
     */
    private void updateIndent() {
        if (!GridDelegateUtils.isGridEnabled()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            }
            return;
        }
        // The listener gets the indent about to be applied plus the gridIndent flag; returning
        // false cancels this refresh entirely.
        if (gridIndentListener != null && !gridIndentListener.onIndentChanged(getGridIndent(), isGridIndent())) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, view + " onGridChanged return false");
            }
            return;
        }
        if (!VRomVersionUtils.isDomesticStyle15(view.getContext())) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, view + " is not Over OS5.0, don't response refresh");
            }
            return;
        }
        // When manifest default indent is on, grid indent is on and isFullColumn is false, the
        // custom default indent minus the offset is applied.
        if (isManifestUseIndentDefault(context) && isGridIndent() && !isFullColumn()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, view + " isGridIndent: " + isGridIndent() + ",isSystemIndentSupport:" + isFullColumn() + " don't respone refresh");
            }
            addGridView(view);
        } else if (isGridIndent() && isFullColumn() || this.systemIndentCache != isFullColumn()) {

            systemIndentCache = isFullColumn();

            // On devices matched by this VDeviceUtils check, a disabled grid indent restores the
            // cached defaults instead of applying anything.
            if (VDeviceUtils.isVivoPhone() && !isGridIndent()) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, view + " close gridIndent, isSupport=" + isFullColumn());
                }
                resetIndent();
            } else if (!isFullColumn()) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, view + " isSystemIndentSupport change reset");
                }
                resetIndent();
            } else {
                addGridView(view);
            }
        }
    }

    /**
     * Needs both the large-font layout check and the useFullColumn attribute or setter. When true,
     * several branches collapse the indent to the fixed 8dp defaultIndentPx.
     */
    private boolean isFullColumnEnabled() {
        return gridIndentSupported && useFullColumn;
    }

    /**
     * Replaces any insets listener already set on the view. The three Rects are reused on every
     * pass, and only the cutout's left and right insets drive the indent.
     */
    private void registerInsetsListener(final View view) {
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            private Rect cutoutRect = new Rect();
            private Rect statusBarRect = new Rect();
            private Rect navigationBarRect = new Rect();

            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Below API 30 the insets pass through untouched, so cutout state never changes
                // there.
                if (Build.VERSION.SDK_INT < 30) {
                    return insets;
                }
                // The buffer only gathers text for the log line at the end, which is written
                // without the debug check.
                StringBuffer sb = new StringBuffer()
                        .append("view = " + VStringUtils.getObjectSimpleName(v) + "-" + VResUtils.getIdResNameByValue(v) + "@" + v.hashCode() + ";");

                DisplayCutout displayCutout = insets.getDisplayCutout();

                if (displayCutout == null) {
                    this.cutoutRect.setEmpty();
                } else {
                    this.cutoutRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());

                }
                sb.append("cutoutInsetRect  = " + this.cutoutRect + ";");

                Insets statusBarInset = insets.getInsets(WindowInsets.Type.statusBars());
                this.statusBarRect.set(statusBarInset.left, statusBarInset.top, statusBarInset.right, statusBarInset.bottom);
                sb.append("statusBarInsetRect  = " + this.statusBarRect + ";");

                Insets navigationBarInset = insets.getInsets(WindowInsets.Type.navigationBars());
                this.navigationBarRect.set(navigationBarInset.left, navigationBarInset.top, navigationBarInset.right, navigationBarInset.bottom);
                sb.append("navigationBarInsetRect  = " + this.navigationBarRect + ";");
                if (cutoutRect.left == 0 && cutoutRect.right == 0) {
                    GridDelegate.this.isDisplayCutout = false;
                } else {
                    GridDelegate.this.isDisplayCutout = true;
                    GridDelegate.this.minBarHeight = navigationBarRect.right;
                }

                // Recomputes whenever a side cutout is present, or when either side differs from
                // the last pass. Example: left inset going from 80 to 0 triggers one more refresh
                // that clears the cutout indent.
                if (cutoutRect.left != 0 || cutoutRect.right != 0 ||
                        GridDelegate.this.cutoutLeft != cutoutRect.left || GridDelegate.this.cutoutRight != cutoutRect.right) {
                    GridDelegate.this.updateIndent();
                    if (defaultGridRule != null) {
                        // Re-setting the default rule makes buildGridRule rebuild it with or
                        // without the cutout margin. Event -2 is the same code
                        // getComponentTypeCode returns for "component".
                        GridDelegate.this.setDefaultGridRule(GridDelegate.this.defaultGridRule);
                        GridDelegate.this.applyResponsiveStateWithRefresh(-2, GridDelegate.this.context.getResources().getConfiguration(), GridDelegate.this.responsiveState, null, true);
                    }
                }

                GridDelegate.this.cutoutLeft = cutoutRect.left;
                GridDelegate.this.cutoutRight = cutoutRect.right;

                VLogUtils.d(TAG, " onApplyWindowInsets: sb = " + sb);
                // Defers to the view's own insets handling so normal dispatch still applies.
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    /**
     * 240 masks window bits 16, 32, 64 and 128. The result is true when any of them is set, except
     * a window value of exactly 16. Example: 32 gives true, 16 gives false, 256 gives false.
     */
    private boolean isSpecialStateType() {
        int window = this.responsiveState.window;
        return (window & 240) != 0 && window != 16;
    }

    /**
     * Checks in order. Overseas builds need a merged ROM version above 6.0. Otherwise ROM above
     * 15.1, pads and common phones return true, and so does a bound state whose device is not 8.
     * Only then is the system indent version consulted.
     */
    @Override
    public boolean isFullColumn() {
        if (VReflectionUtils.isOverSeas()) {
            return VRomVersionUtils.getMergedRomVersion(this.context) > 6.0F;
        }
        if (VRomVersionUtils.getCurrentRomVersion() > 15.1D || VDeviceUtils.isPad() || VDeviceUtils.isCommonPhone()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        }
        if (this.responsiveState != null && this.responsiveState.device != 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }
            return true;
        }

        // Starts at 1.0 so that an "unknown" or unparsable property fails the 5.1 check below.
        Float mIndentVersion = 1.0F;
        // "unknown" is stored before the read, so the property lookup is attempted once per
        // process, even when it throws.
        if (indentVersion == null) {
            indentVersion = "unknown";

            try {
                if (systemPropertiesGet == null) {
                    systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    systemPropertiesGet = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
                }

                indentVersion = (String) systemPropertiesGet.invoke(systemPropertiesClass, "ro.vivo.os.indent_version", "unknown");
            } catch (Exception e) {
                VLogUtils.d(TAG, "get(<String>), e = " + e);
                return true;
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "sIsSupportIndent init=" + indentVersion);
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isSystemIndentSupport sIsSupportIndent=" + indentVersion);
        }

        if (!TextUtils.equals(indentVersion, "unknown")) {
            try {
                mIndentVersion = Float.valueOf(indentVersion);
            } catch (NumberFormatException ignored) {
            }
        }

        // Example: ROM 15.0 with property "5.1" gives true; property "5.0" or "unknown" gives
        // false.
        return VRomVersionUtils.getCurrentRomVersion() >= 15.0F && mIndentVersion >= 5.1F;
    }

    /**
     * Applies the same getGridIndent value to both sides of the given view, keeping top and
     * bottom. For margin type, a view without MarginLayoutParams fails the cast, and the error is
     * logged and swallowed.
     */
    @Override
    public void addGridView(View gridView) {
        if (!GridDelegateUtils.isGridEnabled()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            }
            return;
        }

        int mIndent = this.getGridIndent();
        if (VLogUtils.sIsDebugOn && responsiveState != null && responsiveState.getGridSystem() != null) {
            VLogUtils.d(TAG, gridView + " refreshIndent gridLayout=" + this.responsiveState.getGridSystem() + ",windowWidth=" + this.responsiveState.getGridSystem().getWindowWidth() + ",isDisplayCutout=" + this.isDisplayCutout + ",isSplitScreen=" + this.isSplitScreen() + ",isLeftSplitScreen=" + this.isLeftSplitScreen() + ",density=" + Resources.getSystem().getDisplayMetrics().density + ",mIsCardStyle=" + this.cardStyle + ",getIndentType=" + this.getIndentType() + ",mFoldPageMargin=" + this.foldPageMargin + ",mUseFullColumn=" + this.useFullColumn + "," + this.gridIndentSupported);
        }

        if (this.getIndentType() == 0) {
            gridView.setPadding(mIndent, gridView.getPaddingTop(), mIndent, gridView.getPaddingBottom());
        } else if (this.getIndentType() == 1) {
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
                layoutParams.rightMargin = mIndent;
                layoutParams.leftMargin = mIndent;
                gridView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "refreshViewIndent error: ", e);
            }
        }
    }

    @Override
    public boolean onGridEvent(int gridEvent, Configuration configuration, ResponsiveResult responsiveState, Object data) {
        // Passed straight to the GridDelegateImpl together with the current state.
        return gridDelegate.onGridEvent(gridEvent, configuration, responsiveState, data);
    }

    /**
     * After forwarding the change, it re-evaluates insets tracking. Device 4 installs the
     * listener. Device 8 removes it, which leaves isDisplayCutout at its last value. Other devices
     * keep whatever listener is set.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (!GridDelegateUtils.isGridEnabled()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            }
            return;
        }
        baseStateManager.onConfigurationChanged(newConfig);
        ResponsiveResult responsiveResult = ResponsiveCalculate.calculateIfActivity(VViewUtils.getActivityFromContext(view.getContext()));
        if (responsiveResult != null) {
            if (responsiveResult.device == 4) {
                this.registerInsetsListener(view);
            } else if (responsiveResult.device == 8) {
                view.setOnApplyWindowInsetsListener(null);
            }

        }
    }

    /**
     * Stores the rule, pushes the cutout-adjusted version from buildGridRule to the delegate, then
     * posts a re-attach so the manager runs again after the current pass.
     */
    public void setDefaultGridRule(app.grid2.GridRule rule) {
        this.defaultGridRule = rule;
        app.grid2.GridRule buildGridRule = buildGridRule();
        gridDelegate.setGridRule(buildGridRule);
        view.post(new Runnable() {
            @Override
            public void run() {
                baseStateManager.attachHost(self);
            }
        });
    }

    public boolean applyResponsiveStateWithRefresh(int gridEvent, Configuration configuration, ResponsiveResult responsiveState, Object data, boolean refresh) {
        // Delegates breakpoint filtering to GridDelegateImpl; refresh is passed through unchanged.
        return gridDelegate.filterBreakPoint(gridEvent, configuration, responsiveState, data, refresh);
    }

    /**
     * Re-attaches this host to the manager so it can re-run the responsive calculation on demand.
     */
    public void refreshGridLayout() {
        if (!GridDelegateUtils.isGridEnabled()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            }
            return;
        }
        baseStateManager.attachHost(this);
    }

    public boolean isCardStyle() {
        return this.cardStyle;
    }

    /**
     * The large-font layout check; its result is stored as gridIndentSupported at init and
     * refreshed on each onResponsiveLayout.
     */
    public boolean isGridIndentAvailable() {
        return GridDelegateUtils.isLargeFontLayout(this.context);
    }

    public boolean isGridIndent() {
        return this.gridIndent;
    }

    public boolean isSplitScreen() {
        return this.splitScreen;
    }

    public boolean isLeftSplitScreen() {
        return this.leftSplitScreen;
    }

    public app.grid2.GridRule buildGridRule() {
        // Each breakpoint is copied with cloned params, so clearing the cutout later can fall back
        // to the untouched default rule. The margin is set in dp from the px bar
        // height.
        if (this.isDisplayCutout && useDisplayCutout) {
            // The copy is built from getGridRule(), not from defaultGridRule. Example of the
            // margin: a 120px bar height at density 3 becomes 40dp on every breakpoint.
            app.grid2.GridRule gridRule = getGridRule();
            app.grid2.GridRule rebuildRule = new app.grid2.GridRule();
            if (gridRule != null) {
                for (app.breakpoint.BreakPointInfo breakPointInfo : gridRule.getGridOps()) {
                    if (breakPointInfo != null) {
                        app.breakpoint.GridRuleItemParams params = breakPointInfo.getBreakPoint().clone();
                        params.setMargin(VPixelUtils.px2dp(getCalculateBarHeight()));
                        rebuildRule.getGridOps().add(new app.breakpoint.BreakPointInfo(params,
                                breakPointInfo.getGridLayout(), breakPointInfo.getGridPair(), breakPointInfo.getGridChild()));
                    }
                }
                rebuildRule.setAdapter(gridRule.getAdapter());
                rebuildRule.setReference(gridRule.getReference());
                rebuildRule.setViewId(gridRule.getViewId());
                rebuildRule.setAdapters(gridRule.getAdapters());
            }
            // With a cutout but no current rule, this returns an empty rule rather than null.
            // Without a cutout it returns defaultGridRule itself, which may be null.
            return rebuildRule;
        } else if (defaultGridRule != null) {
            return defaultGridRule;
        }

        return null;
    }

    /**
     * Writes back the padding or margins cached at attach, using the current indentType. That is
     * why setIndentStyle and setIndentType call it before switching: it clears the old indent
     * while the old type is still set.
     */
    public void resetIndent() {
        if (this.getIndentType() == 0) {
            this.view.setPadding(this.defaultLeftPadding, this.view.getPaddingTop(), this.defaultRightPadding, this.view.getPaddingBottom());
        } else if (this.getIndentType() == 1) {
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
                layoutParams.leftMargin = this.defaultLeftMargin;
                layoutParams.rightMargin = this.defaultRightMargin;
                view.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "resetIndent margin error:", e);
            }

        }

    }

    /**
     * Device-8 path. Unless split screen, left split, window 256 or a special window without
     * layout 4 applies, the shared GridLayoutState is forced to a 4-column, 8dp-gap, 920-width
     * grid with the cutout margin.
     */
    private int calculateIndentForType8(GridLayoutState gridLayoutState) {
        if (!this.isSplitScreen() && !this.isLeftSplitScreen() && (this.responsiveState.window != 256) && (gridLayoutState.getLayout() == 4 || !this.isSpecialStateType())) {
            gridLayoutState.setLayout(4);
            gridLayoutState.setSpace(8);
            gridLayoutState.setSum(8);
            gridLayoutState.setWidth(920);
            int cutoutIndentDp = getCutoutIndentDp();
            gridLayoutState.setMargins(cutoutIndentDp);
            if (this.indentStyle == INDENT_STYLE_DEFAULT) {
                int injuryIndent = VPixelUtils.dp2Px(this.context, cutoutIndentDp);
                // Example for style 0 at density 3: margin 24dp is 72px, gap 8dp is 24px, and an
                // assumed column width of 150px gives 246px on style 16 or 222px otherwise.
                int calculatedWidth = gridLayoutState.calculateResponsiveWidth(gridLayoutState.getWindowWidth());
                int dpSpace = VPixelUtils.dp2Px(this.context, gridLayoutState.getSpace());
                int internalMarginPx = (VRomVersionUtils.isDomesticStyle16(view.getContext()) ? calculatedWidth + injuryIndent + dpSpace : calculatedWidth + injuryIndent);
                return internalMarginPx;
            } else {
                return VPixelUtils.dp2Px(this.context, cutoutIndentDp);
            }
        } else {
            return isFullColumnEnabled() ? defaultIndentPx : getDefaultIndentPx();
        }
    }

    /**
     * Floors at 0 when the offset exceeds the indent. Example: indent 72 with offset 20 gives 52;
     * with offset 100 it gives 0. Logs on every call.
     */
    private int subtractOffset(int gridIndent) {
        if (gridIndent >= getOffset()) {
            VLogUtils.d(TAG, "gridIndent=" + gridIndent + ",set customOffset=" + getOffset());
            return gridIndent - getOffset();
        }
        return 0;
    }

    /**
     * Unless the window is exactly 16 or the layout is 4, only the plain default indent (or 8dp
     * with full column) applies. Any style other than 1 writes the default margin into the grid
     * state and returns margin plus one column plus one gap.
     */
    private int calculateSplitScreenIndent(GridLayoutState gridLayoutState) {
        if (responsiveState.window != 16 && gridLayoutState.getLayout() != 4) {
            return isFullColumnEnabled() ? defaultIndentPx : getDefaultIndentPx();
        }
        if (indentStyle != INDENT_STYLE_INJURY) {
            gridLayoutState.setMargins(VPixelUtils.px2dp(getDefaultIndentPx()));
            int defaultIndentPx = getDefaultIndentPx();
            int calculateResponsiveWidth = gridLayoutState.calculateResponsiveWidth(gridLayoutState.getWindowWidth());
            int dp2Px = VPixelUtils.dp2Px(context, gridLayoutState.getSpace());
            return defaultIndentPx + calculateResponsiveWidth + dp2Px;
        } else if (this.isDisplayCutout && useDisplayCutout) {
            return this.getCalculateBarHeight();
        } else {
            return this.getDefaultIndentPx();
        }
    }

    /**
     * On style 16 the split-screen calculation always wins, even with an active cutout. Before
     * style 16 a used cutout gives the bar height, and otherwise the plain default indent.
     */
    private int calculateCutoutIndent(GridLayoutState gridLayoutState) {
        if (this.isDisplayCutout && useDisplayCutout) {
            int calculateBarHeight = getCalculateBarHeight();
            return VRomVersionUtils.isDomesticStyle16(context) ? calculateSplitScreenIndent(gridLayoutState) : calculateBarHeight;
        } else if (VRomVersionUtils.isDomesticStyle16(context)) {
            return calculateSplitScreenIndent(gridLayoutState);
        } else {
            return getDefaultIndentPx();
        }
    }

    /**
     * The ternary picks the condition first: on style 16 it is cardStyle, otherwise foldPageMargin
     * == 0. A true condition gives the smaller value. Example: before style 16 with foldPageMargin
     * 0 → 20dp (22 overseas); foldPageMargin 5 → 24dp.
     */
    private int getCutoutIndentDp() {
        if (VReflectionUtils.isOverSeas()) {
            return (VRomVersionUtils.isDomesticStyle16(this.view.getContext()) ? this.cardStyle : this.foldPageMargin == 0) ? 22 : 26;
        } else {
            return (VRomVersionUtils.isDomesticStyle16(this.view.getContext()) ? this.cardStyle : this.foldPageMargin == 0) ? 20 : 24;
        }
    }

    /**
     * Layout 2 or left split uses a fixed or effective margin. Split screen before style 16 uses
     * 20 or 30dp. Everything else writes 24dp (style-16 card) or 30dp margins into the state;
     * style 0 with layout 4 or 8 then adds one or two columns and gaps.
     */
    private int calculateDefaultIndent(GridLayoutState gridLayoutState) {
        if (gridLayoutState.getLayout() == 2 || isLeftSplitScreen()) {
            if (isFullColumnEnabled()) {
                return defaultIndentPx;
            }
            if (isLeftSplitScreen()) {
                return VPixelUtils.dp2Px(this.context, this.cardStyle ? 20.0F : 24.0F);
            } else {
                return VPixelUtils.dp2Px(this.context, gridLayoutState.getEffectiveMargins());
            }
        } else if (isSplitScreen() && !VRomVersionUtils.isDomesticStyle16(context)) {
            return VPixelUtils.dp2Px(this.context, this.cardStyle ? 20.0F : 30.0F);
        } else {
            int internalMargins = VRomVersionUtils.isDomesticStyle16(this.view.getContext()) && this.cardStyle ? 24 : 30;
            gridLayoutState.setMargins(internalMargins);
            if (this.indentStyle == INDENT_STYLE_DEFAULT) {
                int mMarginsPx = VPixelUtils.dp2Px(this.context, internalMargins);
                int ret = gridLayoutState.calculateResponsiveWidth(gridLayoutState.getWindowWidth());
                int dpSpace = VPixelUtils.dp2Px(this.context, gridLayoutState.getSpace());
                if (gridLayoutState.getLayout() == 4) {
                    ret = mMarginsPx + ret + dpSpace;
                    return ret;
                } else if (gridLayoutState.getLayout() == 8) {
                    // Example: 30dp at density 3 is 90px, a gap of 8dp is 24px, and an assumed
                    // 100px column gives 90 + 200 + 48 = 338px.
                    ret = mMarginsPx + ret * 2 + dpSpace * 2;
                    return ret;
                }
            }
            return isFullColumnEnabled() ? defaultIndentPx : VPixelUtils.dp2Px(this.context, internalMargins);
        }
    }

    /**
     * Reads the application meta-data key and parses it with Boolean.parseBoolean, so any text
     * other than a case-insensitive "true" gives false. A missing key or bundle marks the state
     * resolved; an exception leaves it unresolved, so the lookup is tried again next call.
     */
    private boolean isManifestUseIndentDefault(Context context) {
        if (manifestState != -1) {
            return manifestUseIndentDefault;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle bundle = appInfo.metaData;
            if (bundle != null) {
                Object config = bundle.get("torviria.gridIndent.useGridIndentDefault");
                if (config != null) {
                    String useIndentDefault = config.toString();
                    if (!TextUtils.isEmpty(useIndentDefault)) {
                        manifestUseIndentDefault = Boolean.parseBoolean(useIndentDefault);
                        VLogUtils.i("getIsManifestUseIndentDefault : " + manifestUseIndentDefault);
                        return manifestUseIndentDefault;
                    }
                }

            }
            manifestState = 1;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getIsManifestUseIndentDefault error = ", e);
            }
        }
        return manifestUseIndentDefault;
    }

    /**
     * Unlike subtractOffset, an offset larger than the indent leaves the indent as is. Example:
     * indent 30 with offset 40 returns 30, not 0.
     */
    private int getDefaultIndentWithoutOffset() {
        int defaultIndent = getCustomDefaultIndent();
        if (defaultIndent >= getOffset()) {
            defaultIndent -= getOffset();
        }
        return defaultIndent;
    }

    /**
     * Card style takes 20dp, otherwise 24dp; overseas builds add 2dp to either.
     */
    private int getDefaultIndentPx() {
        if (VReflectionUtils.isOverSeas()) {
            return VPixelUtils.dp2Px(this.context, isCardStyle() ? 22.0F : 26.0F);
        } else {
            return VPixelUtils.dp2Px(this.context, isCardStyle() ? 20.0F : 24.0F);
        }

    }

    /**
     * "component" maps to -2 and anything else to -1. A null type throws NullPointerException from
     * the string switch.
     */
    private int getComponentTypeCode(String type) {
        switch (type) {
            case "component":
                return -2;
            default:
                return -1;
        }
    }

    @Override
    public ResponsiveManager getBaseStateManager() {
        return baseStateManager;
    }

    @Override
    public int getCalculateBarHeight() {
        int overseaPadding = VPixelUtils.dp2Px(context, 11.0F);
        int domesticPadding = VPixelUtils.dp2Px(context, 10.0F);
        return Math.max(minBarHeight, (VReflectionUtils.isOverSeas() ? overseaPadding : domesticPadding) + VStatusBarUtils.getStatusBarHeight(view.getContext()));
    }

    @Override
    public int getCustomDefaultIndent() {
        return this.customDefaultIndent;
    }

    @Override
    public int getFoldPageMargin() {
        return this.foldPageMargin;
    }

    /**
     * Falls back to the custom default indent when isFullColumn is false or no grid state is
     * bound. Otherwise it dispatches on device: 8 to the fold path, 1 or 4 to the cutout or margin
     * path, others to calculateDefaultIndent, then applies the offset. Several helpers mutate the
     * shared grid state, so each call can change it.
     */
    @Override
    public int getGridIndent() {
        if (!this.isFullColumn()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,system don't support indent");
            }
            return getDefaultIndentWithoutOffset();
        }
        if (this.responsiveState == null || this.responsiveState.getGridSystem() == null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,responsiveState error");
            }
            return getDefaultIndentWithoutOffset();
        }
        GridLayoutState gridLayoutState = this.responsiveState.getGridSystem();
        gridLayoutState.setCard(this.cardStyle);
        int indent;
        ResponsiveResult responsiveState1 = responsiveState;
        if (responsiveState1.device == 8) {
            indent = calculateIndentForType8(gridLayoutState);
        } else if (responsiveState1.device == 1 || responsiveState1.device == 4) {
            // Any of window bits 16 to 128 selects the cutout-aware indent; otherwise the state's
            // effective margins are used, or 8dp with full column.
            if ((responsiveState1.window & 240) != 0) {
                indent = calculateCutoutIndent(gridLayoutState);
            } else {
                indent = isFullColumnEnabled() ? defaultIndentPx : VPixelUtils.dp2Px(context, gridLayoutState.getEffectiveMargins());
            }
        } else {
            indent = calculateDefaultIndent(gridLayoutState);
        }
        return subtractOffset(indent);
    }

    @Override
    public app.grid2.GridRule getGridRule() {
        return gridDelegate.getGridRule();
    }

    @Override
    public int getIndentType() {
        return indentType;
    }

    @Override
    public boolean getIsDisplayCutout() {
        return isDisplayCutout;
    }

    @Override
    public int getOffset() {
        return this.offset;
    }

    @Override
    public Context getResponsiveContext() {
        return this.view.getContext();
    }

    @Override
    public ResponsiveResult getResponsiveState() {
        return this.responsiveState;
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.view.getContext());
    }

    @Override
    public void onBindResponsive(ResponsiveResult responsiveState) {
        if (this.customResponsiveState != null) {
            this.responsiveState = this.customResponsiveState;
        } else {
            this.responsiveState = responsiveState;
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.view + " onBindResponsive " + this.responsiveState + ",mCusResponsiveState=" + customResponsiveState + ",mDefaultGridRule=" + defaultGridRule);
        }

        updateIndent();
        onGridEvent(defaultGridRule == null ? -1 : getComponentTypeCode(defaultGridRule.getReference()),
                context.getResources().getConfiguration(),
                this.responsiveState,
                null);

        if (this.getGridRule() != null) {
            if (this.view != null) {
                this.view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestApplyInsets();
                    }
                });
            }
        }
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveResult responsiveState, boolean firstInitState) {

        if (this.customResponsiveState != null) {
            this.responsiveState = this.customResponsiveState;
        } else {
            this.responsiveState = responsiveState;
        }

        if (this.splitScreenId == -1) {
            splitScreen = GridDelegateUtils.shouldUseGridLayout(this.view.getContext());
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.view + " onResponsiveLayout " + this.responsiveState + ",mCusResponsiveState=" + customResponsiveState);
        }
        this.gridIndentSupported = isGridIndentAvailable();
        updateIndent();
        onGridEvent(defaultGridRule == null ? -1 : getComponentTypeCode(defaultGridRule.getReference()),
                configuration,
                this.responsiveState,
                null);

        if (this.getGridRule() != null) {
            if (this.view != null) {
                this.view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestApplyInsets();
                    }
                });
            }
        }
    }

    @Override
    public void setCardStyle(boolean set) {
        if (this.cardStyle != set) {
            cardStyle = set;
            updateIndent();
        }
    }

    @Override
    public void setCustomDefaultIndent(int defaultIndent) {
        if (this.customDefaultIndent != defaultIndent) {
            customDefaultIndent = defaultIndent;
            updateIndent();
        }
    }

    @Override
    public void setCustomResponsiveState(ResponsiveResult customResponsiveState) {
        this.customResponsiveState = customResponsiveState;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.view + " setCustomResponsiveState " + customResponsiveState);
        }
    }

    @Override
    public void setFoldPageMargin(int margin) {
        this.foldPageMargin = margin;
    }

    @Override
    public void setFullColumn(boolean set) {
        if (VRomVersionUtils.isDomesticStyle16(view.getContext())) {
            useFullColumn = set;
            updateIndent();
        }
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        if (this.gridIndent != gridIndent) {
            this.gridIndent = gridIndent;
            this.updateIndent();
        }
    }

    @Override
    public void setGridIndentListener(GridIndentListener listener) {
        gridIndentListener = listener;
        updateIndent();
    }

    @Override
    public void setIndentStyle(int indentStyle) {
        if (this.indentStyle != indentStyle) {
            this.resetIndent();
            this.indentStyle = indentStyle;
            updateIndent();
        }
    }

    @Override
    public void setIndentType(int indentType) {
        if (this.indentType != indentType) {
            this.resetIndent();
            this.indentType = indentType;
            updateIndent();
        }
    }

    @Override
    public void setLeftSplitScreen(boolean splitScreen) {
        if (this.leftSplitScreen != splitScreen) {
            this.leftSplitScreen = splitScreen;
            this.splitScreen = splitScreen;
            updateIndent();
        }
    }

    @Override
    public void setOffset(int offset) {
        if (this.offset != offset) {
            this.offset = offset;
            updateIndent();
        }
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        if (this.splitScreen != splitScreen) {
            this.splitScreen = splitScreen;
            this.splitScreenId = this.view.getId() + 2;
            updateIndent();
        }
        if (!splitScreen) {
            this.leftSplitScreen = splitScreen;
        }

    }

    @Override
    public void setUseDisplayCutout(boolean useDisplayCutout) {
        this.useDisplayCutout = useDisplayCutout;
        updateIndent();
    }
}
