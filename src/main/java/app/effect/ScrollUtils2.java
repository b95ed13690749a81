/*
 * Static helpers for scrolling views. The direction checks use ListViewCompat for a ListView and
 * the View canScroll methods otherwise. The screen size lookups fall back to fixed dp sizes
 * converted to pixels.
 */
package app.effect;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

/**
 * 滑动的帮助类
 */
public class ScrollUtils2 {

    /**
     * 判断View是否可以继续向上滑动
     */
    public static boolean canScrollUp(View view) {
        // Direction -1 asks whether content can move back toward its start and 1 toward its end;
        // the same sign convention is used in the three methods below.
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        } else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * 判断View是否可以继续向右滑动
     */
    public static boolean canScrollRight(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, 1);
        } else {
            return view.canScrollHorizontally(1);
        }
    }

    /**
     * 判断View是否可以继续向左滑动
     */
    public static boolean canScrollLeft(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        } else {
            return view.canScrollHorizontally(-1);
        }
    }

    /**
     * 判断View是否可以继续向下滑动
     */
    public static boolean canScrollDown(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, 1);
        } else {
            return view.canScrollVertically(1);
        }
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window service can be null; the metrics then stay at zero and the fallback below
        // applies.
        if(wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        // Fallback example: at density 3.0, 2400 dp becomes 7200 px.
        if(dm.heightPixels == 0) dm.heightPixels = dpToPx(context,2400);
        return dm.heightPixels;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context,int dp){
        //1dp = ?px
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative results, e.g. 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, truncated to 26.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        // Same fallback as the height method, using 1080 dp: at density 2.0 this yields 2160 px.
        if (dm.widthPixels == 0) dm.widthPixels = dpToPx(context, 1080);
        return dm.widthPixels;
    }
}
