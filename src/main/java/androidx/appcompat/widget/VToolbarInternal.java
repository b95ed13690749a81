package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The toolbar row inside a VToolbar: navigation button, title, subtitle and menu. It sits in
 * Toolbar's package to hand out the title and navigation views that Toolbar keeps to itself.
 */
public class VToolbarInternal extends Toolbar {
    /** The responsive state that VToolbarUtils reads when it picks menu colours. */
    public int mResponsiveState;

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

    /** The navigation button, or null while no navigation icon was set. */
    public ImageButton getNavButtonView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageButton && getNavigationIcon() != null
                    && ((ImageButton) getChildAt(i)).getDrawable() == getNavigationIcon()) {
                return (ImageButton) getChildAt(i);
            }
        }
        return null;
    }

    /** The landscape layout applies while the screen is wider than high. */
    public boolean canUseLandStyle() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
