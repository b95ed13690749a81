/*
 * Keeps a shrunken copy of a parent view's rendering and draws it back enlarged over a host view.
 * Each cache pixel stands for an 8×8 block of host pixels, scaled by scaleX and scaleY.
 * rebuildCache, reached through refreshCache with the host's measured size, switches the cache,
 * the host's own drawing and the pre-draw listener on or off together. draw then repaints the
 * parent into cacheCanvas and paints cacheBitmap, scaled back up, onto the given canvas. release
 * detaches the listener and recycles the bitmap.
 */
package app.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class ViewSnapshot {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View hostView;
    private ViewGroup parentView;
    /**
     * When true, the host's rect is mapped into parentView coordinates. updateCanvasOffset
     * switches this off for good once that mapping throws, falling back to window coordinates.
     */
    private boolean useParentCoords;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private Paint paint;
    @Nullable
    private Drawable background;
    /**
     * When true, the cache canvas transform is set once in rebuildCache and left in place. When
     * false, draw recomputes it inside save/restore on every frame.
     */
    private boolean directDraw;
    /**
     * Set only by rebuildCache. It is false when the size yields no blocks, and draw then skips
     * all cache work.
     */
    private boolean cacheValid;
    private boolean drawn;
    /**
     * Reused buffer that receives the host's drawing rect. location receives the two window
     * coordinates from getLocationInWindow.
     */
    private Rect clipRect;
    private int[] location;
    private float scaleX;
    private float scaleY;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Runnable invalidateRunnable;

    private void applySize(int width, int height) {
        PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1770, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
    }

    private void flushState() {
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], Void.TYPE);
    }

    /**
     * Rounds up, so a partial block still counts: 100 px gives 12.5, which becomes 13 blocks; 7 px
     * gives 1 block; 0 px gives 0.
     */
    private int toBlockCount(float size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 1765, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return (int) Math.ceil((double) (size / 8.0F));
        }
    }

    /**
     * Scales by the same block size used to shrink, so a 13-pixel-wide cache at scaleX 1 covers
     * 104 pixels. save/restore leaves the caller's canvas transform unchanged. With no canvas or
     * no bitmap, nothing is drawn.
     */
    private void drawCachedBitmap(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1773, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            if (canvas != null && this.cacheBitmap != null) {
                canvas.save();
                canvas.scale(8.0F * this.scaleX, 8.0F * this.scaleY);
                canvas.drawBitmap(this.cacheBitmap, 0.0F, 0.0F, this.paint);
                canvas.restore();
            }

        }
    }

    /**
     * True when either side rounds to zero blocks, as with 0×40. A 1×1 size still gives one block
     * each way.
     */
    private boolean isEmptySize(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1767, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return this.toBlockCount((float) height) == 0 || this.toBlockCount((float) width) == 0;
        }
    }

    // Maps the host view's position into the downscaled cache canvas.
    private void updateCanvasOffset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], Void.TYPE).isSupported) {
            if (this.hostView != null && this.cacheCanvas != null) {
                // getDrawingRect gives the rect in the host's own coordinates. It is then moved
                // into parent or window coordinates before the offset is derived.
                this.hostView.getDrawingRect(this.clipRect);
                if (this.useParentCoords) {
                    try {
                        if (this.parentView != null) {
                            this.parentView.offsetDescendantRectToMyCoords(this.hostView, this.clipRect);
                        }
                    } catch (IllegalArgumentException e) {
                        // offsetDescendantRectToMyCoords throws when the host is not a descendant
                        // of parentView. Clearing the flag sends later calls to the
                        // window-coordinate branch; this call keeps the unmapped rect.
                        this.useParentCoords = false;
                    }
                } else {
                    this.hostView.getLocationInWindow(this.location);
                    this.clipRect.offset(this.location[0], this.location[1]);
                }

                float scaledBlockSizeX = 8.0F * this.scaleX;
                float scaledBlockSizeY = 8.0F * this.scaleY;
                float clipDeltaX = (float) (-this.clipRect.left) / scaledBlockSizeX;
                float clipDeltaY = (float) (-this.clipRect.top) / scaledBlockSizeY;
                float viewTranslationDeltaX = this.hostView.getTranslationX() / scaledBlockSizeX;
                float viewTranslationDeltaY = this.hostView.getTranslationY() / scaledBlockSizeY;
                // Example with scaleX 1 and a rect whose left is 80: the block size is 8, the
                // canvas translates by −10 cache pixels and then scales by 1/8, so parent x 80
                // lands at 80/8 − 10 = 0. A host translationX of 16 shifts it a further −2.
                // Translating before scaling keeps the offset in cache pixels; the reverse order
                // would shrink it by another factor of 8.
                this.cacheCanvas.translate(clipDeltaX - viewTranslationDeltaX, clipDeltaY - viewTranslationDeltaY);
                this.cacheCanvas.scale(1.0F / scaledBlockSizeX, 1.0F / scaledBlockSizeY);
            }

        }
    }

    public void postDrawUpdate(Canvas canvas) {
        // Posts invalidateRunnable to the host's queue, so it runs after the current drawing pass
        // instead of inside it. A null canvas posts nothing.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1774, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            if (canvas != null) {
                if (this.hostView != null) {
                    this.hostView.post(this.invalidateRunnable);
                }

            }
        }
    }

    public void release() {
        // Stops pre-draw callbacks before recycling the bitmap. cacheValid and the recycled bitmap
        // stay in place, so draw must not be called afterwards.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1777, new Class[0], Void.TYPE).isSupported) {
            this.setPreDrawListenerEnabled(false);
            if (this.cacheBitmap != null) {
                this.cacheBitmap.recycle();
            }

        }
    }

    public void draw(Canvas canvas) {
        // Sets drawn even when the cache is invalid. The cache is first cleared to transparent
        // with eraseColor(0), or painted with the background, so the last frame does not show
        // through. The parent is then painted into it and the result enlarged onto canvas.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1772, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            if (canvas != null) {
                this.drawn = true;
                if (this.cacheValid) {
                    if (this.background == null) {
                        this.cacheBitmap.eraseColor(0);
                    } else {
                        this.background.draw(this.cacheCanvas);
                    }

                    if (this.parentView != null && this.cacheCanvas != null) {
                        if (this.directDraw) {
                            this.parentView.draw(this.cacheCanvas);
                        } else {
                            // save/restore undoes the per-frame offset. Without it, translations
                            // and scales would pile up on the long-lived cacheCanvas.
                            this.cacheCanvas.save();
                            this.updateCanvasOffset();
                            this.parentView.draw(this.cacheCanvas);
                            this.cacheCanvas.restore();
                        }
                    }

                    this.flushState();
                    this.drawCachedBitmap(canvas);
                }

            }
        }
    }

    void rebuildCache(int width, int height) {
        // Example: 100×40 gives 13×5 blocks and turns the cache on. 0×40 turns it off, sets
        // willNotDraw so the host skips its own drawing, and stops the pre-draw listener.
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1766, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.hostView != null) {
                if (this.isEmptySize(width, height)) {
                    this.cacheValid = false;
                    this.hostView.setWillNotDraw(true);
                    this.setPreDrawListenerEnabled(false);
                } else {
                    this.cacheValid = true;
                    this.hostView.setWillNotDraw(false);
                    this.applySize(width, height);
                    // A new Canvas is made on each rebuild, which drops any earlier transform;
                    // that is why direct mode applies the offset once, just below.
                    this.cacheCanvas = new Canvas(this.cacheBitmap);
                    this.setPreDrawListenerEnabled(true);
                    if (this.directDraw) {
                        this.updateCanvasOffset();
                    }

                }
            }
        }
    }

    public void setPreDrawListenerEnabled(boolean enable) {
        // Always removes the listener first, so enabling twice still leaves only one registration.
        // With no host view, nothing happens.
        if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1779, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.hostView != null) {
                this.hostView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
                if (enable) {
                    this.hostView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
                }
            }

        }
    }

    public void refreshCache() {
        // Uses the measured size, so it should follow a measure pass; before one, both sizes are 0
        // and the cache is turned off.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], Void.TYPE).isSupported) {
            if (this.hostView != null) {
                this.rebuildCache(this.hostView.getMeasuredWidth(), this.hostView.getMeasuredHeight());
            }

        }
    }
}
