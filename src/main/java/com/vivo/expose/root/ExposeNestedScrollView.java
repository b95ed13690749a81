/*
 * A NestedScrollViewX that reports exposure when scrolling stops. It keeps its own stop listener
 * registered on the parent and passes every scroll callback on to a listener the caller sets.
 * After forwarding a stop, it calls IdRes2.reportShown if its ExposeController is exposed. Callers
 * drive the controller through onExposePause, which resets it, and onExposeResume, which starts it
 * with an optional ViewOption.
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

public class ExposeNestedScrollView extends NestedScrollViewX implements ExposeOption {

    private ExposeController exposeHelper=new ExposeController(this);

    public ExposeNestedScrollView(Context context) {
        super(context);
        initListeners();
    }

    /**
     * Must use super.setOnScrollListener, because the override below only stores the caller's
     * listener; calling it here would put the inner listener in scrollListener2, and nothing would
     * reach the parent. innerScrollListener is a field initializer, so it is already set when the
     * constructors reach this call.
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
        ExposeLog.logDebug("ExposeNestedScrollView","onExposePause");
        exposeHelper.reset();
    }

    public void onExposeResume(@Nullable ViewOption viewOption) {
        ExposeLog.logDebug("ExposeNestedScrollView","onExposeResume");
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
    NestedScrollViewX.OnScrollListener innerScrollListener=new NestedScrollViewX.OnScrollListener() {
        @Override
        public void onScrolled(int i, int i1, int i2, int i3) {
            if(scrollListener2!=null){
                scrollListener2.onScrolled(i,i1,i2,i3);
            }
        }

        @Override
        public void onScrollStopped() {
            if(scrollListener2!=null){
                scrollListener2.onScrollStopped();
            }
            ExposeLog.logDebug("ExposeNestedScrollView","onScrollStopped");
            //滑动结束，此时上报一次
            if(exposeHelper.isExposed()){
                // Runs after the caller's own onScrollStopped, and nothing is reported while
                // isExposed is false.
                IdRes2.reportShown(ExposeNestedScrollView.this);
            }
        }

        @Override
        public void onScrollStarted() {
            if(scrollListener2!=null){
                scrollListener2.onScrollStarted();
            }
        }
    };


    private OnScrollListener scrollListener2;

    //这句需要重写，客户在使用这个scrollView时需要用到自己的监听
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener2=listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Unlike ExposeFrameLayout, a visibility change here is only logged and triggers no
        // report.
        super.setVisibility(visibility);
        ExposeLog.logDebug("ExposeNestedScrollView","setVisibility|"+visibility);
    }

    public ExposeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ExposeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }
}
