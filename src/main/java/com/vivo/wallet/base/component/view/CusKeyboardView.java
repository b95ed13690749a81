/*
 * Draws a numeric-style keypad over the platform KeyboardView and exposes each key to
 * accessibility services as a virtual view. init loads bitmaps, text sizes and the accessibility
 * helper once; onDraw then walks the keyboard's keys, rebuilding the virtualKeys list and painting
 * each key by its first code, with separate branches for the header, extra, confirm, double-zero
 * and delete keys. The nested CustomViewTouchHelper reads that list by index to answer hover,
 * focus and click queries, and clickVirtualKey passes an accessibility click on to the keyboard
 * action listener. Every method first hands its arguments to PatchProxy.proxy and, when the
 * returned result is supported, uses that result instead of running its own body.
 */
package com.vivo.wallet.base.component.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;

import java.util.ArrayList;
import java.util.List;

import walletres.ColorRes;
import walletres.DimenRes;
import walletres.DrawableRes;
import walletres.StringRes;

public class CusKeyboardView extends KeyboardView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Background for ordinary keys; its padding fills keyPadding. Only reloadDrawables sets either
     * one, so until it runs onDraw paints no background or label for ordinary keys.
     */
    private Drawable keyBackground;
    /**
     * Picked in init by font size, with the app variant taking priority over the large-font
     * choice; reloadDrawables does not reload it.
     */
    private Bitmap headerBitmap;
    private Bitmap extraKeyBitmap;
    private Rect keyPadding;
    private Resources res;
    /**
     * Width of the whole display rather than of this view; used to centre the header icon and to
     * place the confirm bitmap. It is refreshed on configuration changes.
     */
    private int screenWidth;
    private Paint keyPaint;
    private ChangeListener changedListener;
    private int labelTextSize;
    private float shadowRadius;
    private int longLabelTextSize;
    private int shadowColor;
    /**
     * When true the confirm key is drawn as two characters on a rounded rect instead of a
     * width-level bitmap; set only by refreshLayoutMode.
     */
    private boolean drawConfirmAsText;
    private CustomViewTouchHelper touchHelper;
    /**
     * While this is null refreshLayoutMode changes nothing, so drawConfirmAsText keeps its
     * previous value, false at first.
     */
    private Activity attachActivity;
    /**
     * Keyed by the width level 1, 2 or 3 returned by getKeyWidthLevel; init fills all three
     * entries in each map.
     */
    private final SparseArray<Bitmap> confirmBitmaps;
    private final SparseArray<Bitmap> confirmPressedBitmaps;
    private Paint virtualKeyPaint;
    /**
     * A key's position in this list is its virtual view id for the touch helper, so ids are valid
     * only for the layout of the latest draw.
     */
    private final List<VirtualKey> virtualKeys;
    /**
     * Scratch rect reused on every draw to avoid an allocation per key.
     */
    private final Rect virtualKeyRect;

    /**
     * Called from onConfigurationChanged after screenWidth and the confirm mode have been
     * refreshed.
     */
    public interface ChangeListener {
        void onLayoutChanged();
    }

    /**
     * The final collections are created before init because init fills the confirm bitmap maps.
     */
    public CusKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.confirmBitmaps = new SparseArray<>();
        this.confirmPressedBitmaps = new SparseArray<>();
        this.virtualKeyPaint = new Paint();
        this.virtualKeys = new ArrayList<>();
        this.virtualKeyRect = new Rect();
        init();
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute.
     */
    public CusKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.confirmBitmaps = new SparseArray<>();
        this.confirmPressedBitmaps = new SparseArray<>();
        this.virtualKeyPaint = new Paint();
        this.virtualKeys = new ArrayList<>();
        this.virtualKeyRect = new Rect();
        init();
    }

    public void setChangedListener(ChangeListener listener) {
        this.changedListener = listener;
    }

    /**
     * init runs before an activity can be set, so call refreshLayoutMode after this for the
     * confirm-key mode to take the activity into account.
     */
    public void setAttachActivity(Activity activity) {
        this.attachActivity = activity;
    }

    /**
     * Chooses text drawing for the confirm key when the activity is in horizontal split screen or
     * the device is a tablet.
     */
    public void refreshLayoutMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2983, new Class[0], Void.TYPE).isSupported) {
            if (this.attachActivity != null) {
                this.drawConfirmAsText = MultiWindowUtils.isHorizontalSplitScreen(this.attachActivity) || DeviceTypeHelper.isTabletDevice();
            }
        }
    }

    /**
     * Loads the ordinary-key background and its padding, which init does not, and reloads the
     * extra-key icon for the current font size; invalidate schedules a redraw with the new
     * resources.
     */
    public void reloadDrawables() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2980, new Class[0], Void.TYPE).isSupported) {
            this.keyBackground = ContextCompat.getDrawable(getContext(), DrawableRes.keyBackground);
            this.keyPadding = new Rect(0, 0, 0, 0);
            this.keyBackground.getPadding(this.keyPadding);
            this.shadowColor = this.res.getColor(ColorRes.keyShadow);
            this.extraKeyBitmap = BitmapFactory.decodeResource(this.res,
                    FontSizeUtils.isLargeFont() ? DrawableRes.extraKeyIconLarge : DrawableRes.extraKeyIcon);
            invalidate();
        }
    }

    /**
     * The touch helper gets hover events first so it can map the pointer to a virtual key; the
     * platform handling runs only when the helper is missing or does not consume the event.
     */
    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2976,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.touchHelper == null || !this.touchHelper.dispatchHoverEvent(event)) {
            return super.dispatchHoverEvent(event);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2979, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            // res is set by init; while it is unset nothing here can be refreshed, so the listener
            // is not called either.
            if (this.res != null) {
                refreshLayoutMode();
                this.screenWidth = this.res.getDisplayMetrics().widthPixels;
                if (this.changedListener != null) {
                    this.changedListener.onLayoutChanged();
                }
            }
        }
    }

    /**
     * Paints every key by its first code and, in the same pass, rebuilds the accessibility list of
     * virtual keys from the key geometry.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2978, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        // With no keyboard the method returns before clearing, so virtualKeys keeps the keys from
        // the last draw.
        if (keyboard == null) {
            return;
        }
        List<Keyboard.Key> keys = keyboard.getKeys();
        Rect padding = this.keyPadding;
        // Virtual keys mirror the current keys, so they are rebuilt on every draw
        this.virtualKeys.clear();
        // Only codes[0] is read, both for the accessibility label and for the drawing branch.
        for (Keyboard.Key node : keys) {
            int code = node.codes[0];
            if (code == -20000) {
                // The special keys get descriptions from string resources instead of their labels,
                // so they are announced even when they show only an icon.
                addVirtualKey(-20000, this.res.getString(StringRes.headerKeyDescription), node.x, node.y, node.x + node.width, node.y + node.height);
            } else if (code == -30000) {
                addVirtualKey(-30000, this.res.getString(StringRes.extraKeyDescription), node.x, node.y, node.x + node.width, node.y + node.height);
            } else if (code == -4) {
                addVirtualKey(-4, this.res.getString(StringRes.confirmKeyDescription), node.x, node.y, node.x + node.width, node.y + node.height);
            } else if (code == -102) {
                addVirtualKey(-102, "00", node.x, node.y, node.x + node.width, node.y + node.height);
            } else if (code == -5) {
                addVirtualKey(-5, this.res.getString(StringRes.deleteKeyDescription), node.x, node.y, node.x + node.width, node.y + node.height);
            } else if (!TextUtils.isEmpty(node.label)) {
                addVirtualKey(node.codes[0], node.label.toString(), node.x, node.y, node.x + node.width, node.y + node.height);
            }
            // Each key is drawn between save and restore so translations made for one key do not
            // shift the next.
            canvas.save();
            int drawCode = node.codes[0];
            if (drawCode == -20000) {
                this.keyPaint.setColor(this.res.getColor(ColorRes.specialKeyBackground));
                this.keyPaint.setStyle(Paint.Style.FILL);
                // The icon is centred on the display width and vertically in the key; for example
                // screenWidth 1080 and a 120 px icon give left 480.
                int left = this.screenWidth / 2 - this.headerBitmap.getWidth() / 2;
                int top = node.height / 2 + node.y - this.headerBitmap.getHeight() / 2;
                canvas.drawRect(0.0f, node.y, node.width, node.y + node.height, this.keyPaint);
                canvas.drawBitmap(this.headerBitmap, left, top, this.keyPaint);
            } else if (drawCode == -30000) {
                this.keyPaint.setColor(this.res.getColor(ColorRes.specialKeyBackground));
                this.keyPaint.setStyle(Paint.Style.FILL);
                // Centres the icon inside the key: a key at x 0 with width 300 and a 60 px icon
                // gives left 0 + 150 - 30 = 120.
                int left = node.width / 2 + node.x - this.extraKeyBitmap.getWidth() / 2;
                int top = node.height / 2 + node.y - this.extraKeyBitmap.getHeight() / 2;
                canvas.drawRect(node.x, node.y, node.x + node.width, node.y + node.height, this.keyPaint);
                canvas.drawBitmap(this.extraKeyBitmap, left, top, null);
            } else if (drawCode == -4) {
                // Worked example at density 3: width 400 is above 390 (130 dp) but not above 441
                // (147 dp), so level 2, margin 14 dp = 42 px, and with screenWidth 1080 the bitmap
                // x is 1080 - 400 - 42 = 638.
                int keyWidthLevel = getKeyWidthLevel(node.width);
                // The bitmap's x is taken from the display width and the key width, not from
                // node.x; its top is the key's y.
                int width2 = this.screenWidth - node.width;
                Context context = getContext();
                float f = (keyWidthLevel == 2 || keyWidthLevel == 3) ? 14.0f : 8.0f;
                int width = width2 - DisplayUtils.dpToPx(context, f);
                int i = node.y;
                // In text mode the bitmap maps are not used and drawConfirmButton takes its
                // geometry from the delete and confirm keys.
                if (this.drawConfirmAsText) {
                    drawConfirmButton(canvas, node.pressed);
                } else if (node.pressed) {
                    canvas.drawBitmap(this.confirmPressedBitmaps.get(keyWidthLevel), width, i, null);
                } else {
                    canvas.drawBitmap(this.confirmBitmaps.get(keyWidthLevel), width, i, null);
                }
            } else if (drawCode == -102) {
                this.keyPaint.setColor(this.res.getColor(ColorRes.doubleZeroText));
                this.keyPaint.setStyle(Paint.Style.FILL);
                this.keyPaint.setAntiAlias(true);
                this.keyPaint.setTextSize(DisplayUtils.spToPx(getContext(), 20.0f));
                // The text is placed with fixed offsets, 13 dp left of and 8 dp below the key
                // centre, rather than from measured text bounds.
                canvas.drawText("00", (float) ((node.x + (node.width / 2)) - DisplayUtils.dpToPx(getContext(), 13.0f)), (float) ((node.y + (node.height / 2)) + DisplayUtils.dpToPx(getContext(), 8.0f)), this.keyPaint);
            } else if (!(this.keyBackground == null || this.keyPadding == null)) {
                // The drawable state comes from the key, so pressed keys show the pressed
                // background.
                this.keyBackground.setState(node.getCurrentDrawableState());
                Rect bounds = this.keyBackground.getBounds();
                // Bounds are reset only when the key size differs from the current bounds, since
                // all ordinary keys share one drawable.
                if (!(node.width == bounds.right && node.height == bounds.bottom)) {
                    this.keyBackground.setBounds(0, 0, node.width, node.height);
                }
                // From here on drawing uses key-local coordinates; the restore after the branch
                // undoes the translation.
                canvas.translate((float) node.x, (float) node.y);
                this.keyBackground.draw(canvas);
                this.keyPaint.setAntiAlias(true);
                this.keyPaint.setTextAlign(Paint.Align.CENTER);
                if (node.label != null) {
                    String label = node.label.toString();
                    this.keyPaint.setColor(this.res.getColor(ColorRes.keyLabel));
                    // A label longer than one character on a key with a single code gets the
                    // long-label size and bold typeface; init reads both sizes from the same
                    // dimension.
                    if (label.length() > 1 && node.codes.length < 2) {
                        this.keyPaint.setTextSize((float) this.longLabelTextSize);
                        this.keyPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        this.keyPaint.setTextSize((float) this.labelTextSize);
                        this.keyPaint.setTypeface(Typeface.DEFAULT);
                    }
                    this.keyPaint.setShadowLayer(this.shadowRadius, 0.0f, 0.0f, this.shadowColor);
                    // x centres in the padded width; y adds half of (textSize - descent) to the
                    // padded centre as the baseline. Example: height 120, padding 10 top and
                    // bottom, textSize 40, descent 8 gives 50 + 16 + 10 = 76.
                    canvas.drawText(label, (float) (padding.left + (((node.width - padding.left) - padding.right) / 2)), (float) (((node.height - padding.top) - padding.bottom) / 2) + ((this.keyPaint.getTextSize() - this.keyPaint.descent()) / 2.0f) + padding.top, this.keyPaint);
                    // The shadow is cleared so the shared keyPaint carries no shadow into other
                    // keys' branches.
                    this.keyPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                }
                // Centres the delete icon in the padded area: key 200 wide, padding 10 left and
                // right, icon 60 wide gives (180 - 60) / 2 + 10 = 70.
                if (node.codes[0] == -5 && node.icon != null) {
                    int width = ((((node.width - padding.left) - padding.right) - node.icon.getIntrinsicWidth()) / 2) + padding.left;
                    int height = ((((node.height - padding.top) - padding.bottom) - node.icon.getIntrinsicHeight()) / 2) + padding.top;
                    canvas.translate((float) width, (float) height);
                    node.icon.setBounds(0, 0, node.icon.getIntrinsicWidth(), node.icon.getIntrinsicHeight());
                    node.icon.draw(canvas);
                    // Translates back by hand so the icon offset does not add to the key offset
                    // already applied.
                    canvas.translate((float) (-width), (float) (-height));
                }
            }
            canvas.restore();
        }
        // Second pass over the freshly built list: each virtual key's float bounds are truncated
        // to the shared int rect before its outline and label are drawn.
        canvas.save();
        Paint paint = this.virtualKeyPaint;
        Rect rect = this.virtualKeyRect;
        for (VirtualKey virtualKey : this.virtualKeys) {
            paint.setColor(0);
            paint.setStyle(Paint.Style.STROKE);
            convertToRect(VirtualKey.getBounds(virtualKey), rect);
            canvas.drawRect(rect, paint);
            paint.setColor(0);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(VirtualKey.getLabel(virtualKey), (float) rect.centerX(), (float) rect.centerY(), paint);
        }
        canvas.restore();
    }

    /**
     * Order matters: res must be set before any resource lookup, and the helper is installed as
     * accessibility delegate before any key exists. The final refreshLayoutMode call finds no
     * activity yet, since the constructors call this before setAttachActivity can run.
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2975, new Class[0], Void.TYPE).isSupported) {
            this.res = getResources();
            this.keyPaint = new Paint();
            this.touchHelper = new CustomViewTouchHelper(this);
            ViewCompat.setAccessibilityDelegate(this, this.touchHelper);
            boolean largeFont = FontSizeUtils.isLargeFont();
            this.extraKeyBitmap = BitmapFactory.decodeResource(this.res, largeFont ? DrawableRes.extraKeyIconLarge : DrawableRes.extraKeyIcon);
            int headerResId = largeFont ? DrawableRes.headerIconLarge : DrawableRes.headerIcon;
            // The app-variant check overrides the font-size choice, so that variant always uses
            // one header icon regardless of font size.
            int resId = AppVariant.isFengRongPackage() ? DrawableRes.headerIconVariant : headerResId;
            this.headerBitmap = BitmapFactory.decodeResource(this.res, resId);
            // Levels 1 to 3 match the return values of getKeyWidthLevel, so every level has a
            // normal and a pressed bitmap.
            this.confirmBitmaps.put(1, BitmapFactory.decodeResource(this.res, DrawableRes.confirmKeySmall));
            this.confirmBitmaps.put(2, BitmapFactory.decodeResource(this.res, DrawableRes.confirmKeyMedium));
            this.confirmBitmaps.put(3, BitmapFactory.decodeResource(this.res, DrawableRes.confirmKeyLarge));
            this.confirmPressedBitmaps.put(1, BitmapFactory.decodeResource(this.res, DrawableRes.confirmKeySmallPressed));
            this.confirmPressedBitmaps.put(2, BitmapFactory.decodeResource(this.res, DrawableRes.confirmKeyMediumPressed));
            this.confirmPressedBitmaps.put(3, BitmapFactory.decodeResource(this.res, DrawableRes.confirmKeyLargePressed));
            this.screenWidth = this.res.getDisplayMetrics().widthPixels;
            this.labelTextSize = this.res.getDimensionPixelSize(DimenRes.keyLabelTextSize);
            this.longLabelTextSize = this.res.getDimensionPixelSize(DimenRes.keyLabelTextSize);
            this.shadowRadius = 0.0f;
            this.shadowColor = this.res.getColor(ColorRes.keyShadow);
            refreshLayoutMode();
        }
    }

    /**
     * Buckets a key width against 130 dp and 147 dp with strict comparisons: at density 3 a width
     * of exactly 441 px is level 2, 442 px is level 3, and 390 px or less is level 1.
     */
    private int getKeyWidthLevel(int keyWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyWidth)}, this, changeQuickRedirect, false, 2981,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        float mediumWidth = this.res.getDisplayMetrics().density * 130.0f;
        float largeWidth = this.res.getDisplayMetrics().density * 147.0f;
        return keyWidth > largeWidth ? 3 : keyWidth > mediumWidth ? 2 : 1;
    }

    /**
     * Stores the bounds as a RectF with the label and code; the key's index in virtualKeys becomes
     * its virtual view id, and the label is the text announced for it.
     */
    public void addVirtualKey(int keyCode, String label, float leftX, float topY, float rightX, float bottomY) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), label, Float.valueOf(leftX), Float.valueOf(topY), Float.valueOf(rightX), Float.valueOf(bottomY)}, this, changeQuickRedirect, false, 2977, new Class[]{Integer.TYPE, String.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            VirtualKey key = new VirtualKey();
            VirtualKey.setBounds(key, new RectF(leftX, topY, rightX, bottomY));
            VirtualKey.setLabel(key, label);
            VirtualKey.setCode(key, keyCode);
            this.virtualKeys.add(key);
        }
    }

    // Draws the confirm key as two stacked characters, using the delete key's column and the confirm key's row
    private void drawConfirmButton(Canvas canvas, boolean isPressed) {
        if (!PatchProxy.proxy(new Object[]{canvas, Byte.valueOf((byte) (isPressed ? 1 : 0))}, this, changeQuickRedirect, false, 2984, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            Keyboard.Key deleteKey = findKeyByCode(-5);
            Keyboard.Key confirmKey = findKeyByCode(-4);
            // Nothing is drawn if either key is absent from the current keyboard.
            if (deleteKey != null && confirmKey != null) {
                float density = getResources().getDisplayMetrics().density;
                Paint mPaintText = new Paint();
                mPaintText.setColor(ContextCompat.getColor(getContext(), ColorRes.confirmText));
                mPaintText.setTextSize(15.0f * density);
                mPaintText.setAntiAlias(true);
                mPaintText.setTypeface(FontUtils.getTypefaceByWeight(60, FontUtils.DEFAULT_FONT));
                mPaintText.setTextAlign(Paint.Align.LEFT);
                Rect bound = new Rect();
                // Only the first character is measured; its width and height are used to place
                // both characters.
                mPaintText.getTextBounds("确", 0, 1, bound);
                int mTextWidth = bound.width();
                int mTextHeight = bound.height();
                Paint mBackgroundPaint = new Paint();
                mBackgroundPaint.setColor(ContextCompat.getColor(getContext(), isPressed ? ColorRes.confirmBackgroundPressed : ColorRes.confirmBackground));
                mBackgroundPaint.setAntiAlias(true);
                // Moves the origin to the delete key's x and the confirm key's y so the rounded
                // rect and text use local coordinates.
                canvas.translate((float) deleteKey.x, (float) confirmKey.y);
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) deleteKey.width, (float) confirmKey.height), 6.0f * density, 6.0f * density, mBackgroundPaint);
                float confirmTextStartX = ((float) (deleteKey.width - mTextWidth)) / 2.0f;
                // Baseline of the first character is (height - textHeight - 20) / 2; for height
                // 300 and textHeight 45 that is 117.5, and the second character sits textHeight
                // plus the line-spacing dimension below it.
                canvas.drawText("确", confirmTextStartX, ((confirmKey.height - mTextHeight) - 20) / 2.0f, mPaintText);
                canvas.drawText("定", confirmTextStartX, ((confirmKey.height - mTextHeight) - 20) / 2.0f + mTextHeight + getResources().getDimensionPixelOffset(DimenRes.confirmLineSpacing), mPaintText);
                // This method has no save or restore of its own, so it undoes its translation
                // explicitly.
                canvas.translate((float) (-deleteKey.x), (float) (-confirmKey.y));
            }
        }
    }

    /**
     * Linear scan that returns the first key whose first code matches, or null when none does.
     */
    private Keyboard.Key findKeyByCode(int keyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode)}, this, changeQuickRedirect, false, 2982,
                new Class[]{Integer.TYPE}, Keyboard.Key.class);
        if (result.isSupported) {
            return (Keyboard.Key) result.result;
        }
        for (Keyboard.Key tempKey : getKeyboard().getKeys()) {
            if (tempKey.codes[0] == keyCode) {
                return tempKey;
            }
        }
        return null;
    }

    /**
     * Returns null for ids outside the current list, which happens when a virtual view id is older
     * than the latest redraw.
     */
    private VirtualKey getVirtualKey(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 2987,
                new Class[]{Integer.TYPE}, VirtualKey.class);
        if (result.isSupported) {
            return (VirtualKey) result.result;
        }
        if (index < 0 || index >= this.virtualKeys.size()) {
            return null;
        }
        return this.virtualKeys.get(index);
    }

    /**
     * Returns the index of the first virtual key, in list order, whose bounds contain the point;
     * RectF.contains includes the left and top edges but not the right and bottom ones. Returns -1
     * on a miss.
     */
    private int findVirtualKeyAt(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 2986,
                new Class[]{Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = this.virtualKeys.size();
        for (int index = 0; index < size; index++) {
            if (VirtualKey.getBounds(this.virtualKeys.get(index)).contains(x, y)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * The casts truncate toward zero, so a left of 10.7 becomes 10 and a right of 99.9 becomes 99.
     */
    private static void convertToRect(RectF virtualKeyBounds, Rect bounds) {
        bounds.top = (int) virtualKeyBounds.top;
        bounds.bottom = (int) virtualKeyBounds.bottom;
        bounds.left = (int) virtualKeyBounds.left;
        bounds.right = (int) virtualKeyBounds.right;
    }

    /**
     * For a valid index this redraws, refreshes the helper's node, sends a view-clicked event and
     * passes the key's code to the action listener with a null code array; it returns true even
     * when no listener is set.
     */
    private boolean clickVirtualKey(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 2985,
                new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        VirtualKey key = getVirtualKey(index);
        if (key == null) {
            return false;
        }
        invalidate();
        if (this.touchHelper != null) {
            this.touchHelper.invalidateVirtualView(index);
            this.touchHelper.sendEventForVirtualView(index, 1);
        }
        KeyboardView.OnKeyboardActionListener listener = getOnKeyboardActionListener();
        if (listener != null) {
            listener.onKey(VirtualKey.getCode(key), null);
        }
        return true;
    }

    /**
     * Inner class so it can read the outer view's virtualKeys and resources; its virtual view ids
     * are indexes into that list.
     */
    public class CustomViewTouchHelper extends ExploreByTouchHelper {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Scratch rect for node bounds, reused on every node query.
         */
        private final Rect nodeBounds = new Rect();

        public CustomViewTouchHelper(View host) {
            super(host);
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 2988,
                    new Class[]{Float.TYPE, Float.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int index = findVirtualKeyAt(x, y);
            // Integer.MIN_VALUE is the helper's invalid id, so a point outside every key maps to
            // no virtual view.
            return index == -1 ? Integer.MIN_VALUE : index;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            if (PatchProxy.proxy(new Object[]{virtualViewIds}, this, changeQuickRedirect, false, 2989, new Class[]{List.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Reports every index of the current list as visible, in list order.
            int size = virtualKeys.size();
            for (int i = 0; i < size; i++) {
                virtualViewIds.add(Integer.valueOf(i));
            }
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(virtualViewId), Integer.valueOf(action), arguments}, this,
                    changeQuickRedirect, false, 2992, new Class[]{Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only the click action, value 16, is handled; any other action returns false.
            if (action == 16) {
                return clickVirtualKey(virtualViewId);
            }
            return false;
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(virtualViewId), event}, this, changeQuickRedirect, false, 2990,
                    new Class[]{Integer.TYPE, AccessibilityEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A stale or out-of-range id throws instead of producing an empty event.
            VirtualKey key = getVirtualKey(virtualViewId);
            if (key == null) {
                throw new IllegalArgumentException("Invalid virtual view id");
            }
            // Each key is announced as a button with its stored label as the event text.
            event.setClassName(Button.class.getName());
            event.getText().add(VirtualKey.getLabel(key));
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(virtualViewId), node}, this, changeQuickRedirect, false, 2991,
                    new Class[]{Integer.TYPE, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                return;
            }
            VirtualKey key = getVirtualKey(virtualViewId);
            if (key == null) {
                throw new IllegalArgumentException("Invalid virtual view id");
            }
            node.setClassName(Button.class.getName());
            node.setText(VirtualKey.getLabel(key));
            Rect rect = nodeBounds;
            // Node bounds are the virtual key bounds truncated to ints, in this view's
            // coordinates.
            convertToRect(VirtualKey.getBounds(key), rect);
            node.setBoundsInParent(rect);
            // The header key is announced as plain content, every other key as a clickable button
            if (res.getString(StringRes.headerKeyDescription).equals(VirtualKey.getLabel(key))) {
                node.setClassName(View.class.getName());
            } else {
                node.addAction(16);
                node.setClickable(true);
            }
        }
    }

    /**
     * Plain holder for one accessibility key; its fields stay null or zero until addVirtualKey
     * sets all three through the static setters.
     */
    public static class VirtualKey {
        private String label;
        private RectF bounds;
        private int code;

        static RectF getBounds(VirtualKey key) {
            return key.bounds;
        }

        static String getLabel(VirtualKey key) {
            return key.label;
        }

        static int getCode(VirtualKey key) {
            return key.code;
        }

        static void setBounds(VirtualKey key, RectF bounds) {
            key.bounds = bounds;
        }

        static void setCode(VirtualKey key, int code) {
            key.code = code;
        }

        static void setLabel(VirtualKey key, String label) {
            key.label = label;
        }
    }
}
