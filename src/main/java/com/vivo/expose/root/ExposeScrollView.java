/*
 * A ScrollViewX that reports exposure once scrolling settles. Its own stop listener stays
 * registered on the parent, and every scroll callback is forwarded to the caller's listener. After
 * a forwarded stop, IdRes2.reportShown is called while the ExposeController is exposed.
 * onExposePause resets the controller, and onExposeResume starts it with an optional ViewOption.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeItem;

import java.util.List;

import app.expose.option.ExposeOption;
import app.expose.option.ExposeController;
import app.expose.option.ViewOption;

import app.expose.core.ExposeLog;
import app.expose.core.IdRes2;

public class ExposeScrollView extends ScrollViewX implements ExposeOption {

    private ExposeController exposeHelper=new ExposeController(this);

    public ExposeScrollView(Context context) {
        super(context);
        initListeners();
    }

    /**
     * Registers through super because the overridden setOnScrollListener only stores the caller's
     * listener in scrollListener3. The inner listener, set by field initialization before this
     * runs, must be the one ScrollViewX calls.
     */
    private void initListeners() {
        //重写onScrollListener，先做一部分处理，然后回调给客户
        super.setOnScrollListener(innerScrollListener);
    }

    @Override
    public boolean isExposeEnabled() {
        return exposeHelper.isExposed();
    }

    public void onExposePause() {
        ExposeLog.logDebug("ExposeScrollView","onExposePause");
        exposeHelper.reset();
    }

    public void onExposeResume(@Nullable ViewOption viewOption) {
        ExposeLog.logDebug("ExposeScrollView","onExposeResume");
        // onExposeResumeDefault reaches here with a null viewOption.
        exposeHelper.start(viewOption,true);
    }

    public void onExposeResumeDefault(){
        onExposeResume(null);
    }

    @NonNull
    @Override
    public List<ExposeItem> getReportTypesToReport() {
        return exposeHelper.getReportTypes();
    }

    @Nullable
    @Override
    public ViewOption getRootViewOption() {
        ViewOption ret=exposeHelper.getRootViewOption();
        return ret;
    }

    //内部滚动监听：转发给外部监听，滑动结束时上报
    ScrollViewX.OnScrollListener innerScrollListener=new OnScrollListener() {
        @Override
        public void onScrolled(int i, int i1, int i2, int i3) {
            if(scrollListener3!=null){
                scrollListener3.onScrolled(i,i1,i2,i3);
            }
        }

        @Override
        public void onScrollStopped() {
            if(scrollListener3!=null){
                scrollListener3.onScrollStopped();
            }
            ExposeLog.logDebug("ExposeScrollView","onScrollStopped");
            //滑动结束，此时上报一次
            if(exposeHelper.isExposed()){
                // Reported after the caller's own onScrollStopped has run, and skipped while
                // isExposed is false.
                IdRes2.reportShown(ExposeScrollView.this);
            }
        }

        @Override
        public void onScrollStarted() {
            if(scrollListener3!=null){
                scrollListener3.onScrollStarted();
            }
        }
    };


    private OnScrollListener scrollListener3;

    //这句需要重写，客户在使用这个scrollView时需要用到自己的监听
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces rather than adds: only one caller listener is kept. Passing null stops
        // forwarding, while reporting on stop continues.
        scrollListener3=listener;
    }

    public ExposeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ExposeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }
}
