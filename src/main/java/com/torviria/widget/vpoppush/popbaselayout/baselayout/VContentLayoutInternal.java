package com.torviria.widget.vpoppush.popbaselayout.baselayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.widget.button.VButton;

import com.vivo.pay.R;

/**
 * The content of a pop push bar (layout torviria_pop_push_content): its icon, title, subtitle,
 * action button and close button.
 */
public class VContentLayoutInternal extends LinearLayout {

    private ImageView icon;
    /**
     * The title in the layout must be an EndTextInOneLineTextView, or the assignment in
     * onFinishInflate throws ClassCastException.
     */
    private EndTextInOneLineTextView mainTitleView;
    private TextView subTitleView;
    private VButton actionView;
    private ImageView closeView;

    public VContentLayoutInternal(Context context) {
        this(context, null);
    }

    public VContentLayoutInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = findViewById(R.id.torviria_pop_push_icon);
        mainTitleView = findViewById(R.id.torviria_pop_push_title);
        subTitleView = findViewById(R.id.torviria_pop_push_subtitle);
        actionView = findViewById(R.id.torviria_pop_push_action);
        closeView = findViewById(R.id.torviria_pop_push_close);
    }

    public ImageView getIcon() {
        return icon;
    }

    public EndTextInOneLineTextView getMainTitleView() {
        return mainTitleView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public VButton getActionView() {
        return actionView;
    }

    public ImageView getCloseView() {
        return closeView;
    }
}
