/*
 * Builds a full-screen status panel that switches between a hidden state, a loading spinner, and
 * several icon-plus-message screens with action buttons. The constructor creates every child view
 * once inside an inner container and then calls updateLoadingState(0). Each later
 * updateLoadingState call hides all children, shows and wires the set for the new state, and ends
 * with refreshLayout, which stacks icon, tip and buttons through reused RelativeLayout params.
 * onLayout also runs refreshLayout once, on the first layout pass. Listeners, tips and icons are
 * read when a state is entered, so they must be set before the state change that should use them.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ViewIds;

import app.res3.ColorRes2;
import app.res3.DrawableRes2;
import app.res3.ImageRes;
import app.res3.ResIdsMain;

/**
 * 加载页面
 */
@Deprecated
public class LoadingViewOld extends RelativeLayout {

    /**
     * Passed to every PatchProxy.proxy call in this class; when that dispatch reports isSupported,
     * the method returns at once (with proxy.result where it returns a value) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Inner layout holding all seven children; its top margin, not the children's, sets how far
     * the content sits below the top of this view.
     */
    private RelativeLayout container;
    private CommonLoadingView loadingView;
    private ImageView iconView;
    /**
     * Custom text and icon for state 4; an empty or null tip falls back to emptyTipRes and a null
     * icon to emptyIconRes.
     */
    private String emptyTips;
    private Drawable emptyIcon;
    private TextView tipView;
    private TextView refreshView;
    private TextView extraView;
    private TextView homeView;
    private TextView retryView;
    /**
     * Custom text and icon for state 5, with the same fallback rule to errorRetryTipRes and
     * errorIconRes.
     */
    private String errorTips;
    private Drawable errorIcon;
    private String loadingTips;
    private Drawable loadingTitleDrawable;
    /**
     * Container top margin in pixels; starts from topMarginRes and is replaced by immersiveOffset
     * + statusBarHeight when immersive adaptation is on.
     */
    private int topMargin;
    private int leftMargin;
    private int rightMargin;
    private int textTopMargin;
    private int buttonTopMargin;
    private int bottomButtonTopMargin;
    /**
     * Created once in initDimens and reused by every refreshLayout, so each refresh rewrites rules
     * and margins on the same objects instead of building new ones.
     */
    private RelativeLayout.LayoutParams imageParams;
    private RelativeLayout.LayoutParams descParams;
    private RelativeLayout.LayoutParams buttonParams;
    private RelativeLayout.LayoutParams titleParams;
    private RelativeLayout.LayoutParams actionParams;
    private int statusBarHeight;
    private int immersiveOffset;
    /**
     * Read only inside updateLoadingState when a state that shows their button is entered;
     * changing one later does not reach the button until the next state change.
     */
    private View.OnClickListener linkClickListener;
    private View.OnClickListener retryClickListener;
    private View.OnClickListener homeClickListener;
    /**
     * When non-empty in state 4, becomes the text of extraView, which is then shown and wired to
     * linkClickListener.
     */
    private String extraTips;
    private boolean adaptImmersiveFullScreen = false;
    /**
     * -1 is not a handled state, so the constructor's updateLoadingState(0) is never skipped by
     * the equality check and really hides the view.
     */
    private int state = -1;
    /**
     * Cleared after the first onLayout runs refreshLayout, so that extra pass happens once per
     * instance.
     */
    private boolean pendingRefresh = true;
    private boolean commonProgressBar = true;

    public LoadingViewOld(Context context) {
        this(context, null);
    }

