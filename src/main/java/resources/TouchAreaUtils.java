/*
 * Widens a view's touch target to its container's full height by registering a TouchDelegate on
 * the container.
 */
package resources;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

/**
 * [触控区域工具类]
 *
 */
public class TouchAreaUtils {

    /**
     * 扩展触控区域
     * @param content 需要扩展touch区域的view的内容层
     * @param touchView 需要扩展touch区域的view
     * @param anchor 创建touch区域的参照view
     */
    public static void expandTouchArea(final ViewGroup content, final View touchView, final View anchor) {
        // Posted so that sizes are read when the queued run executes, not at call time. The hit
        // rect is in touchView's parent coordinates, so touchView should be a direct child of
        // content.
        touchView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                touchView.getHitRect(rect);
                rect.top = 0;
                // Anchor bottom 120, content height 200 and anchor height 100 give bottom 220.
                rect.bottom = anchor.getBottom() + (content.getHeight() - anchor.getHeight());
                // An empty rect, such as before layout, sets no delegate; otherwise any existing
                // delegate on content is replaced.
                if (rect.width() <= 0 || rect.height() <= 0) {
                    return;
                }
                TouchDelegate touchDelegate = new TouchDelegate(rect, touchView);
                content.setTouchDelegate(touchDelegate);
            }
        });
    }
}
