/*
 * A ScrollView that turns a touch release into scroll start and stop callbacks. On ACTION_UP it
 * records scrollY and samples it again every 100 ms, calling onScrollStarted while it still moves
 * and onScrollStopped when a sample equals the last one. Every onScrollChanged is also passed to
 * the listener.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import app.expose.core.ExposeLog;

//重写ScrollView，监听滚动情况
public class ScrollViewX extends ScrollView {

    private Runnable scrollStopChecker;
    /**
     * True from the first posted check until a stop is detected; while it is true,
     * startScrollCheck does nothing.
     */
    private boolean scrolling=false;
    private int lastScrollY;

    //需要监听滚动情况
    public interface OnScrollListener{
        void onScrolled(int i, int i1, int i2, int i3);
        void onScrollStopped();

        void onScrollStarted();
    }

    private OnScrollListener scrollListener;


    public ScrollViewX(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners() {
        scrollStopChecker =new Runnable() {
            @Override
            public void run() {
                int newPosition = getScrollY();
                // The stop test is exact equality of two samples taken 100 ms apart, so a very
                // slow scroll that stays on the same pixel for 100 ms is treated as stopped.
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
        // As the view's single OnTouchListener, this is replaced by any later setOnTouchListener
        // call, after which ACTION_UP no longer starts the check. Returning false keeps
        // ScrollView's own touch handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ExposeLog.logDebug("ScrollViewX","onTouch:"+event.getAction());
                //只监听ACTION_UP事件，上抬后开始判断滑动是否停止
                if(event.getAction()==MotionEvent.ACTION_UP){
                    startScrollCheck();
                }
                return false;
            }
        });
    }

    //开始监听滑动结束，已在检测中则不重复开始
    public final void startScrollCheck(){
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

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }
}
