/*
 * Builds a horizontal row of numeric input boxes, each an EditText with a colored underline, for
 * showing and editing a digit string. createInputs builds the boxes and keeps the editTexts and
 * dividers lists parallel by index. setLength rebuilds the row for a new total length, setText
 * spreads a string across the boxes, and getText joins the boxes back together. A SafeKeyboard
 * supplied through setSafeKeyboardView is attached on click, on focus change and by
 * focusFirstInput. Touch and selection hooks turn off the system cursor handles and the text
 * selection menu.
 */
package com.vivo.wallet.service.ocr.tencent.briralix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.res5.ColorRes2;
import app.res5.DimenRes2;
import app.res5.DrawableRes2;

/**
 * 底部保卡信息展示
 *
 */
public class BriraLixResultInputView extends LinearLayout {
    private Context context;
    /**
     * Number of boxes built by initialize; setLength replaces it.
     */
    private int inputCount = 5;
    private int maxLength = 4; //最长长度为20位
    /**
     * Passed to EditText.setTextSize(float), which reads it as scaled pixels.
     */
    private float textSize = 16f;
    private int dividerHeight;
    private int itemSpacing;
    private int editPaddingBottom;
    @DrawableRes
    private int cursorDrawableRes = DrawableRes2.inputCursor;
    /**
     * Stays null until setSafeKeyboardView is called. The click listener and focusFirstInput use
     * it without a null check, so it must be set before the user taps a box or focusFirstInput
     * runs.
     */
    private SafeKeyboard safeKeyboardView;

    /**
     * Parallel to dividers: index i in both lists belongs to the same box. The focus listener
     * relies on the two lists having equal size.
     */
    private List<EditText> editTexts = new ArrayList<EditText>();
    private List<View> dividers = new ArrayList<View>();


    public BriraLixResultInputView(Context context) {
        super(context);
        initialize(context);
    }

    public BriraLixResultInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BriraLixResultInputView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Called by every constructor, so the spacing and padding values are read before the first
     * createInputs uses them. The default row has five boxes of up to four digits each.
     */
    public void initialize(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.dividerHeight = getResources().getDimensionPixelOffset(DimenRes2.dividerHeight);
        this.itemSpacing = getResources().getDimensionPixelOffset(DimenRes2.itemSpacing);
        this.editPaddingBottom = getResources().getDimensionPixelOffset(DimenRes2.editPaddingBottom);
        this.maxLength = 4; //默认4位
        this.createInputs(inputCount);
    }

