/*
 * Builds and lays out a themed alert dialog. Title, subtitle, icon, message, up to three buttons,
 * a list and custom content are stored through the setters or AlertParams.apply. installContent
 * then inflates the theme layout and binds them all in one pass, so most setters must run before
 * it. A button tap sends a copy of that button's Message, then a dismiss, to ButtonHandler, which
 * holds the dialog only weakly. After layout, the title and button scroll areas report whether
 * they can scroll into shared flags. Those flags drive the dividers and, on the splittable layout,
 * how height is shared between the two areas.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.attr.ViewAttrConstant;
import com.torviria.widget.button.VButton;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.AttrIds;
import app.ui.ColorIds;
import app.ui.DialogResIds;
import app.ui.DialogUtils;
import app.ui.DimenIds;
import app.ui.StyleIds;
import app.ui.StyleableAttrs;
import app.ui.ViewIds;

public class DialogController {
    private static final String TAG = "VDialog/VController";
    /**
     * Read once from the theme's dialogShowTitle attribute, defaulting to true. When false,
     * setupTitlePanel hides the default title panel even if a title or icon was set.
     */
    private final boolean showTitle;
    private final Context context;
    private Drawable positiveIcon;
    private Drawable negativeIcon;
    private Drawable neutralIcon;
    /**
     * Icon edge length in pixels from the theme, defaulting to 0. setupButtonPanel gives each
     * button icon square bounds of this size before handing it to the button.
     */
    private final int buttonIconSize;
    /**
     * Both values size contentSpacer when a list is shown. buttonSpacing is a fixed 4 dp and
     * buttonPanelHeight comes from the theme. The spacer gets the full panel height while either
     * area scrolls, and otherwise the difference, floored at 0.
     */
    private int buttonSpacing, buttonPanelHeight;
    /**
     * Set only by setCustomViewWithPadding and cleared by the other two custom-content setters.
     * The four customPadding values therefore reach the custom frame only when they came with the
     * current custom view.
     */
    private boolean hasCustomPadding = false;

    /** 绝大多数情况下用法和{@link #iconDrawable}互斥 */
    private int iconResId = 0;

    /**
     * Package-visible so AlertParams' list rows and item listeners can pass the dialog to client
     * callbacks and dismiss it.
     */
    final Dialog dialog;
    private final Window window;
    /**
     * Layout ids read from the theme in the constructor. The list ones are package-visible because
     * AlertParams inflates the list and its rows with them before installContent runs.
     */
    private final int alertLayoutRes;
    int listLayoutRes;
    int multiChoiceItemLayoutRes;
    int singleChoiceItemLayoutRes;
    int listItemLayoutRes;
    /**
     * Non-null only when AlertParams built a list. When it is present, setupMessageView moves it
     * into the content panel, setupCustomPanel zeroes the custom panel's weight, and
     * setupDialogViews binds the adapter to it.
     */
    ListView listView;
    private TextView titleView, messageView, subtitleView;
    private View customTitleView;
    private ImageView iconView;
    private ImageButton closeButton;
    private View customView;

    /**
     * Whether each panel is still visible after setupDialogViews filled it. hasButtonPanel also
     * decides whether the title scroll view receives bottom scroll padding in setupScrollViews.
     */
    private boolean hasButtonPanel, hasContentPanel, hasMessagePanel, hasTitlePanel;
    private VCustomRoundRectLayout roundRectLayout;
    /** 标题滚动 */
    private VCustomScrollView titleScrollView;
    /** 按钮panel */
    private VDialogButtonPanel buttonPanel;
    /** 按钮滚动 */
    private VCustomScrollView buttonScrollView;
    /** 顶部分割线 */
    private View topDivider;
    /** 标题与按钮panel之间的分隔线。 */
    private View dividerView;
    /** 最大化圆角等级 */
    private int maxFilletLevel = 3;
    /** 遮罩缩放view */
    private VBoundsCoverView coverView;

    private CharSequence title, subtitle;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    ListAdapter adapter;
    /**
     * Index of the preselected list item, copied in from AlertParams. -1 means none; any larger
     * value is checked and scrolled to when the adapter is bound.
     */
    int checkedItem = -1;

    /**
     * Shared by all three buttons; built in the constructor and attached in setupButtonPanel.
     */
    private final View.OnClickListener buttonClickListener;
    private int customLayoutRes;
    private Drawable iconDrawable;
    private int customPaddingLeft;
    private int customPaddingTop;
    private int customPaddingBottom;
    private int customPaddingRight;
    private View contentSpacer;

    /**
     * Legacy layout only: true while the title area is the one allowed to scroll. The layout
     * listener flips it, together with both scroll views' support flags, when the room left
     * crosses the threshold.
     */
    private boolean buttonScrollable = true;
    /**
     * -1 until the first updateScrollState call caches the button scroll view's measured height.
     * After that it follows the button content's scroll range and is the upper clamp in
     * setButtonScrollHeight.
     */
    private int originButtonHeight = -1;
    /**
     * A 60 dp floor. updateScrollState gives up when the cached button height is below it, and
     * setButtonScrollHeight never sets a smaller height.
     */
    private final int minButtonHeight = VPixelUtils.dp2Px(60);

    /**
     * A ButtonHandler. setButton builds button messages on it and the click listener sends the
     * dismiss message through it, so both run on its looper in the order sent.
     */
    Handler handler;

    private int pendingHeight = -1;
    private int dimDuration = 150;
    /**
     * Last values reported by the title and button scroll views. The listeners always read both,
     * so divider visibility, spacer height and height sharing depend on the pair.
     */
    private boolean topScrollable = false;
    private boolean bottomScrollable = false;
    /**
     * Remembers whether the spacer and divider were last set for the scrolling state. The title
     * listener changes them only when the either-area-scrolls value flips.
     */
    private boolean titleMarginAdjusted = false;
    /**
     * The buttonContainer and topPanel views. The legacy layout listener subtracts their measured
     * heights from the dialog height before comparing it with the default width.
     */
    private View buttonSpacer;
    private View titleSpacer;
    /**
     * Templates set by setButton. Each tap sends a copy made with Message.obtain, so the stored
     * message survives being sent and works on later taps.
     */
    Message positiveMessage;
    Message negativeMessage;
    Message neutralMessage;
    /**
     * Found in setupButtonPanel, so they are null before installContent and getButton returns null
     * until then.
     */
    VButton positiveButton;
    VButton neutralButton;
    VButton negativeButton;

    /** 标识是否包含文本输入框 */
    private boolean hasInputView = false;
    /** 是否根据布局高度自动切换可滚动区域 */
    private boolean autoAdjustEnabled = true;

    public DialogController(Context context, Dialog dialog, Window window) {
        // Every resource, theme and version lookup in this class uses the context returned by
        // ResMapManager.byRomVer, not the caller's.
        this.context = ResMapManager.byRomVer(context);
        this.dialog = dialog;
        this.window = window;
        // ButtonHandler's implicit Handler() constructor binds it to the looper of the thread
        // running this constructor. It holds the dialog only through a WeakReference.
        ButtonHandler handlerInner = new ButtonHandler(dialog);
        this.handler = handlerInner;

        // Only a button with a stored message sends one. A tap on any of the three still posts the
        // dismiss, so a button without a listener simply closes the dialog.
        buttonClickListener = v -> {
            VLogUtils.i(TAG, "click button id:" + v.getId());
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, null).sendToTarget();
        };

        // Must run before dialog.setContentView in installContent, because the platform rejects
        // feature requests after content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Reads the dialog attributes for the dialogStyle theme attribute, with the phone dialog
        // style as the default style. Every id below defaults to 0 and the title flag to true when
        // absent.
        TypedArray a = ResMapManager.obtainTypedArray(this.context, null, StyleableAttrs.dialogAttrs, AttrIds.dialogStyle, StyleIds.dialogThemePhone);
        alertLayoutRes = a.getResourceId(StyleableAttrs.dialogLayout, 0);
        listLayoutRes = a.getResourceId(StyleableAttrs.dialogListLayout, 0);
        multiChoiceItemLayoutRes = a.getResourceId(StyleableAttrs.dialogMultiChoiceItemLayout, 0);
        singleChoiceItemLayoutRes = a.getResourceId(StyleableAttrs.dialogSingleChoiceItemLayout, 0);
        listItemLayoutRes = a.getResourceId(StyleableAttrs.dialogListItemLayout, 0);
        // On the phone layout with merged ROM version 15 or newer, the theme's list row layout is
        // replaced with DialogResIds.dialogLayoutId.
        if (DialogUtils.isPhoneLayout() && VRomVersionUtils.getMergedRomVersion(this.context) >= 15) {
            listItemLayoutRes = DialogResIds.dialogLayoutId;
        }
        showTitle = a.getBoolean(StyleableAttrs.dialogShowTitle, true);
        buttonIconSize = a.getDimensionPixelSize(StyleableAttrs.dialogButtonIconSize, 0);
        buttonSpacing = VResUtils.dp2Px(4);
        buttonPanelHeight = a.getDimensionPixelSize(StyleableAttrs.dialogButtonPanelHeight, 0);
        // Recycled after the last read; the array must not be used past this point.
        a.recycle();

        // Splittable layout: night mode dims at 0.6 and day at 0.3, and a dim enter duration of
        // 300 is set through reflection. Phones outside the inner flip screen get a
        // bottom-anchored window. When neither animation condition below holds, the window keeps
        // its existing animation.
        if (DialogUtils.isLayoutSplittable(this.context)) {
            window.setDimAmount(VThemeIconUtils.isNightMode(this.context) ? 0.6f : 0.3f);
            VReflectionUtils.invokeMethod(window, "setDimEnterDuration", new Class[]{long.class}, new Object[]{300});
            if (!VDeviceUtils.isPad() && !DialogUtils.isFlipInnerScreen(this.context)) {
                window.setGravity(Gravity.BOTTOM);
                if (DialogUtils.isBuild2236()) {
                    window.setWindowAnimations(StyleIds.bottomAnimationAlt);
                } else if (DialogUtils.isRom14OrNewer(this.context) || DialogUtils.isVosRom7OrNewer(this.context)) {
                    window.setWindowAnimations(StyleIds.bottomAnimation);
                }
            } else {
                // Pads and inner flip screens center the dialog with the centered animation
                // instead.
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(StyleIds.centerAnimation);
            }
        } else {
            // The non-splittable layout always dims at 0.6 and centers the window. Only the exact
            // OS 6 check picks a different animation style.
            window.setDimAmount(0.6f);
            window.setGravity(Gravity.CENTER);
            if (DialogUtils.isVosRomExact6(this.context)) {
                window.setWindowAnimations(StyleIds.legacyAnimationOs6);
            } else {
                window.setWindowAnimations(StyleIds.legacyAnimation);
            }
        }
    }

    /**
     * Centers a single remaining button and gives it weight 0.5. The cast requires the button's
     * parent to be a LinearLayout; otherwise it throws ClassCastException.
     */
    private void centerButton(VButton button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
    }

    /**
     * Delegates to the button panel. setupDialogViews calls it only on the
     * DialogUtils.isUnsupported branch, for a custom view that contains the input edit field.
     */
    private void updateButtonPanel() {
        buttonPanel.updateLayout();
    }

    /**
     * Recolors button text only when a global theme is applied and the named color resource
     * resolves to a nonzero id. If any button has draw type 2, only the draw-type-2 buttons take
     * that color for text and stroke, and the rest get buttonTextColor. Otherwise all three take
     * it as text color. Requires setupButtonPanel to have run, since all three buttons are
     * dereferenced.
     */
    private void applyButtonColors() {
        if (!DialogUtils.isGlobalThemeApplied(context)) {
            return;
        }

        int resId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_btn_text_normal_light", "color", "vivo");
        if (resId != 0) {
            int color = context.getResources().getColor(resId);
            // 存在描边按钮时，描边按钮改用主题色，其余按钮使用默认按钮文字颜色
            if (positiveButton.getDrawType() == 2 || neutralButton.getDrawType() == 2 || negativeButton.getDrawType() == 2) {
                // The positive button gets the theme color only if its current text color is not
                // buttonThemeTextColor. A draw-type-2 positive button already showing that color
                // falls to the else branch and is set to buttonTextColor.
                if (positiveButton.getDrawType() == 2 && positiveButton.getCurrentTextColor() != context.getResources().getColor(ColorIds.buttonThemeTextColor)) {
                    positiveButton.setTextColor(color);
                    positiveButton.setStrokeColor(color);
                } else {
                    positiveButton.setTextColor(context.getResources().getColor(ColorIds.buttonTextColor));
                }
                if (neutralButton.getDrawType() == 2) {
                    neutralButton.setTextColor(color);
                    neutralButton.setStrokeColor(color);
                } else {
                    neutralButton.setTextColor(context.getResources().getColor(ColorIds.buttonTextColor));
                }
                if (negativeButton.getDrawType() == 2) {
                    negativeButton.setTextColor(color);
                    negativeButton.setStrokeColor(color);
                } else {
                    negativeButton.setTextColor(context.getResources().getColor(ColorIds.buttonTextColor));
                }
            } else {
                positiveButton.setTextColor(color);
                neutralButton.setTextColor(color);
                negativeButton.setTextColor(color);
            }
        }
    }

    /**
     * Splittable-layout wiring. It finds the scroll areas, divider, cover and spacer, then
     * registers listeners for layout changes, corner changes and scroll-state changes. These keep
     * scroll padding, divider visibility, spacer height and the button area height in step. It
     * needs roundRectLayout and dividerView to exist.
     */
    private void setupScrollViews() {
        titleScrollView = window.findViewById(ViewIds.topScrollView);
        coverView = window.findViewById(ViewIds.boundsCoverView);
        buttonScrollView = window.findViewById(ViewIds.buttonScrollView);
        dividerView = window.findViewById(ViewIds.scrollDivider);
        contentSpacer = window.findViewById(ViewIds.contentSpacer);

        ParserUtil.getOrCreateViewAttr(dividerView).setMarginActiveMode(ViewAttrConstant.createActiveMode(false));
        // Initial padding from maxFilletLevel, used until the round-rect layout reports a corner
        // size through onFilletChanged.
        int scrollPadding = DialogUtils.getFilletSize(context, maxFilletLevel);
        roundRectLayout.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int layoutHeight = bottom - top;
            int oldLayoutHeight = oldBottom - oldTop;

            // Only a height change or a vertical move reruns updateScrollState. A layout where
            // only left and right change is ignored, so horizontal resizes cause no height
            // redistribution.
            if (layoutHeight != oldLayoutHeight || top != oldTop) {
                VLogUtils.d(TAG, "dialogBackgroundLayout onLayoutChange layoutHeight = " + layoutHeight);
                updateScrollState();
            }
        });
        roundRectLayout.setOnFilletChangeListener(new VCustomRoundRectLayout.OnFilletChangeListener() {
            @Override
            public void onFilletChanged(int filletSize) {
                // The title area takes the corner size as top padding, and as bottom padding only
                // when there is no button panel. The button area always pads only its bottom.
                if (titleScrollView != null) {
                    titleScrollView.setScrollPadding(filletSize, hasButtonPanel ? 0 : filletSize);
                }
                if (buttonScrollView != null) {
                    buttonScrollView.setScrollPadding(0, filletSize);
                }
            }
        });
        if (titleScrollView != null) {
            titleScrollView.setScrollPadding(scrollPadding, hasButtonPanel ? 0 : scrollPadding);
            titleScrollView.setOnScrollableChangeListener(new VCustomScrollView.OnScrollableChangeListener() {
                @Override
                public void onScrollableChanged(boolean scrollable) {
                    VLogUtils.d(TAG, "topScrollView onScrollableChanged scrollable = " + scrollable);
                    topScrollable = scrollable;
                    if (coverView != null) {
                        coverView.setScrollable(topScrollable);
                    }
                    titleScrollView.setFocusable(topScrollable);

                    // Either area scrolling is enough. The divider and spacer are touched only
                    // when this combined value differs from the one last applied.
                    boolean shouldAddMargin = topScrollable || bottomScrollable;
                    if (titleMarginAdjusted != shouldAddMargin) {
                        // A divider that is already hidden is not shown from here; onScrollChanged
                        // sets it from the flags on the next scroll.
                        if (dividerView.getVisibility() == View.VISIBLE) {
                            dividerView.setVisibility(shouldAddMargin ? View.VISIBLE : View.INVISIBLE);
                        }

                        // The spacer is resized only when there is a list and an adapter. With
                        // buttonPanelHeight 72 px and buttonSpacing 12 px, it is 72 px while
                        // either area scrolls and 60 px otherwise. A panel height below the
                        // spacing gives 0.
                        if (listView != null && adapter != null) {
                            ViewGroup.LayoutParams contentLp = contentSpacer.getLayoutParams();
                            // 垂直间距：有滚动时取buttonPanelHeight，无滚动时取buttonPanelHeight-buttonSpacing
                            int targetHeight = shouldAddMargin ? buttonPanelHeight : Math.max(0, buttonPanelHeight - buttonSpacing);
                            contentLp.height = targetHeight;
                            contentSpacer.setLayoutParams(contentLp);
                            roundRectLayout.requestLayout();
                        }

                        titleMarginAdjusted = shouldAddMargin;
                    }
                    // Dialogs implementing ScrollAwareDialog receive both flags after every change
                    // from either area, not just the one that changed.
                    if (dialog instanceof ScrollAwareDialog) {
                        ((ScrollAwareDialog) dialog).onScrollStateChanged(topScrollable, bottomScrollable);
                    }
                }

                @Override
                public void onScrollChanged() {
                    // Here the divider follows only the pair of flags, whatever its previous
                    // visibility.
                    dividerView.setVisibility(topScrollable || bottomScrollable ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
        if (buttonScrollView != null) {
            buttonScrollView.setScrollPadding(0, scrollPadding);
            buttonScrollView.setOnScrollableChangeListener(new VCustomScrollView.OnScrollableChangeListener() {
                @Override
                public void onScrollableChanged(boolean scrollable) {
                    VLogUtils.d(TAG, "bottomScrollView onScrollableChanged scrollable = " + scrollable);
                    bottomScrollable = scrollable;
                    // Clickable and focusable track the scrollable flag, as the title area's
                    // focusability does.
                    buttonScrollView.setClickable(bottomScrollable);
                    buttonScrollView.setFocusable(bottomScrollable);
                    if (dividerView.getVisibility() == View.VISIBLE) {
                        dividerView.setVisibility(topScrollable || bottomScrollable ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (dialog instanceof ScrollAwareDialog) {
                        ((ScrollAwareDialog) dialog).onScrollStateChanged(topScrollable, bottomScrollable);
                    }
                    // Once the button content fits again, the fixed height set by
                    // setButtonScrollHeight is dropped and the area returns to wrap content.
                    if (!bottomScrollable) {
                        wrapButtonScrollView();
                    }
                }

                @Override
                public void onScrollChanged() {
                    dividerView.setVisibility(topScrollable ||bottomScrollable ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Legacy-layout wiring. The title area starts as the only scrolling area. On exact OS 6 with
     * auto adjust enabled, the layout listener moves scrolling to the button area when the room
     * left is too small. Divider and top divider visibility follow the title area's scroll
     * position. Unlike the splittable path, button heights are never redistributed here.
     */
    private void setupLegacyScrollViews() {
        topDivider = window.findViewById(ViewIds.topDivider);
        dividerView = window.findViewById(ViewIds.scrollDivider);

        int scrollPadding = DialogUtils.getFilletSize(context, maxFilletLevel);
        buttonScrollView.setSupportScrollable(false);
        titleScrollView.setSupportScrollable(true);
        roundRectLayout.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int layoutHeight = bottom - top;
            VLogUtils.d(TAG, "dialogBackgroundLayout onLayoutChange layoutHeight = " + layoutHeight);
            if (DialogUtils.isVosRomExact6(context)) {
                if (autoAdjustEnabled) {
                    // Room left is the dialog's measured height minus the button area's vertical
                    // padding and both spacer heights. For example, 900 - 20 - 20 - 150 - 200 =
                    // 510, so a default width of 600 hands scrolling to the button area and 500
                    // hands it back.
                    if (DialogUtils.getDefaultWidth() > view.getMeasuredHeight() - buttonScrollView.getPaddingTop() - buttonScrollView.getPaddingBottom()
                            - titleSpacer.getMeasuredHeight() - buttonSpacer.getMeasuredHeight()) {
                        // Each branch acts only on a real transition, so repeated layouts with the
                        // same outcome do not request layout again.
                        if (buttonScrollable) {
                            buttonScrollable = false;
                            buttonScrollView.setSupportScrollable(true);
                            titleScrollView.setSupportScrollable(false);
                            titleScrollView.requestLayout();
                            buttonScrollView.requestLayout();
                        }
                    } else {
                        if (!buttonScrollable) {
                            buttonScrollable = true;
                            buttonScrollView.setSupportScrollable(false);
                            titleScrollView.setSupportScrollable(true);
                            buttonScrollView.requestLayout();
                            titleScrollView.requestLayout();
                        }
                    }
                }
            }
        });
        if (titleScrollView != null) {
            titleScrollView.setScrollPadding(0, 0);
            titleScrollView.setOnScrollableChangeListener(new VCustomScrollView.OnScrollableChangeListener() {
                @Override
                public void onScrollableChanged(boolean scrollable) {
                    VLogUtils.d(TAG, "topScrollView onScrollableChanged scrollable = " + scrollable);
                    topScrollable = scrollable;
                    titleScrollView.setClickable(topScrollable);
                    titleScrollView.setFocusable(topScrollable);
                    // When the title area cannot scroll, both dividers are hidden. When it can,
                    // both are shown, then the top one is hidden at scroll position 0 or the
                    // bottom one at the end. With range 1200 and extent 800, the end is reached at
                    // scrollY 400 or more.
                    if (!topScrollable) {
                        dividerView.setVisibility(View.INVISIBLE);
                        if (topDivider != null) {
                            topDivider.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        dividerView.setVisibility(View.VISIBLE);
                        if (topDivider != null) {
                            topDivider.setVisibility(View.VISIBLE);
                        }
                        if (titleScrollView.getScrollY() <= 0) {
                            if (topDivider != null) {
                                topDivider.setVisibility(View.INVISIBLE);
                            }
                        } else if (titleScrollView.getScrollY() >= (titleScrollView.getVerticalScrollRange() - titleScrollView.getVerticalScrollExtent())) {
                            dividerView.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (dialog instanceof ScrollAwareDialog) {
                        ((ScrollAwareDialog) dialog).onScrollStateChanged(topScrollable, bottomScrollable);
                    }
                }

                @Override
                public void onScrollUp() {
                    if (topScrollable) {
                        if (topDivider != null) {
                            topDivider.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onScrollDown() {
                    if (topScrollable) {
                        dividerView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onScrollReset() {
                    if (topScrollable) {
                        dividerView.setVisibility(View.VISIBLE);
                        if (topDivider != null) {
                            topDivider.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        if (buttonScrollView != null) {
            // The legacy button area pads both top and bottom with the corner size, while the
            // title area above uses no padding.
            buttonScrollView.setScrollPadding(scrollPadding, scrollPadding);
            buttonScrollView.setOnScrollableChangeListener(new VCustomScrollView.OnScrollableChangeListener() {
                @Override
                public void onScrollableChanged(boolean scrollable) {
                    VLogUtils.d(TAG, "bottomScrollView onScrollableChanged scrollable = " + scrollable);
                    bottomScrollable = scrollable;
                    buttonScrollView.setClickable(bottomScrollable);
                    buttonScrollView.setFocusable(bottomScrollable);
                    // Dividers are hidden when the button area starts scrolling; when it stops,
                    // they are left as they are.
                    if (bottomScrollable) {
                        dividerView.setVisibility(View.INVISIBLE);
                        if (topDivider != null) {
                            topDivider.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (dialog instanceof ScrollAwareDialog) {
                        ((ScrollAwareDialog) dialog).onScrollStateChanged(topScrollable, bottomScrollable);
                    }
                }
            });
        }
    }

    /**
     * 将按钮滚动区域的高度恢复为包裹内容
     */
    private void wrapButtonScrollView() {
        if (buttonScrollView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = buttonScrollView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonScrollView.setLayoutParams(lp);
        if (roundRectLayout != null) {
            roundRectLayout.requestLayout();
        }
    }

    /**
     * Only messages whose obj is a ReleasableClickListener, the kind setButton builds from a
     * listener, are released. A null message, or one carrying another object, is left untouched.
     */
    private void releaseMessageListener(Message msg) {
        Object obj = (msg != null ? msg.obj : null);
        if (obj instanceof ReleasableClickListener) {
            ((ReleasableClickListener) obj).release();
        }
    }

    /**
     * Clamps the request to the range from minButtonHeight up to originButtonHeight. The upper
     * bound is applied first, so the floor wins if the cached height is below it. With
     * originButtonHeight 400 and a 180 px floor, 500 becomes 400 and 100 becomes 180.
     */
    private void setButtonScrollHeight(int height) {
        if (buttonScrollView == null) {
            return;
        }
        //校准限制范围
        if (height > originButtonHeight) {
            height = originButtonHeight;
        }
        if (height < minButtonHeight) {
            height = minButtonHeight;
        }
        ViewGroup.LayoutParams lp = buttonScrollView.getLayoutParams();
        // Returns early when the height is already set, so a layout pass caused by this method
        // does not request another layout with the same value.
        if (lp.height == height) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "resetButtonScrollViewHeight height = " + height);
        }
        lp.height = height;
        buttonScrollView.setLayoutParams(lp);
        if (roundRectLayout != null) {
            roundRectLayout.requestLayout();
        }
    }

    /**
     * Binds the three buttons found in the given panel and hides any that have neither text nor
     * icon. Visible ones are recorded as bits: positive 1, negative 2, neutral 4. The parameter
     * shadows the buttonPanel field, which receives the inner view with the buttonPanel id.
     */
    private void setupButtonPanel(ViewGroup buttonPanel) {
        this.buttonPanel = buttonPanel.findViewById(ViewIds.buttonPanel);
        closeButton = buttonPanel.findViewById(ViewIds.closeButton);
        int hasButtons = 0;
        //position1
        positiveButton = buttonPanel.findViewById(android.R.id.button1);
        positiveButton.setOnClickListener(buttonClickListener);
        if (DialogUtils.getSplitScreenActive()) {
            // In split screen, the button's night mode is set through reflection. The value
            // depends on whether the current ROM version is above 13.5.
            VReflectionUtils.setNightMode(positiveButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        // A null or empty text still shows the button when an icon was set; the text is then set
        // to that empty value.
        if (TextUtils.isEmpty(positiveText) && positiveIcon == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            if (positiveIcon != null) {
                positiveIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
                positiveButton.setIcon(positiveIcon);
            }
            positiveButton.setVisibility(View.VISIBLE);
            hasButtons |= BUTTON1;
        }
        //position2
        negativeButton = buttonPanel.findViewById(android.R.id.button2);
        negativeButton.setOnClickListener(buttonClickListener);
        if (DialogUtils.getSplitScreenActive()) {
            VReflectionUtils.setNightMode(negativeButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(negativeText) && negativeIcon == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            if (negativeIcon != null) {
                negativeIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
                negativeButton.setIcon(negativeIcon);
            }
            negativeButton.setVisibility(View.VISIBLE);
            hasButtons |= BUTTON3;
        }
        //position3
        neutralButton = buttonPanel.findViewById(android.R.id.button3);
        neutralButton.setOnClickListener(buttonClickListener);
        if (DialogUtils.getSplitScreenActive()) {
            VReflectionUtils.setNightMode(neutralButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        if (TextUtils.isEmpty(neutralText) && neutralIcon == null) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            if (neutralIcon != null) {
                neutralIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
                neutralButton.setIcon(neutralIcon);
            }
            neutralButton.setVisibility(View.VISIBLE);
            hasButtons |= BUTTON2;
        }

        // When all three buttons show on the inner flip screen, buttons not of draw type 2 get a
        // 40 dp minimum height, and every button gets the themed icon padding.
        if (positiveButton.getVisibility() == View.VISIBLE && neutralButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE && DialogUtils.isFlipInnerScreen(context)) {
            if (positiveButton.getDrawType() != 2) {
                positiveButton.setMinHeight(VPixelUtils.dp2Px(40));
            }
            if (neutralButton.getDrawType() != 2) {
                neutralButton.setMinHeight(VPixelUtils.dp2Px(40));
            }
            if (negativeButton.getDrawType() != 2) {
                negativeButton.setMinHeight(VPixelUtils.dp2Px(40));
            }
            positiveButton.setIconPadding(0, VResUtils.getDimensionPixelSize(context, DimenIds.buttonIconPadding));
            negativeButton.setIconPadding(0, VResUtils.getDimensionPixelSize(context, DimenIds.buttonIconPadding));
            neutralButton.setIconPadding(0, VResUtils.getDimensionPixelSize(context, DimenIds.buttonIconPadding));
        }

        if (DialogUtils.isLayoutSplittable(context)) {
            // The exact comparisons mean centering applies only when a single button is visible.
            // Positive plus negative gives 3 and matches none of them.
            if (hasButtons == BUTTON1) {
                centerButton(positiveButton);
            }

            if (hasButtons == BUTTON3) {
                centerButton(negativeButton);
            }

            if (hasButtons == BUTTON2) {
                centerButton(neutralButton);
            }
        }

        // With no visible button the passed panel is hidden, which later makes hasButtonPanel
        // false.
        if (hasButtons == 0) {
            buttonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Each insets dispatch reruns updateScrollState and hands the insets back unchanged.
     */
    private void setupWindowInsets(View rootView) {
        rootView.setOnApplyWindowInsetsListener((v, w) -> {
            updateScrollState();
            return w;
        });
    }

    /**
     * A non-null message, even an empty one, keeps the view. A null message removes the view from
     * the panel. The list, if any, then replaces every child of the window's contentPanel and
     * fills it; otherwise the whole panel is hidden.
     */
    private void setupMessageView(ViewGroup contentPanel) {
        messageView = contentPanel.findViewById(android.R.id.message);
        if (messageView == null) {
            return;
        }
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            contentPanel.removeView(messageView);
            if (listView != null) {
                ViewGroup scrollParent = window.findViewById(ViewIds.contentPanel);
                scrollParent.removeAllViews();
                scrollParent.addView(listView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the custom content, with a set view winning over a layout id, and records whether it
     * holds an editable child. It places the content in the window's customFrame. A layout id is
     * inflated with customPanel as parent only for layout params, without attaching. With no
     * custom content, the custom panel is hidden.
     */
    private void setupCustomPanel(ViewGroup customPanel) {
        View custom = null;
        if (customView != null) {
            custom = customView;
        } else if (customLayoutRes != 0) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            custom = inflater.inflate(customLayoutRes, customPanel, false);
        }
        boolean hasCustomView = custom != null;
        //是否包含文本输入框
        hasInputView = hasCustomView && DialogUtils.hasEditableChild(custom);
        roundRectLayout.setHasInputView(hasInputView);
        // Without an input field, the window gets FLAG_ALT_FOCUSABLE_IM, the platform flag that
        // inverts the window's input-method focusability.
        if (!hasInputView) {
            //不含输入框时设置FLAG_ALT_FOCUSABLE_IM
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        if (hasCustomView) {
            FrameLayout customView = window.findViewById(ViewIds.customFrame);
            customView.addView(custom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The stored padding goes on the frame, and ParserUtil's padding active mode for the
            // frame is switched off.
            if (hasCustomPadding) {
                customView.setPadding(customPaddingLeft, customPaddingTop, customPaddingRight, customPaddingBottom);
                ParserUtil.getOrCreateViewAttr(customView).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
            }

            // With a list present, the custom panel's weight is set to 0 so it stops sharing
            // leftover space; the cast requires LinearLayout params.
            if (listView != null) {
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                params.weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the panel to use. With no replacement, it returns the default panel, inflating it if
     * it is a ViewStub. With a replacement from the custom content, the default panel is detached
     * from its parent and the replacement is returned, inflated if it is a stub. Both null gives
     * null.
     */
    private ViewGroup inflatePanel(View layout, View panel) {
        if (layout == null) {
            return (ViewGroup) (panel instanceof ViewStub ? ((ViewStub) panel).inflate() : panel);
        } else {
            if (panel != null && panel.getParent() instanceof ViewGroup) {
                final ViewGroup parent = (ViewGroup) panel.getParent();
                parent.removeView(panel);
            }
            return (ViewGroup) (layout instanceof ViewStub ? ((ViewStub) layout).inflate() : layout);
        }
    }

    /**
     * Shares height between the title and button scroll areas on the splittable layout. It stops
     * early when either area is missing, when the cached button height is under 60 dp, or when
     * neither area scrolls. heightScreen is half the two areas' combined height. otherHeightScreen
     * is the larger of that half and the button area height minus the title content's overflow.
     */
    private void updateScrollState() {
        if (titleScrollView == null || buttonScrollView == null) {
            return;
        }

        if (originButtonHeight <= 0) {
            originButtonHeight = buttonScrollView.getMeasuredHeight();
            VLogUtils.d(TAG, "originButtonHeight = " + originButtonHeight);
        }

        if (originButtonHeight < minButtonHeight) {
            return;
        }

        if (!topScrollable && !bottomScrollable) {
            return;
        }

        int buttonScrollViewRange = buttonScrollView.getVerticalScrollRange();
        int titleScrollViewRange = titleScrollView.getVerticalScrollRange();
        int topHeight = titleScrollView.getHeight();
        int bottomHeight = buttonScrollView.getHeight();
        int totalHeight = topHeight + bottomHeight;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "updateScrollViewState titleContentRange = " + titleScrollViewRange + ", titleContentHeight = " + topHeight
                    + ", buttonHeight = " + bottomHeight + ", totalHeight = " + totalHeight + ", originButtonHeight = " + originButtonHeight
                    + ", currentBottomHeight = " + buttonScrollViewRange);
        }

        int heightScreen = totalHeight / 2;
        // Example: a 500 px title area holding 600 px of content and a 300 px button area give a
        // total of 800, heightScreen 400 and otherHeightScreen max(400, 300 - 100) = 400.
        int otherHeightScreen = Math.max(heightScreen, bottomHeight - (titleScrollViewRange - topHeight));

        // 按钮内容高度变化时，同步更新buttonScrollView的高度
        if (originButtonHeight != buttonScrollViewRange) {
            originButtonHeight = buttonScrollViewRange;
            setButtonScrollHeight(buttonScrollViewRange);
        }

        // if top can not fully show but bottom can fully show：顶部放不下，底部放得下
        if (topScrollable && !bottomScrollable) {
            if (topHeight > originButtonHeight + 1) {
                return;
            }

            if (titleScrollViewRange > heightScreen + 1) {
                setButtonScrollHeight(heightScreen);
            } else {
                setButtonScrollHeight(otherHeightScreen);
            }
        }

        // Buttons scroll, title fits: a title area taller than the button content gives the
        // buttons their full content height and stops.
        if (!topScrollable && bottomScrollable) {
            if (topHeight > originButtonHeight + 1) {
                // if bottom can not fully show:底部放不下
                setButtonScrollHeight(originButtonHeight);
                return;
            }

            // When the title area is no taller than the button area, the maximum height decides.
            // Take max 1600, title 300 and a current total of 1200. Button content of 1000 gives
            // 1300, which fits, so the buttons get 1000. Content of 1400 gives 1700, so they get
            // 1600 - 300 = 1300.
            if (topHeight <= bottomHeight + 1) {
                int maxHeight = roundRectLayout.getMaxHeight();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "updateScrollViewState maxHeight = " + maxHeight);
                }
                if (totalHeight >= maxHeight) {
                    //超过窗口组件总高度最大值了时，会占满不进行高度调整。
                } else if (topHeight + originButtonHeight < maxHeight) {
                    //不超过窗口组件总高度最大值，将底部滚动组件高度设置为originButtonHeight
                    setButtonScrollHeight(originButtonHeight);
                } else {
                    //不超过窗口组件总高度最大值，底部滚动组件顶部和窗口组件顶部重合，将底部高度设置为窗口-顶部
                    setButtonScrollHeight(maxHeight - topHeight);
                }
                return;
            }

            if (titleScrollViewRange > heightScreen + 1) {
                setButtonScrollHeight(heightScreen);
            } else {
                setButtonScrollHeight(otherHeightScreen);
            }
        }

        // if top and bottom can not fully show:顶部底部都放不下。
        if (topScrollable && bottomScrollable) {
            //若整体组件高度超过最大高度时，不进行ButtonScrollViewHeight调整。
            if (roundRectLayout.getMeasuredHeight() > roundRectLayout.getMaxHeight()) {
                return;
            }
            if (titleScrollViewRange > heightScreen + 1) {
                // 若topScrollView的内容超过了平分高度的一半时，直接按照平分高度设置
                setButtonScrollHeight(heightScreen);
            } else {
                setButtonScrollHeight(otherHeightScreen);
            }
        }
    }

    /**
     * Fills the title panel. A custom title view replaces all of the panel's children at full
     * width and wrap height. Otherwise the default title, subtitle and icon views are looked up
     * and filled. The parameter is the panel and shadows the customTitleView field.
     */
    private void setupTitlePanel(ViewGroup customTitleView) {
        if (this.customTitleView != null) {
            customTitleView.removeAllViews();
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customTitleView.addView(this.customTitleView, 0, lp);
        } else {
            titleView = window.findViewById(ViewIds.title);
            iconView = window.findViewById(android.R.id.icon);
            subtitleView = window.findViewById(ViewIds.subtitle);
            if (DialogUtils.isUnsupported()) {
                if (titleView instanceof VCustomTextView) {
                    ((VCustomTextView) titleView).setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                    ((VCustomTextView) titleView).setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
                }
                if (subtitleView instanceof VCustomTextView) {
                    ((VCustomTextView) subtitleView).setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                    ((VCustomTextView) subtitleView).setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                }
            }

            boolean hasTitle = !TextUtils.isEmpty(title);
            boolean hasSubtitle = !TextUtils.isEmpty(subtitle);
            // A subtitle alone does not keep the panel. Without a title and an icon, or with
            // showTitle false, the panel is hidden and the subtitle is never set.
            if ((!hasTitle && iconResId == 0 && iconDrawable == null) || !showTitle) {
                customTitleView.setVisibility(View.GONE);
            } else {
                if (hasTitle) {
                    titleView.setText(title);
                    // Title weight is 500 on VosRom 7 or newer, otherwise the 75 preset.
                    if (DialogUtils.isVosRom7OrNewer(context)) {
                        VTextWeightUtils.setTextWeightCustom(titleView, 500);
                    } else {
                        VTextWeightUtils.setTextWeight75(titleView);
                    }
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (hasSubtitle) {
                    subtitleView.setText(subtitle);
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
                // Without an icon, the title turns off its padding active mode and takes over the
                // icon view's four padding values. The subtitle then gets the 55 weight and the
                // icon is hidden. With an icon, a resource id is used before a drawable.
                if (iconResId == 0 && iconDrawable == null) {
                    ParserUtil.getOrCreateViewAttr(titleView).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom());
                    if (hasSubtitle) {
                        VTextWeightUtils.setTextWeight55(subtitleView);
                    }
                    iconView.setVisibility(View.GONE);
                } else {
                    if (iconResId != 0) {
                        iconView.setImageResource(iconResId);
                    } else {
                        iconView.setImageDrawable(iconDrawable);
                    }
                    iconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Main build sequence, called from installContent. The custom panel is filled first, so custom
     * content carrying its own topPanel, contentPanel or buttonContainer can replace the default
     * panels. Then message, buttons and title are filled and button colors applied. Panel
     * visibility is recorded, spacing adjusted and scroll areas wired, and the list adapter is
     * bound last.
     */
    private void setupDialogViews() {
        final View parentPanel = window.findViewById(ViewIds.parentPanel);
        titleSpacer = parentPanel.findViewById(ViewIds.topPanel);
        buttonSpacer = parentPanel.findViewById(ViewIds.buttonContainer);

        titleScrollView = window.findViewById(ViewIds.topScrollView);
        buttonScrollView = window.findViewById(ViewIds.buttonScrollView);
        // roundRectLayout is set only here and later steps call into it, so the layout's
        // parentPanel must be a VCustomRoundRectLayout.
        if (parentPanel instanceof VCustomRoundRectLayout) {
            roundRectLayout = (VCustomRoundRectLayout) parentPanel;
            roundRectLayout.setMaxFilletLevel(maxFilletLevel);
            buttonPanel = parentPanel.findViewById(ViewIds.buttonPanel);
        }


        // These repeat the lookups above as the default panels, passed to inflatePanel together
        // with any replacements from the custom panel.
        final View dialogSpacer = parentPanel.findViewById(ViewIds.topPanel);
        final View dialogContent = parentPanel.findViewById(ViewIds.contentPanel);
        final View dialogDivider = parentPanel.findViewById(ViewIds.buttonContainer);
        final ViewGroup dialogTitlePanel = parentPanel.findViewById(ViewIds.customPanel);
        setupCustomPanel(dialogTitlePanel);

        final View customTitleView = dialogTitlePanel.findViewById(ViewIds.topPanel);
        final View customContent = dialogTitlePanel.findViewById(ViewIds.contentPanel);
        final View customDivider = dialogTitlePanel.findViewById(ViewIds.buttonContainer);

        ViewGroup dialogSpacerPanel = inflatePanel(customTitleView, dialogSpacer);
        ViewGroup dialogContentPanel = inflatePanel(customContent, dialogContent);
        ViewGroup dialogDividerPanel = inflatePanel(customDivider, dialogDivider);

        // Title setup runs after the buttons. applyButtonColors must follow setupButtonPanel
        // because it dereferences all three buttons.
        setupMessageView(dialogContentPanel);
        setupButtonPanel(dialogDividerPanel);
        setupTitlePanel(dialogSpacerPanel);
        applyButtonColors();
        // Read after the setup calls, because they may hide panels. hasContentPanel refers to the
        // custom panel and hasMessagePanel to the message panel.
        hasContentPanel = dialogTitlePanel.getVisibility() != View.GONE;
        hasMessagePanel = dialogContentPanel != null && dialogContentPanel.getVisibility() != View.GONE;
        hasTitlePanel = dialogSpacerPanel != null && dialogSpacerPanel.getVisibility() != View.GONE;
        hasButtonPanel = dialogDividerPanel != null && dialogDividerPanel.getVisibility() != View.GONE;

        // Splittable spacing rules. A title with buttons only gets theme bottom padding, in an
        // icon or plain variant. No title with a message centers and pads the message. No title
        // with custom content centers and pads a single text child. The values passed to
        // ParserUtil are resource ids read from the theme, with the DimenIds constants as
        // defaults.
        if (DialogUtils.isLayoutSplittable(context)) {
            if (hasTitlePanel && hasButtonPanel && !hasMessagePanel && !hasContentPanel) {
                TypedArray b = context.obtainStyledAttributes(null,
                        StyleableAttrs.dialogAttrs, 0, getThemeButtonStyle());
                int paddingTop;
                if (iconDrawable == null && iconResId == 0) {
                    paddingTop = b.getResourceId(StyleableAttrs.dialogTitlePaddingBottom, DimenIds.titlePaddingBottom);
                } else {
                    paddingTop = b.getResourceId(StyleableAttrs.dialogIconTitlePaddingBottom, DimenIds.iconTitlePaddingBottom);
                }
                b.recycle();
                ParserUtil.setViewPadding(dialogSpacerPanel, 0, 0, 0, paddingTop);
            } else if (!hasTitlePanel && hasMessagePanel) {
                if (messageView != null) {
                    TypedArray b = context.obtainStyledAttributes(null,
                            StyleableAttrs.dialogAttrs, 0, getThemeButtonStyle());
                    int paddingTop = b.getResourceId(StyleableAttrs.dialogMessagePaddingTop, DimenIds.messagePaddingTop);
                    int paddingBottom = b.getResourceId(StyleableAttrs.dialogMessagePaddingBottom, DimenIds.messagePaddingBottom);
                    b.recycle();
                    messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    ParserUtil.setViewPadding(messageView, 0, paddingTop, 0, paddingBottom);
                }
            } else if (!hasTitlePanel && hasContentPanel) {
                // 首先获取 contentScrollView
                View dialogContentScrollView = dialogTitlePanel.findViewById(ViewIds.contentScroll);

                // 查找唯一的子视图
                if (dialogContentScrollView instanceof LinearLayout) {
                    // Only a LinearLayout contentScroll with exactly one child qualifies. Ids are
                    // tried in the order message, label, summary, and only a TextView match is
                    // centered and padded.
                    LinearLayout linearLayout = (LinearLayout) dialogContentScrollView;
                    if (linearLayout.getChildCount() == 1) {
                        View singleChild = linearLayout.findViewById(ViewIds.contentMessage);
                        if (singleChild == null) {
                            singleChild = linearLayout.findViewById(ViewIds.contentLabel);
                        }
                        if (singleChild == null) {
                            singleChild = linearLayout.findViewById(ViewIds.contentSummary);
                        }

                        // 检查是否为 TextView
                        if (singleChild instanceof TextView) {
                            TypedArray b = context.obtainStyledAttributes(null,
                                    StyleableAttrs.dialogAttrs, 0, getThemeButtonStyle());
                            int paddingTop = b.getResourceId(StyleableAttrs.dialogMessagePaddingTop, DimenIds.contentTextPaddingTop);
                            int paddingBottom = b.getResourceId(StyleableAttrs.dialogMessagePaddingBottom, DimenIds.messagePaddingBottom);
                            b.recycle();
                            final TextView singleTextView = (TextView) singleChild;
                            singleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            ParserUtil.setViewPadding(singleTextView, 0, paddingTop, 0, paddingBottom);
                        }
                    }
                }
                // The top scroll view gets panelSpacing as top padding whether or not a single
                // text child was found.
                View topView = window.findViewById(ViewIds.topScrollView);
                // 应用通用的顶部间距
                ParserUtil.setViewPadding(topView, 0,
                        DimenIds.panelSpacing, 0, 0);
            }

            // An icon-only header, with title and subtitle both gone, above message or custom
            // content gets panelSpacing as bottom padding.
            if (hasTitlePanel && dialogSpacerPanel != null && titleView != null && titleView.getVisibility() == View.GONE
                    && subtitleView != null && subtitleView.getVisibility() == View.GONE && (iconResId != 0 || iconDrawable != null)
                    && (hasContentPanel || hasMessagePanel)) {
                ParserUtil.setViewPadding(dialogSpacerPanel, 0, 0, 0, DimenIds.panelSpacing);
            }
        } else {
            // Non-splittable rules. Custom content without a title gets the same single-text
            // handling. An icon-only header gets a bottom margin rather than padding, and exact OS
            // 6 adds an icon margin and minimum height. Any icon centers the title and subtitle
            // and, except on exact OS 6, sets the themed top padding.
            if (!hasTitlePanel && hasContentPanel) {
                // 首先获取 contentScrollView
                View dialogContentScrollView = dialogTitlePanel.findViewById(ViewIds.contentScroll);

                // 查找唯一的子视图
                if (dialogContentScrollView instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) dialogContentScrollView;
                    if (linearLayout.getChildCount() == 1) {
                        View singleChild = linearLayout.findViewById(ViewIds.contentMessage);
                        if (singleChild == null) {
                            singleChild = linearLayout.findViewById(ViewIds.contentLabel);
                        }
                        if (singleChild == null) {
                            singleChild = linearLayout.findViewById(ViewIds.contentSummary);
                        }

                        // 检查是否为 TextView
                        if (singleChild instanceof TextView) {
                            TypedArray b = context.obtainStyledAttributes(null,
                                    StyleableAttrs.dialogAttrs, 0, getThemeButtonStyle());
                            int paddingTop = b.getResourceId(StyleableAttrs.dialogMessagePaddingTop, DimenIds.contentTextPaddingTop);
                            int paddingBottom = b.getResourceId(StyleableAttrs.dialogMessagePaddingBottom, DimenIds.messagePaddingBottom);
                            b.recycle();
                            final TextView singleTextView = (TextView) singleChild;
                            singleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            ParserUtil.setViewPadding(singleTextView, 0, paddingTop, 0, paddingBottom);
                        }
                    }
                }
                View topView = window.findViewById(ViewIds.topScrollView);
                // 应用通用的顶部间距
                ParserUtil.setViewPadding(topView, 0, DimenIds.panelSpacing,  0, 0);

            }
            if (hasTitlePanel && dialogSpacerPanel != null && titleView != null && titleView.getVisibility() == View.GONE
                    && subtitleView != null && subtitleView.getVisibility() == View.GONE) {
                if ((iconResId != 0 || iconDrawable != null) && (hasContentPanel || hasMessagePanel)) {
                    ParserUtil.setViewMargin(dialogSpacerPanel, 0, 0, 0, DimenIds.panelSpacing);
                }
                if (DialogUtils.isVosRomExact6(context) && (iconResId != 0 || iconDrawable != null)) {
                    ParserUtil.setViewMargin(iconView, 0, 0, 0, DimenIds.panelSpacing);
                    dialogSpacerPanel.setMinimumHeight(VResUtils.getDimensionPixelSize(context, DimenIds.iconOnlyMinHeight));
                }
            }

            if ((iconResId != 0 || iconDrawable != null) && dialogSpacerPanel != null) {
                if (!DialogUtils.isVosRomExact6(context)) {
                    dialogSpacerPanel.setPadding(dialogSpacerPanel.getPaddingLeft(), VResUtils.getDimensionPixelSize(context, DimenIds.iconTitlePaddingTop), dialogSpacerPanel.getPaddingRight(), dialogSpacerPanel.getPaddingBottom());
                }
                if (titleView != null) {
                    titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                if (subtitleView != null) {
                    subtitleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
        }

        // Insets listening and the height-sharing scroll setup are used only on the splittable
        // layout; the legacy path never calls updateScrollState.
        if (DialogUtils.isLayoutSplittable(context)) {
            setupWindowInsets(dialog.getWindow().getDecorView());
        }
        //设置top,bottom 可滚动区域和divider的显示。
        if (DialogUtils.isLayoutSplittable(context)) {
            setupScrollViews();
        } else {
            setupLegacyScrollViews();
        }

        // The list is told which of the title and button panels are visible.
        if (listView instanceof RecycleListView) {
            ((RecycleListView) listView).setPanelState(hasTitlePanel, hasButtonPanel);
        }
        // Bound only now, after setupMessageView may have moved the list into the content panel. A
        // checkedItem above -1 is checked and scrolled to.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            int checkedItem = this.checkedItem;
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }

        // On the isUnsupported branch, except exact OS 6, the button panel layout is refreshed for
        // a custom view holding the input edit field.
        if (DialogUtils.isUnsupported() && isCustomInputLayout() && !DialogUtils.isVosRomExact6(context)) {
            updateButtonPanel();
        }
    }

    /**
     * Returns null for any other constant, and for all three before installContent.
     */
    public VButton getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;

            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;

            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;

            default:
                return null;
        }
    }

    public VCustomRoundRectLayout getRoundRectLayout() {
        return roundRectLayout;
    }

    /**
     * Style used as the default style for the padding lookups. The phone layout is checked first,
     * then VosRom 7 or newer, then exact VosRom 6, else the default dialog theme.
     */
    public int getThemeButtonStyle() {
        return DialogUtils.isPhoneLayout() ? StyleIds.dialogThemePhone : (DialogUtils.isVosRom7OrNewer(context) ? StyleIds.dialogThemeOs7 : (DialogUtils.isVosRomExact6(context) ? StyleIds.dialogThemeOs6 : StyleIds.dialogThemeDefault));
    }

    public VDialogButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    public View getTitleSpacer() {
        return titleSpacer;
    }

    /**
     * Sets the theme's dialog layout as content and builds all views from the stored fields. With
     * touch exploration on, the window title is set from a platform string looked up by name. Call
     * once, after all setters and AlertParams.apply.
     */
    public void installContent() {
        dialog.setContentView(alertLayoutRes);
        if (DialogUtils.isTouchExplorationOn(context)) {
            window.setTitle(context.getString(VGlobalThemeUtils.getGlobalIdentifier(context, "popup_window_default_title", "string", "android")));
        }
        setupDialogViews();
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Resolves a theme attribute to a resource id, following references. resourceId stays 0 when
     * the attribute cannot be resolved, which setIconResId treats as no icon.
     */
    public int resolveAttributeId(int attr) {
        TypedValue out = new TypedValue();
        context.getTheme().resolveAttribute(attr, out, true);
        return out.resourceId;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public View getCoverView() {
        return coverView;
    }

    public VCustomScrollView getTitleScrollView() {
        return titleScrollView;
    }

    public boolean isInputViewShown() {
        return hasInputView;
    }

    /**
     * Bit values for setupButtonPanel's mask: BUTTON1 for positive, BUTTON3 for negative, BUTTON2
     * for neutral. For example, positive plus neutral gives 5.
     */
    private static final int BUTTON1 = 1;
    private static final int BUTTON3 = 1 << 1;
    private static final int BUTTON2 = 1 << 2;

    /**
     * Detaches client listeners from the three stored button messages. The wrappers stay in the
     * messages but forward no clicks after this.
     */
    void releaseAllMessages() {
        releaseMessageListener(positiveMessage);
        releaseMessageListener(negativeMessage);
        releaseMessageListener(neutralMessage);
    }

    /**
     * 是否为自定义布局，同时里面含有输入控件。
     *
     * @return true 自定义布局，且含有输入控件
     */
    public boolean isCustomInputLayout() {
        // Checks only a view set through setCustomView, not one inflated from a layout id.
        return customView != null && customView.findViewById(ViewIds.inputEdit) != null;
    }

    /**
     * Runs button click listeners and the dismiss request on the looper it was created on.
     */
    public static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private static final int MSG_DISMISS_DIALOG = 1;

        private final WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            VLogUtils.i(TAG, "handleMessage msg = " + msg.what);
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                // For buttons whose message targets this handler, the client listener runs before
                // this dismiss because it was queued first.
                case MSG_DISMISS_DIALOG:
                    DialogInterface dialog = dialogRef.get();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
            }
        }
    }

    /**
     * 设置对话框的按钮监听器。
     * <p>
     * 此方法用于设置按钮点击事件的监听器，并根据提供的监听器或消息来触发相应的按钮事件。
     *
     * @param whichButton 按钮类型，如确定按钮、取消按钮等。
     * @param text 按钮上显示的文本。
     * @param listener 点击按钮时执行的监听器。当监听器非空时，按钮点击事件会触发该监听器。
     * @param msg 点击按钮时执行的消息。如果按钮点击事件不需要执行监听器，则可以使用消息来处理。
     * @param icon 按钮上显示的图标，为可选。
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg, Drawable icon) {
        // A supplied message wins and the listener is ignored. Otherwise a non-null listener is
        // wrapped in a ReleasableClickListener inside a message whose what is the button constant.
        // With neither, the button keeps no message and a tap only dismisses. An unknown constant
        // throws after any message was built.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, ReleasableClickListener.create(listener));
        }

        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                positiveIcon = icon;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                negativeIcon = icon;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                neutralIcon = icon;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setCustomTitleView(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    /**
     * Clears any drawable so only the id is used. Before installContent it only records the id;
     * afterwards it also updates the icon view, hiding it for 0.
     */
    public void setIconResId(int resId) {
        this.iconDrawable = null;
        this.iconResId = resId;
        if (iconView != null) {
            if (resId != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(this.iconResId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears any resource id; a null drawable hides an existing icon view.
     */
    public void setIconDrawable(Drawable icon) {
        this.iconDrawable = icon;
        this.iconResId = 0;
        if (iconView != null) {
            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After installContent only the text changes. A dialog built with a null message removed its
     * message view, so text set later on it is not shown.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Only the text changes; a subtitle view hidden at build time stays hidden.
     */
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    /**
     * Only the text changes; a title view hidden at build time stays hidden.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The three custom-content setters replace each other and reset the padding flag;
     * setupCustomPanel reads them once during installContent.
     */
    public void setCustomLayoutRes(int resId) {
        this.customView = null;
        this.customLayoutRes = resId;
        this.hasCustomPadding = false;
    }

    public void setCustomView(View view) {
        this.customView = view;
        this.customLayoutRes = 0;
        this.hasCustomPadding = false;
    }

    public void setCustomViewWithPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.customView = view;
        this.customLayoutRes = 0;
        this.hasCustomPadding = true;
        this.customPaddingLeft = paddingLeft;
        this.customPaddingTop = paddingTop;
        this.customPaddingRight = paddingRight;
        this.customPaddingBottom = paddingBottom;
    }

    /**
     * Builder-side store: the caller sets the fields, and apply copies them into a controller
     * before installContent.
     */
    public static class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;

        /**
         * 绝大多数情况下用法和{@link #iconDrawable}互斥
         */
        public int iconResId = 0;
        public Drawable iconDrawable;

        /**
         * A theme attribute resolved through the controller into an icon id. It is applied after
         * iconResId, so it wins when both are set.
         */
        public int iconAttr = 0;
        public int checkedItem = -1;
        /**
         * One entry per item, read by position in multi-choice rows and written on taps; its
         * length must cover every item position.
         */
        public boolean[] checkedItems;
        public CharSequence title, subtitle;
        public View customTitleView;
        public CharSequence message;
        public CharSequence positiveText;
        public Drawable positiveIcon;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public Drawable negativeIcon;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence neutralText;
        public Drawable neutralIcon;
        public DialogInterface.OnClickListener neutralListener;
        public boolean cancelable;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener itemClickListener;
        public Cursor cursor;
        /**
         * Cursor column names for the row text and, in multi-choice, the checked state, where 1
         * means checked.
         */
        public String labelColumn;
        public String isCheckedColumn;
        public boolean isSingleChoice;
        public boolean isMultiChoice;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

        public int customLayoutRes;
        public View customView;

        public boolean hasCustomPadding = false;
        public int customPaddingLeft;
        public int customPaddingTop;
        public int customPaddingRight;
        public int customPaddingBottom;

        public AdapterView.OnItemSelectedListener onItemSelectedListener;

        /**
         * Passed to each created RecycleListView through setNeedSpecialMeasure.
         */
        public boolean needSpecialMeasure = false;
        public boolean cancelOnTouchOutside = true;

        public AlertParams(Context context) {
            this.context = context;
            this.cancelable = true;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A custom title view excludes title, subtitle and icons. Icon order matters: a drawable
         * first, then a nonzero resource id replaces it, then iconAttr replaces both. A button is
         * set only when its text or icon is non-null. A list is built when items, a cursor or an
         * adapter exist.
         */
        public void apply(DialogController dialog) {
            // 设置 title 自定义布局
            if (customTitleView != null) {
                dialog.setCustomTitleView(customTitleView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }
                if (subtitle != null) {
                    dialog.setSubtitle(subtitle);
                }
                if (iconDrawable != null) {
                    dialog.setIconDrawable(iconDrawable);
                }
                if (iconResId != 0) {
                    dialog.setIconResId(iconResId);
                }
                if (iconAttr != 0) {
                    dialog.setIconResId(dialog.resolveAttributeId(iconAttr));
                }
            }

            // 设置 message
            if (message != null) {
                dialog.setMessage(message);
            }

            // 设置按钮
            if (positiveText != null || positiveIcon != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null, positiveIcon);
            }

            if (negativeText != null || negativeIcon != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null, negativeIcon);
            }

            if (neutralText != null || neutralIcon != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null, neutralIcon);
            }

            if ((items != null) || (cursor != null) || (adapter != null)) {
                if (DialogUtils.isLayoutSplittable(context)) {
                    createModernListView(dialog);
                } else {
                    createLegacyListView(dialog);
                }
            }

            if (customView != null) {
                if (hasCustomPadding) {
                    dialog.setCustomViewWithPadding(customView, customPaddingLeft, customPaddingTop, customPaddingRight, customPaddingBottom);
                } else {
                    dialog.setCustomView(customView);
                }
            } else if (customLayoutRes != 0) {
                dialog.setCustomLayoutRes(customLayoutRes);
            }
        }

        /**
         * Splittable-layout list. Inflates the list layout without a parent and builds the adapter
         * for multi-choice, single-choice or plain rows from items or a cursor. A caller's adapter
         * is used for plain and single rows when there is no cursor. List, adapter and checked
         * item are then handed to the controller.
         */
        private void createModernListView(DialogController dialog) {
            final RecycleListView listView = (RecycleListView) inflater.inflate(dialog.listLayoutRes, null);
            listView.setNeedSpecialMeasure(needSpecialMeasure);
            final ListAdapter adapter;

            if (isMultiChoice) {
                if (cursor == null) {
                    // Items are copied into a new ArrayList, so items must be non-null here; the
                    // adapter works on its own list.
                    adapter = new ArrayAdapter<CharSequence>(context, dialog.multiChoiceItemLayoutRes, android.R.id.text1, new ArrayList<>(Arrays.asList(items))) {
                        @Override
                        public View getView(final int position, View convertView, ViewGroup parent) {
                            boolean isNeedRefresh = false;
                            if (convertView != null) {
                                Configuration configuration = context.getResources().getConfiguration();
                                // Recycled rows are tagged with the screen size in dp, such as
                                // 411-891. When the tag differs, for instance 891-411 after
                                // rotation, the row is not reused and super builds a new one.
                                String tag = configuration.screenWidthDp + "-" + configuration.screenHeightDp;
                                final boolean tagChanged = !tag.equals((String) convertView.getTag(ViewIds.multiChoiceItemConfigTag));
                                isNeedRefresh = tagChanged;
                                if (tagChanged) {
                                    convertView.setTag(ViewIds.multiChoiceItemConfigTag, tag);
                                }
                            }
                            final View view = isNeedRefresh ? super.getView(position, null, parent) : super.getView(position, convertView, parent);
                            final VCheckBoxTextView checkBox = view.findViewById(android.R.id.text1);
                            View divider = view.findViewById(ViewIds.itemDivider);
                            // On ROM 15 or newer, or VosRom 7 or newer, the last row hides its
                            // divider and all others show it.
                            if (DialogUtils.isRom15OrNewer(context) || DialogUtils.isVosRom7OrNewer(context)) {
                                if (divider != null) {
                                    if (position == getCount() - 1) {
                                        divider.setVisibility(View.GONE);
                                    } else {
                                        divider.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            VTextWeightUtils.setTextWeight60(checkBox);
                            // Checked state comes from checkedItems by position when the array
                            // exists.
                            if (checkedItems != null) {
                                checkBox.setChecked(checkedItems[position]);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each tap toggles the box. The listener is called and
                                    // checkedItems updated only when a multi-choice listener is
                                    // set.
                                    checkBox.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
                                    checkBox.setChecked(!checkBox.isChecked());
                                    if (multiChoiceListener != null) {
                                        if (checkedItems != null) {
                                            checkedItems[position] = checkBox.isChecked();
                                        }
                                        multiChoiceListener.onClick(dialog.dialog, position, checkBox.isChecked());
                                    }
                                }
                            });
                            return view;
                        }
                    };
                } else {
                    adapter = new CursorAdapter(context, cursor, false) {
                        private final int labelIndex;
                        private final int checkedIndex;

                        {
                            // Column indexes are resolved once. getColumnIndexOrThrow throws
                            // IllegalArgumentException if a column name is missing. A row counts
                            // as checked when its checked column holds 1.
                            final Cursor cursor = getCursor();
                            labelIndex = cursor.getColumnIndexOrThrow(labelColumn);
                            checkedIndex = cursor.getColumnIndexOrThrow(isCheckedColumn);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            final CheckedTextView text = view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(text);
                            text.setText(cursor.getString(labelIndex));

                            listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedIndex) == 1);
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return inflater.inflate(dialog.multiChoiceItemLayoutRes, parent, false);
                        }

                    };
                }
            } else {
                final int layout;
                // Single choice uses the single-choice row layout; plain lists use the list row
                // layout.
                if (isSingleChoice) {
                    layout = dialog.singleChoiceItemLayoutRes;
                } else {
                    layout = dialog.listItemLayoutRes;
                }

                if (cursor != null) {
                    adapter = new CursorAdapter(context, cursor, false) {
                        private final int labelIndex;

                        {
                            final Cursor cursor = getCursor();
                            labelIndex = cursor.getColumnIndexOrThrow(labelColumn);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            final CheckedTextView text = view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(text);
                            text.setText(cursor.getString(labelIndex));
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return inflater.inflate(layout, parent, false);
                        }
                    };
                } else {
                    // A caller-supplied adapter is used as is, so none of the row styling and
                    // click handling below applies to it.
                    adapter = this.adapter != null ? this.adapter : new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, new ArrayList<>(Arrays.asList(items))) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            boolean isNeedRefresh = false;
                            if (convertView != null) {
                                final Configuration configuration = context.getResources().getConfiguration();
                                final String tag = configuration.screenWidthDp + "-" + configuration.screenHeightDp;
                                final boolean tagChanged = !tag.equals((String) convertView.getTag(ViewIds.listItemConfigTag));
                                isNeedRefresh = tagChanged;
                                if (tagChanged) {
                                    convertView.setTag(ViewIds.listItemConfigTag, tag);
                                }
                            }
                            final View view = isNeedRefresh ? super.getView(position, null, parent) : super.getView(position, convertView, parent);
                            final TextView textView = view.findViewById(android.R.id.text1);
                            // The phone layout uses the 60 weight. Other layouts use weight 400
                            // with system day and night colors on VCustomTextView rows.
                            if (DialogUtils.isPhoneLayout()) {
                                VTextWeightUtils.setTextWeight60(textView);
                            } else {
                                VTextWeightUtils.setTextWeightCustom(textView, 400);
                                if (textView instanceof VCustomTextView) {
                                    ((VCustomTextView) textView).setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                                    ((VCustomTextView) textView).setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
                                }
                            }

                            // Non-single rows get a press highlight, with the themed pressed color
                            // on merged ROM version 15 or newer.
                            if (!isSingleChoice) {
                                if (VRomVersionUtils.getMergedRomVersion(context) >= 15) {
                                    view.setBackground(new ClickHighlightDrawable(context, context.getResources().getColor(ColorIds.listItemPressedColor)));
                                } else {
                                    view.setBackground(new ClickHighlightDrawable(context));
                                }
                            }
                            View divider = view.findViewById(ViewIds.itemDivider);
                            if (DialogUtils.isRom15OrNewer(context) || DialogUtils.isVosRom7OrNewer(context)) {
                                if (divider != null) {
                                    if (position == getCount() - 1) {
                                        divider.setVisibility(View.GONE);
                                    } else {
                                        divider.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // On single choice, tapping an unchecked row checks and
                                    // selects it in the list and records it in this AlertParams'
                                    // checkedItem. The item listener then runs for every tap, and
                                    // plain lists dismiss afterwards.
                                    if (isSingleChoice && position != checkedItem) {
                                        textView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
                                        if (listView != null) {
                                            listView.setItemChecked(position, true);
                                            listView.setSelection(position);
                                        }
                                        checkedItem = position;
                                    }
                                    if (itemClickListener != null) {
                                        itemClickListener.onClick(dialog.dialog, position);
                                        if (!isSingleChoice) {
                                            dialog.dialog.dismiss();
                                        }
                                    }
                                }
                            });

                            return view;
                        }
                    };
                }
            }

            // The controller binds these in setupDialogViews. Later changes to checkedItem here
            // are not copied over.
            dialog.adapter = adapter;
            dialog.checkedItem = checkedItem;
            // An item listener takes precedence. The multi-choice listener is used only without
            // one, and it records the list's checked state before calling back.
            if (itemClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        itemClickListener.onClick(dialog.dialog, position);
                        if (!isSingleChoice) {
                            dialog.dialog.dismiss();
                        }
                    }
                });
            } else if (multiChoiceListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (checkedItems != null) {
                            checkedItems[position] = listView.isItemChecked(position);
                        }
                        multiChoiceListener.onClick(dialog.dialog, position, listView.isItemChecked(position));
                    }
                });
            }

            if (onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(onItemSelectedListener);
            }

            if (isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            }

            dialog.listView = listView;
        }

        /**
         * Legacy-layout list with the same adapter choices and simpler rows. There is no
         * screen-size refresh or divider handling, and every plain or single-choice array row gets
         * a press highlight. A plain-list item click dismisses after a 350 ms delay.
         */
        private void createLegacyListView(DialogController dialog) {
            final RecycleListView listView = (RecycleListView) inflater.inflate(dialog.listLayoutRes, null);
            listView.setNeedSpecialMeasure(needSpecialMeasure);
            final ListAdapter adapter;

            if (isMultiChoice) {
                if (cursor == null) {
                    adapter = new ArrayAdapter<CharSequence>(context, dialog.multiChoiceItemLayoutRes, android.R.id.text1, new ArrayList<>(Arrays.asList(items))) {
                        public View getView(int position, View convertView, ViewGroup parent) {
                            final View view = super.getView(position, convertView, parent);
                            final TextView textView = view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(textView);
                            // Rows with a true entry in checkedItems are marked checked in the
                            // list; false entries are not unchecked here.
                            if (checkedItems != null && checkedItems[position]) {
                                listView.setItemChecked(position, true);
                            }
                            return view;
                        }
                    };
                } else {
                    adapter = new CursorAdapter(context, cursor, false) {
                        private final int labelIndex;
                        private final int checkedIndex;

                        {
                            final Cursor cursor = getCursor();
                            labelIndex = cursor.getColumnIndexOrThrow(labelColumn);
                            checkedIndex = cursor.getColumnIndexOrThrow(isCheckedColumn);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            final CheckedTextView text = view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(text);
                            text.setText(cursor.getString(labelIndex));
                            listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedIndex) == 1);
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return inflater.inflate(dialog.multiChoiceItemLayoutRes, parent, false);
                        }

                    };
                }
            } else {
                final int layout;
                if (isSingleChoice) {
                    layout = dialog.singleChoiceItemLayoutRes;
                } else {
                    layout = dialog.listItemLayoutRes;
                }

                if (cursor != null) {
                    final int finalLayout = layout;
                    adapter = new CursorAdapter(context, cursor, false) {
                        private final int labelIndex;

                        {
                            final Cursor cursor = getCursor();
                            labelIndex = cursor.getColumnIndexOrThrow(labelColumn);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            final CheckedTextView text = view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(text);
                            text.setText(cursor.getString(labelIndex));
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return inflater.inflate(finalLayout, parent, false);
                        }
                    };
                } else {
                    adapter = this.adapter != null ? this.adapter : new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, new ArrayList<>(Arrays.asList(items))) {
                        public View getView(int position, View convertView, ViewGroup parent) {
                            final View view = super.getView(position, convertView, parent);
                            final TextView textView = view.findViewById(android.R.id.text1);
                            VTextWeightUtils.setTextWeight60(textView);
                            view.setBackground(new ClickHighlightDrawable(context));

                            return view;
                        }
                    };
                }
            }

            dialog.adapter = adapter;
            dialog.checkedItem = checkedItem;

            if (itemClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        itemClickListener.onClick(dialog.dialog, position);
                        if (!isSingleChoice) {
                            // The dismiss is posted on the clicked row 350 ms later instead of
                            // running at once.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dialog.dismiss();
                                }
                            }, 350);
                        }
                    }
                });
            } else if (multiChoiceListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (checkedItems != null) {
                            checkedItems[position] = listView.isItemChecked(position);
                        }
                        multiChoiceListener.onClick(dialog.dialog, position, listView.isItemChecked(position));
                    }
                });
            }

            if (onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(onItemSelectedListener);
            }

            if (isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            }

            dialog.listView = listView;
        }
    }

    /**
     * Wraps a client listener so it can be cut loose through release. After release, clicks do
     * nothing. create returns null for a null listener.
     */
    public static class ReleasableClickListener implements DialogInterface.OnClickListener {
        private DialogInterface.OnClickListener listener;

        ReleasableClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }

        static ReleasableClickListener create(DialogInterface.OnClickListener listener) {
            return listener != null ? new ReleasableClickListener(listener) : null;
        }

        void release() {
            if (listener != null) {
                VLogUtils.i(TAG, "release(), [DialogLifecycle], base:" + listener);
            }
            listener = null;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }
    }
}
