package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.view.VToolbarNavigationView;

import java.lang.reflect.Field;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

import app.grid.ResponsiveResult;

/**
 * The toolbar row inside a VToolbar: navigation button, title, subtitle and menu. It sits in
 * Toolbar's package to hand out the title and navigation views that Toolbar keeps to itself.
 */
public class VToolbarInternal extends Toolbar {
    /** The responsive state that VToolbarUtils reads when it picks menu colours. */
    public ResponsiveResult mResponsiveState;
    /**
     * Null until setNavigationView is called.
     */
    private VToolbarNavigationView mNavigationView;

    public VToolbarInternal(Context context) {
        super(context);
    }

    /** The title view; Toolbar creates it with the first non-empty title. */
    public TextView getTitleView() {
        return getTitleTextView();
    }

    /** The subtitle view; Toolbar creates it with the first non-empty subtitle. */
    public TextView getSubtitleView() {
        return getSubtitleTextView();
    }

    /** The navigation button that the VToolbar made (setNavigationView). */
    public VToolbarNavigationView getNavButtonView() {
        return mNavigationView;
    }

    /** Adds the VToolbar's navigation button to this row, which lays it out at its start. */
    public void setNavigationView(VToolbarNavigationView navigationView) {
        mNavigationView = navigationView;
        addView(navigationView);
    }

    /** The shown navigation button's icon: Toolbar then keeps the title after its start inset with navigation. */
    @Override
    public Drawable getNavigationIcon() {
        return VToolbarUtils.shouldLayout(this, mNavigationView) ? mNavigationView.getNavigationIcon() : null;
    }

    /** Toolbar lays the navigation button out as a centred custom view; it goes to the start, centred in height. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Toolbar lays everything out first, so the placement below overrides where Toolbar put
        // the button.
        super.onLayout(changed, l, t, r, b);
        if (VToolbarUtils.shouldLayout(this, mNavigationView)) {
            int width = mNavigationView.getMeasuredWidth();
            int height = mNavigationView.getMeasuredHeight();
            // In RTL the button's right edge meets the right padding, otherwise its left edge
            // meets the left padding. Example: width 1080, right padding 24, button 96 gives left
            // 960.
            int left = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - getPaddingRight() - width : getPaddingLeft();
            // Integer halving: an odd leftover height puts the extra pixel below the button.
            int top = (getHeight() - height) / 2;
            mNavigationView.layout(left, top, left + width, top + height);
        }
    }

    /** The landscape layout applies while the screen is wider than high. */
    public boolean canUseLandStyle() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The logo view, or null while no logo was set. */
    public ImageView getLogoView() {
        for (int i = 0; i < getChildCount(); i++) {
            // The match is by drawable identity with getLogo(), so an ImageView child showing any
            // other drawable is skipped.
            if (getChildAt(i) instanceof ImageView && getLogo() != null
                    && ((ImageView) getChildAt(i)).getDrawable() == getLogo()) {
                return (ImageView) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Does nothing until Toolbar has created the title view.
     */
    public void setTitleMaxLines(int maxLines) {
        if (getTitleTextView() != null) {
            getTitleTextView().setMaxLines(maxLines);
        }
    }

    public float getRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(getContext());
    }

    /** Makes the view the title view that Toolbar lays out (Toolbar would otherwise create a plain one). */
    public void setTitleTextView(TextView titleView) {
        setToolbarField("mTitleTextView", titleView);
    }

    /** Makes the view the subtitle view that Toolbar lays out. */
    public void setSubtitleTextView(TextView subtitleView) {
        setToolbarField("mSubtitleTextView", subtitleView);
    }

    private void setToolbarField(String name, Object value) {
        try {
            // Looked up on Toolbar.class, since getDeclaredField on a subclass would not see
            // Toolbar's own fields.
            Field field = Toolbar.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(this, value);
        } catch (ReflectiveOperationException e) {
            // Unchecked, so the setters need no throws clause and a missing field fails at the
            // first call.
            throw new IllegalStateException("Toolbar has no field " + name, e);
        }
    }

    /** The menu layout (VActionMenuViewInternal) that the VToolbar adds to this row, or null. */
    public VActionMenuViewInternal getMenuLayout() {
        // Returns the first matching child.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof VActionMenuViewInternal) {
                return (VActionMenuViewInternal) getChildAt(i);
            }
        }
        return null;
    }
}
