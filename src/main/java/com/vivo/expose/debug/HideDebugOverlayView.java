/*
 * A full-screen debug view that draws red frames for registered scroll containers and labelled
 * blue frames for exposed elements, plus a status line with their counts. Containers are
 * registered first and receive a window rectangle later. Elements are stored by their data, and
 * each gets a level that stacks the labels of elements sharing the same rectangle. Each invalidate
 * either cancels or schedules, five seconds out, a task that asks the listener to remove the view,
 * so an overlay that stays empty disappears.
 */
package com.vivo.expose.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.expose.model.ExposeAppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.expose.report.ExposeParams;

import app.expose.option.ExposeOption;

import app.expose.core.UiHandler;

public class HideDebugOverlayView extends View {

    private Paint scrollPaint;
    private Paint exposePaint;
    TextPaint statusTextPaint;
    TextPaint debugTextPaint;
    int statusLineHeight;
    int debugTextHeight;
    /**
     * Maps registered containers to their window rectangle. A null value means registered but not
     * yet located; such entries are not drawn but are still counted.
     */
    HashMap<ExposeOption, Rect> scrollContainers = new HashMap<>();
    /**
     * Holds the elements being shown, keyed by their data, so a newer ExposeParams for the same
     * data replaces the older one.
     */
    HashMap<ExposeAppData, ExposeParams> exposeItems = new HashMap<>();
    private String hintExtra;
    private OnRemoveSelfListener removeSelfListener;
    /**
     * Runs on the UI handler after the overlay has stayed empty; the manager's listener then
     * detaches the window.
     */
    private Runnable removeSelfTask = new Runnable() {
        @Override
        public void run() {
            if (removeSelfListener != null) {
                removeSelfListener.onRemoveSelf();
            }
        }
    };

    public HideDebugOverlayView(Context context) {
        super(context);
        initPaints();
    }


    public HideDebugOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    public HideDebugOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        scrollPaint = new Paint();
        scrollPaint.setStyle(Paint.Style.STROKE);
        scrollPaint.setColor(Color.RED);
        scrollPaint.setStrokeWidth(6);

        exposePaint = new Paint();
        exposePaint.setStyle(Paint.Style.STROKE);
        exposePaint.setStrokeWidth(3);
        exposePaint.setColor(Color.BLUE);

        statusTextPaint = new TextPaint();
        statusTextPaint.setColor(Color.RED);
        statusTextPaint.setTextSize(spToPx(getContext(), 14));

        debugTextPaint = new TextPaint();
        debugTextPaint.setColor(Color.BLUE);
        debugTextPaint.setTextSize(spToPx(getContext(), 10));

