/*
 * Builds a VProgressBar for the style number passed in and forwards the ProgressViewFactory calls
 * to it. The superclass constructor calls createView, which also fills the progressBar field; the
 * constructor then copies the stored view back into it. Styles other than 0, 1 and 2, or style 1
 * when its theme attribute gives no resource, leave progressBar null, so getView returns null and
 * every other method does nothing.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.progress.VProgressBar;

import resids.ResIdsGroup3;

public class ProgressBarFactory extends ProgressViewFactory {
    /**
     * Has no initializer, so the value createView writes during the superclass constructor is not
     * reset afterwards.
     */
    private VProgressBar progressBar;

    public ProgressBarFactory(Context context, int style) {
        super(context, style);
        progressBar = (VProgressBar) view;
    }

    @Override
    protected View createView(Context context, int style) {
        switch (style) {
            case 0: {
                progressBar = new VProgressBar(context);
                // On style 0 the indicator size is set to VResUtils.dp2Px(44) only when
                // DialogUtils.isUnsupported holds and isVosRom7OrNewer does not.
                if(DialogUtils.isUnsupported() && !DialogUtils.isVosRom7OrNewer(this.context)) {
                    progressBar.setIndicatorSize(VResUtils.dp2Px(44));
                }
                break;
            }
            case 1: {
                TypedValue typedValue = new TypedValue();
                this.context.getTheme().resolveAttribute(
                        android.R.attr.progressBarStyleHorizontal,
                        typedValue,
                        true);
                int theResId =  typedValue.resourceId;
                // A resourceId of 0 means the theme gave no resource for
                // progressBarStyleHorizontal; no bar is built and null is returned.
                if(theResId != 0) {
                    progressBar = new VProgressBar(context,
                            null, 0,
                            theResId);
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(0);
                }
                break;
            }
            // Unlike style 1, this case does not set indeterminate to false.
            case 2:
                progressBar = new VProgressBar(context,
                        null, 0,
                        ResIdsGroup3.resId2);
                progressBar.setProgress(0);
                break;
        }

        return progressBar;
    }

    @Override
    public void applyStyle(Context context, int style) {
        if (progressBar != null) {
            progressBar.applyProgressStyle(context, style);
        }
    }

    @Override
    public void setIndeterminate2(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    @Override
    public void setAdaptNightMode(boolean isAutoAdapt) {
        if (progressBar != null) {
            progressBar.setAdaptNightMode(isAutoAdapt);
        }
    }

    @Override
    public void setProgressRange(int min, int max) {
        if (progressBar != null) {
            progressBar.setRange(min, max);
        }
    }

    @Override
    public void refresh() {
        if (progressBar != null) {
             progressBar.applyColors();
        }
    }
}
