/*
 * Draws a password box of passwordLength cells in place of the normal EditText text, with a filled
 * dot per entered character, and reports every text change to two optional listeners. One gets the
 * plain text; the other gets a HashUtils hash once the input is full and an empty string before
 * that. Sizes start as dp defaults converted in the constructor and can be overridden from XML
 * attributes. onTextChanged keeps textLength, which drives both onDraw and isFull, and also counts
 * deletions and records the completion time that getWriteTime measures against the last focus
 * gain.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.HashUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import app.ids2.ColorIds;
import app.ids2.ResourceIds;

/**
 * 自定义密码输入框
 */
public class PwdEditText extends EditText {
    /**
     * Hook checked by PatchProxy at the top of most methods; when the proxy reports a call as
     * supported, the method returns early or returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Length of the current text, updated only in onTextChanged; onDraw draws this many dots and
     * isFull compares it with passwordLength.
     */
    private int textLength;
    private int borderColor = 0xFFCCCCCC;
    private float borderWidth = 1;
    private float borderRadius = 2;
    private int passwordLength = 6;
    private int passwordColor = 0xFF333333;
    /**
     * Used as the dot radius in onDraw, not as a line width, since the dots are drawn with FILL
     * style.
     */
    private float passwordWidth = 5;

    private Context context;

    private Paint passwordPaint;
    private Paint borderPaint;

    private RectF outerRect;
    private RectF innerRect;

    private InputListener inputListener;
    private InputEncryptListener inputEncryptListener;

    public interface InputListener {
        void onInputChanged(boolean isComplete, String password, int pwdLength);
    }

    public interface InputEncryptListener {
        void onEncryptedInput(boolean isComplete, String encryptedPassword, int pwdLength);
    }

    public void setInputListener(InputListener l) {
        this.inputListener = l;
    }

