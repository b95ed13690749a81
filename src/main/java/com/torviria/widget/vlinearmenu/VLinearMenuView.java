package com.torviria.widget.vlinearmenu;

import app.blur.BlurEffectParams;
import app.blur.BlurResultListener;
import app.blur.EdgeValues;
import app.tint.DrawableTintHelper;
import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;
import app.ui.popup.PopupMetrics;
import app.ui.popup.PopupMetricsInstance;
import app.grid.GridLayoutState;
import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewShadowUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.DropDownListItem;
import com.torviria.widget.popup.VListPopupWindow;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VLinearMenuView extends LinearLayout implements VThemeIconUtils.ISystemColorRom14, Choreographer.FrameCallback, ViewTreeObserver.OnGlobalLayoutListener, GridRuleProvider {
    /**
     * Chosen once, when the class loads, from isOverSeas; onBindViewHolder turns this value into
     * pixels with dp2Px and uses it as the title width cap for rows of linearMenuType 1.
     */
    private static final int DEFAULT_TEXT_MAX_WIDTH = VRomVersionUtils.isOverSeas() ? 81 : 74;

    //region --------------Fields----------------
    // The color of text icon.
    private ColorStateList menuIconTint;
    /**
     * Colour resource behind menuIconTint; the tint is rebuilt from it on a night-mode switch and
     * in setViewDefaultColor, but only while followIconTint is still true.
     */
    @ColorRes
    private int menuIconColorRes;
    /**
     * Applied to each focusable row's title on bind; setMenuTitleTint replaces it and stops later
     * theme refreshes from overwriting it.
     */
    private ColorStateList menuTitleTint;
    /**
     * Colour resource for title text; with the global theme applied it is remapped, but the shared
     * tint is then built from the icon colour.
     */
    @ColorRes
    private int menuTitleColorRes;
    /**
     * Icon given to the synthetic "more" item built in sortAndSplitItems; stays null when the
     * moreIcon attribute is absent.
     */
    private Drawable moreIcon;
    //  Specifies the maximum font size
    private int maxFontLevel;
    // popup menu sizes and offsets
    private int popupMaxWidth;
    /**
     * Passed to the popup only when it is first created, so later changes need a fresh popup to
     * take effect.
     */
    private int popupMinWidth;
    /**
     * A nonzero value is used as an absolute popup offset; zero lets updateVerticalOffset fall
     * back to popupVerticalAdjust or a size resource.
     */
    private int popupVerticalOffset;
    /**
     * Same rule as popupVerticalOffset, applied on the horizontal axis by updateHorizontalOffset.
     */
    private int popupHorizontalOffset;
    /**
     * Read only while popupVerticalOffset is zero; zero here means the resource chosen through
     * PopupMetrics is used instead.
     */
    private int popupVerticalAdjust;
    /**
     * Read only while popupHorizontalOffset is zero; zero here means the resource chosen through
     * PopupMetrics is used instead.
     */
    private int popupHorizontalAdjust;
    /**
     * Created lazily by refreshPopupMenu only while overflowEnabled is true, and set back to null
     * when overflow turns off, so callers must null-check it.
     */
    private VListPopupWindow popupWindow;
    /**
     * Called for inline taps and popup taps alike, after the selection state has been updated.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Holds the responsive window class as it was when the popup last became visible.
     */
    public int lastResponsiveWindow;
    /**
     * Created once by setupRecyclerView with horizontal orientation and reused afterwards.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    // This specifies the drag linearmenu for recyclerview.
    private NestedScrollLayout nestedScrollLayout;
    /**
     * Created once and then reused; each refreshItems pushes a fresh item list into it through
     * updateItems.
     */
    private VLinearMenuAdapter menuAdapter;
    /**
     * Night-mode bits of uiMode as last seen; onConfigurationChanged compares against them so
     * colours are rebuilt only when the mode really flips.
     */
    private int lastUiMode;
    // The layout of recyclerview's dim
    private View rightEdgeView;
    /**
     * Holds the gradient made by applyEdgeGradient; its visibility follows showLeftEdge through
     * updateEdgeVisibility.
     */
    private View leftEdgeView;
    // The minimum width of each item
    private int menuItemMinWidth;
    /**
     * Together with customBackground this decides isDefaultBackgroundRes, which gates corner
     * radius updates, colour updates and blur transparency.
     */
    private int backgroundResId;
    /**
     * Any non-null value makes isDefaultBackgroundRes false, which switches off default corner and
     * colour handling.
     */
    private Drawable customBackground;
    /**
     * Used as the bottom inset only while fitSystemBarHeight is false; otherwise the navigation
     * bar inset is used.
     */
    private int customBottomPadding;
    private WindowManager windowManager;
    // The layout of recyclerview's container
    private VLinearMenuMaxWidthLayout contentContainer;
    private boolean updateShadowByAnimationUpdate;
    /**
     * Flip decision made when the popup was created; onConfigurationChanged compares it with
     * shouldFlipPopup and dismisses a showing popup if it changed.
     */
    private boolean popupFlipped;
    // The maximum width of the text;
    private int itemTextMaxDisplayWidth = VLinearMenuView.DEFAULT_TEXT_MAX_WIDTH;
    /**
     * True until setMaxItems is called; while true, each configuration change recomputes maxItems
     * from the default for the new responsive state.
     */
    private boolean autoMaxItems = true;
    /**
     * Assigned in the constructor before readAttributes and initViews, which both depend on it.
     */
    protected Context context = null;
    // All menu items.
    private List<VLinearMenuItem> menuItems = new ArrayList<>();
    // These menu items are displayed inline.
    private List<VLinearMenuItem> visibleItems = new ArrayList<>();
    // These menu items are shown in the popup menu.
    private List<VLinearMenuItem> overflowItems = new ArrayList<>();
    /**
     * Returned as the view type for every row, so it picks which layout onCreateViewHolder
     * inflates; the adapter reads its own copy set by updateItems.
     */
    private int itemLayoutUIMode = 3;
    /**
     * Layout inflated for view type 1.
     */
    private int itemLayoutRes1 = 0;
    /**
     * Layout inflated for view type 0, and for type 3 unless shouldUseSpecialLayout swaps in a
     * library layout.
     */
    private int itemLayoutRes0 = 0;
    /**
     * Layout inflated for view type 2; shouldUseSpecialLayout also checks it for modes 1 and 2.
     */
    private int itemLayoutRes2 = 0;
    /**
     * Cleared by setMenuIconTint so night, theme and dynamic colour refreshes stop replacing a
     * caller-supplied tint.
     */
    private boolean followIconTint = true;
    private boolean followTitleTint = true;
    /**
     * Title of the synthetic "more" item; null unless changed.
     */
    private String moreTitle = null;
    // The distance between the bodies of the items.
    private int itemSpace = 0;
    /**
     * Recomputed by refreshItems as "more items than maxItems"; it controls both the split and
     * whether a popup exists.
     */
    private boolean overflowEnabled = false;
    /**
     * Mode 2 toggles the tapped item, mode 1 keeps only the tapped item selected, and any other
     * value clears every selection on tap.
     */
    private int menuSelectedChoiceMode = 0;
    // This specifies the icon display of pop-up items, default show
    private boolean showPopItemIcon = true;
    /**
     * When nonzero it replaces the direction-based animation, but only for a popup created after
     * it is set.
     */
    private int popupAnimationStyle = 0;
    /**
     * Read only when the popup is created, so setting it later does not restyle a popup that
     * already exists.
     */
    private Drawable popupBackground = null;
    /**
     * Start margin of the first row and end margin of the last row for linearMenuType 0; type 1
     * rows get zero instead.
     */
    private int firstItemMarginStart = 0;
    private int lastItemMarginEnd = 0;
    /**
     * Radius for all four corners when linearMenuType is 0.
     */
    private int floatCornerRadius = 0;
    /**
     * Radius for the top two corners when linearMenuType is not 0; the bottom corners stay square.
     */
    private int immersiveCornerRadius = 0;
    /**
     * While true, the cornerRadius attribute is ignored and the float radius is re-read from
     * defaults on each configuration change.
     */
    private boolean useDefaultCornerRadius = true;
    /**
     * End colour of both edge gradients; re-applied after a night-mode switch and in
     * setViewDefaultColor.
     */
    @ColorRes
    private int dimLayerEndColorRes = VLinearMenuColors.dimLayerEndColor;
    /**
     * Captured in the constructor before readAttributes, so the attribute colours can be
     * overridden with global theme colours.
     */
    private boolean applyGlobalTheme = false;
    private boolean cardStyle = false;
    // Used to customize the fill color of the LinearMenuView background
    private int customFillColor = 0;
    // Used to customize the stroke color of the LinearMenuView background
    private int customStrokeColor = 0;
    // Night mode responds to dynamic switching of system configurations
    private boolean nightModeFollowConfig = true;
    /**
     * Passed to setSystemColorOS4, which picks which of the colour callbacks this view receives.
     */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Feeds isFloatingLayout; when true, configuration changes also re-run updateItemSizing.
     */
    private boolean useLandStyleWhenLand = false;
    // The effect in hover state.
    private OnMenuItemChangeListener hoverEffect = new OnMenuItemChangeListener(this);
    /**
     * Chooses between navigation bar insets and customBottomPadding for the bottom padding applied
     * during measure.
     */
    private boolean fitSystemBarHeight = false;
    // System bar Rect information
    private Rect systemBarInsets = new Rect();
    private int materialUIMode = 0;
    /**
     * Lets blur transparency apply even when the background is not the default resource.
     */
    private boolean suportCustomBackgroundBlur = false;
    private BlurEffectParams blurParams = new BlurEffectParams();
    /**
     * Result of the most recent blur callback; setVLinearMenuViewBlureAlpha stores a new alpha
     * only while this is true.
     */
    private boolean blurSuccess = false;
    /**
     * Field initialisers run after the superclass constructor returns, so getContext() is already
     * valid here.
     */
    private boolean viewBlurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext());
    /**
     * Last visibility reported through onVisibilityChanged, which can come from an ancestor;
     * updateShadow works only while it is VISIBLE.
     */
    private int dispatchVisibility = 0;
    /**
     * Rect for which the shadow light source was last set; updateShadow returns early when the new
     * rect matches it.
     */
    private Rect lastShadowRect = new Rect();
    /**
     * Real display size, filled on first use by getScreenWidhtHeight and returned from the cache
     * on later calls.
     */
    private Rect screenRect = new Rect();
    private boolean supportAutoAdjustItemWidth = false;
    /**
     * Shared between onBindViewHolder, computeItemWidth and updateEdgeVisibility; row binding
     * writes these flags and then applies them.
     */
    private boolean showLeftEdge = false;
    private boolean showRightEdge = false;
    private float romVersion;
    private int linearMenuType;
    /**
     * Recomputed on each configuration change; most sizing helpers and popup flip decisions read
     * it.
     */
    private ResponsiveResult responsiveState;
    /**
     * Row capacity including the "more" slot: with overflow on, the first maxItems-1 items stay
     * inline.
     */
    private int maxItems;
    /**
     * Only lets resolveBottomInset raise the inset to minBottomInset for linearMenuType 1 in
     * floating layout.
     */
    private boolean useAdapterSystemBavigationBar;
    private int minBottomInset;
    private VLinearMenuAnimator viewAnimationManager;
    //endregion

    public VLinearMenuView(Context context) {
        // Delegates with null attributes, so every value falls back to the default style and
        // resource defaults.
        this(context, null);
    }

    /**
     * Shares the spare row width evenly among visible rows. Example: menuWidth 1000, min 200, 4
     * rows, space 10, margins 20 and 20 gives left = 1000-800-30-40 = 130, so each row is
     * 200+130/4 = 232; with type 1 the margins are not subtracted, so left = 170 and rows are 242.
     */
    private int computeItemWidth(int menuWidth, int minItemWidth, int visibleSize, int itemSpace, int firstMargin, int lastMargin, int linearMenuType) {
        // No visible rows means nothing can scroll, so both edges are hidden straight away.
        if (visibleSize <= 0) {
            updateEdgeVisibility(false, false);
            return minItemWidth;
        }

        int left = menuWidth - (minItemWidth * visibleSize) - (itemSpace * (visibleSize - 1)) - firstMargin - lastMargin;
        // Type 1 rows get zero first and last margins in onBindViewHolder, so the margins are
        // added back to the spare width.
        if (linearMenuType == 1) {
            left = left + firstMargin + lastMargin;
        }
        // Edges are flagged only when the rows overflow (left below zero); onBindViewHolder
        // applies these flags afterwards.
        showLeftEdge = left < 0;
        showRightEdge = left < 0;
        if (left > 0) {
            // Integer division drops the remainder, so up to visibleSize-1 pixels of spare width
            // stay unused.
            return minItemWidth + left / visibleSize;
        } else {
            return minItemWidth;
        }
    }

    //region --------------Utility Methods----------------
    @Nullable
    private static VRoundedCornerDrawable asRoundedCornerDrawable(Drawable drawable) {
        // getRoundDrawable may unwrap the drawable; anything that is not a VRoundedCornerDrawable
        // yields null, and callers then skip their update.
        Drawable roundDrawable = VViewUtils.getRoundDrawable(drawable);
        if (!(roundDrawable instanceof VRoundedCornerDrawable)) {
            return null;
        }
        return (VRoundedCornerDrawable) roundDrawable;
    }

    private static ColorStateList buildTintStateList(int color) {
        // The base colour alternates with a colorPlusAlpha(0.3) variant across the five state
        // slots that generateStateListColors fills.
        return VViewUtils.generateStateListColors(color, VViewUtils.colorPlusAlpha(color, 0.3f), color, VViewUtils.colorPlusAlpha(color, 0.3f), color);
    }

    private static ColorStateList buildTintStateListRes(Context context, int colorResId) {
        // An unavailable resource id yields a null tint, and rows bound with a null tint have
        // their tint cleared.
        if (!VResUtils.isAvailableResId(colorResId)) return null;
        int color = VResUtils.getColor(context, colorResId);
        return buildTintStateList(color);
    }
    //endregion

    /**
     * Adjusts the maximum menu width so that the default start/end margins fit the default item count.
     */
    private int adjustMenuWidth(int type) {
        // Starts from the utility width and corrects a small shortfall only when the margins are
        // the defaults and maxItems is the default count. Example: menuWidth 1001, item width 245,
        // 4 items, margins 12 and 12 gives diff = 1001-1004 = -3; since 3 < 4 the width becomes
        // 1004.
        int menuWidth = VLinearMenuUtils.computeMenuWidth(context, responsiveState, type, VCollectionUtils.size(visibleItems));
        // Negative widths are passed back untouched, with no correction.
        if (menuWidth < 0) {
            return menuWidth;
        }
        // A caller-set minimum item width switches the correction off.
        if (menuItemMinWidth > 0) {
            return menuWidth;
        }
        int defaultMarginStart = VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.menuMarginStart);
        int defaultMarginEnd = VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.menuMarginEnd);
        // Resources.getDimensionPixelOffset truncates, so this pair matches margins read from
        // attributes with an (int) cast of getDimension.
        int offsetMarginStart = context.getResources().getDimensionPixelOffset(VLinearMenuDimens.menuMarginStart);
        int offsetMarginEnd = context.getResources().getDimensionPixelOffset(VLinearMenuDimens.menuMarginEnd);

        int firstItemMarginStart = this.firstItemMarginStart;
        if ((firstItemMarginStart == defaultMarginStart && lastItemMarginEnd == defaultMarginEnd)
                || (offsetMarginStart == firstItemMarginStart && offsetMarginEnd == lastItemMarginEnd)) {
            // A non-default item count means the default margins were not sized for it, so no
            // correction is made.
            if (VLinearMenuUtils.getDefaultMaxItems(context, responsiveState) != maxItems) {
                return menuWidth;
            }
            int itemDimen = VLinearMenuUtils.getItemWidth(context, menuItemMinWidth, responsiveState);
            int diff = menuWidth - (itemDimen * maxItems + defaultMarginStart + defaultMarginEnd);
            // Only a shortfall of fewer pixels than there are items is absorbed, which keeps the
            // correction to rounding-sized gaps.
            if (diff < 0 && Math.abs(diff) < maxItems) {
                menuWidth -= diff;
            }
        }
        return menuWidth;
    }

    /**
     * mode comes from the navigation gesture mode. Example: with a bottom inset of 0 and
     * minBottomInset 24, a type 1 floating bar with the flag set and mode above 0 still reserves
     * 24 px.
     */
    private int resolveBottomInset(int mode) {
        if (!fitSystemBarHeight) {
            return customBottomPadding;
        }
        int newBottomHeight = systemBarInsets.bottom;
        return linearMenuType == 1 && mode > 0 && useAdapterSystemBavigationBar && isFloatingLayout()
                ? Math.max(systemBarInsets.bottom, minBottomInset) : newBottomHeight;
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // All values must be read before recycle() further down; the TypedArray can't be used
        // after that.
        TypedArray attributes = context.obtainStyledAttributes(attrs, VLinearMenuStyleable.VLinearMenuView, defStyleAttr, defStyleRes);
        useLandStyleWhenLand = attributes.getBoolean(VLinearMenuStyleable.useLandStyleWhenOrientationLand, false);
        fitSystemBarHeight = attributes.getBoolean(VLinearMenuStyleable.fitSystemBarHeight, false);
        cardStyle = attributes.getBoolean(VLinearMenuStyleable.cardStyle, false);
        // The default is the type the constructor derived from the ROM version just before this
        // call.
        linearMenuType = attributes.getInt(VLinearMenuStyleable.linearMenuType, this.linearMenuType);
        itemLayoutRes1 = attributes.getResourceId(VLinearMenuStyleable.itemVerticalLayout, VLinearMenuLayouts.itemVertical);
        itemLayoutRes0 = attributes.getResourceId(VLinearMenuStyleable.itemHorizontalLayout, VLinearMenuLayouts.itemHorizontal);
        itemLayoutRes2 = attributes.getResourceId(VLinearMenuStyleable.itemFoldableLayout, VLinearMenuLayouts.itemFoldable);
        backgroundResId = attributes.getResourceId(VLinearMenuStyleable.background, VLinearMenuDrawables.menuBackground);
        // A missing attribute is passed as 0 and left to resolveIconColorRes to replace.
        menuIconColorRes = VLinearMenuUtils.resolveIconColorRes(context, romVersion, attributes.getResourceId(VLinearMenuStyleable.menuIconColor, 0));
        menuTitleColorRes = VLinearMenuUtils.resolveTitleColorRes(context, romVersion, attributes.getResourceId(VLinearMenuStyleable.menuTitleColor, 0));
        menuIconTint = buildTintStateListRes(context, menuIconColorRes);
        menuTitleTint = buildTintStateListRes(context, menuTitleColorRes);
        // (int) getDimension truncates the attribute value, while the default is already a whole
        // pixel size.
        itemSpace = (int) attributes.getDimension(VLinearMenuStyleable.itemSpace, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.itemSpace));
        firstItemMarginStart = (int) attributes.getDimension(VLinearMenuStyleable.menuMarginStart, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.menuMarginStart));
        lastItemMarginEnd = (int) attributes.getDimension(VLinearMenuStyleable.menuMarginEnd, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.menuMarginEnd));
        moreIcon = attributes.getDrawable(VLinearMenuStyleable.moreIcon);
        popupMinWidth = (int) attributes.getDimension(VLinearMenuStyleable.popupMinWidth, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.popupMinWidth));
        popupMaxWidth = (int) attributes.getDimension(VLinearMenuStyleable.popupMaxWidth, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.popupMaxWidth));
        popupVerticalOffset = (int) attributes.getDimension(VLinearMenuStyleable.popupVerticalOffset, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.popupVerticalOffset));
        popupHorizontalOffset = (int) attributes.getDimension(VLinearMenuStyleable.popupHorizontalOffset, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.popupHorizontalOffset));
        popupBackground = attributes.getDrawable(VLinearMenuStyleable.popupBackground);

        // When true, the explicit cornerRadius attribute is never read.
        useDefaultCornerRadius = attributes.getBoolean(VLinearMenuStyleable.useDefaultCornerRadius, true);
        if (useDefaultCornerRadius) {
            floatCornerRadius = MenuViewHelper.getDefaultCornerRadius(context, true);
        } else {
            floatCornerRadius = (int) attributes.getDimension(VLinearMenuStyleable.cornerRadius, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.floatCornerRadius));
        }
        // Immersive radius always comes from defaults here; only setImersiveCornerRadius changes
        // it afterwards.
        immersiveCornerRadius = MenuViewHelper.getDefaultImmersiveCornerRadius(context);
        // The boolean singleChoice attribute only supplies the default (1 or 0); an explicit
        // menuSelectedChoiceMode attribute wins.
        int defChoiceMode = attributes.getBoolean(VLinearMenuStyleable.singleChoice, false) ? 1 : 0;
        menuSelectedChoiceMode = attributes.getInt(VLinearMenuStyleable.menuSelectedChoiceMode, defChoiceMode);
        // The default depends on responsiveState, which the constructor sets before calling this.
        int defMaxFontLevel = MenuViewHelper.getDefaultMaxFontLevel(context, responsiveState);
        maxFontLevel = attributes.getInteger(VLinearMenuStyleable.maxFontLevel, defMaxFontLevel);
        attributes.recycle();

        // With the global theme, both colour resources are remapped and icon and title share one
        // state list built from the icon colour.
        if (applyGlobalTheme) {
            menuIconColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, menuIconColorRes, true, "text_menu_color");
            menuTitleColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, menuTitleColorRes, true, "text_menu_color");
            int selectedItemColor = VResUtils.getColor(context, menuIconColorRes);
            int selectedItemPressedColor = VViewUtils.colorPlusAlpha(selectedItemColor, 0.3F);
            menuTitleTint = menuIconTint = VViewUtils.generateStateListColors(selectedItemPressedColor, selectedItemPressedColor, selectedItemColor);
        }
    }

    //region --------------Popup---------------
    private void refreshPopupMenu() {
        // Turning overflow off dismisses and drops the popup, so turning it on again builds a new
        // one with the current settings.
        if (!overflowEnabled) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
            return;
        }
        // An existing popup only gets new rows; animation, width limits and background are not
        // re-applied.
        if (popupWindow != null) {
            updatePopupItems(overflowItems);
            return;
        }
        popupWindow = new VListPopupWindow(context);
        updatePopupItems(overflowItems);
        // The flip is recorded so onConfigurationChanged can tell when the direction it was built
        // with is out of date.
        boolean flipped = popupFlipped = shouldFlipPopup();
        if (popupAnimationStyle != 0) {
            popupWindow.setAnimationStyle(popupAnimationStyle);
        } else {
            // showPopupMenu sets this direction again on every show, so it stays current even
            // without a new popup.
            popupWindow.setAnimationDirection(flipped ? 3 : 1);
        }
        popupWindow.setMinWidth(popupMinWidth);
        popupWindow.setMaxWidth(popupMaxWidth);
        if (popupBackground != null) {
            popupWindow.setBackgroundDrawable(popupBackground);
        }
        // sortAndSplitItems never adds null to overflowItems, so the row position here is also the
        // index into overflowItems.
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.setItemChecked(position, true);
                // The chosen row is checked and disabled before selection and callbacks run; the
                // dismiss is scheduled last.
                popupWindow.setItemEnabled(position, false);

                VLinearMenuItem curItem = VCollectionUtils.getItem(overflowItems, position);
                selectItem(curItem);
                onItemClicked(curItem);
                popupWindow.scheduleDismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Only the show event does work here: it records the responsive window class at that
        // moment.
        popupWindow.addItemListener(new VListPopupWindow.PopupCallback() {
            @Override
            public void onPopupShow(VListPopupWindow popupWindow) {
                lastResponsiveWindow = responsiveState.window;
            }

            @Override
            public void onPopupDismiss(VListPopupWindow popupWindow) {
            }
        });
    }

    /**
     * Only acts on the default background when it is a rounded-corner drawable. Type 0 rounds all
     * corners; other types round the top two and pass hide-stroke flag 11. The container gets a
     * matching corner clip, and blur is re-applied because the drawable changed.
     */
    private void updateCornerRadius() {
        if (!isDefaultBackgroundRes()) {
            return;
        }
        VRoundedCornerDrawable roundDrawable = asRoundedCornerDrawable(getBackground());
        if (roundDrawable == null) {
            return;
        }
        int cornerRadius;
        float curCornerRadius;
        float curBottomRadius;
        if (linearMenuType == 0) {
            cornerRadius = floatCornerRadius;
            curCornerRadius = cornerRadius;
            curBottomRadius = curCornerRadius;
        } else {
            cornerRadius = immersiveCornerRadius;
            curCornerRadius = cornerRadius;
            curBottomRadius = 0;
        }
        VViewUtils.setCornerRadii(roundDrawable, curCornerRadius, curCornerRadius, curBottomRadius, curBottomRadius);
        roundDrawable.setHideStrokeFlag(linearMenuType == 0 ? 0 : 11);
        setBackgroundFinal(roundDrawable);
        // Each corner flag is true only when its radius is above zero, so a type 1 bar clips only
        // its top corners.
        G2CornerUtil.setViewG2Corner(contentContainer, cornerRadius, curCornerRadius > 0, curCornerRadius > 0, curBottomRadius > 0, curBottomRadius > 0);
        // The blur edge values depend on the same radii, so blur must be rebuilt after they
        // change.
        updateBlurBackground(getBackground());
    }

    /**
     * Sets the RecyclerView minimum height, then caps the container width; the container width
     * limit is what constrains the row.
     */
    private void updateItemSizing(int type) {
        int minHeight = MenuViewHelper.getMinItemHeight(context, responsiveState, type, isFloatingLayout());
        VViewUtils.setMinimumHeight(recyclerView, minHeight);
        int menuWidth = adjustMenuWidth(type);
        adjustMenuWidth(menuWidth);
        // requestLayout is needed because a new maximum width does not trigger a new measure by
        // itself.
        contentContainer.setMaximumWidth(menuWidth);
        contentContainer.requestLayout();
    }

    // RecyclerView
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBaselineAligned(false);
        // Inflated with attachToRoot true, so the views found below are children of this view.
        LayoutInflater.from(context).inflate(VLinearMenuLayouts.menuView, this, true);
        contentContainer = (VLinearMenuMaxWidthLayout) findViewById(VLinearMenuIds.contentContainer);
        recyclerView = (RecyclerView) findViewById(VLinearMenuIds.recyclerView);
        // The list itself is hidden from accessibility and drops its class name and click action,
        // so the Button-classed click views set in onBindViewHolder are announced instead.
        VViewUtils.setImportantForAccessibility(recyclerView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        recyclerView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                info.setClassName("");
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });
        // Needs recyclerView to be found first; it also attaches the adapter that later binds
        // rows.
        setupRecyclerView();
        leftEdgeView = findViewById(VLinearMenuIds.leftEdge);
        rightEdgeView = findViewById(VLinearMenuIds.rightEdge);
        nestedScrollLayout = (NestedScrollLayout) findViewById(VLinearMenuIds.nestedScrollLayout);
        // Must run after the edge views are found, because applyEdgeGradient sets their
        // backgrounds and later code casts those to GradientDrawable.
        setDimLayerEndColor(dimLayerEndColorRes);
        // RecyclerView 滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // In RTL the start side is the positive direction, so the sign is swapped for each
                // check.
                boolean canScrollToStart = VLinearMenuView.this.recyclerView.canScrollHorizontally(VDisplayUtils.isRtl(context) ? 1 : -1);
                boolean canScrollToEnd = VLinearMenuView.this.recyclerView.canScrollHorizontally(!VDisplayUtils.isRtl(context) ? 1 : -1);

                updateEdgeVisibility(canScrollToStart, canScrollToEnd);
                // When neither direction can scroll, no container relayout is posted.
                if (!canScrollToEnd && !canScrollToStart) {
                    return;
                }
                contentContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        contentContainer.requestLayout();
                    }
                });
            }
        });

        // Baseline night-mode bits for the comparison in onConfigurationChanged.
        lastUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Row widths depend on the parent's width, so a width change rebinds every row;
        // height-only changes are ignored.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect oldRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                Rect rect = new Rect(left, top, right, bottom);
                if (oldRect.width() == rect.width()) {
                    return;
                }
                if (menuAdapter == null) {
                    return;
                }
                menuAdapter.notifyDataSetChanged();
            }
        });
        // Runs last because setBackgroundFinal puts the drawable on contentContainer, which must
        // already exist.
        setBackgroundFinal(VLinearMenuUtils.createBackground(this, backgroundResId));
    }

    private void onMoreItemSelected(VLinearMenuItem item) {
    }

    /**
     * Popup lookups can return null, so a null item never reaches the listener.
     */
    private void onItemClicked(VLinearMenuItem item) {
        if (itemClickListener != null && item != null) {
            itemClickListener.onItemClick(item);
        }
    }

    /** Told which item was tapped, inline or in the overflow popup. */
    public interface OnItemClickListener {
        void onItemClick(VLinearMenuItem item);
    }

    /**
     * Replaces any earlier listener; null turns click callbacks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The ROM's colours are followed (the system colour setting). */
    boolean isFollowRomStyle() {
        return followSystemColor;
    }

    /** The caller gave its own fill or stroke colour. */
    boolean isCustomStyle() {
        // A colour value of 0 counts as unset, so it can never mark a custom style.
        return customFillColor != 0 || customStrokeColor != 0;
    }

    /**
     * Picks a width from the grid layout and the device, clamps it to the parent minus margins,
     * then to the screen minus side padding for some window classes; -1 means no width was chosen
     * and adjustMenuWidth(0) is used.
     */
    private int getAdaptiveGridWidth() {
        // Computed fresh from the context rather than from the cached responsiveState field.
        ResponsiveResult responsive = ResponsiveCalculate.calculate(context);
        GridLayoutState gridSystem = responsive.getGridSystem();
        int desiredWidth;
        if (gridSystem != null) {
            if (gridSystem.getLayout() == 2) {
                desiredWidth = VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.adaptiveWidthNarrow);
            } else if (gridSystem.getLayout() == 4) {
                if (responsive.device == 2) {
                    desiredWidth = VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.adaptiveWidthWide);
                } else {
                    desiredWidth = VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.adaptiveWidthMedium);
                }
            } else if (gridSystem.getLayout() == 8) {
                desiredWidth = VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.adaptiveWidthWide);
            } else {
                desiredWidth = -1;
            }
        } else {
            desiredWidth = -1;
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            int parentWidth = ((ViewGroup) parent).getWidth();
            // The cast requires the parent to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (layoutParams != null) {
                int marginStart = layoutParams.getMarginStart();
                int marginEnd = layoutParams.getMarginEnd();
                int requestWidth = desiredWidth + marginStart + marginEnd;
                // Example: parent 1080, margins 24 and 24, desired 1100 gives 1148 > 1080, so the
                // width becomes 1080-48 = 1032.
                if (parentWidth > 0 && requestWidth > parentWidth) {
                    desiredWidth = parentWidth - marginStart - marginEnd;
                }
                VLogUtils.d("VLinearMenuView", "getAdaptiveGridWidth requestWidth = " + requestWidth + ", parentWidth = " + parentWidth + ", marginStart = " + marginStart + ", marginEnd = " + marginEnd);
            }
        }

        int screenWidth = VDeviceUtils.getScreenWidth(context);
        int sidePadding;
        // Side padding is 52dp on overseas builds and 48dp otherwise.
        if (VReflectionUtils.isOverSeas()) {
            sidePadding = VPixelUtils.dp2Px(52.0F);
        } else {
            sidePadding = VPixelUtils.dp2Px(context, 48.0F);
        }
        if (VReflectionUtils.isOverSeas()) {
            VPixelUtils.dp2Px(11.0F);
        } else {
            VPixelUtils.dp2Px(context, 10.0F);
        }
        int device = responsive.device;
        // Device 8 in a window class with any bit of 0xf0 set, other than 16, always takes screen
        // width minus side padding, even when no width was chosen before.
        if (device == 8) {
            int window = responsive.window;
            if ((window & 0xf0) != 0 && window != 16) {
                desiredWidth = screenWidth - sidePadding;
            }
        } else if (device == 1 || device == 4) {
            int window = responsive.window;
            if ((window & 0xf0) != 0 && window != 16) {
                int maxWidth = screenWidth - sidePadding;
                if (desiredWidth > maxWidth) {
                    desiredWidth = maxWidth;
                }
            }
        }
        return desiredWidth == -1 ? adjustMenuWidth(0) : desiredWidth;
    }

    /**
     * The first call reads the real display metrics, which include system decorations; later calls
     * return the cached rect.
     */
    private Rect getScreenWidhtHeight() {
        if (!screenRect.isEmpty()) {
            return screenRect;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenRect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        return screenRect;
    }

    /**
     * Applies only to a default rounded background. If either custom colour is set, both replace
     * the passed colours, so setting just a fill leaves the stroke at 0. Blur is rebuilt
     * afterwards because the drawable changed.
     */
    private void setBackgroundColor(int fillColor, int strokeColor) {
        if (!isDefaultBackgroundRes()) {
            return;
        }
        VRoundedCornerDrawable roundDrawable = asRoundedCornerDrawable(getBackground());
        if (roundDrawable == null) {
            return;
        }
        if (customFillColor != 0 || customStrokeColor != 0) {
            strokeColor = customStrokeColor;
            fillColor = customFillColor;
        }
        // The current stroke width is kept; only the colours change.
        VViewUtils.setRoundDrawableColor(roundDrawable, fillColor, roundDrawable.getStrokeWidth(), strokeColor);
        roundDrawable.setHideStrokeFlag(linearMenuType == 0 ? 0 : 11);
        setBackgroundFinal(roundDrawable);
        updateBlurBackground(getBackground());
    }

    /**
     * Copies the overflow items into the popup menu.
     */
    private void updatePopupItems(List<VLinearMenuItem> items) {
        if (popupWindow == null) {
            return;
        }
        List<DropDownListItem> syncItems = new ArrayList<>();
        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            VLinearMenuItem item = VCollectionUtils.getItem(items, i);
            if (item != null) {
                DropDownListItem dropItem = new DropDownListItem();
                syncItems.add(dropItem);
                dropItem.setItemEnable(item.isEnabled());
                dropItem.setTitle(item.getTitle());
                dropItem.setItemSelected(item.isSelected());
                dropItem.setLeftIcon(showPopItemIcon ? VLinearMenuItem.resolveIcon(item, getContext()) : null);
            }
        }
        popupWindow.setItemInfo(syncItems);
    }

    /**
     * The "more" item stays selected while the popup is showing or a show is pending. Modes 0 and
     * 2 copy each item's own flag onto the view; any other mode marks only the last selected
     * non-"more" item. The "more" branch expects a popup, which refreshItems creates whenever it
     * adds a "more" item.
     */
    private void updateSelectedState(VLinearMenuItem item, View itemRoot, boolean pendingShowPopup) {
        if (item == null) {
            VLogUtils.w("VLinearMenuView", "selectedBottomMenuNotMore: this button is null or moreMenu");
            itemRoot.setSelected(false);
            return;
        }
        boolean isDefaultMode = menuSelectedChoiceMode == 0;
        boolean isMultipleMode = menuSelectedChoiceMode == 2;
        if (item.getMenuType() == 1) {
            if ((!popupWindow.isShowing()) && !pendingShowPopup) {
                item.applySelectedState(false);
            } else {
                item.applySelectedState(true);
            }
        } else if (isDefaultMode) {
            if (itemRoot.isSelected() != item.isSelected()) {
                item.applySelectedState(item.isSelected());
            }
        } else if (isMultipleMode) {
            if (itemRoot.isSelected() != item.isSelected()) {
                item.applySelectedState(item.isSelected());
            }
        } else {
            // The loop keeps the last match, so when several items are flagged the latest in order
            // counts as the current one.
            VLinearMenuItem currentSelectedResult = null;
            for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
                VLinearMenuItem tempItem = VCollectionUtils.getItem(menuItems, i);
                if (tempItem != null && tempItem.getMenuType() != 1 && tempItem.isSelected()) {
                    currentSelectedResult = tempItem;
                }
            }
            boolean isCurrentSelectedResult = item == currentSelectedResult;
            if (itemRoot.isSelected() != isCurrentSelectedResult) {
                item.applySelectedState(isCurrentSelectedResult);
            }
        }
    }

    /**
     * 根据LinearMenuItem状态和LinearMenuView状态，选择Item
     *
     * @param selectedItem 当前LinearMenuItem
     */
    private void selectItem(VLinearMenuItem selectedItem) {
        // Taps on null items or on the "more" item never change selection.
        if (selectedItem == null || selectedItem.getMenuType() == 1) {
            VLogUtils.w("VLinearMenuView", "selectedBottomMenuNotMore: this button is null or moreMenu");
            return;
        }
        boolean isSingleMode = menuSelectedChoiceMode == 1;
        boolean isMultipleMode = menuSelectedChoiceMode == 2;
        // Multiple choice toggles only the tapped item and reports its new state.
        if (isMultipleMode) {
            selectedItem.setSelected(!selectedItem.isSelected());
            onItemSelected(selectedItem, selectedItem.isSelected());
            return;
        }
        // menuItems includes overflow items, so single choice is enforced across inline and popup
        // items alike. Example: in mode 1 tapping B after A clears A and selects B, reporting
        // both; in mode 0 every item is cleared.
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            VLinearMenuItem tempItem = VCollectionUtils.getItem(menuItems, i);
            if (tempItem == null || tempItem.getMenuType() == 1) {
                continue;
            }
            boolean preSelecteState = tempItem.isSelected();
            boolean isCurrentSelectedResult = isSingleMode && selectedItem == tempItem;

            tempItem.setSelected(isCurrentSelectedResult);
            // Only items whose state actually changed are reported.
            if (isCurrentSelectedResult != preSelecteState) {
                onItemSelected(tempItem, tempItem.isSelected());
            }
        }
    }

    /**
     * 将左右边缘渐变背景设置为可见或消失
     */
    private void updateEdgeVisibility(boolean leftEdgeVisible, boolean rightEdgeVisible) {
        // The flags are stored and overscroll is enabled on the matching sides, so dragging past
        // an end only works where an edge is shown.
        VViewUtils.setVisibility(leftEdgeView, leftEdgeVisible ? VISIBLE : GONE);
        VViewUtils.setVisibility(rightEdgeView, rightEdgeVisible ? VISIBLE : GONE);
        showLeftEdge = leftEdgeVisible;
        showRightEdge = rightEdgeVisible;
        nestedScrollLayout.setLeftOverScrollEnable(leftEdgeVisible);
        nestedScrollLayout.setRightOverScrollEnable(showRightEdge);
    }

    /**
     * Sorts the items and splits them into inline items and popup items.
     */
    private void sortAndSplitItems() {
        Collections.sort(menuItems, new Comparator<VLinearMenuItem>() {
            @Override
            public int compare(VLinearMenuItem o1, VLinearMenuItem o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });

        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            VLinearMenuItem item = VCollectionUtils.getItem(menuItems, i);
            if (item == null) {
                continue;
            }
            // Position is the sorted index; a null item is skipped but still uses up its index.
            item.setPosition(i);

            if (!overflowEnabled) {
                visibleItems.add(item);
            } else {
                if (i < maxItems - 1) {
                    visibleItems.add(item);
                } else {
                    if (i == maxItems - 1) {
                        // A new "more" item is built on every refresh, with maxItems-1 as its
                        // third argument, the slot it fills.
                        VLinearMenuItem moreItem = new VLinearMenuItem(moreIcon, moreTitle, maxItems - 1);
                        moreItem.setMenuType(1);
                        visibleItems.add(moreItem);//添加"更多"项
                    }
                    overflowItems.add(item);
                }
            }
        }
    }

    /**
     * Flips only for devices 8 or 2 in window class 1 or 16.
     */
    private boolean shouldFlipPopup() {
        if (responsiveState.getDevice() == 8 || responsiveState.getDevice() == 2) {
            int window = responsiveState.getWindow();
            if (window == 1 || responsiveState.getWindow() == 16) {
                return true;
            }
        }
        return false;
    }

    private void updateBlurBackground(Drawable background) {
        // Type 0 uses blur type 1 with all four corners at the float radius; other types use blur
        // type 0 with only the top corners at the immersive radius.
        int blurType = linearMenuType == 0 ? 1 : 0;
        EdgeValues edgeValues = linearMenuType == 0 ? new EdgeValues(floatCornerRadius) : new EdgeValues(immersiveCornerRadius, immersiveCornerRadius, 0F, 0F);
        getBlurParams().setMaterial(edgeValues);
        getBlurParams().setBlurType(0);
        // A custom background turns off transparency unless suportCustomBackgroundBlur is set.
        boolean isTransparencyOpen = isDefaultBackgroundRes() || suportCustomBackgroundBlur;
        // setBackground is routed here, so a drawable passed in is shown only when blur fails; on
        // success the drawable's fill is made fully transparent so the blur shows through.
        VBlurUtils.setBlurEffect(contentContainer, blurType, getBlurParams(), false, viewBlurEnabled, applyGlobalTheme, !isTransparencyOpen, getMaterialUIMode(), 1, new BlurResultListener() {
            @Override
            public void isBlurSuccess(boolean isSuccess) {
                logBlurState("refreshBlurBackground", background);
                blurSuccess = isSuccess;
                if (!isSuccess) {
                    VLinearMenuView.this.setBackgroundFinal(background);
                } else {
                    float alpha = getBlurParams().getBlurAlpha();
                    // A negative blur alpha counts as unset and is treated as fully opaque.
                    if (alpha < 0) {
                        alpha = 1;
                    }
                    // Only type 1 lets the blur alpha lower the stroke; type 0 keeps a full
                    // stroke.
                    float strokeAlpha = getLinearMenuType() == 1 ? Math.min(1, alpha) : 1;
                    // If the current background is not a rounded drawable, its alphas can't be
                    // set, so a transparent drawable replaces it.
                    if (!setBackgroundAlphas(strokeAlpha, 0F)) {
                        VLinearMenuView.this.setBackgroundFinal(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
            }
        });
    }

    /**
     * Adds the bottom inset to the minimum height and puts it as bottom padding on the container
     * for type 1, or on this view otherwise. Example: spec size 100, suggested minimum 56, inset
     * 48 gives max(100, 104) = 104 with the spec's mode kept.
     */
    private int measureHeightSpec(int heightMeasureSpec) {
        int minHeight = getSuggestedMinimumHeight();
        int bottomInset = resolveBottomInset(VNavigationBarUtils.getGestureMode(context));
        minHeight += bottomInset;
        if (linearMenuType == 1) {
            // For type 1 the padding goes inside the container, so its background extends under
            // the inset.
            VViewUtils.setPaddingRelative(this, getPaddingStart(), getPaddingTop(), getPaddingEnd(), 0);
            VViewUtils.setPaddingRelative(contentContainer, getPaddingStart(), getPaddingTop(), getPaddingEnd(), bottomInset);
        } else {
            VViewUtils.setPaddingRelative(this, getPaddingStart(), getPaddingTop(), getPaddingEnd(), bottomInset);
            VViewUtils.setPaddingRelative(contentContainer, getPaddingStart(), getPaddingTop(), getPaddingEnd(), 0);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.max(View.MeasureSpec.getSize(heightMeasureSpec), minHeight), View.MeasureSpec.getMode(heightMeasureSpec));
    }

    /**
     * Reports whether the layout for the current mode is still the library default; only then may
     * onCreateViewHolder swap in another library layout.
     */
    private boolean shouldUseSpecialLayout() {
        if (itemLayoutUIMode == 1) {
            return itemLayoutRes2 == VLinearMenuLayouts.itemVertical;
        }
        if (itemLayoutUIMode == 2) {
            return itemLayoutRes2 == VLinearMenuLayouts.itemFoldable;
        }
        if (itemLayoutUIMode == 3) {
            return itemLayoutRes0 == VLinearMenuLayouts.itemHorizontal || itemLayoutRes0 == VLinearMenuLayouts.itemHorizontalImmersive;
        }
        return false;
    }

    /**
     * 给两侧边缘 View 添加渐变色
     */
    private void applyEdgeGradient(int startColor, int endColor) {
        GradientDrawable leftDrawable = new GradientDrawable();
        GradientDrawable rightDrawable = new GradientDrawable();
        // The radius follows the same type rule as the background corners, so the edges line up
        // with the rounded bar.
        float defCornerRadius = linearMenuType == 0 ? floatCornerRadius : immersiveCornerRadius;
        float[] cornerRadii;
        GradientDrawable.Orientation orientation;
        if (VDisplayUtils.isRtl(context)) {
            cornerRadii = new float[]{
                    defCornerRadius, defCornerRadius,
                    0, 0,
                    0, 0,
                    defCornerRadius, defCornerRadius
            };
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else {
            cornerRadii = new float[]{
                    0, 0,
                    defCornerRadius, defCornerRadius,
                    defCornerRadius, defCornerRadius,
                    0, 0
            };
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }
        leftDrawable.setCornerRadii(cornerRadii);
        leftDrawable.setOrientation(orientation);
        leftDrawable.setColors(new int[]{
                endColor,
                startColor
        });
        leftDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        rightDrawable.setCornerRadii(cornerRadii);
        rightDrawable.setOrientation(orientation);
        rightDrawable.setColors(new int[]{
                startColor,
                endColor
        });
        rightDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        leftEdgeView.setBackground(leftDrawable);
        rightEdgeView.setBackground(rightDrawable);
    }

    /**
     * Re-applies the primary and secondary colours through setBackgroundColor, which also rebuilds
     * blur; it does nothing for a custom or missing background.
     */
    private void refreshBlurColors() {
        if (!isDefaultBackgroundRes()) {
            return;
        }
        if (getBackground() == null) {
            return;
        }
        int windowTintSecondaryColorRes = MenuViewHelper.getSecondaryColorRes(VLinearMenuView.this);
        setBackgroundColor(VResUtils.getColor(context, MenuViewHelper.getPrimaryColorRes(VLinearMenuView.this)), VResUtils.getColor(context, windowTintSecondaryColorRes));
    }

    /**
     * Creates the layout manager and adapter once; setting the adapter again makes RecyclerView
     * drop its rows and rebind them on the next layout.
     */
    private void setupRecyclerView() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        if (menuAdapter == null) {
            menuAdapter = new VLinearMenuAdapter(recyclerView);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        // After a rebind the "more" button may be a different view, so a showing popup is
        // re-anchored.
        updatePopupAnchor();
    }

    private void onItemSelected(VLinearMenuItem item, boolean selected) {
    }

    /**
     * Updates only the geometry of the existing gradients; their colours stay. Both backgrounds
     * must be the GradientDrawables set by applyEdgeGradient, which initViews guarantees.
     */
    private void updateEdgeGradient() {
        GradientDrawable leftGradientDrawable = (GradientDrawable) leftEdgeView.getBackground();
        GradientDrawable rightGradientDrawable = (GradientDrawable) rightEdgeView.getBackground();
        if (rightGradientDrawable == null || leftGradientDrawable == null) {
            return;
        }
        float defCornerRadius = linearMenuType == 0 ? floatCornerRadius : immersiveCornerRadius;
        float[] cornerRadii;
        GradientDrawable.Orientation orientation;
        if (VDisplayUtils.isRtl(context)) {
            cornerRadii = new float[]{
                    defCornerRadius, defCornerRadius,
                    0, 0,
                    0, 0,
                    defCornerRadius, defCornerRadius
            };
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else {
            cornerRadii = new float[]{
                    0, 0,
                    defCornerRadius, defCornerRadius,
                    defCornerRadius, defCornerRadius,
                    0, 0
            };
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }

        leftGradientDrawable.setCornerRadii(cornerRadii);
        leftGradientDrawable.setOrientation(orientation);
        leftGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        rightGradientDrawable.setCornerRadii(cornerRadii);
        rightGradientDrawable.setOrientation(orientation);
        rightGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        leftEdgeView.setBackground(leftGradientDrawable);
        rightEdgeView.setBackground(rightGradientDrawable);
    }

    /**
     * Applies tint to the drawable icons inside a popup window.
     *
     * @param popupWindow the popup window containing icon drawables
     * @param iconTint   the tint color to apply
     */
    private static void tintPopupIcons(VListPopupWindow popupWindow, ColorStateList iconTint) {
        if (popupWindow == null) return;
        List<DropDownListItem> itemList = popupWindow.getItemInfoList();
        for (int i = 0; i < VCollectionUtils.size(itemList); i++) {
            DropDownListItem item = VCollectionUtils.getItem(itemList, i);
            VViewUtils.tintDrawableColor(item.getLeftIcon(), iconTint, PorterDuff.Mode.SRC_IN);
            VViewUtils.tintDrawableColor(item.getRightIcon(), iconTint, PorterDuff.Mode.SRC_IN);
        }
    }
    //endregion

    private void logBlurState(String methodName, Drawable background) {
        if (!VLogUtils.sIsDebugOn) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("isBlurSuccess  = " + blurSuccess + ";");
        sb.append("isViewBlurEnabled  = " + viewBlurEnabled + ";");
        sb.append("isApplyGlobalTheme  = " + applyGlobalTheme + ";");
        sb.append("isSuportCustomBackgroundBlur  = " + suportCustomBackgroundBlur + ";");
        sb.append("background  = " + VStringUtils.getObjectSimpleName(background) + ";");
        sb.append("blurAlpha  = " + getBlurParams().getBlurAlpha() + ";");
        if (background instanceof VRoundedCornerDrawable) {
            sb.append("strokeAlpha  = " + ((VRoundedCornerDrawable) background).getStrokeAlphaPlus() + ";");
            sb.append("strokeHideFlag  = " + ((VRoundedCornerDrawable) background).getHideStrokeFlag() + ";");
            sb.append("strokeWidth  = " + ((VRoundedCornerDrawable) background).getStrokeWidth() + ";");
            sb.append("strokeColor  = " + Integer.toHexString(((VRoundedCornerDrawable) background).getStrokeColor().getDefaultColor()) + ";");
            sb.append("solidColor  = " + Integer.toHexString(((VRoundedCornerDrawable) background).getSolidColor().getDefaultColor()) + ";");
        }
        VLogUtils.d("VLinearMenuView", methodName + ": sb = " + sb);
    }

    /**
     * This view never keeps a background; the container does. Before initViews has created the
     * container, the drawable is dropped.
     */
    private void setBackgroundFinal(Drawable background) {
        // 将真实背景交给 contentContainer 承载
        super.setBackground(null);
        if (contentContainer != null) {
            contentContainer.setBackground(background);
        }
    }

    /**
     * Feeds the sizing helpers, the bottom inset rule and text offsets in onBindViewHolder, so its
     * result changes with configuration.
     */
    public boolean isFloatingLayout() {
        return VLinearMenuUtils.shouldUseFloatingLayout(
                romVersion,
                useLandStyleWhenLand,
                responsiveState,
                linearMenuType,
                itemLayoutUIMode,
                shouldUseSpecialLayout());
    }

    public void releaseHoverEffect() {
        hoverEffect.clearTargets();
    }

    public void initGridAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Grid settings are keyed by this view, and getGridRule reads them back.
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must be called after items or maxItems change. The order matters: lists are cleared,
     * overflow is decided, items are split, the adapter gets the visible list, sizing is redone,
     * and the popup is built or dropped last from the new overflowItems.
     */
    public void refreshItems() {
        visibleItems.clear();
        overflowItems.clear();
        overflowEnabled = VCollectionUtils.size(menuItems) > maxItems;
        sortAndSplitItems();
        setupRecyclerView();
        menuAdapter.updateItems(visibleItems, itemLayoutUIMode, itemSpace, linearMenuType);
        updateItemSizing(linearMenuType);
        refreshPopupMenu();
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        updateShadow();
    }

    @Override
    public Drawable getBackground() {
        if (contentContainer == null) return null;
        return contentContainer.getBackground();
    }

    public BlurEffectParams getBlurParams() {
        // setBackground can be called from the View constructor before field initialisers run,
        // when blurParams is still null, so the params are created on demand.
        if (blurParams == null) {
            blurParams = new BlurEffectParams();
        }
        return blurParams;
    }

    public int getContentLayoutContainerVisibility() {
        return contentContainer.getVisibility();
    }

    public int getContentLayoutVisibility() {
        return recyclerView.getVisibility();
    }

    public int getDispatchVisibility() {
        return dispatchVisibility;
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    public int getItemTextMaxDisplayWidth() {
        return itemTextMaxDisplayWidth;
    }

    public int getLinearMenuType() {
        return linearMenuType;
    }

    @Deprecated
    public List<VLinearMenuItem> getListMenu() {
        return menuItems;
    }

    public List<VLinearMenuItem> getListMenuNew() {
        // Shallow copy; the items themselves are shared with the menu.
        List<VLinearMenuItem> allMenu = new ArrayList<>();
        if (menuItems != null) {
            allMenu.addAll(menuItems);
        }
        return allMenu;
    }

    protected int getMaterialUIMode() {
        return materialUIMode;
    }

    public int getMaxFontLevel() {
        return maxFontLevel;
    }

    public int getMaxItemCount() {
        return maxItems;
    }

    public int getMenuSelectedChoiceMode() {
        return menuSelectedChoiceMode;
    }

    public VListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ViewGroup getRecyclerViewContainer() {
        return contentContainer;
    }

    protected long getRefreshShadowDelay() {
        // Delay handed to Choreographer in onGlobalLayout; zero means the next frame.
        return 0L;
    }

    public ResponsiveResult getResponsiveState() {
        return responsiveState;
    }

    public float getRomVersion() {
        return romVersion;
    }

    public View getView() {
        return this;
    }

    public VLinearMenuAnimator getViewAnimationMananger() {
        return viewAnimationManager;
    }

    /**
     * A negative alpha leaves the drawable unchanged but still returns true; false means the
     * background is not rounded.
     */
    public boolean setBackgroundSolidAlpha(float alpha) {
        Drawable roundDrawable = VViewUtils.getRoundDrawable(getBackground());
        if (!(roundDrawable instanceof VRoundedCornerDrawable)) {
            return false;
        }
        VRoundedCornerDrawable drawable = (VRoundedCornerDrawable) roundDrawable;
        if (alpha >= 0) {
            drawable.setSolidAlphaPlus(alpha);
        }
        return true;
    }

    public boolean setBackgroundStrokeAlpha(float alpha) {
        Drawable roundDrawable = VViewUtils.getRoundDrawable(getBackground());
        if (!(roundDrawable instanceof VRoundedCornerDrawable)) {
            return false;
        }
        VRoundedCornerDrawable drawable = (VRoundedCornerDrawable) roundDrawable;
        if (alpha >= 0) {
            drawable.setStrokeAlphaPlus(alpha);
        }
        return true;
    }

    public boolean setBackgroundAlphas(float strokeAlpha, float solidAlpha) {
        // Solid alpha goes first, and the stroke is not touched if that step fails.
        if (!setBackgroundSolidAlpha(solidAlpha)) {
            return false;
        }
        return setBackgroundStrokeAlpha(strokeAlpha);
    }

    public void refreshHoverEffect() {
        hoverEffect.refreshHover();
    }

    public boolean isBlurSuccess() {
        return blurSuccess;
    }

    public boolean isCardStyle() {
        return cardStyle;
    }

    boolean isDefaultBackgroundRes() {
        // Only the library's own background resource, with no custom drawable, counts as default.
        return backgroundResId == VLinearMenuDrawables.menuBackground && customBackground == null;
    }

    /**
     * Re-anchors a showing popup to the current "more" button.
     */
    protected void updatePopupAnchor() {
        // Acts only on a showing popup, and re-shows it when the anchor view has changed, so it
        // moves to the new button.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        View outAnchorView = null;
        List<VLinearMenuItem> listMenu = getListMenuNew();
        for (int i = 0; i < VCollectionUtils.size(listMenu); i++) {
            VLinearMenuItem item = VCollectionUtils.getItem(listMenu, i);
            if (item == null) {
                continue;
            }
            if (item.getMenuType() == 1 && item.getMenuButton() != null) {
                outAnchorView = item.getMenuButton();
                break;
            }
        }
        if (outAnchorView == null) {
            return;
        }
        if (outAnchorView != popupWindow.getAnchorView()) {
            popupWindow.setAnchorView(outAnchorView);
            popupWindow.show();
        }
    }

    public void applyFitSystemBars() {
        // Without fitting, a relayout is enough, because measureHeightSpec then uses
        // customBottomPadding.
        if (!fitSystemBarHeight) {
            requestLayout();
            return;
        }
        View rootView = getRootView();
        if (rootView == null) {
            return;
        }
        WindowInsetsCompat currentRootInsets = ViewCompat.getRootWindowInsets(rootView);
        if (currentRootInsets == null) {
            return;
        }
        // Sends the root insets down the tree again, so onApplyWindowInsets refreshes
        // systemBarInsets; it does nothing while no root insets are available.
        ViewCompat.dispatchApplyWindowInsets(rootView, currentRootInsets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // API 30 and above read only navigation bar insets; older levels use system window insets,
        // whose top can include the status bar. A relayout is requested only when the rect
        // changed.
        insets = super.onApplyWindowInsets(insets);
        StringBuffer sb = new StringBuffer();
        sb.append("fitSystemBarHeight  = " + fitSystemBarHeight + ";");
        sb.append("avoidanceBar  = " + useAdapterSystemBavigationBar + ";");
        sb.append("linearMenuType  = " + linearMenuType + ";");
        int sdkInt = Build.VERSION.SDK_INT;
        sb.append("SDK_INT  = " + sdkInt + ";");
        sb.append("curRect  = " + systemBarInsets + ";");

        Rect toRect = new Rect();
        if (sdkInt >= Build.VERSION_CODES.R) {
            Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            toRect.set(navigationBarInsets.left, navigationBarInsets.top, navigationBarInsets.right, navigationBarInsets.bottom);
        } else {
            Insets systemWindowInsets = insets.getSystemWindowInsets();
            toRect.set(systemWindowInsets.left,
                    systemWindowInsets.top,
                    systemWindowInsets.right,
                    systemWindowInsets.bottom);
        }
        sb.append("toRect  = " + toRect + ";");
        VLogUtils.i("VLinearMenuView", "onApplyWindowInsets: sb = " + sb);
        if (systemBarInsets.equals(toRect)) {
            return insets;
        }
        systemBarInsets.set(toRect);
        requestLayout();
        return insets;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clipping is turned off up to the parent so the container's shadow and rounded edges can
        // draw outside its bounds.
        VViewUtils.setClipChildrenClipToPadding(getParent(), false);
        VViewUtils.setClipChildrenClipToPadding(this, false);
        VViewUtils.setClipChildrenClipToPadding(contentContainer, false);
        updateItemSizing(linearMenuType);
        applyFitSystemBars();
        // Registered here and removed in onDetachedFromWindow, so shadow updates only run while
        // attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        refreshHoverEffect();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // responsiveState is recomputed first because every step below reads it.
        super.onConfigurationChanged(newConfig);
        responsiveState = ResponsiveCalculate.calculate(context);
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Colours are rebuilt only when night mode really flipped and the caller has not turned
        // off following the configuration.
        if (nightModeFollowConfig && lastUiMode != uiMode) {
            lastUiMode = uiMode;
            setDimLayerEndColor(dimLayerEndColorRes);
            refreshBlurColors();
            if (followIconTint) {
                menuIconTint = buildTintStateListRes(context, menuIconColorRes);
                tintPopupIcons(popupWindow, menuIconTint);
            }

            if (followTitleTint) {
                menuTitleTint = buildTintStateListRes(context, menuTitleColorRes);
            }
        }
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        if (useLandStyleWhenLand) {
            updateItemSizing(linearMenuType);
        }
        // A change in the default item count rebuilds the split, the adapter list and the popup.
        if (autoMaxItems) {
            int currentMaxItems = VLinearMenuUtils.getDefaultMaxItems(context, responsiveState);
            if (currentMaxItems != maxItems) {
                maxItems = currentMaxItems;
                refreshItems();
            }
        }
        // Only type 0 with default radii follows the new configuration's radius.
        if (useDefaultCornerRadius && linearMenuType == 0) {
            int defaultFloatCornerRadius = MenuViewHelper.getDefaultCornerRadius(context, true);
            if (floatCornerRadius != defaultFloatCornerRadius) {
                floatCornerRadius = defaultFloatCornerRadius;
                updateCornerRadius();
            }
        }
        // Re-setting the adapter is deferred to after this pass, so rows rebind with the new
        // sizes.
        post(new Runnable() {
            @Override
            public void run() {
                setupRecyclerView();
            }
        });
        // A showing popup is dismissed when the flip decision changes, because it was opened with
        // the old direction.
        if (popupFlipped != shouldFlipPopup()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupFlipped = shouldFlipPopup();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow so no layout callback outlives the attachment.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        releaseHoverEffect();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML exist by now, and the container was built in the constructor, so the
        // corner clip can be applied.
        updateCornerRadius();
    }

    //阴影相关
    @Override
    public void onGlobalLayout() {
        // Each global layout schedules a shadow refresh through doFrame after
        // getRefreshShadowDelay.
        Choreographer.getInstance().postFrameCallbackDelayed(this, getRefreshShadowDelay());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = measureHeightSpec(heightMeasureSpec);
        // On style-16 ROMs a type 0 bar is measured at the adaptive grid width, keeping the
        // incoming spec's mode.
        if (VRomVersionUtils.isDomesticStyle16(getContext()) && linearMenuType == 0) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getAdaptiveGridWidth(), View.MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refreshHoverEffect();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Stored before updateShadow runs, because updateShadow returns unless this value is
        // VISIBLE.
        dispatchVisibility = visibility;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("VLinearMenuView", hashCode() + "-onVisibilityChanged: changedView = " + changedView + "; dispatchVisibility = " + dispatchVisibility + ";curView = " + getVisibility());
        }
        updateShadow();
    }

    /**
     * Needs the container, an attached window and VISIBLE dispatch visibility. Type 0 sets light
     * source geometry and alpha, then elevation; if either call fails it uses a fixed elevation
     * and spot colour. Other types only set their elevation.
     */
    public void updateShadow() {
        if (contentContainer == null || !isAttachedToWindow() || getDispatchVisibility() != VISIBLE) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VLinearMenuView", hashCode() + "-resetElevationShadow: mRecyclerViewContainer = " + contentContainer + ";isAttachedToWindow = " + isAttachedToWindow() + ";getDispatchVisibility = " + getDispatchVisibility() + ";" + new Exception().getStackTrace()[1].getMethodName());
            }
            return;
        }
        View curView = contentContainer;
        Rect curGlobalVisibleRect = new Rect();
        boolean isGlobalVisibleRect = curView.getGlobalVisibleRect(curGlobalVisibleRect);
        if (VLogUtils.sIsDebugOn) {
            StringBuffer sb = new StringBuffer();
            sb.append("\u3010curGlobalVisibleRect  = " + curGlobalVisibleRect + ";");
            sb.append("isGlobalVisibleRect  = " + isGlobalVisibleRect + ";");
            sb.append("equals  = " + lastShadowRect.equals(curGlobalVisibleRect) + ";\u3011");
            VLogUtils.d("VLinearMenuView", hashCode() + "-resetElevationShadow: sb = " + sb);
        }
        // When the container isn't on screen, half the display size stands in. Example: a
        // 1080x2400 display gives a 540x1200 rect at the origin.
        if (!isGlobalVisibleRect || curGlobalVisibleRect.width() == 0 || curGlobalVisibleRect.height() == 0) {
            Rect screenWidhtHeight = getScreenWidhtHeight();
            curGlobalVisibleRect.set(0, 0, screenWidhtHeight.width() / 2, screenWidhtHeight.height() / 2);
        }
        if (curGlobalVisibleRect.width() <= 0 || curGlobalVisibleRect.height() <= 0) {
            return;
        }
        // An unchanged rect skips the whole update, so repeated layouts at the same position cost
        // little.
        if (lastShadowRect.equals(curGlobalVisibleRect)) {
            return;
        }
        lastShadowRect.set(curGlobalVisibleRect);
        if (linearMenuType == 0) {
            int[] pos = new int[]{curGlobalVisibleRect.left, curGlobalVisibleRect.top};
            float[] lightRadius = MenuViewHelper.getLightSourceGeometry(getRomVersion());
            boolean result1 = VViewShadowUtils.setViewLightSourceGeometry(curView, pos[0], pos[1], lightRadius[0], lightRadius[1]);
            float[] alpha = MenuViewHelper.getLightSourceAlpha(context, romVersion, linearMenuType);
            boolean result2 = VViewShadowUtils.setViewLightSourceAlpha(curView, alpha[0], alpha[1]);
            if (result1 && result2) {
                VViewShadowUtils.resetShadowDefaultColor(curView);
                VViewShadowUtils.setViewElevation(curView, MenuViewHelper.getShadowElevation(context, romVersion, linearMenuType));
                curView.invalidate();
            } else {
                VViewShadowUtils.setViewElevation(curView, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.floatElevation));
                curView.setOutlineSpotShadowColor(MenuViewHelper.getShadowSpotColor(context, romVersion, linearMenuType));
            }
        } else {
            VViewShadowUtils.setViewElevation(curView, VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.immersiveElevation));
        }
    }

    public boolean isGlobalThemeApplied() {
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    public void setAdapterSystemBavigationBar(boolean useAdapter) {
        // resolveBottomInset reads this during measure, so a relayout is requested.
        this.useAdapterSystemBavigationBar = useAdapter;
        requestLayout();
    }

    @Override
    public void setBackground(Drawable drawable) {
        // All backgrounds go through blur; the drawable itself is shown only if blur fails.
        updateBlurBackground(drawable);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Recorded before super, because super loads the drawable and calls setBackground, and the
        // blur path checks isDefaultBackgroundRes.
        backgroundResId = resid;
        super.setBackgroundResource(resid);
    }

    public void setCardStyle(boolean cardStyle) {
        // Re-runs the colour callbacks so the new style takes effect; before the context is set,
        // only the flag is stored.
        if (this.cardStyle == cardStyle) {
            return;
        }
        this.cardStyle = cardStyle;
        if (context == null) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
    }

    public void setContentLayoutContainerVisibility(int visibility) {
        VViewUtils.setVisibility(contentContainer, visibility);
    }

    public void setContentLayoutVisibility(int visibility) {
        VViewUtils.setVisibility(recyclerView, visibility);
    }

    @Deprecated
    public void setCornerRadius(int cornerRadius) {
        setFloatCornerRadius(cornerRadius);
    }

    public void setCustomBottomPadding(int bottomPadding) {
        // No relayout is requested here; the value is used at the next measure.
        this.customBottomPadding = bottomPadding;
    }

    public void setCustomLinearMenuViewBackground(Drawable drawable) {
        // A non-null drawable makes isDefaultBackgroundRes false, which stops default corner and
        // colour updates.
        customBackground = drawable;
        updateBlurBackground(drawable);
    }

    public void setDimLayerEndColor(@ColorRes int colorResId) {
        dimLayerEndColorRes = colorResId;
        // The start colour passes through as given, and the end colour is read from the resource.
        applyEdgeGradient(0xFFFFFF, VResUtils.getColor(context, colorResId));
    }

    public void setFitSystemBarHeight(boolean fit) {
        this.fitSystemBarHeight = fit;
        applyFitSystemBars();
    }

    /**
     * Same value is a no-op; otherwise the corners, container clip and blur are rebuilt.
     */
    public void setFloatCornerRadius(int cornerRadius) {
        if (this.floatCornerRadius == cornerRadius) {
            return;
        }
        this.floatCornerRadius = cornerRadius;
        updateCornerRadius();
    }

    public void setHoverEffect(Object effect) {
        hoverEffect.setHoverController(effect);
    }

    public void setHoverEffectEnable(boolean enable) {
        hoverEffect.setHoverEnabled(enable);
    }

    /**
     * Same value is a no-op; otherwise the corners, container clip and blur are rebuilt.
     */
    public void setImersiveCornerRadius(int cornerRadius) {
        if (this.immersiveCornerRadius == cornerRadius) {
            return;
        }
        this.immersiveCornerRadius = cornerRadius;
        updateCornerRadius();
    }

    /**
     * Only stored here; the adapter picks it up at the next refreshItems or setLinearMenuType, and
     * rows of the new type are then inflated.
     */
    public void setItemLayoutUIMode(int layoutMode) {
        if (itemLayoutUIMode == layoutMode) {
            return;
        }
        itemLayoutUIMode = layoutMode;
    }

    /**
     * The adapter keeps its own copy, which is updated only by a later updateItems call.
     */
    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItemTextMaxDisplayWidth(int width) {
        if (itemTextMaxDisplayWidth == width) {
            return;
        }
        // Ignored on ROMs without the style-16 layout, and the stored width is then left
        // unchanged.
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            itemTextMaxDisplayWidth = width;
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setLinearMenuType(int type) {
        // Newer ROMs coerce type 0 to type 1.
        if (VRomVersionUtils.isGreaterThanVos6_0(getContext()) && type == 0) {
            type = 1;
        }
        linearMenuType = type;
        // Sizing, corners, adapter data and edge geometry all depend on the type, so each is
        // redone in turn.
        updateItemSizing(type);
        updateCornerRadius();
        setupRecyclerView();
        menuAdapter.updateItems(visibleItems, itemLayoutUIMode, itemSpace, linearMenuType);
        invalidate();
        updateEdgeGradient();
    }

    public void setMaterialUIMode(int materialUIMode) {
        if (this.materialUIMode == materialUIMode) {
            return;
        }
        this.materialUIMode = materialUIMode;
        // The material mode is passed to the blur utility, so blur is rebuilt.
        updateBlurBackground(getBackground());
    }

    public void setMaxFontLevel(int level) {
        maxFontLevel = level;
        if (VCollectionUtils.isEmpty(menuItems) || context == null) {
            return;
        }
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            // Applies the level to each title view that the item holds from its last bind.
            VLinearMenuItem item = VCollectionUtils.getItem(visibleItems, i);
            if (item != null) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, item.getTitleView(), level);
            }
        }
    }

    public void setMaxItems(int itemCount) {
        // Any call stops automatic counts on configuration changes, even when the value is
        // unchanged.
        this.autoMaxItems = false;
        if (maxItems == itemCount) {
            return;
        }
        maxItems = itemCount;
        refreshItems();
    }

    public void setMenuIconTint(ColorStateList colorStateList) {
        menuIconTint = colorStateList;
        // Only focusable items are re-tinted right away; later binds use the new tint too.
        followIconTint = false;
        if (VCollectionUtils.isEmpty(menuItems) || context == null) {
            return;
        }
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            VLinearMenuItem item = VCollectionUtils.getItem(visibleItems, i);
            if (item == null || !item.isFocusable()) {
                continue;
            }
            VViewUtils.setImageTintList(item.getMenuButton(), menuIconTint);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMenuItemMinWidth(int menuItemMinWidth) {
        if (this.menuItemMinWidth == menuItemMinWidth) {
            return;
        }
        // Changing the minimum width also switches off the correction in adjustMenuWidth, and rows
        // are rebound to use it.
        this.menuItemMinWidth = menuItemMinWidth;
        if (menuAdapter == null) {
            return;
        }
        menuAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMenuSelectedChoiceMode(int choiceMode) {
        // Sent to the popup and to rows so both show the new selection rule.
        menuSelectedChoiceMode = choiceMode;
        if (popupWindow != null) {
            popupWindow.setChoiceMode2(choiceMode);
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void setMenuTitleTint(ColorStateList colorStateList) {
        menuTitleTint = colorStateList;
        // Only focusable items are recoloured right away; later binds use the new tint too.
        followTitleTint = false;
        if (VCollectionUtils.isEmpty(menuItems) || context == null) {
            return;
        }
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            VLinearMenuItem item = VCollectionUtils.getItem(visibleItems, i);
            if (item == null || !item.isFocusable()) {
                continue;
            }
            VViewUtils.setTextColor(item.getTitleView(), menuTitleTint);
        }
    }

    @Deprecated
    public void setMode(int mode) {
        setItemLayoutUIMode(mode);
    }

    @Override
    public void setMyDynamicColor() {
        // Colours come from the dynamic neutral palette; the fill depends on whether blur colours
        // should be used, and the stroke is the index-10 colour adjusted by colorPlusAlpha at
        // 0.15.
        int subStrColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int bgColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
        int windowBlurColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
        int windowBlurStroke = VViewUtils.colorPlusAlpha(subStrColor, 0.15F);
        setBackgroundColor(!VLinearMenuUtils.shouldUseBlurColor(this) ? bgColor : windowBlurColor, windowBlurStroke);
        // The edges fade from transparent to the bar's fill colour.
        applyEdgeGradient(Color.TRANSPARENT, bgColor);

        if (followIconTint) {
            menuIconTint = buildTintStateList(subStrColor);
            tintPopupIcons(popupWindow, menuIconTint);
        }
        if (followTitleTint) {
            menuTitleTint = buildTintStateList(subStrColor);
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // The fill comes from the primary colour resource, and the stroke is the index-90 colour
        // adjusted by colorPlusAlpha at 0.2.
        int subStrColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        setBackgroundColor(VResUtils.getColor(getContext(), MenuViewHelper.getPrimaryColorRes(this)),
                VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 0.2F));
        applyEdgeGradient(Color.TRANSPARENT, VResUtils.getColor(context, dimLayerEndColorRes));

        if (followIconTint) {
            menuIconTint = buildTintStateList(subStrColor);
            tintPopupIcons(popupWindow, menuIconTint);
        }
        if (followTitleTint) {
            menuTitleTint = buildTintStateList(subStrColor);
        }
    }

    public void setNightModeFollowConfigurationChange(boolean nightModeFollow) {
        this.nightModeFollowConfig = nightModeFollow;
    }

    public void setPopupMenuBackground(Drawable drawable) {
        this.popupBackground = drawable;
    }

    @Deprecated
    public void setSeletedState(boolean selected) {
        // Maps true to mode 1 and false to mode 0, with no rebind and no popup update.
        menuSelectedChoiceMode = selected ? 1 : 0;
    }

    public void setShowAnimationListener(VLinearMenuAnimator.ShowAnimationListener listener) {
        // Nothing is stored when the animator is absent.
        VLinearMenuAnimator animator = viewAnimationManager;
        if (animator == null) {
            return;
        }
        animator.setShowAnimationListener(listener);
    }

    public void setShowPopItemIcon(boolean show) {
        this.showPopItemIcon = show;
    }

    public void setSuportCustomBackgroundBlur(boolean suportCustomBackgroundBlur) {
        if (suportCustomBackgroundBlur == this.suportCustomBackgroundBlur) {
            return;
        }
        this.suportCustomBackgroundBlur = suportCustomBackgroundBlur;
        updateBlurBackground(getBackground());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSupportAutoAdjustItemWidth(boolean open) {
        if (supportAutoAdjustItemWidth == open) {
            return;
        }
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            supportAutoAdjustItemWidth = open;
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setUpdateShadowByAnimationUpdate(boolean updateShadowByAnimationUpdate) {
        this.updateShadowByAnimationUpdate = updateShadowByAnimationUpdate;
    }

    public void setUseLandStyleWhenOrientationLand(boolean useLandStyle) {
        if (useLandStyleWhenLand == useLandStyle) {
            return;
        }
        useLandStyleWhenLand = useLandStyle;
        refreshItems();
    }

    public void setVLinearMenuViewBlureAlpha(float vLinearMenuViewBlureAlpha) {
        // Type 0 always uses full alpha; the stroke alpha is applied either way, but the stored
        // blur alpha changes only after a successful blur.
        if (getLinearMenuType() == 0) {
            vLinearMenuViewBlureAlpha = 1;
        }
        if (blurParams.getBlurAlpha() == vLinearMenuViewBlureAlpha) {
            return;
        }
        if (blurSuccess) {
            blurParams.setBlurAlpha(vLinearMenuViewBlureAlpha);
            VBlurUtils.setMaterialAlpha(contentContainer, vLinearMenuViewBlureAlpha);
        }
        logBlurState("setVLinearMenuViewBlureAlpha", getBackground());
        setBackgroundStrokeAlpha(vLinearMenuViewBlureAlpha);
    }

    public void setVLinearMenuViewBlureContentType(int vlinearMenuViewBlureContentType) {
        // The content type is part of the blur params, so blur is rebuilt.
        blurParams.setContentType(vlinearMenuViewBlureContentType);
        updateBlurBackground(getBackground());
    }

    public void setViewBlurEnabled(boolean viewBlurEnabled) {
        this.viewBlurEnabled = viewBlurEnabled;
        // With blur off, the fill becomes opaque (1) while the stroke is left alone (-1), then the
        // default colours are re-applied.
        if (!viewBlurEnabled) {
            setBackgroundAlphas(-1, 1);
        }
        refreshBlurColors();
    }

    @Override
    public void setViewDefaultColor() {
        // Called as the default colour callback: it resets background, edge and tint colours from
        // resources.
        refreshBlurColors();
        setDimLayerEndColor(dimLayerEndColorRes);
        if (followIconTint) {
            menuIconTint = buildTintStateListRes(context, menuIconColorRes);
            tintPopupIcons(popupWindow, menuIconTint);
        }
        if (followTitleTint) {
            menuTitleTint = buildTintStateListRes(context, menuTitleColorRes);
        }
    }

    public VLinearMenuView(Context context, AttributeSet attrs) {
        // super may call setBackground before the fields below exist, which is why getBlurParams
        // and setBackgroundFinal tolerate missing state.
        super(context, attrs, 0, VLinearMenuStyles.defaultStyle);
        VLogUtils.i("VLinearMenuView", "VLinearMenuView: vlinearmenu_6.0.1.2-\u5468\u56db \u4e0b\u5348 2025-08-21 21:39:34.211 CST +0800");

        this.context = context;
        // ROM version, type, theme flag, responsive state and item count must exist before
        // readAttributes, which reads them for defaults.
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
        this.linearMenuType = MenuViewHelper.getDefaultLinearMenuType(getRomVersion());
        this.applyGlobalTheme = isGlobalThemeApplied();
        this.responsiveState = ResponsiveCalculate.calculate(this.context);
        this.maxItems = VLinearMenuUtils.getDefaultMaxItems(context, responsiveState);
        this.useAdapterSystemBavigationBar = MenuViewHelper.isNavBarAwareDefault(this.context);
        this.minBottomInset = VResUtils.getDimensionPixelSize(this.context, VLinearMenuDimens.minBottomInset);

        readAttributes(attrs, 0, VLinearMenuStyles.defaultStyle);

        // Views come after attributes because the background id and edge colour read there are
        // used during inflation setup.
        initViews();

        dispatchVisibility = getVisibility();

        // The hover controller needs the RecyclerView that initViews created.
        hoverEffect.setRecyclerView(recyclerView);

        hoverEffect.attachHoverController();

        // The animator gets the hover effect as its listener, so animation events reach hover
        // handling.
        this.viewAnimationManager = new VLinearMenuAnimator(this);

        viewAnimationManager.setListener(hoverEffect);

        VReflectionUtils.setNightMode(this, 0);
        VThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.2");

        VViewUtils.setOnClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Grid attributes are read with no default style, independently of the menu attributes
        // above.
        initGridAttributes(attrs, 0, 0);
    }

    /**
     * Binds menu rows and works out their widths. overflowWidthSum, overflowCount and fitsInOneRow
     * are recomputed only when position 0 binds, so other rows read the values from the last bind
     * of position 0.
     */
    public final class VLinearMenuAdapter extends RecyclerView.Adapter<VLinearMenuViewHolder> {
        /**
         * Once nonzero it is reused; it is reset only inside computeMaxTextWidth, which runs only
         * while the value is 0.
         */
        private int maxTextWidth;
        private int linearMenuType;
        private int layoutUIMode;
        /**
         * Counted in updateItems from item visibility; invisible items are not counted in width
         * shares.
         */
        private int visibleCount;
        private int itemSpace;
        private List<VLinearMenuItem> items = new ArrayList<>();
        /**
         * True between a deferred "more" tap and its posted show, so updateSelectedState keeps the
         * "more" row selected.
         */
        private boolean pendingShowPopup = false;
        private int itemWidthOffset = 0;
        // 判断所有项是否能在一行显示
        private boolean fitsInOneRow = true;
        private int overflowWidthSum = 0;
        // 超过限制的项数量
        private int overflowCount = 0;
        private RecyclerView parentRecycler;

        /**
         * Sets the title's maximum line count for the current state and fixes the click area's
         * width.
         */
        private void applyItemWidth(@NonNull VLinearMenuViewHolder holder, int itemWidth) {
            if (holder == null) {
                return;
            }
            holder.titleText.setMaxLines(MenuViewHelper.getItemMaxLines(context, responsiveState, linearMenuType));
            VViewUtils.setWidth(holder.clickView, itemWidth);
        }

        /**
         * A nonzero fixed offset wins; otherwise the adjust value is used, and the resource is
         * used only when that is also zero.
         */
        private void updateHorizontalOffset(int horizontalOffsetRes) {
            if (popupHorizontalOffset == 0) {
                VDisplayUtils.isRtl(context);
                if (popupHorizontalAdjust == 0) {
                    popupWindow.setHorizontalOffsetAdjust(VResUtils.getDimensionPixelSize(context, horizontalOffsetRes));
                } else {
                    popupWindow.setHorizontalOffsetAdjust(popupHorizontalAdjust);
                }
            } else {
                popupWindow.setHorizontalOffset(popupHorizontalOffset);
            }
        }

        /**
         * A nonzero fixed offset wins; otherwise the adjust value is used, and the resource is
         * used only when that is also zero.
         */
        private void updateVerticalOffset(int verticalOffsetRes) {
            if (popupVerticalOffset == 0) {
                if (popupVerticalAdjust == 0) {
                    popupWindow.setVerticalOffsetAdjust(VResUtils.getDimensionPixelSize(context, verticalOffsetRes));
                } else {
                    popupWindow.setVerticalOffsetAdjust(popupVerticalAdjust);
                }
            } else {
                popupWindow.setVerticalOffset(popupVerticalOffset);
            }
        }

        /**
         * wrap_content 情况下，未超过最大宽度的内容项宽的最大值
         */
        private void computeMaxTextWidth(TextView textView, int maxWidth, int minWidth) {
            if (textView == null || items == null) {
                return;
            }
            maxTextWidth = 0;
            for (int i = 0; i < items.size(); i++) {
                VLinearMenuItem item = items.get(i);
                if (item != null && item.isVisible()) {
                    int itemTextWidth = MenuViewHelper.measureItemTextWidth(item, textView, maxWidth, minWidth);
                    if (itemTextWidth < maxWidth && itemTextWidth > maxTextWidth) {
                        maxTextWidth = itemTextWidth;
                    }
                }
            }
        }

        /**
         * 从所有项中找出超过平均宽度的项，累计超限项宽度和数量。
         *
         * @param textView    用于测量文本宽度
         * @param maxWidth    单项最大宽度限制
         * @param minWidth    单项最小宽度限制
         * @param itemPadding 项左右内边距
         * @param avgItemWidth 平均宽度
         */
        private void computeOverflowWidths(TextView textView, int maxWidth, int minWidth, int itemPadding, int avgItemWidth) {
            if (textView == null || items == null) {
                return;
            }
            overflowWidthSum = 0;
            overflowCount = 0;
            for (int i = 0; i < items.size(); i++) {
                VLinearMenuItem item = items.get(i);
                if (item != null && item.isVisible()) {
                    int total = MenuViewHelper.measureItemTextWidth(item, textView, maxWidth, minWidth) + itemPadding * 2;
                    if (total > avgItemWidth) {
                        overflowWidthSum += total;
                        overflowCount++;
                    }
                }
            }
        }

        //region ===== adjustTextView ======
        private void adjustTextLength(TextView adjustTextView, String itemTxt, int itemTextWidthByLimit) {
            if (adjustTextView == null || TextUtils.isEmpty(itemTxt)) {
                return;
            }
            //计算文本宽度
            int textOneLineNeedWidth = (int) MenuViewHelper.measureOneLineTextWidth(adjustTextView, itemTxt);
            if (textOneLineNeedWidth > itemTextWidthByLimit) {
                shrinkTextSize(itemTextWidthByLimit, adjustTextView, itemTxt);
            }
            VLogUtils.d("VLinearMenuView", "onBindViewHolder isSupportAutoAdjustItemWidth = " + supportAutoAdjustItemWidth + ", textOneLineNeedWidth = " + textOneLineNeedWidth + ", itemTextWidthByLimit = " + itemTextWidthByLimit);
        }

        /**
         * 统计可见条目数量
         */
        private int countVisibleItems() {
            int count = 0;
            for (int i = 0; i < VCollectionUtils.size(items); i++) {
                VLinearMenuItem item = VCollectionUtils.getItem(items, i);
                if (item != null) {
                    count += item.isVisible() ? 1 : 0;
                }
            }
            return count;
        }

        /**
         * 在 items 列表中查找 “更多” 项
         * @return 如果找到则返回该 item，否则返回 null。
         */
        @Nullable
        private VLinearMenuItem findMoreItem() {
            for (int i = 0; i < VCollectionUtils.size(items); i++) {
                VLinearMenuItem item = VCollectionUtils.getItem(items, i);
                if (item == null) {
                    return null;
                }
                if (item.getMenuType() == 1) {
                    return item;
                }
            }
            return null;
        }

        /**
         * 缩小一次字号；外销时若仍放不下则改为2行
         */
        private void shrinkTextSize(int displayWidth, TextView textView, String text) {
            if (displayWidth <= 0 || TextUtils.isEmpty(text) || textView == null) {
                return;
            }

            final float orignalTextSize = textView.getTextSize();
            float fontScale = getContext().getResources().getConfiguration().fontScale;
            float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
            int decreaseSizeOneTime = 1;
            float finalScaleDensity;
            if (maxFontLevel != -1 && VFontSizeLimitUtils.getCurFontLevel(getContext()) > maxFontLevel) {
                float curLimitScale = VFontSizeLimitUtils.getCurrentLimitScale(getContext(), maxFontLevel);
                finalScaleDensity = getContext().getResources().getDisplayMetrics().density * curLimitScale;
            } else {
                finalScaleDensity = scaledDensity;
            }
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // Each call captures its own starting size, so when two posts come from one
                    // bind pass, the second sees the reduced size and skips.
                    if (textView.getTextSize() < orignalTextSize) {
                        return;
                    }
                    VViewUtils.setTextSize(textView, TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() - finalScaleDensity * decreaseSizeOneTime);
                    if (VRomVersionUtils.isOverSeas()) {
                        int textOneLineWidth = (int) MenuViewHelper.measureOneLineTextWidth(textView, text);
                        if (displayWidth < textOneLineWidth) {//如果很大还是得2行
                            int bottomPadding = VResUtils.getDimensionPixelSize(getContext(), VLinearMenuDimens.textTwoLinePaddingBottom);
                            VViewUtils.setPaddingBottom(textView, bottomPadding);
                            textView.setMaxLines(2);
                        }
                        VLogUtils.d("VLinearMenuView", "dealTextSizeAndMaxLines" + " displayWidth = " + displayWidth + ", textOneLineWidth = " + textOneLineWidth + ", finalScaleDensity = " + finalScaleDensity);
                    }
                }
            });
        }
        //endregion

        /**
         * 减去菜单栏的 start + end 间距
         */
        private int subtractMenuPadding(int targetValue) {
            return VLinearMenuView.this.linearMenuType == 0 ? targetValue - firstItemMarginStart - lastItemMarginEnd : targetValue;
        }

        /**
         * 统一获取图标 drawable
         *
         * @param item 当前项
         * @return 图标 drawable，可能为 null
         */
        private Drawable resolveItemIcon(VLinearMenuItem item) {
            Drawable icon = item.getIcon();
            if (icon == null) {
                icon = VResUtils.getDrawable(getContext(), item.getIconRes());
            }
            return icon;
        }

        /**
         * Device 2 always qualifies; device 1 only in orientation 1 or window 16; devices 4 and 8
         * always; anything else does not.
         */
        private boolean shouldUseIconStyle() {
            if (responsiveState == null) {
                return false;
            }
            int orientation = ResponsiveCalculate.mapRotationOrientation(responsiveState.rotation);
            int device = responsiveState.device;
            return device == 2
                    || (device == 1 ? orientation == 1 || responsiveState.window == 16 : device == 4 || device == 8);
        }

        /**
         * 是否所有项都不落在 (avgItemWidth1, avgItemWidth] 宽度范围内。
         */
        private boolean checkAllFit(TextView textView, int maxWidth, int minWidth, int itemPadding, int avgItemWidth, int avgItemWidth1) {
            boolean allFit = true;
            if (textView != null && items != null) {
                for (int i = 0; i < items.size(); i++) {
                    VLinearMenuItem item = items.get(i);
                    if (item != null && item.isVisible()) {
                        int total = MenuViewHelper.measureItemTextWidth(item, textView, maxWidth, minWidth) + itemPadding * 2;
                        if (total <= avgItemWidth && total > avgItemWidth1) {
                            allFit = false;
                        }
                    }
                }
            }
            return allFit;
        }

        /**
         * Copies the list and recounts visible items without sending a change notification; rows
         * pick up the data at the next rebind.
         */
        private void updateItems(
                @NonNull List<VLinearMenuItem> items,
                int layoutUIMode,
                int itemSpace,
                int linearMenuType
        ) {
            this.layoutUIMode = layoutUIMode;
            this.linearMenuType = linearMenuType;
            this.itemSpace = itemSpace;
            VCollectionUtils.clearAndAddAll(this.items, items);
            this.visibleCount = countVisibleItems();
        }

        private void applyScaleType(ImageView iconView, ImageView.ScaleType scaleType) {
            if (iconView == null || scaleType == null) {
                return;
            }
            iconView.setScaleType(scaleType);
        }

        /**
         * 显示 popupWindow
         */
        private void showPopupMenu() {
            VLinearMenuItem moreItem = findMoreItem();
            if (popupWindow == null || moreItem == null || moreItem.getMenuButton() == null || moreItem.getMenuButton().getWindowToken() == null) {
                return;
            }

            popupWindow.setAnimationDirection(popupFlipped ? 3 : 1);
            PopupMetrics popupMetrics = PopupMetricsInstance.getInstance();
            // Index 0 is the horizontal offset resource and index 1 the vertical one.
            int[] resId = popupMetrics.getSizeResIds(context, romVersion, getLinearMenuType());
            updateHorizontalOffset(resId[0]);
            updateVerticalOffset(resId[1]);
            popupWindow.setAnchorView(moreItem.getMenuButton());
            popupWindow.setChoiceMode2(menuSelectedChoiceMode);
            updatePopupItems(overflowItems);
            moreItem.setSelected(false);
            popupWindow.show();
        }

        @Override
        public void onBindViewHolder(@NonNull VLinearMenuViewHolder holder, int position) {
            VLinearMenuItem item = VCollectionUtils.getItem(items, position);
            if (item == null) {
                return;
            }

            // Widths are derived from the measured width of the list's parent; before measure this
            // is 0 and binding stops, and the layout-change listener rebinds once the width is
            // known.
            int parentWidth = ((View) parentRecycler.getParent()).getMeasuredWidth();
            if (parentWidth <= 0) {
                return;
            }

            final int total = getItemCount();

            if (holder.iconView != null) {
                holder.iconView.setImageDrawable(VLinearMenuItem.resolveIcon(item, getContext()));
            }

            int iconSize = MenuViewHelper.getItemIconSize(context, responsiveState, linearMenuType, item.getIndex());
            VViewUtils.setWidthHeight(holder.iconView, iconSize, iconSize);
            VViewUtils.setVisibility(holder.titleText, TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);

            // 首尾 Item Margin 设置
            if (position == 0) {
                VViewUtils.setMarginStart(holder.itemRoot, linearMenuType == 1 ? 0 : firstItemMarginStart);
            } else {
                VViewUtils.setMarginStart(holder.itemRoot, item.isVisible() ? itemSpace : 0);
            }
            if (position == total - 1) {
                VViewUtils.setMarginEnd(holder.itemRoot, linearMenuType == 1 ? 0 : lastItemMarginEnd);
            } else {
                VViewUtils.setMarginEnd(holder.itemRoot, 0);
            }

            int paddingH = MenuViewHelper.getItemPaddingHorizontal(context);
            VViewUtils.setPaddingRelativeStartEnd(holder.clickView, paddingH, paddingH);

            MenuViewHelper.applyItemIndicatorStyle(holder.indicatorView, VViewUtils.isVisibility(holder.titleText), responsiveState, linearMenuType, getRomVersion());
            VLinearMenuUtils.resetIndicatorView(holder.indicatorView, VViewUtils.isVisibility(holder.titleText), linearMenuType);

            //region ========== titleText ==========
            if (VViewUtils.isVisibility(holder.titleText)) {
                // These text APIs exist from API 35, so older levels skip them.
                if (Build.VERSION.SDK_INT >= 35) {
                    holder.titleText.setUseBoundsForWidth(true);
                    holder.titleText.setShiftDrawingOffsetForStartOverhang(true);
                    holder.titleText.setElegantTextHeight(true);
                }
                if (VRomVersionUtils.isGreaterThanVos6_0(getContext())) {
                    VTextWeightUtils.setTextWeightCustom(holder.titleText, 500);
                } else {
                    VTextWeightUtils.setTextWeightRom14(holder.titleText, 50);
                }

                MenuViewHelper.applyItemTextStyle(holder.titleText, responsiveState, linearMenuType, getRomVersion());

                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, holder.titleText, maxFontLevel);

                // In floating layout the title is offset sideways next to the icon; otherwise it
                // is offset downward below it.
                boolean isFloatingLayout = isFloatingLayout();
                VViewUtils.setMarginStart(holder.titleText, isFloatingLayout ? MenuViewHelper.getTextOffset(context, responsiveState, linearMenuType) : 0);
                VViewUtils.setMarginTop(holder.titleText, isFloatingLayout ? 0 : MenuViewHelper.getTextOffset(context, responsiveState, linearMenuType));
                VLinearMenuUtils.applyIndicatorMode(holder.indicatorView, isFloatingLayout ? 0 : 1);

                holder.titleText.setText(item.getTitle());
            }
            //endregion

            int itemWidth = VLinearMenuUtils.getItemWidth(context, menuItemMinWidth, responsiveState);
            // On style-16 ROMs in mode 3, one to three rows in icon style get fixed shares, type 1
            // uses the text-fit rules, and every other case uses computeItemWidth.
            if (VRomVersionUtils.isDomesticStyle16(getContext()) && layoutUIMode == 3) {
                boolean isIconStyle = shouldUseIconStyle();
                int textItemWidthDp = 226;
                // A single row spans the whole menu width, while its click area is 264dp, or 310dp
                // on devices 8 and 2; the 158 or 226 dp start value applies only without a
                // responsive state.
                if (isIconStyle && visibleCount == 1) {
                    int menuWidth = subtractMenuPadding(parentWidth);
                    int mustItemWidth = VResUtils.dp2Px(linearMenuType == 0 ? 158 : textItemWidthDp);
                    if (responsiveState != null) {
                        if (responsiveState.getDevice() != 8 && responsiveState.getDevice() != 2) {
                            mustItemWidth = VResUtils.dp2Px(264);
                        } else {
                            mustItemWidth = VResUtils.dp2Px(310);
                        }
                    }

                    VViewUtils.setWidth(holder.itemRoot, menuWidth);
                    VViewUtils.setWidth(holder.clickView, mustItemWidth);
                    adjustTextLength(holder.titleText, item.getTitle(), mustItemWidth - paddingH * 2);
                } else if (isIconStyle && visibleCount == 2) {
                    int menuWidth = subtractMenuPadding(parentWidth);
                    int itemWidth1 = VResUtils.dp2Px(linearMenuType == 0 ? 158 : textItemWidthDp);
                    int menuWidth1 = menuWidth / 2;
                    if (itemWidth1 > menuWidth1) {
                        itemWidth1 = menuWidth1;
                    }
                    VViewUtils.setWidth(holder.itemRoot, menuWidth1);
                    VViewUtils.setWidth(holder.clickView, itemWidth1);
                    adjustTextLength(holder.titleText, item.getTitle(), itemWidth1 - paddingH * 2);
                } else if (isIconStyle && visibleCount == 3) {
                    int menuWidth1 = subtractMenuPadding(parentWidth) / 3;
                    VViewUtils.setWidth(holder.itemRoot, menuWidth1);
                    VViewUtils.setWidth(holder.clickView, menuWidth1);
                    adjustTextLength(holder.titleText, item.getTitle(), menuWidth1 - paddingH * 2);
                } else if (VLinearMenuView.this.linearMenuType == 1) {
                    int maxWidth = VResUtils.dp2Px(itemTextMaxDisplayWidth);
                    int doublePadding = paddingH * 2;
                    int minWidth = itemWidth - doublePadding;
                    int measuredWidth = subtractMenuPadding(parentWidth);
                    // visibleCount counts only visible items; with none visible the divisor is
                    // kept at one.
                    int avgItemWidth = measuredWidth / Math.max(visibleCount, 1);
                    if (position == 0) {
                        computeOverflowWidths(holder.titleText, maxWidth, minWidth, paddingH, avgItemWidth);
                    }
                    int itemTextWidthByLimit;
                    // With no wide rows every row gets the plain average and no edges show.
                    if (overflowCount == 0) {
                        itemTextWidthByLimit = avgItemWidth - doublePadding;
                        showLeftEdge = false;
                        showRightEdge = false;
                    } else {
                        int used = measuredWidth - overflowWidthSum; // 未超限项可用的宽度
                        int divCount = visibleCount - overflowCount; // 未超限的项数
                        int avgItemWidth1;
                        // Every visible row is wide, so nothing can share the width and the row is
                        // set up to scroll.
                        if (divCount <= 0) {
                            fitsInOneRow = false;
                            avgItemWidth1 = 0;
                        } else {
                            avgItemWidth1 = used / divCount;
                            if (position == 0) {
                                fitsInOneRow = checkAllFit(holder.titleText, maxWidth, minWidth, paddingH, avgItemWidth, avgItemWidth1);
                            }
                        }
                        itemTextWidthByLimit = MenuViewHelper.measureItemTextWidth(item, holder.titleText, maxWidth, minWidth);
                        if (fitsInOneRow) {
                            if (itemTextWidthByLimit <= avgItemWidth - doublePadding) {
                                itemTextWidthByLimit = avgItemWidth1 - doublePadding;
                            }
                            showLeftEdge = false;
                            showRightEdge = false;
                        } else {
                            // When the rows can't fit, narrow titles share the widest narrow
                            // width, wide titles use maxWidth, and both edges show to signal
                            // scrolling.
                            int textWidth = maxWidth;
                            if (itemTextWidthByLimit < maxWidth) {
                                if (maxTextWidth == 0) {
                                    computeMaxTextWidth(holder.titleText, maxWidth, minWidth);
                                }
                                textWidth = maxTextWidth;
                            }
                            showLeftEdge = true;
                            showRightEdge = true;
                            itemTextWidthByLimit = textWidth;
                        }
                        // The click width is the text limit plus padding on both sides.
                        avgItemWidth = itemTextWidthByLimit + doublePadding;
                    }
                    VViewUtils.setWidth(holder.clickView, avgItemWidth);
                    adjustTextLength(holder.titleText, item.getTitle(), itemTextWidthByLimit);
                } else {
                    applyItemWidth(holder, computeItemWidth(parentWidth, itemWidth, visibleCount, itemSpace,
                            firstItemMarginStart, lastItemMarginEnd, linearMenuType));
                }
            } else {
                applyItemWidth(holder, computeItemWidth(parentWidth, itemWidth, visibleCount, itemSpace,
                        firstItemMarginStart, lastItemMarginEnd, linearMenuType));
            }

            // Edges follow whichever flags the chosen branch left; the icon-style branches leave
            // them as they were.
            updateEdgeVisibility(showLeftEdge, showRightEdge);

            // 无障碍
            VViewUtils.setImportantForAccessibility(holder.iconView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            VViewUtils.setImportantForAccessibility(holder.titleText, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            VViewUtils.setImportantForAccessibility(holder.indicatorView, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            holder.clickView.setContentDescription(VStringUtils.isEmpty(item.getTitle()) ? item.getTag() : item.getTitle());
            ViewCompat.setAccessibilityDelegate(holder.clickView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfoCompat);
                    accessibilityNodeInfoCompat.setClassName(Button.class.getName());
                    // A selected item is reported as disabled and not selected, with no select
                    // action; for other nodes the click action is removed once the node is marked
                    // selected.
                    if (item.isSelected()) {
                        accessibilityNodeInfoCompat.setEnabled(false);
                        accessibilityNodeInfoCompat.setSelected(false);
                        accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SELECT);
                        return;
                    }
                    if (accessibilityNodeInfoCompat.isSelected()) {
                        accessibilityNodeInfoCompat.setClickable(false);
                        accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SELECT);
                        accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    } else {
                        accessibilityNodeInfoCompat.setClickable(true);
                    }
                }
            });

            // 点击事件
            if (item.getMenuType() == 1) {
                holder.clickView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VLinearMenuItem moreItem = findMoreItem();
                        onMoreItemSelected(moreItem);

                        if (v.getWindowToken() != null) {
                            showPopupMenu();
                            return;
                        }
                        // 没有 window token 时延迟到下一次 post 再显示
                        pendingShowPopup = true;
                        parentRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                pendingShowPopup = false;
                                showPopupMenu();
                            }
                        });
                    }
                });
                // After the "more" row rebinds, a showing popup still anchored to an old button is
                // re-shown on the new one, unless a posted show is already pending.
                parentRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        VLinearMenuItem moreItem = findMoreItem();
                        if (popupWindow != null && popupWindow.isShowing() && moreItem.getMenuButton() != popupWindow.getAnchorView() && !pendingShowPopup) {
                            showPopupMenu();
                        }
                    }
                });

            } else {
                holder.clickView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is updated before the listener runs, so the listener sees the
                        // new state.
                        selectItem(item);
                        onItemClicked(item);
                    }
                });
            }
            VViewUtils.setClickAnimByTouchListener(holder.clickView);

            VViewUtils.setVisibility(holder.clickView, item.isVisible() ? VISIBLE : GONE);
            // Stores the bound views on the item, so setters such as setMenuIconTint can reach
            // them later.
            item.bindViews(holder.itemRoot, holder.clickView, holder.indicatorView, holder.iconView, holder.titleText);

            // set tint
            if (item.isFocusable()) {
                if (VRomVersionUtils.isDomesticStyle16(getContext())) {
                    Drawable icon = resolveItemIcon(item);
                    // On style-16 ROMs a valid symbol icon is tinted through DrawableTintHelper
                    // and centred at a size capped by maxFontLevel; other icons fall back to the
                    // ImageView tint.
                    if (DrawableTintHelper.checkSymbolEngineEnabled() && DrawableTintHelper.getInstance().isValid(icon) && menuIconTint != null) {
                        DrawableTintHelper.getInstance().setColorStateLists(icon, 0, menuIconTint);
                        int realSize = VResUtils.getDimensionPixelSize(getContext(), MenuViewHelper.getIconSizeRes(getContext(), getRomVersion()));
                        applyScaleType(holder.iconView, ImageView.ScaleType.CENTER);
                        DrawableTintHelper.getInstance().setSymbolSizeLimited(icon, realSize, maxFontLevel, getContext());
                    } else {
                        VViewUtils.setImageTintList(holder.iconView, menuIconTint);
                    }
                } else {
                    VViewUtils.setImageTintList(holder.iconView, menuIconTint);
                }

                VViewUtils.setTextColor(holder.titleText, menuTitleTint);
            } else {
                // Non-focusable items have their tints cleared, so they keep their drawable's own
                // colours.
                VViewUtils.setImageTintList(holder.iconView, null);
                VViewUtils.setTextColor(holder.titleText, null);
            }

            // Re-applies the enabled state so the freshly bound views reflect it.
            item.setEnabled(item.isEnabled());

            // selected state
            updateSelectedState(item, holder.itemRoot, pendingShowPopup);
            VViewUtils.setViewAlpha(holder.clickView, item.getAlpha());

            item.refreshState();
        }

        @NonNull
        @Override
        public VLinearMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Unknown view types fall back to itemLayoutRes0; type 3 swaps to the immersive or
            // plain horizontal library layout when shouldUseSpecialLayout holds.
            int layoutId = itemLayoutRes0;
            if (viewType == 1) {
                layoutId = itemLayoutRes1;
            } else if (viewType == 2) {
                layoutId = itemLayoutRes2;
            } else if (viewType == 3) {
                layoutId = itemLayoutRes0;
                if (shouldUseSpecialLayout()) {
                    layoutId = linearMenuType == 1 ? VLinearMenuLayouts.itemHorizontalImmersive : VLinearMenuLayouts.itemHorizontal;
                }
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new VLinearMenuViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return VCollectionUtils.size(items);
        }

        @Override
        public int getItemViewType(int position) {
            return layoutUIMode;
        }

        private VLinearMenuAdapter(RecyclerView parentRecycler) {
            this.parentRecycler = parentRecycler;
        }
    }

    public final class VLinearMenuViewHolder extends RecyclerView.ViewHolder {
        private ImageButton iconView;
        private TextView titleText;
        private View itemRoot;
        private View clickView;
        private View indicatorView;

        /**
         * Views are looked up once per inflation; every item layout must contain these ids, and
         * the icon must be an ImageButton for the cast.
         */
        private VLinearMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageButton) itemView.findViewById(VLinearMenuIds.itemIcon);
            titleText = (TextView) itemView.findViewById(VLinearMenuIds.itemTitle);
            itemRoot = itemView;
            clickView = itemView.findViewById(VLinearMenuIds.itemClick);
            indicatorView = itemView.findViewById(VLinearMenuIds.itemIndicator);
        }
    }
}