        Rect testRect = new Rect();
        // Text heights come from measuring a six-character sample of mixed Latin and CJK text.
        // This gives one line step for labels and one for status lines.
        debugTextPaint.getTextBounds("test测试", 0, 6, testRect);
        debugTextHeight = testRect.bottom - testRect.top;
        statusTextPaint.getTextBounds("test测试", 0, 6, testRect);
        statusLineHeight = testRect.bottom - testRect.top;
    }

    private static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Scales by the font scale factor and rounds half up; for example, 10 sp at 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (sp * scale + 0.5f);
    }

    public void removeScrollContainer(ExposeOption exposeOption) {
        scrollContainers.remove(exposeOption);
        invalidate();
    }

    public void addScrollContainer(ExposeOption exposeOption) {
        // A null rectangle registers the container, and onDraw skips it until
        // updateScrollContainerRect fills it in. Adding the same container again resets its
        // rectangle to null.
        scrollContainers.put(exposeOption, null);
        invalidate();
    }


    public void updateExposeItem(ExposeParams exposeParams) {
        if (exposeParams.isDebugEnabled()) {
            // Only debug-enabled params are kept; a disabled one removes any entry for the same
            // data.
            exposeItems.put(exposeParams.getData(), exposeParams);
        } else {
            exposeItems.remove(exposeParams.getData());
        }
    }


    public void updateScrollContainerRect(ExposeOption exposeOption, Rect rect) {
        // Rectangles for containers that were never added, or were removed, are dropped.
        if (scrollContainers.containsKey(exposeOption)) {
            scrollContainers.put(exposeOption, rect);
        }
    }


    /**
     * 按区域分组，重新编号同一区域内元素的索引，避免文字重叠
     */
    public void refreshExposeIndexes() {
        // 按左上右下坐标分组，刷新索引
        Set<Map.Entry<ExposeAppData, ExposeParams>> debugEntries = exposeItems.entrySet();
        // Elements are grouped by the exact string of their four coordinates, so only identical
        // rectangles share a group.
        HashMap<String, List<ExposeParams>> map = new HashMap<>();
        for (Map.Entry<ExposeAppData, ExposeParams> entry : debugEntries) {
            ExposeAppData data = entry.getKey();
            ExposeParams params = entry.getValue();
            if (data == null || params == null) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(params.getLeft()).append(",").append(params.getTop()).append(",")
                    .append(params.getRight()).append(",").append(params.getBottom());
            String key = sb.toString();
            List<ExposeParams> paramsList = map.get(key);
            if (paramsList == null) {
                paramsList = new ArrayList<>();
                map.put(key, paramsList);
            }
            paramsList.add(params);
        }

        for (HashMap.Entry<String, List<ExposeParams>> entry : map.entrySet()) {
            final String key = entry.getKey();
            List<ExposeParams> paramsList = entry.getValue();
            if (paramsList.size() > 1) {
                // Sorts by ascending depth; for example, depths 0 and 2 on the same rectangle get
                // levels 1 and 2.
                Collections.sort(paramsList, new Comparator<ExposeParams>() {
                    @Override
                    public int compare(ExposeParams o1, ExposeParams o2) {
                        return o1.getDepth() - o2.getDepth();
                    }
                });
            }
            for (int i = 0; i < paramsList.size(); i++) {
                // The level is the label's line number inside its frame, and an element alone in
                // its rectangle always gets 1.
                paramsList.get(i).setLevel(i + 1);
            }
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();

        // Removing before posting keeps at most one task pending, so the five-second countdown
        // restarts from the last invalidate that found both maps empty. Any non-empty state
        // cancels it.
        if (scrollContainers.isEmpty() && exposeItems.isEmpty()) {
            UiHandler.getHandler().removeCallbacks(removeSelfTask);
            UiHandler.postDelayed(removeSelfTask, 5 * 1000);
        } else {
            UiHandler.getHandler().removeCallbacks(removeSelfTask);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 滚动容器
        Set<Map.Entry<ExposeOption, Rect>> entries = scrollContainers.entrySet();

        for (Map.Entry<ExposeOption, Rect> entry : entries) {
            ExposeOption scrollContainerOption = entry.getKey();
            Rect bounds = entry.getValue();
            if (scrollContainerOption == null || bounds == null) {
                continue;
            }
            // Insetting by half of the 6 px stroke puts the stroked line inside the container's
            // bounds.
            int delta = 3;
            canvas.drawRect(bounds.left + delta, bounds.top + delta, bounds.right - delta, bounds.bottom - delta, scrollPaint);
        }

        // 当前上报节点
        Set<Map.Entry<ExposeAppData, ExposeParams>> debugEntries = exposeItems.entrySet();

        for (Map.Entry<ExposeAppData, ExposeParams> entry : debugEntries) {
            ExposeAppData data = entry.getKey();
            ExposeParams params = entry.getValue();
            if (data == null || params == null) {
                continue;
            }
            // Insetting by depth + 2 separates the frames of elements with equal bounds; depth 0
            // gives 2 px and depth 3 gives 5 px.
            int delta = params.getDepth() + 2;
            canvas.drawRect(params.getLeft() + delta, params.getTop() + delta, params.getRight() - delta, params.getBottom() - delta, exposePaint);

            // 文字裁剪在框内，按索引错开行
            canvas.save();
            // Clipping to the frame keeps long labels inside it, and restore drops the clip before
            // the next element.
            canvas.clipRect(params.getLeft() + delta, params.getTop() + delta, params.getRight() - delta, params.getBottom() - delta);
            // The baseline sits level text lines below the frame top, so level 1 and level 2
            // labels in the same rectangle are drawn one line apart.
            canvas.drawText(data.getDebugDescribe(),
                    params.getLeft() + delta,
                    params.getTop() + debugTextHeight * params.getLevel() + delta,
                    debugTextPaint);
            canvas.restore();
        }


        // 警告
        String statusText = "";
        // The count includes containers that have no rectangle yet.
        if (scrollContainers.size() != 0) {
            statusText = "滚动容器可见:" + scrollContainers.size() + "个  ";
        }

        if (exposeItems.size() != 0) {
            statusText += "正在曝光的元素:" + exposeItems.size() + "个";
        }
        float textX = 20;
        if (!TextUtils.isEmpty(statusText)) {
            // The status text uses the third line from the top and the hint uses the fourth, both
            // 20 px from the left.
            canvas.drawText(statusText, textX, 3 * statusLineHeight, statusTextPaint);
        }

        if (!TextUtils.isEmpty(hintExtra)) {
            canvas.drawText(hintExtra, textX, 4 * statusLineHeight, statusTextPaint);
        }
    }

    public void setHintExtra(String extra) {
        // Does not redraw by itself; updateOverlay sets the hint and then invalidates, and null
        // clears the hint line.
        hintExtra = extra;
    }

    public void setOnRemoveSelfListener(OnRemoveSelfListener removeSelfListener) {
        this.removeSelfListener = removeSelfListener;
    }

    public interface OnRemoveSelfListener {
        void onRemoveSelf();
    }
}
