/*
 * Draws a vertical wheel of text items and lets the user drag or fling it to pick one. A single
 * scrollOffset drives everything: touch moves add finger deltas to it, fling and alignToItem hand
 * a snapped distance to a Scroller that computeScroll copies back into it, and onDraw turns it
 * through computeIndexAndOffset into the selected index and the baseline of the first drawn row.
 * Items come from setData or setRange, and the selection can be forced with
 * setScrollItemPositionByRange or resetPosition. The listener hears of a new selection when a
 * fling starts, not when it settles. Each method that calls PatchProxy.proxy returns at once,
 * skipping its own body, when that call reports isSupported.
 */
package com.vivo.wallet.base.component.view.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;

import app.res3.ColorRes2;
import res.DimenRes;

/**
 * 滚轮Picker
 */
public class WheelPicker extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values for scrollState; only DRAGGING changes touch handling, and entering IDLE also clears
     * isFlinging.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

   private int pickerTextColor = 0xFF000000;  //筛选列表的文字颜色
    private int outerTextColor = 0xFFC8C8C8;  //筛选列表之外的item颜色
    private int scrollItemTextColor = 0xFFAAAAAA;  //筛选列表的文字颜色
    private int selectedItemTextColor = 0xFF777777; //筛选列表的文字颜色
    private int visibleCount = 5;   //滚轮显示的个数
    private String pickText ;   //单位文字
    private String numberText = "";
    private String selectPickText; //选中 默认value 居中
    private float paddingLeft = 0;
    private float paddingRight = 0;

    private float selectPickTextPaddingLeft = 20; //筛选值文字居左
    private OnSelectChangedListener onSelectChangedListener;
    private String selectItemText;
    private int selectPosition; //筛选值的结果
    /**
     * Only DRAGGING matters to onTouchEvent: move events scroll the wheel only in that state.
     */
    private int scrollState = 0; //SCROLL_STATE_IDLE 闲置 0，SCROLL_STATE_DRAGGING拖动 1，SCROLL_STATE_SETTLING惯性力量 2
    // 是否允许滚轮循环
    private boolean wrapWheel = false;
    /**
     * Gates computeScroll; set by fling and cleared by a return to IDLE or by stopFling, so the
     * Scroller's position is only copied into scrollOffset while it is true.
     */
    private boolean isFlinging = false;
    private VelocityTracker velocityTracker; //获取当前手指滑动速度
    private Scroller scroller;
    private float downY; //第一次的y
    private float lastY; //滑动后的y值
    private int touchSlop; //The distance traversed is the minimum distance to create a scroll
    private int minFlingVelocity; //最小的速度
    private int maxFlingVelocity; //最大的速度
    /**
     * Item k's baseline is scrollOffset + (k + 2) * itemHeight, so scrollOffset == initialOffset -
     * k * itemHeight puts item k in the selected row; with initialOffset 64 and itemHeight 86,
     * item 3 needs scrollOffset -194.
     */
    private int initialOffset; //初始偏移
    private int scrollOffset;
    private ArrayList<String> items = new ArrayList<>();
    private float pickerTextSize;
    private Paint pickerPaint;
    private float outerTextSize; //非选中 pick的item
    private Paint outerPaint;
    private float scrollItemTextSize;
    private Paint scrollItemPaint;
    private float selectedItemTextSize;
    private Paint selectedItemPaint;
    private float selectedPickerTextSize;
    private Paint selectPickPaint;
    // 项的高度，以正确计算出大小滑轮
    private int itemHeight;
    //屏幕密度
    private final float density = getResources().getDisplayMetrics().density;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Every item checked before a match must parse as an int, as setRange produces;
     * Integer.parseInt throws otherwise. With no match nothing changes, and the listener is never
     * told.
     */
    public void setScrollItemPositionByRange(int value) {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 4347, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (value == Integer.parseInt(items.get(i))) {
                this.selectPosition = i;
                this.selectItemText = items.get(i);
                scrollOffset = initialOffset - (selectPosition * itemHeight);
                invalidate();
                return;
            }
        }
    }

    /**
     * Matches by exact string, so it also works for setData lists; the jump is immediate (no
     * Scroller) and the listener is not called.
     */
    public void setScrollItemPositionByRange(String textValue) {
        if (PatchProxy.proxy(new Object[]{textValue}, this, changeQuickRedirect, false, 4348, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (textValue.equals(items.get(i))) {
                this.selectPosition = i;
                this.selectItemText = items.get(i);
                scrollOffset = initialOffset - (selectPosition * itemHeight);
                invalidate();
                return;
            }
        }
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Resource colours and sizes are used as pixels here, while the size setters below take dp
        // and multiply by density; the row height (43dp) and picker text size (17dp) are fixed in
        // dp.
        int pickerColor = getResources().getColor(ColorRes2.wheel_picker_text_color);
        int listColor = getResources().getColor(ColorRes2.wheel_scroll_item_text_color);
        int selectedItemColor = getResources().getColor(ColorRes2.wheel_selected_item_text_color);
        int  scrollItemTextSize = getResources().getDimensionPixelSize(DimenRes.wheel_scroll_item_text_size);
        int  outerTextSize = getResources().getDimensionPixelSize(DimenRes.wheel_outer_text_size);
        int  selectedItemTextSize = getResources().getDimensionPixelSize(DimenRes.wheel_selected_item_text_size);
        int  pickTextSize = getResources().getDimensionPixelSize(DimenRes.wheel_select_pick_text_size);

        itemHeight = (int) (43 * density);
        this.pickerTextSize = 17 * density;

        pickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pickerPaint.setColor(pickerColor);
        pickerPaint.setTextSize(pickerTextSize);
        pickerPaint.setTextAlign(Paint.Align.CENTER);

        this.outerTextSize = outerTextSize;
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The outer rows take their colour from the outerTextColor field, not from a resource.
        outerPaint.setColor(outerTextColor);
        outerPaint.setTextSize(this.outerTextSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);

        this.scrollItemTextSize = scrollItemTextSize;
        scrollItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scrollItemPaint.setColor(listColor);
        scrollItemPaint.setTextSize(this.scrollItemTextSize);
        scrollItemPaint.setTextAlign(Paint.Align.CENTER);

        this.selectedItemTextSize = selectedItemTextSize;
        selectedItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedItemPaint.setColor(selectedItemColor);
        selectedItemPaint.setTextSize(this.selectedItemTextSize);
        selectedItemPaint.setTextAlign(Paint.Align.CENTER);

        this.selectedPickerTextSize=pickTextSize ;
        selectPickPaint =new Paint (Paint.ANTI_ALIAS_FLAG);
        selectPickPaint.setColor(selectedItemColor);
        selectPickPaint.setTextSize(selectedPickerTextSize);
        // Left alignment makes the x computed in drawItems the left edge of the unit text, until
        // setSelectPickText switches this paint to centre.
        selectPickPaint.setTextAlign(Paint.Align.LEFT);

        // A factor of 3 makes the settle slow down more steeply towards its end than the default
        // decelerate curve.
        scroller = new Scroller(context, new DecelerateInterpolator(3));

        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();

        updateFadingEdge();
        // Also resets scrollOffset, so item 0 starts in the selected row.
        setInitialOffset((int) (32 * density)); // 设置初始offset
    }

    public void setShaderColor(int colorId){
    }

    public void setListItemTextRightPadding(int paddingRight){

    }

    public void setPickerTextLeftPadding(int paddingLeft){

    }

    public void setScrollItemBackground(int colorId){

    }

    /**
     * The text is appended to every drawn item; the paints are set to centre alignment, which the
     * constructor already gives them.
     */
    public void setPickText(String pickText) {
        if (PatchProxy.proxy(new Object[]{pickText}, this, changeQuickRedirect, false, 4339, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pickText = pickText;
        if (pickText != null && !pickText.equals("")) {
            outerPaint.setTextAlign(Paint.Align.CENTER);
            scrollItemPaint.setTextAlign(Paint.Align.CENTER);
            pickerPaint.setTextAlign(Paint.Align.CENTER);
            selectedItemPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * A non-empty text switches selectPickPaint to centre, so the x computed in drawItems becomes
     * the text's centre rather than its left edge; null or empty text turns the drawing off and
     * leaves the alignment alone.
     */
    public void setSelectPickText(String pickText) {
        if (PatchProxy.proxy(new Object[]{pickText}, this, changeQuickRedirect, false, 4340, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectPickText = pickText;
        if (!TextUtils.isEmpty(pickText)) {
            selectPickPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    public void setSelectPickTextPaddingLeft(float padding) { selectPickTextPaddingLeft = padding; }

    /**
     * Appended between item text and pickText; Java string concatenation draws a null here as
     * "null".
     */
    public void setNumberText(String numberText) {
        this.numberText = numberText;
    }

    public void setPickerTextColor(int pickerTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(pickerTextColor)}, this, changeQuickRedirect, false, 4342, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pickerTextColor = pickerTextColor;
        pickerPaint.setColor(pickerTextColor);
    }

    public void setScrollItemTextColor(int scrollItemTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollItemTextColor)}, this, changeQuickRedirect, false, 4341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.scrollItemTextColor = scrollItemTextColor;
        scrollItemPaint.setColor(scrollItemTextColor);
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedItemTextColor)}, this, changeQuickRedirect, false, 4343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedItemTextColor = selectedItemTextColor;
        selectedItemPaint.setColor(selectedItemTextColor);
    }

    /**
     * Takes dp and multiplies by density, unlike the pixel sizes read in the constructor.
     */
    public void setPickerTextSize(float pickerTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(pickerTextSize)}, this, changeQuickRedirect, false, 4338, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pickerTextSize = pickerTextSize * density;
        pickerPaint.setTextSize(this.pickerTextSize);
        updateFadingEdge();
    }

    public void setScrollItemTextSize(float scrollItemTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(scrollItemTextSize)}, this, changeQuickRedirect, false, 4335, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.scrollItemTextSize = scrollItemTextSize * density;
        scrollItemPaint.setTextSize(this.scrollItemTextSize);
        updateFadingEdge();
    }

    public void setSelectedItemTextSize(float selectedItemTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(selectedItemTextSize)}, this, changeQuickRedirect, false, 4336, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedItemTextSize = selectedItemTextSize * density;
        selectedItemPaint.setTextSize(this.selectedItemTextSize);
        updateFadingEdge();
    }

    public void setSelectedPickerTextSize(float selectedPickerTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(selectedPickerTextSize)}, this, changeQuickRedirect, false, 4337, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedPickerTextSize = selectedPickerTextSize * density;
        this.selectPickPaint.setTextSize(this.selectedPickerTextSize);
    }

    /**
     * Takes raw pixels and does not move scrollOffset, so the selected row drifts off its band
     * unless the position is set again afterwards.
     */
    public void setItemHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 4334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        itemHeight = height;
        updateFadingEdge();
    }

    /**
     * Moves the wheel back to item 0 visually but leaves selectItemText unchanged.
     */
    public void setInitialOffset(int initialOffset) {
        this.initialOffset = initialOffset;
        scrollOffset = initialOffset;
    }

    /**
     * Shifts the text centre in onDraw right by paddingLeft; setPaddingRight shifts it left.
     */
    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setData(ArrayList<String> data,int visibleCount) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(visibleCount)}, this, changeQuickRedirect, false, 4346, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the current items and count untouched.
        if(data==null){
            return;
        }

        // Items are copied, so later changes to the caller's list are not seen; scrollOffset and
        // the selection are not reset.
        items.clear();
        items.addAll(data);
        this.visibleCount=visibleCount;
        // Wrapping is forced off when there are fewer items than visible rows, so call
        // setWrapWheel before this, since a later call can turn it back on.
        if (items.size() < visibleCount) {
            wrapWheel = false;
        }
        updateFadingEdge();
        invalidate();
    }


    /** 重置位置。 */
    public void resetPosition() {
        // An empty list leaves the selected text as "", not null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.selectPosition = 0;
        if (!items.isEmpty())
            selectItemText = items.get(0);
        else
            selectItemText = "";
        scrollOffset = initialOffset;
        invalidate();
    }

    public void setRange(int start, int end, int visibleCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Integer(visibleCount)}, this, changeQuickRedirect, false, 4344, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the inclusive range as decimal strings, e.g. 1..3 gives "1","2","3"; start greater
        // than end leaves the list empty. Unlike setData this does not invalidate.
        items.clear();
        for (int i = start; i <= end; i++) {
            items.add(String.valueOf(i));
        }
        this.visibleCount=visibleCount;
        if (items.size() < visibleCount) {
            wrapWheel = false;
        }
        updateFadingEdge();
    }

    public void stopFling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Scroller keeps running, but computeScroll stops copying its position, so the wheel
        // freezes where it is, possibly between rows.
        isFlinging = false;
        invalidate();
    }

    /**
     * No check against the item count; only setData and setRange force this off.
     */
    public void setWrapWheel(boolean wrapWheel) {
        this.wrapWheel = wrapWheel;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 0.9f;
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0.9f;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a fling started by fling() animates; the Scroller's values are ignored otherwise.
        if (!isFlinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        } else {
            // The Scroller has finished, so entering IDLE clears isFlinging and ends the animation
            // loop.
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4355, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Integer division of the width happens first; the paddings then move the centre used by
        // all centre-aligned paints.
        float widthCenter=(getWidth() / 2 +paddingLeft-paddingRight);
        // compute selected item position and first item position
        int[] indexAndOffset = computeIndexAndOffset(scrollOffset);
        // Overwritten on each draw; without wrapping it can fall below 0 or past the last index
        // while the wheel is pulled beyond its ends.
        selectPosition = indexAndOffset[0];
        int firstItemOffset = indexAndOffset[1];

        // Five bands by baseline: with height 430 and itemHeight 86 they are [-64,86], [86,172],
        // [172,258], [258,344], [344,494]. The outer ones reach past the view by initialOffset so
        // rows partly scrolled out are still drawn.
        drawItems(canvas,
                0-initialOffset, (getHeight() - itemHeight * 3) / 2,
                widthCenter, firstItemOffset,
                outerPaint,false);
        drawItems(canvas,
                (getHeight() - itemHeight * 3) / 2, (getHeight() - itemHeight) / 2,
                widthCenter, firstItemOffset,
                scrollItemPaint,false);
        drawItems(canvas,
                (getHeight() - itemHeight) / 2, (getHeight() + itemHeight) / 2,
                widthCenter, firstItemOffset,
                selectedItemPaint,true);
        drawItems(canvas,
                (getHeight() + itemHeight) / 2, (getHeight() + itemHeight * 3) / 2,
                widthCenter, firstItemOffset,
                scrollItemPaint,false);
        drawItems(canvas,
                (getHeight() + itemHeight * 3) / 2, getHeight()+initialOffset,
                widthCenter, firstItemOffset,
                outerPaint,false);

    }

    private void drawItems(Canvas canvas, float startY, float endY, float x, float startOffset, Paint paint, boolean showRightText) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startY), new Float(endY), new Float(x), new Float(startOffset), paint, new Byte(showRightText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4357, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Despite its name, this holds the item count.
        final int selectedPosition = items.size();
        if (selectedPosition <= 0) {
            return;
        }
        canvas.save();
        // Draws visibleCount + 1 rows, starting two rows above the selected one, so the selected
        // item is the third row.
        for (int i = 0; i < this.visibleCount+1; i++) {
            int realPosition = selectPosition - 2 + i; //选中第三个突出
            if (wrapWheel) {
                // Adding the count first keeps the modulo non-negative for indices down to minus
                // the count.
                realPosition = (realPosition + selectedPosition) % selectedPosition;
            }
            // Rows with no item still advance the baseline so the remaining rows keep their
            // spacing.
            if (realPosition < 0 || realPosition >= selectedPosition) {
                startOffset += itemHeight;
                continue;
            }
            // Both ends are inclusive, so only rows whose baseline lies in this band are drawn
            // with this paint.
            if (startOffset >= startY && startOffset <= endY) {
                String text = items.get(realPosition);
                // numberText and pickText are appended directly. A null pickText is treated as
                // empty.
                String drawText=text+numberText+(pickText == null ? "" : pickText);
                if (showRightText) {
                    canvas.drawText(drawText, x, startOffset, paint);
                    //画文字
                    if (!TextUtils.isEmpty(selectPickText)) {
                        // The unit text sits at a fixed y of initialOffset + 2 * itemHeight, so it
                        // stays put while the items scroll; its x is half the item width, measured
                        // with selectPickPaint, right of centre plus the padding.
                        canvas.drawText(selectPickText, (measureTextWidth(drawText)/2)+x+selectPickTextPaddingLeft , initialOffset + itemHeight * 2, selectPickPaint);
                    }
                } else {
                    if (!TextUtils.isEmpty(drawText)) {
                        canvas.drawText(drawText, x, startOffset, paint);
                    }
                }
            }
            startOffset += itemHeight;
        }

        canvas.restore();
    }

    // 返回 {选中项索引, 首项偏移}
    private int[] computeIndexAndOffset(int scrollOffset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(scrollOffset)}, this, changeQuickRedirect, false, 4356, new Class[]{Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Java division truncates toward zero and % keeps the dividend's sign: with itemHeight 86
        // and initialOffset 64, scrollOffset -194 gives index 2 and offset -22.
        int itemCenterIndex = -scrollOffset / itemHeight;
        int offset = scrollOffset % itemHeight;
        // Raises offset above initialOffset - itemHeight, moving one row on each step; in the
        // example -22 becomes 64 and the index 3, the item whose row is selected.
        while (offset <= initialOffset - itemHeight) {
            offset += itemHeight;
            itemCenterIndex++;
        }
        // Brings the index into 0..size-1 so it can be used as a list index when wrapping.
        if (wrapWheel) {
            while (itemCenterIndex < 0) {
                itemCenterIndex += items.size();
            }
            while (itemCenterIndex >= items.size()) {
                itemCenterIndex -= items.size();
                if (itemCenterIndex == 0 && items.size() == 0)
                    break;

            }
        }
        return new int[]{itemCenterIndex, offset};
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4360, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only AT_MOST sizes are replaced, with 100dp wide and visibleCount rows high; with both
        // specs EXACTLY the size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) (100 * density), itemHeight * this.visibleCount);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) (100 * density), heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, itemHeight * this.visibleCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4354, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A disabled wheel ignores touches and returns false.
        if (!isEnabled()) {
            return false;
        }

        // A tracker is obtained lazily on the first event of each gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Touching down during a settle stops it where it is and returns to IDLE.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float y = event.getY();
                // Once dragging, each move adds the finger delta since the last event; the
                // distance moved before the slop was crossed is not applied.
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int dy = (int) (y - lastY);
                    scrollOffset += dy;
                    invalidate();
                } else {
                    if ((int) Math.abs(y - downY) > touchSlop) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //finger stops on fly, stops
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at the platform maximum; downward
                // finger motion is positive and increases scrollOffset.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int initialVelocity = (int) velocityTracker.getYVelocity();

                // Slow releases, taps included, snap to the nearest row through alignToItem
                // instead.
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    fling(initialVelocity);
                } else {
                    //stops abruptly
                    alignToItem();
                }

                // Set even when no animation started (already aligned), which leaves the state
                // SETTLING until the next drag.
                setScrollState(SCROLL_STATE_SETTLING);
                // The tracker is recycled on every up or cancel event, and a fresh one is obtained
                // on the next touch.
                velocityTracker.recycle();
                this.velocityTracker = null;
                break;
        }
        return true;
    }

    private void setScrollState(int state) {
        // Repeated states are ignored, so only a real change to IDLE clears isFlinging.
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            isFlinging = false;
        }
    }

    private void alignToItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Distance from the row grid; e.g. scrollOffset -136 with initialOffset 64 and itemHeight
        // 86 gives -200 % 86 = -28.
        int moveLineOffset = (scrollOffset - initialOffset) % itemHeight;
        if (moveLineOffset != 0) {
            // The remainder is passed as a small velocity: fling snaps the result back onto the
            // grid. In the example it yields distance 28, landing on item 2.
            fling(moveLineOffset);
        }
    }

    private void fling(int velocity) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocity)}, this, changeQuickRedirect, false, 4351, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isFlinging = true;
        // A fifth of the velocity is the raw travel; e.g. 3000 px/s gives 600 pixels.
        int distance = velocity / 5;
        // Removes the part past a row boundary so scrollOffset + distance - initialOffset becomes
        // a multiple of itemHeight: with raw travel -5 from -136, -205 % 86 = -33 and distance
        // becomes 28.
        distance -= (scrollOffset + distance - initialOffset) % itemHeight;
        final int[] indexAndOffset = computeIndexAndOffset(scrollOffset + distance);
        int destPos = indexAndOffset[0];
        LogUtils2.log("WheelPicker", "fling destination Position is :" + destPos + ", wrapWheel : " + wrapWheel);
        // Without wrapping the target is clamped to the first or last item, and distance is
        // recomputed to land exactly on it.
        if (!wrapWheel) {
            if (destPos <= 0) { //第一个突出
                distance = initialOffset - scrollOffset;
                destPos = 0;
            } else if (destPos >= items.size() - 1) {
                distance = initialOffset - (items.size() - 1) * itemHeight - scrollOffset;
                destPos =  items.size() - 1;
            }
        }
        // Lasts at least one second, plus 100 ms per row beyond ten; a 1720-pixel move with
        // 86-pixel rows takes 2000 ms.
        scroller.startScroll(0, scrollOffset, 0, distance,  Math.max(1000, Math.abs(distance) * 100 / itemHeight));
        invalidate();
        // The listener fires now, at the start of the animation, only when the target text differs
        // from selectItemText; the very first change reports a null old value, since
        // selectItemText starts null. An index outside the list reports "" as the new text.
        if (destPos >= 0 && destPos < items.size()) {
            String newSelectText = items.get(destPos);
            if (onSelectChangedListener != null && !newSelectText.equals(selectItemText)) {
                LogUtils2.log("WheelPicker", "onTimeChanged, desPos:" + destPos +
                        ", old:" + selectItemText + ", new:" + newSelectText);
                onSelectChangedListener.onSelectChanged(selectItemText, newSelectText);
                selectItemText = newSelectText;
            }
        } else if (onSelectChangedListener != null) {
            LogUtils2.log("WheelPicker", "onTimeChanged, desPos:" + destPos +
                    ", old:" + selectItemText + ", new:" + "");
            onSelectChangedListener.onSelectChanged(selectItemText, "");
            selectItemText = "";
        }
    }

    /**
     * Measures with selectPickPaint, whatever paint drew the text.
     */
    private float measureTextWidth(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4358, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return selectPickPaint.measureText(text);
    }

    private void updateFadingEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Half the wheel height; with itemHeight 86 and five rows, 215 pixels.
        setFadingEdgeLength(itemHeight * this.visibleCount / 2 );
    }

    /** @return selected item text */
    public String getSelectItemText() {
        return selectItemText;
    }

    /** @return position index */
    public int getSelectPosition() {
        return selectPosition;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    /**
     * The parameter names say time, but both values are item texts, with "" when no item was
     * selected.
     */
    public interface OnSelectChangedListener {
        void onSelectChanged(String oldTime, String newTime);
    }
}
