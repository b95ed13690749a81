/*
 * A pull-down header for a holding layout. Construction reads the OS version, inflates a layout
 * and looks up a container and an image view. On OS version 11 or later it layers four themed
 * drawables into a LayeredBitmapDrawable whose progress updateDrawable advances. Each layout pass
 * records the image view's bottom and height for getImageViewBottom, and a click on the image asks
 * the attached HoldingLayout to spring back to the top.
 */
package com.vivo.frameworksupport.widget.holdlayout.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import app.res.LayoutResIds;

import app.res.ViewResIds;

import system.version.SystemVersion;

import ui.drawable.LayeredBitmapDrawable;

import app.theme.VivoThemeUtil;

public class BSHeaderLayout extends BaseHeaderLayout implements View.OnClickListener {
    private Context context;
    /**
     * Resource ids for the four image layers, filled by loadDrawableIds; an entry stays 0 when the
     * theme gives no id.
     */
    private int[] drawableResIds = new int[4];
    private Drawable[] drawables = new Drawable[4];
    private LinearLayout headerContainer;
    private ImageView imageView;
    private int imageViewBottom;
    private int imageViewHeight;
    /**
     * Read once in the constructor; below 11.0 the layered drawable is never built.
     */
    protected float sdkVersion;
    private LayeredBitmapDrawable stateDrawable;
    /**
     * Stays null when sdkVersion is below 11, so getSubViews then returns null.
     */
    private Map<String, Object> subViews;
    private Button zoomButton;
    private BaseHeaderLayout.State state = BaseHeaderLayout.State.RESET;
    /**
     * topMargin, topPadding, minHeight, horizontalPadding, verticalPadding and animDuration hold
     * dp counts until the constructor calls convertDimensions, which turns them into pixels;
     * setZoomEffect later applies topMargin.
     */
    private int topMargin = 12;
    private int topPadding = 0;
    private float scaleRatio = 0.67f;
    private float maxScale = 1.0f;
    private boolean zoomEnabled;
    /**
     * Cleared by the first layout pass that sets the bottom button's pivot, so the pivot is set
     * only once.
     */
    private boolean pivotPending = true;
    private int headerHeight;
    private int minHeight = 60;
    private int horizontalPadding = 16;
    private int verticalPadding = 24;
    private boolean autoHold = true;
    private HoldingLayout holdingLayout;
    private int animDuration = 200;
    private Button bottomButton;
    private boolean zoomFlag = true;
    private int pendingOffset = 0;

    /**
     * Rounds to the nearest pixel using the system display density rather than this view's
     * context. For example, 12dp at density 2.75 gives 33.0 + 0.5 = 33.5, which truncates to 33.
     */
    private int dpToPx(int dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    // Takes the themed drawable ids for the header image states where the theme provides them.
    private void loadDrawableIds() {
        int drawableResId = VivoThemeUtil.getInstance(this.context).getHoldingPlaneDrawable();
        if (drawableResId != 0) {
            this.drawableResIds[0] = drawableResId;
        }
        int uiStateListId = VivoThemeUtil.getInstance(this.context).getHoldingHillDrawable();
        if (uiStateListId != 0) {
            this.drawableResIds[1] = uiStateListId;
        }
        int dialogUiDividerId = VivoThemeUtil.getInstance(this.context).getHoldingMountainDrawable();
        if (dialogUiDividerId != 0) {
            this.drawableResIds[2] = dialogUiDividerId;
        }
        int customLayoutId = VivoThemeUtil.getInstance(this.context).getHoldingSunDrawable();
        if (customLayoutId != 0) {
            this.drawableResIds[3] = customLayoutId;
        }
    }

    // Converts the dp defaults into pixels.
    private void convertDimensions() {
        // This must run only once, because each call multiplies the current values by the density
        // again.
        this.topMargin = dpToPx(this.topMargin);
        this.topPadding = dpToPx(this.topPadding);
        this.minHeight = dpToPx(this.minHeight);
        this.horizontalPadding = dpToPx(this.horizontalPadding);
        this.verticalPadding = dpToPx(this.verticalPadding);
        this.animDuration = dpToPx(this.animDuration);
    }

    private void onStateChanged(BaseHeaderLayout.State state) {
        switch (state.ordinal()) {
        }
    }

    @Override
    public void setHeaderOffset(int scrollOffset) {
    }

    @Override
    public void updateDrawable(int oldOffset, int newOffset, boolean b) {
        // stateDrawable is only created when the OS version is at least 11, so older versions skip
        // this.
        if (this.stateDrawable != null) {
            this.stateDrawable.setProgress(oldOffset, newOffset, b);
        }
    }

    /**
     * Called from the constructor before convertDimensions. Because this header is passed as the
     * root, the layout is attached to it and inflate returns the header itself, so the lookups
     * search the inflated children.
     */
    @TargetApi(21)
    public void inflateHeader(int layoutResId) {
        loadDrawableIds();
        View inflatedView = LayoutInflater.from(this.context).inflate(layoutResId, this);
        headerContainer = inflatedView.findViewById(ViewResIds.primaryResId);
        imageView = inflatedView.findViewById(ViewResIds.secondaryResId);
        imageView.setOnClickListener(this);

        // Below OS 11 the plain inflated image is kept and stateDrawable stays null, which makes
        // updateDrawable a no-op.
        if (sdkVersion < 11.0f) {
            return;
        }

        // Layer i is loaded from drawableResIds[i], keeping the index pairing set by
        // loadDrawableIds.
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = getResources().getDrawable(drawableResIds[i], null);
        }

        stateDrawable = new LayeredBitmapDrawable(drawables);
        imageView.setImageDrawable(stateDrawable);
        subViews = new HashMap<String, Object>();
    }

