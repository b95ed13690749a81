/*
 * Shows the current page as two numbers around a separator, such as "3" and "5", and keeps them in
 * step with a ViewPager or ViewPager2. Pager ids come from XML attributes; when the view is
 * attached, findPagers walks up the parent chain to find those pagers, and setPager registers
 * listeners on each. Every pager callback goes through pageListener to updatePosition, which
 * stores the position and count and redraws only when something changed. Text colour is picked by
 * updateTextColor in this order: a colour passed to setTextColor, then the global theme, then
 * system dynamic colours, then a colour resource.
 */
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import grid.GridManager;

import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

import resources.PayCallbacks;
import res.DimenRes;
import resources.StringRes2;
import resources.AccessibilityStateChecker;
import res.IdRes;

public class VPageIndicatorNumber extends RelativeLayout implements GridRuleProvider {
    /**
     * -1 means no ViewPager is configured, and findPagerView then returns null at once. setPager
     * overwrites this with the id of the pager it is given.
     */
    private int viewPagerId = -1;
    private ViewPager viewPager = null;
    private ViewPager.OnPageChangeListener pageChangeListener = null;
    private ViewPager.OnAdapterChangeListener adapterChangeListener = null;
    private int viewPager2Id = -1;
    private ViewPager2 viewPager2 = null;
    private ViewPager2.OnPageChangeCallback pageChangeCallback = null;
    TextView separator;
    TextView leftText;
    TextView rightText;
    /**
     * Only takes effect in a right-to-left layout; see shouldReverseText.
     */
    private boolean reverseText = false;
    private boolean isRtl = false;
    /**
     * -1 means no colour resource applies. initAttributes sets it to -1 when XML gives a literal
     * colour, so updateTextColor's resource branch leaves that colour in place.
     */
    private int textColorResId = -1;
    private int customTextColor = -1;
    /**
     * Once setTextColor sets this, updateTextColor returns early on every later call, so theme and
     * configuration changes no longer recolour the text.
     */
    private boolean hasCustomTextColor = false;
    private boolean isGlobalThemeApplied = false;
    private boolean followSystemColor = VReflectionUtils.isOverSeas();
    /**
     * Zero-based position; updateText and the accessibility description add 1 for display.
     */
    private int selectedPosition = -1;
    private int count = 0;

    public VPageIndicatorNumber(Context context) {
        this(context, null);
    }

