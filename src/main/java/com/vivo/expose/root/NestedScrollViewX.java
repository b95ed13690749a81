/*
 * A NestedScrollView that detects when a touch-driven scroll comes to rest by polling its scroll
 * position every 100 ms after the finger lifts. onScrollChanged forwards each position change to
 * the single OnScrollListener, and the touch listener starts the polling on ACTION_UP. The polling
 * runnable reports onScrollStarted while the position keeps changing and onScrollStopped once two
 * samples match.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.expose.core.ExposeLog;

//重写NestedScrollView，监听滚动情况
public class NestedScrollViewX extends NestedScrollView {

    private Runnable scrollStopChecker;
    private boolean scrolling=false;
    private int lastScrollY;

    //需要监听滚动情况
    public interface OnScrollListener{
        void onScrolled(int i, int i1, int i2, int i3);
        void onScrollStopped();
        void onScrollStarted();
    }

    private OnScrollListener scrollListener;


    public NestedScrollViewX(Context context) {
        super(context);
        initListeners();
    }

    /**
     * The touch listener set here is the view's only one, so a later setOnTouchListener call
     * replaces it, and stop detection would no longer start.
     */
    private void initListeners() {
        scrollStopChecker =new Runnable() {
            @Override
            public void run() {
                int newPosition = getScrollY();
                // Example: the finger lifts at scrollY 300 and 100 ms later it reads 420, so
                // onScrollStarted fires and another check is posted. When it reads 420 again,
                // scrolling clears and onScrollStopped fires; onScrollStarted repeats on every
                // moving sample.
                if(lastScrollY == newPosition){
                    //二次判断两次的位置相同，说明停止滚动了
                    scrolling=false;
                    if(scrollListener !=null){
                        scrollListener.onScrollStopped();
                    }
                }else{
                    if(scrollListener !=null){
                        scrollListener.onScrollStarted();
                    }
                    //当前位置不同，说明还在滚动，再延迟判断一次
                    lastScrollY= getScrollY();
                    postDelayed(scrollStopChecker,100);
                }
            }
        };
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ExposeLog.logDebug("ScrollViewX","onTouch:"+event.getAction());
                //只监听ACTION_UP事件，上抬后开始判断滑动是否停止
                if(event.getAction()==MotionEvent.ACTION_UP){
                    startScrollCheck();
                }
                // Returning false leaves the event to NestedScrollView's own touch handling, so
                // scrolling and flinging still work.
                return false;
            }
        });
    }

    //开始监听滑动结束，已在检测中则不重复开始
    public final void startScrollCheck(){
        // Without this guard, a second ACTION_UP during a fling would post a second checker chain
        // and double the callbacks.
        if(scrolling)return;
        scrolling=true;
        lastScrollY=getScrollY();
        postDelayed(scrollStopChecker,100);
    }

    @Override
    protected void onScrollChanged(int i, int i1, int i2, int i3) {
        super.onScrollChanged(i, i1, i2, i3);
        //回调外部设置的滑动监听
        if(scrollListener !=null){
            scrollListener.onScrolled(i,i1,i2,i3);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener =listener;
    }

    public NestedScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public NestedScrollViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }
}