    @Override
    public int getImageViewBottom() {
        Log.d("BSHeaderLayout", "getImageViewBottom: " + imageViewBottom);
        return imageViewBottom;
    }

    @Override
    public BaseHeaderLayout.State getState() {
        return state;
    }

    @Override
    public Map<String, Object> getSubViews() {
        return subViews;
    }

    @Override
    public void onClick(View v) {
        // holdingLayout is checked first because it may be null, and equals confirms that the
        // image view is the source of the click.
        if (holdingLayout != null && imageView.equals(v)) {
            holdingLayout.springBackToTop();
        }
    }

    /**
     * The parameters follow ViewGroup's onLayout order (changed, left, top, right, bottom)
     * whatever their names, and are passed straight to the superclass.
     */
    @Override
    protected void onLayout(boolean a, int b, int l, int r, int t) {
        super.onLayout(a, b, l, r, t);
        // Read after super.onLayout so the children already have their final bounds.
        imageViewBottom = imageView.getBottom();
        imageViewHeight = imageView.getHeight();
        if (zoomButton != null) {
            headerHeight = zoomButton.getHeight();
        }

        // Pivot at the left edge and vertical middle, so scaling the bottom button grows it from
        // the left. This needs zoom enabled and a measured button.
        if (zoomEnabled && pivotPending && bottomButton != null) {
            pivotPending = false;
            bottomButton.setPivotX(0.0f);
            bottomButton.setPivotY(bottomButton.getMeasuredHeight() / 2f);
        }
    }

    /**
     * Equal states are ignored, so onStateChanged runs only on a real transition.
     */
    @Override
    public void setState(BaseHeaderLayout.State state) {
        if (this.state != state) {
            this.state = state;
            onStateChanged(state);
        }
    }

    @Override
    public void setHoldingLayout(HoldingLayout holdingLayout) {

    }

    /**
     * zoomButton must be non-null and its layout params must be MarginLayoutParams; they are cast
     * and given the already-converted topMargin.
     */
    @Override
    public void setZoomEffect(boolean enabled) {
        zoomEnabled = enabled;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) zoomButton.getLayoutParams();
        layoutParams.topMargin = topMargin;
        zoomButton.setLayoutParams(layoutParams);
    }

    public BSHeaderLayout(Context context) {
        this(context, null);
    }

    public BSHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: context and sdkVersion must be set before inflateHeader reads them, and
     * convertDimensions runs exactly once here.
     */
    public BSHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        sdkVersion = SystemVersion.getOsVersion();
        inflateHeader(LayoutResIds.layoutResId);
        convertDimensions();
    }
}