    public VPageIndicatorNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        applyGridRule(attrs, 0, 0);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);
    }

    /**
     * findViewById searches the group and all of its descendants. A match is accepted only if its
     * type fits the flag, so a view with the right id but the wrong pager class gives null. The
     * cast to T is unchecked.
     */
    private <T extends View> T findPagerView(ViewGroup group, int wantedId, boolean isViewpager2) {
        if (-1 == wantedId) {
            return null;
        }
        T t = null;
        int n = group.getChildCount();
        for (int i = 0; i < n; i++) {
            final View child = group.findViewById(wantedId);
            if (child != null) {
                if (isViewpager2 && (child instanceof ViewPager2)) {
                    t = (T) child;
                    break;
                } else if (!isViewpager2 && (child instanceof ViewPager)) {
                    t = (T) child;
                    break;
                }
            }
        }
        return t;
    }

    // Looks for the configured pagers in the parent and, if not all are found, continues up the hierarchy
    private void findPagers(ViewParent viewParent) {
        // Stops once the parent is not a ViewGroup, for example at the view root.
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) viewParent;
        int n = group.getChildCount();
        // A parent with no children ends the search here, even if a configured pager was not
        // found.
        if (n > 0) {
            ViewPager viewPager = findPagerView(group, viewPagerId, false);
            ViewPager2 viewPager2 = findPagerView(group, viewPager2Id, true);
            if (viewPager != null) {
                setPager(viewPager, false);
            }
            if (viewPager2 != null) {
                setPager(viewPager2, true);
            }
            // Example: viewPagerId is set and viewPager2Id is -1. If no ViewPager is found at this
            // level, the search repeats one level higher. It stops when every configured pager is
            // found or the chain ends.
            if ((-1 != viewPagerId && viewPager == null) || (-1 != viewPager2Id && viewPager2 == null)) {
                findPagers(viewParent.getParent());
            }
        }
    }

    /**
     * Built once and cached, so unregisterPager can remove the same instance. A new adapter can
     * change both position and count, so the ViewPager values are read again.
     */
    private ViewPager.OnAdapterChangeListener getAdapterChangeListener() {
        if (adapterChangeListener == null) {
            adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter1) {
                    updateFromPager(false);
                }
            };
        }
        return adapterChangeListener;
    }

    /**
     * Created lazily and reused for the same reason as the ViewPager listener. Each callback
     * passes its arguments to pageListener, and the scroll state becomes a scrolling/idle flag.
     */
    private ViewPager2.OnPageChangeCallback getPageChangeCallback() {
        if (pageChangeCallback == null) {
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    VLogUtils.d("onPageScrollStateChanged state : " + state);
                    pageListener.onScrollStateChanged(state != ViewPager2.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    VLogUtils.d("onPageScrolled position : " + position + " positionOffset：" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);
                    pageListener.onPageScrolled2(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    VLogUtils.d("onPageSelected position : " + position);
                    pageListener.onPageSelected(position);
                }
            };
        }
        return pageChangeCallback;
    }

    /**
     * Example with count 5: -2 becomes 0 and 7 becomes 4. With count 0 every non-negative position
     * becomes -1, while updateText still shows 0 because the count is 0.
     */
    private int clampPosition(int position) {
        if (position < 0) {
            position = 0;
        } else if (position > getCount() - 1) {
            position = getCount() - 1;
        }
        return position;
    }

    private void updateTextColor() {
        if (hasCustomTextColor) {
            return;
        }
        // The global-theme branch needs both the global theme flag and a merged ROM version of at
        // least 14.
        isGlobalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(mContext) && VRomVersionUtils.getMergedRomVersion(mContext) >= 14f;
        if (isGlobalThemeApplied) {
            int globalColorPrimary = VGlobalThemeUtils.getGlobalIdentifier(mContext, PayCallbacks.defaultTextColor, isGlobalThemeApplied, "vigour_text_color_primary_light", "color", "vivo");
            int textColor = VResUtils.getColor(mContext, globalColorPrimary);
            setAllTextColor(textColor);
            return;
        }

        // The callback's handlers choose between two neutral dynamic-colour indexes for day and
        // night mode. The default handler falls back to the colour resource, if there is one.
        if (VReflectionUtils.isOverSeas() && followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    int mTextColorPrimary = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                    setAllTextColor(mTextColorPrimary);
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    int mTextColorPrimary = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    setAllTextColor(mTextColorPrimary);
                }

                @Override
                public void setViewDefaultColor() {
                    if (textColorResId != -1) {
                        int textColor = VResUtils.getColor(mContext, textColorResId);
                        setAllTextColor(textColor);
                    }
                }
            });
        } else {
            // When XML gave a literal colour, textColorResId is -1, so nothing happens here and
            // that colour stays.
            if (textColorResId != -1) {
                int textColor = VResUtils.getColor(mContext, textColorResId);
                setAllTextColor(textColor);
            }
        }
    }

    /**
     * Mirrors the ViewPager2 callback so both pager types feed the same pageListener logic.
     */
    private ViewPager.OnPageChangeListener getPageChangeListener() {
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    pageListener.onScrollStateChanged(state != ViewPager.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    pageListener.onPageScrolled2(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    pageListener.onPageSelected(position);
                }
            };
        }
        return pageChangeListener;
    }

    /**
     * The layout must be inflated first: the three TextViews are looked up right after, and the
     * colour, weight and text updates below all write to them.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        inflateLayout(context);
        separator = findViewById(DimenRes.separatorId);
        leftText = findViewById(DimenRes.leftTextId);
        rightText = findViewById(DimenRes.rightTextId);
        TypedArray arr = context.obtainStyledAttributes(attrs, StringRes2.PageIndicator);
        viewPagerId = arr.getResourceId(StringRes2.viewPagerId, -1);
        viewPager2Id = arr.getResourceId(StringRes2.viewPager2Id, -1);
        selectedPosition = arr.getInt(StringRes2.selectedPosition, 0);
        count = arr.getInt(StringRes2.count, 0);
        isRtl = VDisplayUtils.isRtl();
        reverseText = arr.getBoolean(StringRes2.reverseText, false);
        // The default resource is set first. It is then replaced by a resource from XML, or
        // cleared when XML gives a literal colour.
        textColorResId = PayCallbacks.defaultTextColor;
        int colorResId = arr.getResourceId(StringRes2.textColor, -1);
        if (colorResId == -1) {
            // For a literal colour value getResourceId returns -1, so the value is read directly.
            // A result of 0 is treated as no colour set.
            int xmlColor = arr.getColor(StringRes2.textColor, 0);
            VLogUtils.d("initView xmlColor : " + Integer.toHexString(xmlColor));
            if (xmlColor != 0) {
                textColorResId = -1;
                setAllTextColor(xmlColor);
            }
        } else {
            textColorResId = colorResId;
        }
        // The TypedArray is released before the updates below, which no longer read attributes.
        arr.recycle();
        updateTextColor();
        updateTextWeight();
        updateText();
    }

    private boolean shouldReverseText() {
        return isRtl && reverseText;
    }

    /**
     * Unchanged input skips the redraw, so repeated scroll callbacks for the same page cost
     * nothing.
     */
    private void updatePosition(int selectedPos, int count) {
        if (selectedPos == selectedPosition && count == this.count) {
            return;
        }
        selectedPosition = selectedPos;
        this.count = count;
        updateText();
    }

    /**
     * The "#" pattern prints whole numbers with the default locale's symbols. Example:
     * selectedPosition 2 and count 5 give "3" on the left and "5" on the right; in RTL with
     * reverseText the two swap.
     */
    private void updateText() {
        DecimalFormat vernierFormat = new DecimalFormat("#", new DecimalFormatSymbols());
        int currentPosition = getSelectedPosition() + 1;
        if (getCount() == 0) {
            currentPosition = 0;
        }
        if (shouldReverseText()) {
            leftText.setText(vernierFormat.format(getCount()));
            rightText.setText(vernierFormat.format(currentPosition));
        } else {
            rightText.setText(vernierFormat.format(getCount()));
            leftText.setText(vernierFormat.format(currentPosition));
        }
    }

    /**
     * Picks one of two weight values using the same isOverSeas check that also sets
     * followSystemColor's default.
     */
    private void updateTextWeight() {
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(separator, 400);
            VTextWeightUtils.setTextWeightCustom(leftText, 400);
            VTextWeightUtils.setTextWeightCustom(rightText, 400);
        } else {
            VTextWeightUtils.setTextWeightCustom(separator, 50);
            VTextWeightUtils.setTextWeightCustom(leftText, 50);
            VTextWeightUtils.setTextWeightCustom(rightText, 50);
        }
    }

    /**
     * If the pager or its adapter is missing, position and count fall back to 0, so the display
     * shows 0 for both. requestLayout is called because the digit widths may change.
     */
    private void updateFromPager(boolean isViewpager2) {
        int selectedPos = 0;
        int count = 0;
        if (isViewpager2) {
            if (viewPager2 != null && viewPager2.getAdapter() != null) {
                selectedPos = viewPager2.getCurrentItem();
                count = viewPager2.getAdapter().getItemCount();
            }
        } else {
            if (viewPager != null && viewPager.getAdapter() != null) {
                selectedPos = viewPager.getCurrentItem();
                count = viewPager.getAdapter().getCount();
            }
        }
        updatePosition(selectedPos, count);
        VLogUtils.d("VPageIndicatorNumber", "updateState, selectedPos = " + selectedPos + ", mCount = " + getCount());
        requestLayout();
    }

    /**
     * Receives callbacks from both pager types, so position handling lives in one place.
     */
    private final PageScrollListener pageListener = new PageScrollListener() {
        @Override
        public void onPageScrolled2(int position, float positionOffset) {
            // Rounds to the nearer page while scrolling. Position 2 with offset 0.6 shows page 3,
            // while offset 0.5 still shows page 2. The position is not clamped against the count
            // here.
            if (positionOffset > 0.5f) {
                updatePosition(position + 1, getCount());
            } else {
                updatePosition(position, getCount());
            }
        }

        @Override
        public void onScrollStateChanged(boolean isScrolling) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePosition(position, getCount());
        }
    };

    private void setAllTextColor(int colorFinal) {
        separator.setTextColor(colorFinal);
        leftText.setTextColor(colorFinal);
        rightText.setTextColor(colorFinal);
    }


    /**
     * The constructor calls this with 0 for both style arguments, so only the XML attributes feed
     * the grid setup.
     */
    public void applyGridRule(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    /**
     * A subclass that overrides this must still provide the separator, left and right TextView
     * ids, because initAttributes looks them up right after this call.
     */
    protected void inflateLayout(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(IdRes.layoutId, this, true);
    }

    /**
     * Only the pager of the given kind is detached. The cached listener objects and the stored
     * pager id are kept, so they can be reused later.
     */
    public void unregisterPager(boolean isViewPager2) {
        if (isViewPager2) {
            if (viewPager2 != null) {
                if (pageChangeCallback != null) {
                    viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
                }
                viewPager2 = null;
            }
        } else {
            if (viewPager != null) {
                if (pageChangeListener != null) {
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                if (adapterChangeListener != null) {
                    viewPager.removeOnAdapterChangeListener(adapterChangeListener);
                }
                viewPager = null;
            }
        }
    }

    /**
     * The old pager of the same kind is unregistered first, so it stops driving the text. Passing
     * null just detaches the pager, and updateFromPager then resets the display to 0 of 0. The new
     * pager's id is stored so a later findPagers looks for the same view.
     */
    public void setPager(ViewGroup pager, boolean isViewPager2) {
        unregisterPager(isViewPager2);
        if (pager != null) {
            if (isViewPager2) {
                viewPager2 = (ViewPager2) pager;
                viewPager2.registerOnPageChangeCallback(getPageChangeCallback());
                viewPager2Id = viewPager2.getId();
            } else {
                viewPager = (ViewPager) pager;
                viewPager.addOnPageChangeListener(getPageChangeListener());
                viewPager.addOnAdapterChangeListener(getAdapterChangeListener());
                viewPagerId = viewPager.getId();
            }
        }
        updateFromPager(isViewPager2);
    }

    public int getCount() {
        return count;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getView() {
        return this;
    }

    /**
     * Pager lookup waits until attachment because the parent chain is not available during
     * construction.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findPagers(getParent());
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The posted runnable runs after this callback returns. It then checks the layout
        // direction again, redraws the text only if RTL changed, and always re-evaluates the
        // colour.
        post(new Runnable() {
            @Override
            public void run() {
                boolean isRtlNew = VDisplayUtils.isRtl();
                if (isRtl != isRtlNew) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + isRtl + " to " + isRtlNew);
                    isRtl = isRtlNew;
                    updateText();
                }
                updateTextColor();
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The description uses the same one-based position as the visible text. The click action is
     * removed and clickable is cleared because the indicator only displays state.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setContentDescription(VResUtils.getString(getContext(), AccessibilityStateChecker.pageDescription, (getSelectedPosition() + 1), getCount()));
        String roleDesc = getResources().getString(AccessibilityStateChecker.roleDescription);
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDesc);
        info.setClickable(false);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }

    /**
     * Showing the view again re-evaluates the colour, which picks up theme changes made while it
     * was hidden.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateTextColor();
    }

    /**
     * Negative counts are ignored. Example: with selection 6, setCount(4) stores selection 3, and
     * setCount(0) stores -1.
     */
    public void setCount(int count) {
        if (count >= 0) {
            // The existing selection is clamped against the new count before it is stored.
            int selected = getSelectedPosition();
            if (selected < 0) {
                selected = 0;
            } else if (selected > count - 1) {
                selected = count - 1;
            }
            updatePosition(selected, count);
        }
    }

    public void setFollowSystemColor(boolean followSystem) {
        if (this.followSystemColor != followSystem) {
            VLogUtils.d("setFollowSystemColor mFollowSystemColor: " + this.followSystemColor + " , to : " + followSystem);
            this.followSystemColor = followSystem;
            updateTextColor();
        }
    }

    /**
     * The position is clamped against the current count, so call setCount first when both change.
     */
    public void setSelection(int selectedPos) {
        updatePosition(clampPosition(selectedPos), getCount());
    }

    /**
     * The colour stays in effect: hasCustomTextColor makes updateTextColor skip every later
     * theme-based update.
     */
    public void setTextColor(int textColor) {
        customTextColor = textColor;
        hasCustomTextColor = true;
        setAllTextColor(customTextColor);
    }

    /**
     * Callbacks from both pager types are translated into this interface. Only onPageScrolled2 and
     * onPageSelected change what is shown.
     */
    public interface PageScrollListener {
        void onPageScrolled2(int position, float positionOffset);

        void onScrollStateChanged(boolean scrolling);

        void onPageSelected(int position);
    }
}
