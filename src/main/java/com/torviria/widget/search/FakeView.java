/*
 * A placeholder view that paints another view's current rendering onto its own canvas and sizes
 * itself to that view's measured size. setFakedView installs the source view and clears
 * fakeHidden. While no source is set, drawing is skipped and measuring falls back to plain View
 * behavior.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class FakeView extends View {
    private View fakedView;
    private boolean fakeHidden;

    public FakeView(Context context) {
        super(context);
    }

    public View getFakeView() {
        return fakedView;
    }

    public FakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != this.fakedView) {
            if (!this.fakeHidden) {
                this.fakedView.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fakedView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Both EXACTLY specs copy the source's last measured size, so the source must already be
        // measured. A source that has not been measured yields a 0 by 0 size.
        int widthSize = MeasureSpec.makeMeasureSpec(fakedView.getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSize = MeasureSpec.makeMeasureSpec(fakedView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthSize, heightSize);
    }

    public void setFakedView(View view) {
        fakedView = view;
        fakeHidden = false;
    }
}
