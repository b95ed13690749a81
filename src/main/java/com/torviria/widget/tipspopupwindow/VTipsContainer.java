/*
 * Wraps a tips bubble. initView inflates a layout into this container and keeps its VTipsLayout,
 * which draws the bubble and arrow, plus a RelativeLayout for content. updateRadius picks a corner
 * radius from a custom value, the tip type, the ROM version and the system fillet level, hands it
 * to the tips layout and, from API 34, clips the parent view to the rounded body merged with a
 * rounded-tip arrow built by drawArrow. setFollowSystemColor passes VThemeIconUtils a callback
 * that colors the tips layout by tip type and stored background color. The plain setters only
 * store fields, so they must come before setFollowSystemRadius or setFollowSystemColor, which
 * onConfigurationChanged reruns with the stored flags.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import widget.ColorIds;
import widget.DensityUtils;
import widget.DrawableIds;
import widget.ItemIds;
import widget.Placeholder;
import widget.ThemeIds;

public class VTipsContainer extends RelativeLayout {

    private boolean followSystemColor;
    private boolean followSystemRadius;
    /**
     * Defaults to -1. The color callbacks branch on 0 and 1, updateRadius gives -1 a fixed 5dp
     * radius, and the night dynamic-color path has its own branch for -1.
     */
    private int tipType;
    private int textBtnColor;
    /**
     * 0 means no custom color, so the type 0 branches fall back to dynamic or resource colors.
     * Fully transparent black, which is also 0, cannot be chosen.
     */
    private int backgroundColor;
    private int tipTextColor;
    private Drawable closeImageDrawable;
    /**
     * Upper bound for the system fillet level in getSystemRadius, and the level passed to
     * getFilletByStyle; 2 by default.
     */
    private int maxFilletLevel;
    /**
     * -1 means none; any other value, including 0, overrides every other radius rule in
     * updateRadius.
     */
    private int customRadius;
    /**
     * Last radius from updateRadius, read by getRadius and by the outline provider each time it
     * builds the outline; stays 0 until updateRadius runs.
     */
    private int currentRadius;
    /**
     * Filled by initView from the inflated layout during construction.
     */
    private VTipsLayout tipsLayout = null;
    private RelativeLayout tipsContent = null;
    private Context context;

    public VTipsContainer(Context context) {
        this(context, null);
    }

    public VTipsContainer(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    public VTipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        // No radius or color is applied here; they come from setFollowSystemRadius and
        // setFollowSystemColor or from a configuration change.
        super(context, attrs, defStyleAttr);
        this.followSystemColor = true;
        this.followSystemRadius = true;
        this.tipType = -1;
        this.textBtnColor = 0;
        this.backgroundColor = 0;
        this.tipTextColor = 0;
        this.closeImageDrawable = null;
        this.maxFilletLevel = 2;
        this.customRadius = -1;
        this.context = context;
        initView();
    }

    // Adds the arrow shape, with a rounded tip, to the path according to the arrow gravity.
    private void drawArrow(Path path, PointF pointF, View view) {
        // Half the tip angle in degrees, that is, the angle between the arrow's axis and either
        // side, from half the base width over the height. For a 20 px wide, 10 px high arrow this
        // is atan(10 / 10) = 45.
        double atan = Math.toDegrees(Math.atan((this.tipsLayout.getArrowWidth() / 2.0f) / this.tipsLayout.getArrowHeight()));
        final double radians = Math.toRadians(atan);
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);
        // The tip is rounded by an arc whose ends lie r·sin = 3 px to either side of the axis,
        // exactly where the straight sides stop at pointF ± 3.
        final double r = 3 / sin;
        // y offsets the arc's circle so its ends also lie 3 px from the tip along the axis, since
        // y + r − r·cos = 3. With 45 degrees, r ≈ 4.24 and y ≈ 1.76, so the ends land at 1.76 +
        // 4.24 − 3 = 3.
        final double y = 3 - (r - (r * cos));
        // TOP is tested first, then BOTTOM, LEFT and RIGHT, so a combined value such as TOP|LEFT
        // takes the TOP branch. A gravity matching none of them leaves the path empty.
        int arrowGravity = this.tipsLayout.getArrowGravity();
        if ((arrowGravity & Gravity.TOP) == Gravity.TOP) {
            // The base sits at y = arrow height, where the outline provider starts the body for a
            // top arrow, so the union has no gap.
            path.moveTo(pointF.x - (this.tipsLayout.getArrowWidth() / 2.0f), this.tipsLayout.getArrowHeight());
            path.lineTo(pointF.x - 3, pointF.y + 3);
            // The sweep starts at 270 − atan, the top of the circle in screen coordinates, and
            // spans twice the half angle to the other side.
            path.arcTo((float) (pointF.x - r), (float) y, (float) ((pointF.x + r)), (float) (y + (r * 2)), (float) (270 - atan), (float) (2 * atan), false);
            path.lineTo(pointF.x + 3, pointF.y + 3);
            path.lineTo(pointF.x + (this.tipsLayout.getArrowWidth() / 2.0f), this.tipsLayout.getArrowHeight());
            return;
        }
        if ((arrowGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            // The base sits arrow height above the tip point, matching the body that ends arrow
            // height above the bottom.
            path.moveTo(pointF.x - (this.tipsLayout.getArrowWidth() / 2.0f), pointF.y - this.tipsLayout.getArrowHeight());
            path.lineTo(pointF.x - 3, pointF.y - 3);
            // The arc box ends y above pointF.y, and the sweep is centered on 90 degrees, the
            // bottom of the circle.
            path.arcTo((float) (pointF.x - r), (float) ((pointF.y - y) - (r * 2)), (float) ((pointF.x + r)), (float) (pointF.y - y), (float) (90 - atan), (float) (2 * atan), false);
            path.lineTo(pointF.x + 3, pointF.y - 3);
            path.lineTo(pointF.x + (this.tipsLayout.getArrowWidth() / 2.0f), pointF.y - this.tipsLayout.getArrowHeight());
            return;
        }
        if ((arrowGravity & Gravity.LEFT) == Gravity.LEFT) {
            // Mirrors the TOP case onto the x axis: the base is at x = arrow height and the arc is
            // centered on 180 degrees.
            path.moveTo(this.tipsLayout.getArrowHeight(), pointF.y - (this.tipsLayout.getArrowWidth() / 2.0f));
            path.lineTo(pointF.x + 3, pointF.y - 3);
            path.arcTo((float) (pointF.x + y), (float) (pointF.y - r), (float) ((pointF.x + y) + (r * 2)), (float) (pointF.y + r), (float) (180 - atan), (float) (2 * atan), false);
            path.lineTo(pointF.x + 3, pointF.y + 3);
            path.lineTo(this.tipsLayout.getArrowHeight(), pointF.y + (this.tipsLayout.getArrowWidth() / 2.0f));
            return;
        }
        if ((arrowGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            // The base is at the view width minus arrow height, matching the narrowed body; the
            // arc is centered on 0 degrees.
            path.moveTo(view.getWidth() - this.tipsLayout.getArrowHeight(), pointF.y - (this.tipsLayout.getArrowWidth() / 2.0f));
            path.lineTo(pointF.x - 3, pointF.y - 3);
            path.arcTo((float) ((pointF.x - y) - (r * 2)), (float) (pointF.y - r), (float) (pointF.x - y), (float) (pointF.y + r), (float) (-atan), (float) (2 * atan), false);
            path.lineTo(pointF.x - 3, pointF.y + 3);
            path.lineTo(view.getWidth() - this.tipsLayout.getArrowHeight(), pointF.y + (this.tipsLayout.getArrowWidth() / 2.0f));
        }
    }

    private int getDefaultBtnColor() {
        int identifier = ColorIds.defaultBtnColor;
        // Only the resource choice depends on the ROM: domestic style 16 wins, then overseas below
        // merged version 7.0, else the default color.
        if (VRomVersionUtils.isDomesticStyle16(this.context)) {
            identifier = ColorIds.defaultBtnColorRom16;
        } else if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(this.context) < 7.0d) {
            identifier = ColorIds.defaultBtnColorOverseas;
        }
        return VResUtils.getColor(this.context, identifier);
    }

    private int getSystemRadius() {
        int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
        // The level is only capped from above. For example, system level 3 with the default cap 2
        // becomes 2.
        if (systemFilletLevel > this.maxFilletLevel) {
            systemFilletLevel = this.maxFilletLevel;
        }
        // Level 0 gives 4dp. Level 2 gives 17dp, 3 gives 24dp, and any other level, such as 1,
        // gives 12dp.
        if (systemFilletLevel != 0) {
            return systemFilletLevel != 2 ? systemFilletLevel != 3 ? DensityUtils.dipToPx(this.context, 12.0f) : DensityUtils.dipToPx(this.context, 24.0f) : DensityUtils.dipToPx(this.context, 17.0f);
        }
        return DensityUtils.dipToPx(this.context, 4.0f);
    }

    private void setVerticalScrollBarThumbDrawable(View view) {
        // A null view is ignored; domestic style picks its own thumb drawable.
        if (view != null) {
            int domesticThumb = DrawableIds.domesticScrollbarThumb;
            int thumb = !VRomVersionUtils.isDomesticStyle(this.context) ? DrawableIds.scrollbarThumb : domesticThumb;
            view.setVerticalScrollbarThumbDrawable(this.context.getDrawable(thumb));
        }
    }

    // Picks the corner radius and, on newer systems, clips the parent to the bubble-with-arrow shape.
    private void updateRadius() {
        // The first matching rule wins: custom radius, then tip type -1 at 5dp, then older ROMs
        // (domestic below 14 or overseas below 7) at 12dp, then domestic style 15, then the system
        // level or a fixed 12dp.
        if (this.customRadius != -1) {
            this.currentRadius = this.customRadius;
        } else if (this.tipType == -1) {
            this.currentRadius = DensityUtils.dipToPx(this.context, 5.0f);
        } else if (((!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(this.context) < 14.0f) || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(this.context) < 7.0f))) {
            this.currentRadius = DensityUtils.dipToPx(this.context, 12.0f);
        } else if (VRomVersionUtils.isDomesticStyle15(this.context)) {
            // Here followSystemRadius and maxFilletLevel are handed to VThemeIconUtils instead of
            // going through getSystemRadius.
            this.currentRadius = VThemeIconUtils.getFilletByStyle(this.context, 100, this.followSystemRadius, this.maxFilletLevel);
        } else if (this.followSystemRadius) {
            this.currentRadius = getSystemRadius();
        } else {
            this.currentRadius = DensityUtils.dipToPx(this.context, 12.0f);
        }
        // Pushed to the tips layout on every call, including API levels below 34 where no clipping
        // follows.
        this.tipsLayout.setRadius(this.currentRadius);
        if (supportsOutlineClip()) {
            // Before the container is attached, getParent is null and no outline is installed, so
            // a call after attaching, or a configuration change, is what enables the clip.
            final View view = (View) getParent();
            if (view != null) {
                // The provider reads the arrow point, gravity and currentRadius each time the
                // outline is requested, so later arrow moves are picked up without reinstalling
                // it.
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view1, Outline outline) {
                        PointF arrowTopPoint = VTipsContainer.this.tipsLayout.getArrowTopPoint();
                        Path path = new Path();
                        Path path2 = new Path();
                        // Gravity is compared by exact value here, not by bits as in drawArrow, so
                        // for example LEFT|CENTER_VERTICAL matches no branch and both paths stay
                        // empty.
                        int arrowGravity = VTipsContainer.this.tipsLayout.getArrowGravity();
                        // The rounded body leaves room for the arrow on the side it points to.
                        if (arrowGravity != Gravity.LEFT) {
                            if (arrowGravity != Gravity.RIGHT) {
                                if (arrowGravity != Gravity.TOP && arrowGravity != Gravity.TOP + Gravity.LEFT && arrowGravity != Gravity.TOP + Gravity.RIGHT) {
                                    if ((arrowGravity == Gravity.BOTTOM || arrowGravity == Gravity.BOTTOM + Gravity.LEFT || arrowGravity == Gravity.BOTTOM + Gravity.RIGHT)) {
                                        // For a bottom arrow, the body ends arrow height above the
                                        // view bottom and the arrow fills the rest.
                                        path.set(G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, view1.getWidth(), view1.getHeight() - VTipsContainer.this.tipsLayout.getArrowHeight(), VTipsContainer.this.currentRadius));
                                        VTipsContainer.this.drawArrow(path2, arrowTopPoint, view1);
                                    }
                                } else {
                                    // For a top arrow, the body starts arrow height down from the
                                    // top.
                                    path.set(G2CornerUtil.getG2RoundConerPath(0.0f, VTipsContainer.this.tipsLayout.getArrowHeight(), view1.getWidth(), view1.getHeight(), VTipsContainer.this.currentRadius));
                                    VTipsContainer.this.drawArrow(path2, arrowTopPoint, view1);
                                }
                            } else {
                                // For a right arrow, the body is narrowed by arrow height on the
                                // right.
                                path.set(G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, view1.getWidth() - VTipsContainer.this.tipsLayout.getArrowHeight(), view1.getHeight(), VTipsContainer.this.currentRadius));
                                VTipsContainer.this.drawArrow(path2, arrowTopPoint, view1);
                            }
                        } else {
                            // For a left arrow, the body starts arrow height in from the left.
                            path.set(G2CornerUtil.getG2RoundConerPath(VTipsContainer.this.tipsLayout.getArrowHeight(), 0.0f, view1.getWidth(), view1.getHeight(), VTipsContainer.this.currentRadius));
                            VTipsContainer.this.drawArrow(path2, arrowTopPoint, view1);
                        }
                        // Closing the arrow and taking the union yields one shape of body plus
                        // arrow for the outline.
                        path2.close();
                        path.op(path2, Path.Op.UNION);
                        // Outline.setPath exists from API 30. The provider is only installed from
                        // API 34, so this check passes whenever it runs.
                        if (Build.VERSION.SDK_INT >= 30) {
                            outline.setPath(path);
                        }
                    }
                });
                // Makes the parent clip its drawing, content included, to the outline.
                view.setClipToOutline(true);
            }
        }
    }

    private void initView() {
        // Inflates with this as root, so the layout's views become children of this container. The
        // casts below expect those ids to be a VTipsLayout and a RelativeLayout.
        LayoutInflater.from(this.context).inflate(ThemeIds.tipsContainerLayout, this);
        this.tipsLayout = (VTipsLayout) findViewById(ItemIds.tipsLayout);
        this.tipsContent = (RelativeLayout) findViewById(ItemIds.tipsContent);
    }

    private boolean supportsOutlineClip() {
        // API 34 gates the outline clip and also, in the color callbacks, the type 1 stroke and
        // parent background.
        return Build.VERSION.SDK_INT >= 34;
    }

    public int getRadius() {
        // 0 until the first updateRadius.
        return this.currentRadius;
    }

    public VTipsLayout getVTips() {
        return this.tipsLayout;
    }

    public RelativeLayout getVTipsContent() {
        return this.tipsContent;
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        // The radius is recomputed before the colors, each with the flag last stored, so theme,
        // night-mode or fillet changes are applied again.
        super.onConfigurationChanged(configuration);
        setFollowSystemRadius(this.followSystemRadius);
        setFollowSystemColor(this.followSystemColor);
    }

    // Only stores the color; it is applied to the tips layout when the system colors are set.
    @Override
    public void setBackgroundColor(int i) {
        // Setting 0 returns type 0 tips to the default colors on the next recolor.
        this.backgroundColor = i;
    }

    public void setCloseImageDrawable(Drawable drawable) {
        this.closeImageDrawable = drawable;
    }

    public void setCustomRadius(int i) {
        // Takes effect at the next updateRadius; -1 restores the automatic rules.
        this.customRadius = i;
    }

    public void setFollowSystemColor(boolean z) {
        this.followSystemColor = z;
        // VThemeIconUtils receives the flag and this callback. Each callback method colors the
        // tips layout for one color mode and branches on tipType.
        VThemeIconUtils.setSystemColorOS4(this.context, z, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setMyDynamicColor() {
                VLogUtils.d("VTipsContainer", "setMyDynamicColor");
                // For type 0, the fill is neutral index 10 unless a custom background is stored,
                // and the stroke then uses the resource stroke color.
                if (VTipsContainer.this.tipType == 0) {
                    int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                    VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    if (VTipsContainer.this.backgroundColor != 0) {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.backgroundColor);
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.backgroundColor);
                    } else {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(myDynamicColorByType);
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                    if (VTipsContainer.this.supportsOutlineClip()) {
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        }
                    }
                } else {
                    int myDynamicColorByType4 = VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    if (VTipsContainer.this.tipsLayout != null) {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(myDynamicColorByType4);
                        VTipsContainer.this.tipsLayout.setStrokeColor(myDynamicColorByType4);
                    }
                }
            }

            @Override
            public void setMyDynamicColorNightMode() {
                // The interface's default implementation runs first.
                VThemeIconUtils.ISystemColorRom14.super.setMyDynamicColorNightMode();
                VLogUtils.d("VTipsContainer", "setMyDynamicColor");
                // In night mode, type 0 without a custom color uses the resource colors, not a
                // dynamic one.
                if (VTipsContainer.this.tipType == 0) {
                    VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20);
                    VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    if (VTipsContainer.this.backgroundColor != 0) {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.backgroundColor);
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.backgroundColor);
                    } else {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsBackground));
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                    if (VTipsContainer.this.supportsOutlineClip()) {
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        }
                    }
                }
                // Checked separately from the chain above, so types other than -1, 0 and 1 are
                // left unchanged in night mode; -1 takes primary index 80 for fill and stroke.
                if (VTipsContainer.this.tipType == -1) {
                    int myDynamicColorByType4 = VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    VThemeIconUtils.getMyDynamicColorByType(VTipsContainer.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
                    if (VTipsContainer.this.tipsLayout != null) {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(myDynamicColorByType4);
                        VTipsContainer.this.tipsLayout.setStrokeColor(myDynamicColorByType4);
                    }
                }
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] iArr) {
                int i = iArr[6];
                int i2 = iArr[2];
                // Types other than 0 and 1 are left unchanged in this mode.
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.tipsLayout != null) {
                        if (VTipsContainer.this.backgroundColor != 0) {
                            VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.backgroundColor);
                            VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.backgroundColor);
                        } else {
                            VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsBackground));
                            VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                        }
                        // Runs after both branches, so the stroke ends as the resource stroke
                        // color even when a custom background is stored.
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                    if (VTipsContainer.this.supportsOutlineClip()) {
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        }
                    }
                }
            }

            @Override
            public void setSystemColorNightModeRom14(int[] iArr) {
                int i = iArr[6];
                int i2 = iArr[2];
                int i3 = iArr[1];
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.tipsLayout != null) {
                        if (VTipsContainer.this.backgroundColor != 0) {
                            VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.backgroundColor);
                            VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.backgroundColor);
                        } else {
                            VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsBackground));
                            VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                        }
                        // As in day mode, this overrides the stroke set just above, including a
                        // custom one.
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                    if (VTipsContainer.this.supportsOutlineClip()) {
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        }
                    }
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float f) {
                // Types 0 and 1 are colored as in the Rom14 paths, except that a stored custom
                // background also stays the stroke color.
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.backgroundColor != 0) {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.backgroundColor);
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.backgroundColor);
                    } else {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsBackground));
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                    }
                    if (VTipsContainer.this.textBtnColor == 0) {
                        if (f >= 13.0f) {
                            VThemeIconUtils.isSystemColorModeEnable();
                            VThemeIconUtils.getSystemPrimaryColor();
                        }
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                    if (VTipsContainer.this.supportsOutlineClip()) {
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        }
                    }
                }
            }

            @Override
            public void setViewDefaultColor() {
                // Types other than 0 and 1 keep their current colors in this mode.
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.backgroundColor != 0) {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.backgroundColor);
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.backgroundColor);
                    } else {
                        VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsBackground));
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.tipsStroke));
                    }
                    if (VTipsContainer.this.textBtnColor == 0) {
                        VTipsContainer.this.getDefaultBtnColor();
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tipsLayout.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                    if (VTipsContainer.this.supportsOutlineClip()) {
                        VTipsContainer.this.tipsLayout.setStrokeColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(VTipsContainer.this.context.getResources().getColor(ColorIds.typeOneBackground));
                        }
                    }
                }
            }
        });
    }

    public void setFollowSystemRadius(boolean z) {
        // Stores the flag and recomputes the radius at once, reinstalling the parent outline on
        // API 34+ when attached.
        this.followSystemRadius = z;
        updateRadius();
    }

    public void setMaxFilletLevel(int i) {
        // Only read by the updateRadius paths, so setFollowSystemRadius must follow for the new
        // cap to apply.
        this.maxFilletLevel = i;
    }

    public void setTextBtnColor(int i) {
        // 0 counts as unset in the type 0 color paths.
        this.textBtnColor = i;
    }

    public void setTipTextColor(int i) {
        this.tipTextColor = i;
    }

    public void setTipType(int i) {
        // Nothing is recolored or resized here. Since the type decides both radius and colors,
        // setFollowSystemColor and setFollowSystemRadius must run after it.
        this.tipType = i;
    }

    public void setViewWrap(Placeholder placeholder) {
    }
}
