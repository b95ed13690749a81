/*
 * Centres a button's text together with its left or right compound drawable as one block. Before
 * the normal TextView drawing, onDraw sets gravity to the side holding the drawable. It then
 * shifts the canvas horizontally by half of the leftover width, so the text-plus-icon group lands
 * mid-view. With neither side drawable it uses plain centre gravity.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.CommonButtonView;

public class CommonDrawableButtonView extends CommonButtonView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonDrawableButtonView(Context context) {
        super(context);
    }

    public CommonDrawableButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonDrawableButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1807, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // getCompoundDrawables returns left, top, right, bottom, so index 0 is left and 2 is
            // right.
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                Drawable left = drawables[0];
                Drawable right = drawables[2];
                float textWidth = getPaint().measureText(getText().toString());
                if (left != null) {
                    // start | center_vertical
                    setGravity(8388627);
                    // Block width is text + drawable padding + icon. With view 300, block 120 and
                    // both paddings 20, the shift is (300 − 120 − 20 − 20)/2 = 70px to the right.
                    float width = textWidth + ((float) getCompoundDrawablePadding()) + ((float) left.getIntrinsicWidth());
                    if (((float) getWidth()) - width > 0.0f) {
                        canvas.translate((((((float) getWidth()) - width) - ((float) getPaddingRight())) - ((float) getPaddingLeft())) / 2.0f, 0.0f);
                    }
                }
                if (right != null) {
                    // end | center_vertical
                    setGravity(8388629);
                    float rawWidth = textWidth + ((float) getCompoundDrawablePadding()) + ((float) right.getIntrinsicWidth());
                    // The right-side shift applies only when the text and icon fit within the view width.
                    if (((float) getWidth()) - rawWidth > 0.0f) {
                        // Same amount as the left case but negated, moving the end-aligned block
                        // leftward toward the centre.
                        canvas.translate(-(((((float) getWidth()) - rawWidth) - ((float) getPaddingRight())) - ((float) getPaddingLeft())) / 2.0f, 0.0f);
                    }
                }
                if (right == null && left == null) {
                    // Used when there is no side drawable.
                    setGravity(Gravity.CENTER);
                }
            }
            // Drawn after the translate, so the shift moves the text and drawables together.
            super.onDraw(canvas);
        }
    }
}
