/*
 * An ImageButton used as the toolbar's back button; every constructor chains to the four-argument
 * one, which sets an accessibility description from a back string resource, so buttons made in
 * code or from XML both get it.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.toolbar.R;

/**
* VToolbar返回按钮
*/
public class VToolbarNavigationBackView extends ImageButton {
    public VToolbarNavigationBackView(Context context) {
        this(context, null);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContentDescription(VResUtils.getString(mContext,R.string.torviria_vtoolbar_accessibility_back_rom14_0));
    }
}