    public LoadingViewOld(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingViewOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With a null context the constructor returns before creating any child, so the children,
        // dimensions and params all stay null.
        if (context == null) {
            return;
        }

        this.context = context;

        Resources res = context.getResources();
        // Must run before any refreshLayout, because refreshLayout writes into the params objects
        // created here.
        initDimens(res);

        container = new RelativeLayout(context);
        container.setGravity(RelativeLayout.CENTER_HORIZONTAL);

        loadingView = new CommonLoadingView(context);

        iconView = new ImageView(context);
        // An id is needed because tipView is placed BELOW this view in refreshLayout; tipView and
        // retryView get ids for the same reason.
        iconView.setId(ViewIds.generateViewId());

        tipView = new TextView(context);
        // Dimensions arrive already in pixels, so they are applied with COMPLEX_UNIT_PX to avoid a
        // second sp scaling.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(DrawableRes2.tipTextSizeRes));
        tipView.setTextColor(res.getColor(ColorRes2.primaryTextColorRes));
        tipView.setGravity(Gravity.CENTER);
        tipView.setLineSpacing(res.getDimensionPixelSize(DrawableRes2.tipLineSpacingRes), 1);
        tipView.setClickable(false);
        tipView.setId(ViewIds.generateViewId());

        refreshView = new TextView(context);
        refreshView.setTypeface(Typeface.DEFAULT_BOLD);
        refreshView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(DrawableRes2.descTextSizeRes));
        refreshView.setTextColor(res.getColor(ColorRes2.secondaryTextColorRes));
        // refreshView is the single button of states 2 and 3.
        refreshView.setText(ResIdsMain.retryTextRes);
        refreshView.setPadding(DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12),
                DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12));
        refreshView.setBackgroundResource(ImageRes.buttonBackgroundRes);
        refreshView.setIncludeFontPadding(false);
        refreshView.setGravity(Gravity.CENTER);
        // Buttons start non-clickable; assigning a listener in updateLoadingState makes the view
        // clickable again.
        refreshView.setClickable(false);

        // No text here; extraView receives extraTips in state 4.
        extraView = new TextView(context);
        extraView.setTypeface(Typeface.DEFAULT_BOLD);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(DrawableRes2.descTextSizeRes));
        extraView.setTextColor(res.getColor(ColorRes2.secondaryTextColorRes));
        extraView.setBackgroundResource(ImageRes.buttonBackgroundRes);
        refreshView.setPadding(DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12),
                DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12));
        extraView.setIncludeFontPadding(false);
        extraView.setGravity(Gravity.CENTER);
        extraView.setClickable(false);

        // Shown only in state 5, below retryView.
        homeView = new TextView(context);
        homeView.setTypeface(Typeface.DEFAULT_BOLD);
        homeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(DrawableRes2.descTextSizeRes));
        homeView.setTextColor(res.getColor(ColorRes2.secondaryTextColorRes));
        homeView.setText(ResIdsMain.homeTextRes);
        homeView.setGravity(Gravity.CENTER);
        refreshView.setPadding(DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12),
                DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12));
        homeView.setBackgroundResource(ImageRes.buttonBackgroundRes);
        homeView.setIncludeFontPadding(false);
        homeView.setClickable(false);

        // Shown only in state 5; homeView is anchored to its id.
        retryView = new TextView(context);
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(DrawableRes2.descTextSizeRes));
        retryView.setTextColor(res.getColor(ColorRes2.secondaryTextColorRes));
        retryView.setTypeface(Typeface.DEFAULT_BOLD);
        retryView.setText(ResIdsMain.retryTextRes);
        retryView.setGravity(Gravity.CENTER);
        refreshView.setPadding(DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12),
                DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 12));
        retryView.setBackgroundResource(ImageRes.buttonBackgroundRes);
        retryView.setIncludeFontPadding(false);
        retryView.setClickable(false);
        retryView.setId(ViewIds.generateViewId());

        // All children are added, and the container is added to this view, before
        // updateLoadingState runs, because refreshLayout reads the layout params of container and
        // loadingView, which exist only after they are added.
        container.addView(loadingView);
        container.addView(iconView);
        container.addView(tipView);
        container.addView(refreshView);
        container.addView(extraView);
        container.addView(homeView);
        container.addView(retryView);

        addView(container);

        setGravity(Gravity.CENTER);
        setBackgroundResource(ColorRes2.backgroundRes);
        // Starts hidden: state moves from -1 to 0, so the view is GONE until a caller selects
        // another state.
        updateLoadingState(0);
    }

    /**
     * Reads the pixel dimensions and status bar height once and allocates the five params objects
     * that refreshLayout fills; nothing in this class calls it again.
     */
    private void initDimens(Resources res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 3085, new Class[]{Resources.class}, Void.TYPE).isSupported) {
            return;
        }
        topMargin = res.getDimensionPixelSize(DrawableRes2.topMarginRes);
        // Left and right margins come from the same resource, so the tip text is inset equally on
        // both sides.
        leftMargin = res.getDimensionPixelSize(DrawableRes2.sideMarginRes);
        rightMargin = res.getDimensionPixelSize(DrawableRes2.sideMarginRes);
        textTopMargin = res.getDimensionPixelSize(DrawableRes2.textTopMarginRes);
        buttonTopMargin = res.getDimensionPixelSize(DrawableRes2.buttonTopMarginRes);
        bottomButtonTopMargin = res.getDimensionPixelSize(DrawableRes2.bottomButtonTopMarginRes);
        // Used only when immersive adaptation is on, added to the status bar height.
        immersiveOffset = res.getDimensionPixelSize(DrawableRes2.immersiveOffsetRes);

        statusBarHeight = Helpers.getStatusBarHeight(getContext());

        imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lays the children out as one centered column: loadingView and iconView at the top, tipView
     * below the icon, refreshView, extraView and retryView in one slot below the tip, and homeView
     * below retryView. Views that share a slot never show together, because each state turns on at
     * most one of them. Ends with invalidate so the panel redraws.
     */
    private void refreshLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("LoadingView", "refreshLayout");
        if (isAdaptImmersiveFullScreen()) {
            LogUtils2.d("LoadingView", "need adapt immersive mode");
            // Overwrites the field itself, so after one immersive refresh the resource-based
            // margin is not used again. Example: an offset of 48px and a 72px status bar give a
            // 120px container margin.
            topMargin = immersiveOffset + statusBarHeight;
        }

        // The cast holds because container was added to this RelativeLayout, whose generated
        // default params are RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.topMargin = topMargin;
        container.setLayoutParams(params);

        // addRule keeps one anchor per verb, so repeating these calls on every refresh replaces
        // rules instead of stacking them.
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView.setLayoutParams(imageParams);

        descParams.addRule(RelativeLayout.BELOW, iconView.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descParams.leftMargin = leftMargin;
        descParams.rightMargin = rightMargin;
        descParams.topMargin = textTopMargin;
        tipView.setLayoutParams(descParams);

        // loadingView only needs horizontal centering; it overlaps the icon's place, which is fine
        // because the two are never visible together.
        params = (LayoutParams) loadingView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingView.setLayoutParams(params);


        // refreshView and extraView use the same rules. Both sit in the same slot below the
        // tip, and extraView gets its own copy of the params.
        buttonParams.topMargin = buttonTopMargin;
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.addRule(RelativeLayout.BELOW, tipView.getId());
        refreshView.setLayoutParams(buttonParams);
        extraView.setLayoutParams(new RelativeLayout.LayoutParams(buttonParams));

        // Same rules as buttonParams, but retryView keeps its own params object.
        actionParams.topMargin = buttonTopMargin;
        actionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionParams.addRule(RelativeLayout.BELOW, tipView.getId());
        retryView.setLayoutParams(actionParams);

        // homeView stacks under retryView, so in state 5 the two buttons form a column separated
        // by bottomButtonTopMargin.
        titleParams.topMargin = bottomButtonTopMargin;
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, retryView.getId());
        homeView.setLayoutParams(titleParams);

        // setLayoutParams already requests a layout; invalidate also forces a redraw.
        invalidate();
    }

    public boolean isAdaptImmersiveFullScreen() {
        return adaptImmersiveFullScreen;
    }

    /**
     * States: 0 hidden (GONE), 1 spinner, 2 and 3 fixed error tip with refreshView, 4 empty tip
     * with an optional extraView, 5 error tip with retryView and homeView. Any other value is
     * stored and leaves every child hidden, while this view keeps its previous visibility.
     */
    public void updateLoadingState(int loadingState) {
        if (PatchProxy.proxy(new Object[]{new Integer(loadingState)}, this, changeQuickRedirect, false, 3088, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("LoadingView", "updateLoadingState() loadingState=" + loadingState);
        // Repeating the current state returns early, so the spinner is not restarted and tips or
        // listeners changed since then are not reapplied.
        if (state == loadingState) {
            return;
        }
        // Reset all children first so each case only switches on its own views; INVISIBLE keeps
        // hidden children in the layout.
        retryView.setVisibility(View.INVISIBLE);
        homeView.setVisibility(View.INVISIBLE);
        refreshView.setVisibility(View.INVISIBLE);
        extraView.setVisibility(View.INVISIBLE);

        loadingView.setVisibility(View.INVISIBLE);
        // Stopped on every accepted change; only state 1 starts it again.
        loadingView.stopLoading();

        iconView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);

        state = loadingState;

        switch (loadingState) {
            case 1:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading();
                // Removes any listener from the panel itself while loading.
                setOnClickListener(null);
                break;

            case 0:
                setVisibility(View.GONE);
                setOnClickListener(null);
                break;

            // Both values give the same screen: fixed error text and icon, with refreshView
            // calling retryClickListener.
            case 2:
            case 3:
                setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setClickable(false);
                tipView.setText(ResIdsMain.errorTipRes);
                iconView.setImageResource(ImageRes.errorIconRes);
                refreshView.setVisibility(View.VISIBLE);
                refreshView.setOnClickListener(retryClickListener);
                break;

            case 4:
                setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setClickable(false);
                if (TextUtils.isEmpty(emptyTips)) {
                    tipView.setText(ResIdsMain.emptyTipRes);
                } else {
                    tipView.setText(emptyTips);
                }
                if (emptyIcon != null) {
                    iconView.setImageDrawable(emptyIcon);
                } else {
                    iconView.setImageResource(ImageRes.emptyIconRes);
                }
                // With no extraTips, extraView stays hidden from the reset above.
                if (!TextUtils.isEmpty(extraTips)) {
                    extraView.setText(extraTips);
                    extraView.setVisibility(View.VISIBLE);
                    extraView.setOnClickListener(linkClickListener);
                }
                break;

            case 5:
                setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(errorTips)) {
                    tipView.setText(getContext().getString(ResIdsMain.errorRetryTipRes));
                } else {
                    tipView.setText(errorTips);
                }
                retryView.setVisibility(View.VISIBLE);
                homeView.setVisibility(View.VISIBLE);
                if (errorIcon != null) {
                    iconView.setImageDrawable(errorIcon);
                } else {
                    iconView.setImageResource(ImageRes.errorIconRes);
                }
                retryView.setOnClickListener(retryClickListener);
                homeView.setOnClickListener(homeClickListener);
                break;

            // Unknown values fall through with all children hidden.
            default:
                break;
        }

        // Runs for every accepted change, including state 0, so it also picks up the current
        // immersive flag.
        refreshLayout();
    }

    /**
     * Lays out normally, then on the first pass only runs refreshLayout once more; later passes
     * rely on updateLoadingState to refresh the rules.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 3087, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);

        LogUtils2.d("LoadingView", "onLayout");

        if (pendingRefresh) {
            refreshLayout();
            pendingRefresh = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3086, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("LoadingView", "onMeasure");

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Unless patched, returns the standard RelativeLayout params for children declared in XML.
     */
    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 3092, new Class[]{AttributeSet.class}, RelativeLayout.LayoutParams.class);
        if (proxy.isSupported) {
            return (RelativeLayout.LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    public boolean getCommonProgressBar() {
        return commonProgressBar;
    }

    public String getLoadingTips() {
        return loadingTips;
    }

    public Drawable getLoadingTitleDrawable() {
        return loadingTitleDrawable;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3093, new Class[0], ViewGroupOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }

    /**
     * Last value passed to updateLoadingState, or -1 if the constructor stopped at the
     * null-context check.
     */
    public int getState() {
        return state;
    }

    /**
     * Takes effect at the next refreshLayout, which runs on the next state change or on the first
     * layout pass.
     */
    public void setAdaptImmersiveFullScreen(boolean adaptImmersiveFullScreen) {
        this.adaptImmersiveFullScreen = adaptImmersiveFullScreen;
    }

    public void setCommonProgressBar(boolean commonProgressBar) {
        this.commonProgressBar = commonProgressBar;
    }

    public void setHomeClickListener(OnClickListener homeClickListener) {
        this.homeClickListener = homeClickListener;
    }

    public void setLoadingTips(String loadingTips) {
        this.loadingTips = loadingTips;
    }

    public void setLoadingTitleDrawable(Drawable loadingTitleDrawable) {
        this.loadingTitleDrawable = loadingTitleDrawable;
    }

    /**
     * The same listener serves refreshView in states 2 and 3 and retryView in state 5.
     */
    public void setRetryClickListener(OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }
}