    public void setInputEncryptListener(InputEncryptListener l) {
        this.inputEncryptListener = l;
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults are converted from dp to pixels and truncated to whole pixels; at density 1.5,
        // borderWidth becomes 1.5 then 1, borderRadius 3, and passwordWidth 7.5 then 7.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, dm);
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderRadius, dm);
        // passwordLength is a character count and is not converted
        // float value
        passwordWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, passwordWidth, dm);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.classPwdEditText, 0, 0);

        borderColor = ta.getColor(ResourceIds.classPwdEditText_borderColor, borderColor);
        // getDimension already returns pixels, so XML values replace the converted defaults
        // without further conversion.
        borderWidth = ta.getDimension(ResourceIds.classPwdEditText_borderColorW, borderWidth);
        borderRadius = ta.getDimension(ResourceIds.classPwdEditText_borderradius, borderRadius);
        // The XML value is taken as a plain count without dp conversion, like the default above.
        passwordLength = ta.getInt(ResourceIds.classPwdEditText_passwordlength, passwordLength);
        passwordColor = ta.getColor(ResourceIds.classPwdEditText_passwordColor, passwordColor);
        passwordWidth = ta.getDimension(ResourceIds.classPwdEditText_passwordWidth, passwordWidth);

        ta.recycle();

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);

        outerRect = new RectF();
        innerRect = new RectF();

        // Start of the timing window; onFocusChanged resets it on each focus gain, so this value
        // only lasts until the view first gains focus.
        startTime = System.currentTimeMillis();
    }

    public boolean isFull() {
        // True only at exactly passwordLength characters; since textLength changes only in
        // onTextChanged, a later setPasswordLength can change the answer without any new input.
        return textLength == passwordLength;
    }

    public void setColors(int borderColor, int passwordColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(borderColor),new Integer(passwordColor)},this,changeQuickRedirect,false,10479, new Class[]{Integer.TYPE,Integer.TYPE}, void.class).isSupported){
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getEditCount() {
        return editCount;
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    @Override
    public android.text.Editable getText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10485, new Class[0], CharSequence.class);
        if (proxyResult.isSupported){
            return (android.text.Editable) proxyResult.result;
        }
        return super.getText();
    }

    /**
     * endTime stays -1 until a full input is seen while an InputListener is set, so before that
     * the result is negative.
     */
    public long getWriteTime() {
        return endTime - startTime;
    }

    public String getWriteTimeStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10477, new Class[0], String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        return String.valueOf(endTime - startTime);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,10474, new Class[]{Canvas.class}, void.class).isSupported){
            return;
        }
        // super.onDraw is never called, so the typed characters and the cursor are not rendered;
        // the box and the dots are all that shows.
        int width = getWidth();
        int height = getHeight();
        // borderPaint keeps the default FILL style, so this fills the whole view with borderColor;
        // the inner rectangle drawn next, inset by borderWidth and filled with colordbdbdb, leaves
        // only a borderWidth-wide frame of borderColor.
        outerRect.set(0, 0, width, height);
        borderPaint.setColor(borderColor);
        canvas.drawRoundRect(outerRect, borderRadius, borderRadius, borderPaint);

        innerRect.set(outerRect.left + borderWidth, outerRect.top + borderWidth, outerRect.right - borderWidth, outerRect.bottom - borderWidth);
        borderPaint.setColor(ContextCompat.getColor(context, ColorIds.colordbdbdb));
        canvas.drawRoundRect(innerRect, borderRadius, borderRadius, borderPaint);
        // The color was switched for the inner fill, so it is restored before drawing the
        // dividers.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // 绘制分割线
        for (int x = 1; x < passwordLength; x++) {
            // width * x is computed in int before dividing, so positions are truncated: width 600
            // and length 6 put dividers at 100, 200, 300, 400 and 500.
            float lineX = width * x / passwordLength;
            canvas.drawLine(lineX, 0, lineX, height, borderPaint);
        }
        //绘制文本
        float cY = height / 2;
        // Both divisions are on ints: width 600 and length 6 give cX = 50, and height 101 gives cY
        // = 50.
        float cX = width / passwordLength / 2;
        for (int i = 0; i < textLength; i++) {
            // Centers the i-th dot in its cell: with the numbers above, dots sit at 50, 150, 250
            // and so on, each with radius passwordWidth.
            float cx1 = width * i / passwordLength + cX;
            canvas.drawCircle(cx1, cY, passwordWidth, passwordPaint);
        }

    }

    // 删除字符的次数
    private int editCount = 0;
    private long startTime = -1;
    private long endTime = -1;

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0),new Integer(direction),previouslyFocusedRect},this,changeQuickRedirect,false,10475, new Class[]{Boolean.TYPE,Integer.TYPE,Rect.class}, void.class).isSupported){
            return;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (this.hasFocus()) {
            // hasFocus is read after super has handled the change, so only gaining focus restarts
            // timing; losing focus keeps the old start.
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (PatchProxy.proxy(new Object[]{text,new Integer(start),new Integer(lengthBefore),new Integer(lengthAfter)},this,changeQuickRedirect,false,10476, new Class[]{CharSequence.class,Integer.TYPE,Integer.TYPE,Integer.TYPE}, void.class).isSupported){
            return;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 删除字符时计数
        if (lengthAfter < lengthBefore) {
            // Any change that shortens the text counts once, including replacing two characters by
            // one or clearing all text in one step.
            editCount++;
        }

        // Stored before invalidate so the redraw uses the new length.
        textLength = text.toString().length();
        invalidate();

        if (inputListener != null) {
            if (textLength == passwordLength) {
                // Completion time is recorded only inside the InputListener branch, so without
                // that listener getWriteTime never sees an end.
                endTime = System.currentTimeMillis();
                inputListener.onInputChanged(true, text.toString(), textLength);
            } else {
                inputListener.onInputChanged(false, text.toString(), textLength);
            }
        }

        if (inputEncryptListener != null) {
            if (textLength == passwordLength) {
                try {
                    // The full text goes through HashUtils.hash; if that throws either checked
                    // exception, the listener still gets a completed callback, with an empty
                    // string, and the error is logged.
                    inputEncryptListener.onEncryptedInput(true, HashUtils.hash(text.toString()), textLength);
                } catch (UnsupportedEncodingException e) {
                    inputEncryptListener.onEncryptedInput(true, "", textLength);
                    LogUtils.e("PwdEditText", e.getMessage());
                } catch (NoSuchAlgorithmException e) {
                    inputEncryptListener.onEncryptedInput(true, "", textLength);
                    LogUtils.e("PwdEditText", "NoSuchAlgorithmException," + e.getMessage());
                }
            } else {
                // Partial input never reaches this listener in any form; only its length is
                // passed.
                inputEncryptListener.onEncryptedInput(false, "", textLength);
            }
        }
    }

    public void setBorderColor(int borderColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(borderColor)},this,changeQuickRedirect,false,10478, new Class[]{Integer.TYPE}, void.class).isSupported){
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderRadius(float borderRadius) {
        if (PatchProxy.proxy(new Object[]{new Float(borderRadius)},this,changeQuickRedirect,false,10481, new Class[]{Float.TYPE},void.class).isSupported){
            return;
        }
        this.borderRadius = borderRadius;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        if (PatchProxy.proxy(new Object[]{new Float(borderWidth)},this,changeQuickRedirect,false,10480, new Class[]{Float.TYPE}, void.class).isSupported){
            return;
        }
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setPasswordColor(int passwordColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(passwordColor)},this,changeQuickRedirect,false,10483, new Class[]{Integer.TYPE}, void.class).isSupported){
            return;
        }
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    public void setPasswordLength(int passwordLength) {
        if (PatchProxy.proxy(new Object[]{new Integer(passwordLength)},this,changeQuickRedirect,false,10482, new Class[]{Integer.TYPE}, void.class).isSupported){
            return;
        }
        // Changing the length only redraws; textLength is kept, so existing input may now be
        // above, below or equal to the new length without any callback firing.
        this.passwordLength = passwordLength;
        invalidate();
    }

    public void setPasswordWidth(float passwordWidth) {
        if (PatchProxy.proxy(new Object[]{new Float(passwordWidth)},this,changeQuickRedirect,false,10484, new Class[]{Float.TYPE}, void.class).isSupported){
            return;
        }
        this.passwordWidth = passwordWidth;
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }
}
