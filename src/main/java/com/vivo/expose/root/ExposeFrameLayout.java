/*
 * A FrameLayout that takes part in exposure reporting: it holds an ExposeController built on
 * itself and answers the ExposeOption queries by delegating to that controller. When it switches
 * between visible and not visible while the controller reports it is exposed, it calls
 * IdRes2.reportShown or IdRes2.reportHidden.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeItem;

import java.util.List;

import app.expose.option.ExposeOption;
import app.expose.option.ExposeController;
import app.expose.option.ViewOption;

import app.expose.core.ExposeLog;
import app.expose.core.IdRes2;

public class ExposeFrameLayout  extends FrameLayout implements ExposeOption {

    /**
     * Created for this view; the three ExposeOption methods below return this controller's values
     * unchanged.
     */
    private ExposeController exposeHelper=new ExposeController(this);

    public ExposeFrameLayout(Context context) {
        super(context);
        init();
    }


    private void init(){

    }

    @Override
    public boolean isExposeEnabled() {
        return exposeHelper.isExposed();
    }

    @NonNull
    @Override
    public List<ExposeItem> getReportTypesToReport() {
        return exposeHelper.getReportTypes();
    }

    @Nullable
    @Override
    public ViewOption getRootViewOption() {
        return exposeHelper.getRootViewOption();
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super.setVisibility so the old state can be compared with the new one. For
        // example, VISIBLE to GONE reports hidden, while INVISIBLE to GONE counts as no change and
        // reports nothing.
        boolean oldVisible=(super.getVisibility()==VISIBLE);
        boolean newVisible=(visibility==VISIBLE);
        super.setVisibility(visibility);
        if(oldVisible!=newVisible&&exposeHelper.isExposed()){
            ExposeLog.logDebug("ExposeFrameLayout","setVisibility|"+newVisible+"|"+hashCode()+"|"+getChildCount());
            if(newVisible){
                IdRes2.reportShown(this);
            }else{
                IdRes2.reportHidden(this);
            }
        }
    }

    public ExposeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExposeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
