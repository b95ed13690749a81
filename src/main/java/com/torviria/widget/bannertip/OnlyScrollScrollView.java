/*
 * A ScrollView that keeps scrolling on drags but does not take short taps for itself. It records
 * the time and position of each ACTION_DOWN. On release, it reports a brief, nearly motionless
 * touch as unhandled so child views can treat it as a click. The release check reads the fields
 * written on the press, so a press must come first to give it a baseline.
 */
package com.torviria.widget.bannertip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class OnlyScrollScrollView extends ScrollView {

    private final float touchSlop = 8;

    private final float maxClickDuration = 200;

    private long downTime = 0;

    private float downX = 0;

    private float downY = 0;

    public OnlyScrollScrollView(Context context) {
        super(context);
    }

    public OnlyScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlyScrollScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only when the release comes within 200 ms of the press and within 8 px on each axis.
     * For example, 150 ms with a 5 px drift counts as a click, but 250 ms or a 9 px drift does
     * not.
     */
    private boolean isClickGesture(float currentX, float currentY){
        long duration = System.currentTimeMillis() - downTime;
        float diffX = Math.abs(currentX - downX);
        float diffY = Math.abs(currentY - downY);
        // 满足点击条件：时间短且移动距离小
        return duration <= maxClickDuration && diffX <= touchSlop && diffY <= touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Calls super first so the ScrollView's own drag and fling handling sees every event, even
        // where the value returned below differs from super's.
        boolean handle = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时间和位置
                downTime = System.currentTimeMillis();
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_UP:
                if (isClickGesture(ev.getX(), ev.getY())){
                    // 是点击事件：不接管，让子View处理
                    return false;
                }
                // Any other release, such as one ending a drag, keeps the ScrollView's own result.
                return handle;
            default:
                break;
        }
        return handle;
    }

}