    /**
     * The generate and overlay overrides below only delegate to LinearLayout and add no behavior.
     */
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return super.generateLayoutParams(params);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return super.getOverlay();
    }

    public void setLength(int length) {
        // A non-positive length returns early and leaves the current boxes in place.
        if (length <= 0) {
            return;
        }
        //设置的长度
        inputCount = (int) Math.ceil(length / 4);
        LogUtils2.d("BriraLixResultInputView", "inputCount" + inputCount);
        // Integer division already drops the remainder, so the ceil call above has no effect. This
        // line adds one box for any leftover digits. For example, length 19 gives 19 / 4 = 4, plus
        // 1 for the remainder 3, so 5 boxes.
        inputCount += length % 4 > 0 ? 1 : 0;
        LogUtils2.d("BriraLixResultInputView", "inputCount" + inputCount);
        if (inputCount <= 0) {
            removeAllViews();
            return;
        }
        // This is also integer division, so each box's limit is 20 split evenly. For example, 5
        // boxes allow 4 digits each, 2 boxes allow 10, and 1 box allows 20.
        this.maxLength = (int) Math.ceil(20 / inputCount);
        this.createInputs(inputCount);
    }

    /**
     * Fills boxes in order with consecutive 4-character chunks, whatever maxLength is. For
     * example, "123456789" with 5 boxes gives "1234", "5678" and "9". The loop then stops, so
     * boxes after the last chunk keep their earlier text. A null or empty text changes nothing.
     */
    public void setText(String text) {
        if (editTexts != null && editTexts.size() > 0) {
            LogUtils2.d("BriraLixResultInputView", "setText text =" + text);
            for (int i = 0; i < editTexts.size(); i++) {
                if (TextUtils.isEmpty(text)) {
                    break;
                }
                String ext = "";
                try{
                    ext = text.substring(0, Math.min(text.length(), 4));
                }catch (Exception e){
                    LogUtils2.e("BriraLixResultInputView","ext.substring(0, Math.min(text.length(), DEFAULT_SINGLE_ET_LENGTH) err");
                }
                editTexts.get(i).setText(ext);
                // Empties the text once the final chunk is written, so the empty check ends the
                // loop on the next pass.
                if (text.length() <= 4) {
                    text = "";
                    continue;
                }
                text = text.substring(4);
            }
        }

    }


    /**
     * Clears both lists and all child views first, so repeated calls replace the row instead of
     * appending to it. Each box's maxLength is read at build time, so setLength must set maxLength
     * before calling this.
     */
    private void createInputs(int inputCount) {
        this.editTexts.clear();
        this.dividers.clear();
        removeAllViews();
        for (int i=0;i < inputCount;i++) {
            // Zero width with weight 1 gives every box an equal share of the row. Every box except
            // the first gets a left margin of itemSpacing.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            containerParams.setMargins(i == 0 ? 0 : itemSpacing, 0, 0, 0);

            FrameLayout container = new FrameLayout(context);
            container.setLayoutParams(containerParams);

            FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            final EditText editText = new EditText(context);
            editText.setBackground(null);
            // The bottom padding keeps the text above the divider line that is drawn at the bottom
            // of the same FrameLayout.
            editText.setPadding(0, 0, 0, editPaddingBottom);
            editText.setMaxLines(1);
            editText.setTextSize(textSize);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)}); //限制长
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.CENTER);
            setupInput(editText);

            //监听焦点
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs when any box gains or loses focus. It recolors every divider from its
                    // own box's isFocused state, so only the focused box's line shows the focus
                    // color. It then attaches the keyboard to the box whose focus changed.
                    if (editTexts != null && dividers != null && dividers.size() == editTexts.size()) {
                        for (int index = 0; index < editTexts.size(); index++) {
                            EditText ext = editTexts.get(index);
                            View divider = dividers.get(index);
                            divider.setBackgroundColor(ContextCompat.getColor(context, ext.isFocused() ? ColorRes2.lineFocused : ColorRes2.lineNormal));
                        }
                        if (safeKeyboardView != null) {
                            safeKeyboardView.attachTo2(editText,0);
                        }
                    }
                }
            });
            //修改光标样式
            try {
                // Sets the private cursor drawable field by reflection. If the field is missing,
                // the exception is only logged and the platform's default cursor stays.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, cursorDrawableRes);
            } catch (Exception e) {
                LogUtils2.e("BriraLixResultInputView","e" + e);
            }
            editText.setLayoutParams(editParams);
            container.addView(editText);

            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
            dividerParams.gravity = Gravity.BOTTOM;
            View divider = new View(context);
            divider.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.lineNormal));
            divider.setLayoutParams(dividerParams);
            container.addView(divider);

            // The box and its divider are added to the lists at the same step, which keeps the two
            // lists index-aligned.
            addView(container);
            this.editTexts.add(editText);
            this.dividers.add(divider);

        }

    }

    /**
     * Routes input through SafeKeyboard instead of the system menus. A click attaches the
     * keyboard, and long-click is disabled.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupInput(final EditText input){
        if(input == null){
            return;
        }
        try {
            input.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    safeKeyboardView.attachTo2(input, 0);
                }
            });
            input.setLongClickable(false);
            input.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 点击事件
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 关闭指点
                        setInsertionDisabled(input);
                    }
                    // Returning false lets the EditText still handle the touch normally, for focus
                    // and cursor placement. The handles are disabled just before that happens.
                    return false;
                }
            });
            input.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false here cancels the action mode, so no cut, copy or paste menu
                    // appears for a selection.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } catch (Exception e) {
            LogUtils2.e("BriraLixResultInputView","e:" + e);
        }
    }

    /**
     * Reads the TextView's private mEditor object by reflection and sets its insertion and
     * selection controller flags to false, which hides the cursor and selection handles. Any
     * reflection failure is logged and the handles stay enabled.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            // 获取mEditor对象中的成员变量
            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception e) {
            LogUtils2.e("BriraLixResultInputView","e:" + e);
        }
    }

    /**
     * Only the first non-null keyboard is kept, and later calls are ignored.
     */
    public void setSafeKeyboardView(SafeKeyboard view){
        if(this.safeKeyboardView != null){
            return;
        }
        this.safeKeyboardView = view;
    }

    /**
     * Attaches the keyboard to every box right away. After 100 ms it makes the first box
     * focusable, focuses it and attaches the keyboard to it again. Because the first box is
     * attached last, it ends up as the keyboard's target.
     */
    public void focusFirstInput(){
        if(editTexts != null && editTexts.size() > 0){
            for(EditText editText:editTexts){
                if(editText != null){
                    safeKeyboardView.attachTo2(editText,0);
                }
            }
            final EditText firstEditText = editTexts.get(0);
            firstEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstEditText.setFocusable(true);
                    firstEditText.requestFocus();
                    safeKeyboardView.attachTo2(firstEditText,0);
                }
            }, 100);
        }
    }

    /**
     * Joins the boxes' text in order and skips empty boxes. With no boxes it returns an empty
     * string, never null.
     */
    public String getText(){
        String result = "";
        if(editTexts != null && editTexts.size() > 0){
            StringBuilder sb = new StringBuilder();
            for(EditText item:editTexts){
                if(!TextUtils.isEmpty(item.getText())){
                    sb.append(item.getText());
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
