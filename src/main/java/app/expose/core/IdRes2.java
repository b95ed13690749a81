package app.expose.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeItem;

import app.expose.config.ExposeReportConfig;
import app.expose.option.ExposeOption;

/**
 * Walks a view tree and starts or ends the exposure of every view in it that is an
 * ExposeReportConfig: a view counts as exposed while it is shown and some part of it is on screen.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    /** Ends every exposure under the view and lets each item be counted once more. */
    public static void markView(View view) {
        walk(view, Action.RESTART);
    }

    /** Ends every exposure under the view. */
    public static void unmarkView(View view) {
        walk(view, Action.END);
    }

    /** Traces the view again: items on screen now start their exposure, the others end it. */
    public static void resetView(View view) {
        walk(view, Action.TRACE);
    }

    public static void traceChildren(ExposeOption option) {
        // Options that are not views, and views with exposure disabled, are left alone.
        if (option instanceof View && option.isExposeEnabled()) {
            resetView((View) option);
        }
    }

    public static void reportShown(View root) {
        resetView(root);
    }

    public static void reportHidden(View root) {
        unmarkView(root);
    }

    /**
     * TRACE starts or ends exposure by visibility; END and RESTART always end it, and RESTART also
     * clears the once-exposed flag.
     */
    private enum Action { TRACE, END, RESTART }

    private static void walk(View view, Action action) {
        if (view == null) {
            return;
        }
        if (view instanceof ExposeReportConfig) {
            apply((ExposeReportConfig) view, action, action == Action.TRACE && isOnScreen(view));
        }
        // Children are walked even under an ExposeReportConfig, so nested configs are handled too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), action);
            }
        }
    }

    private static void apply(ExposeReportConfig config, Action action, boolean onScreen) {
        ExposeItem item = config.getReportType();
        ExposeDataProvider[] providers = config.getItemsToDoExpose();
        // A config without a report type or providers is skipped; so are null providers and
        // providers without data.
        if (item == null || providers == null) {
            return;
        }
        for (ExposeDataProvider provider : providers) {
            ExposeAppData data = provider == null ? null : provider.getExposeAppData();
            if (data == null) {
                continue;
            }
            if (onScreen) {
                ExposeReporter.exposeStart(item, data, null);
            } else {
                ExposeReporter.exposeEnd(item, data);
                if (action == Action.RESTART) {
                    data.setHasOnceExpose(false);
                }
            }
        }
    }

    private static boolean isOnScreen(View view) {
        Rect rect = new Rect();
        // isShown also requires every ancestor to be visible; getGlobalVisibleRect returns false
        // when the view is clipped away entirely.
        return view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty();
    }
}
