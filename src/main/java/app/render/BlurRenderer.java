/*
 * Blurs drawn content in two Android render-node passes: a ContentDrawer draws into hNode with
 * blurPaint, then vNode draws hNode, and each node carries a runtime-shader RenderEffect made by
 * applyRenderEffects. Sizes, shifts and regions are divided by downsampleScale, so recording
 * happens at reduced resolution. Setters update the shared BlurKernel and rebuild the effects. The
 * record methods return vNode, which each call records again.
 */
package app.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.os.SystemClock;

import app.debug.RenderFlags;
import app.debug.ReflectUtils;

import com.torviria.core.utils.RuntimeShaderFactory;

import java.lang.reflect.Method;

public class BlurRenderer {
    private RenderEffect blurEffect;
    private RenderEffect vBlurEffect;
    private final RuntimeShader hShader;
    private final RuntimeShader vShader;
    private final RenderNode hNode;
    private final RenderNode vNode;

    private float width, height;
    /**
     * Divisor for all sizes and offsets; 4 turns a 1080-wide size into a 270-wide node.
     */
    private float downsampleScale = 1.0f;

    private final Paint blurPaint = new Paint();

    private final BlurKernel blurKernel;

    private float shiftX, shiftY;

    private long lastUpdateTime = 0;

    public interface ContentDrawer {
        void draw(Canvas canvas, Paint paint);
    }

    public BlurRenderer(float downsampleScale){
        this(null, null, downsampleScale);
    }

    public BlurRenderer(Context context, RuntimeShader blurPaintShader, float downsampleScale){
        if (blurPaintShader != null){
            blurPaint.setShader(blurPaintShader);
        }
        blurKernel = new BlurKernel();
        // The shader choice is fixed here, so later changes to RenderFlags.enabled do not swap
        // these final shaders. The disabled-path sources declare the blur uniforms, but their main
        // returns the input sample unchanged.
        if (RenderFlags.enabled){
            hShader = blurKernel.getHorizontalShader();
            vShader = blurKernel.getVerticalShader();
        }else{
            // Pass-through shaders when blurring is disabled.
            hShader = RuntimeShaderFactory.createRuntimeShader(
                "uniform shader inputShader;\nuniform int radius;\nconst int MAX_BLUR_RADIUS = 100;\nuniform float2 texSize;\nuniform float offset[MAX_BLUR_RADIUS];\nuniform float weight[MAX_BLUR_RADIUS];\n\nfloat4 main(float2 fragCoord) {\n    return inputShader.eval(fragCoord);\n}\n"
            );
            vShader = RuntimeShaderFactory.createRuntimeShader(
                "uniform shader inputShader;\nuniform int radius;\nconst int MAX_BLUR_RADIUS = 100;\nuniform float2 texSize;\nuniform float offset[MAX_BLUR_RADIUS];\nuniform float weight[MAX_BLUR_RADIUS];\n\nfloat4 main(float2 fragCoord) {\n    return inputShader.eval(fragCoord);\n}\n"
            );
        }
        hNode = new RenderNode("BlurRenderNode");
        vNode = new RenderNode("BlurVRenderNode");
        this.downsampleScale = downsampleScale;
    }

    /**
     * The kernel gets the size divided by downsampleScale, and only while RenderFlags.enabled is
     * set; at scale 2, size1 2160 and size2 1080 become 1080 and 540. The effects are rebuilt
     * either way.
     */
    public void setSize(float size1, float size2){
        width = size1;
        height = size2;
        if (RenderFlags.enabled){
            blurKernel.setKernelSize(size1 / downsampleScale, size2 / downsampleScale);
        }
        applyRenderEffects();
    }

    /**
     * The shift is divided by downsampleScale and truncated, so a shift of 10 at scale 4 moves
     * vNode by 2 pixels.
     */
    public RenderNode recordBlur(ContentDrawer contentDrawer) {
        int width = (int) (this.width / downsampleScale);
        int height = (int) (this.height / downsampleScale);
        int shiftX = (int) (this.shiftX / downsampleScale);
        int shiftY = (int) (this.shiftY / downsampleScale);
        // Builds the effects if no setter has built them yet.
        if(blurEffect==null){
            applyRenderEffects();
        }
        hNode.setPosition(0, 0, width, height);
        Canvas hCanvas = hNode.beginRecording();
        // Asks ReflectUtils to invoke setNightMode with 0 on the canvas before anything is
        // recorded; vCanvas gets the same call.
        ReflectUtils.invokeMethod(hCanvas, "setNightMode", new Class[]{int.class}, new Object[]{0});
        if (contentDrawer != null) {
            contentDrawer.draw(hCanvas, blurPaint);
        }
        hNode.endRecording();
        vNode.setPosition(shiftX, shiftY, width + shiftX, height + shiftY);
        Canvas vCanvas = vNode.beginRecording();
        ReflectUtils.invokeMethod(vCanvas, "setNightMode", new Class[]{int.class}, new Object[]{0});
        vCanvas.drawRenderNode(hNode);
        vNode.endRecording();
        return vNode;
    }

    /**
     * Same first pass as recordBlur, but vNode is bounded to the scaled rect and the stored shift
     * is ignored.
     */
    public RenderNode recordBlurRegion(RectF rect, ContentDrawer contentDrawer) {
        int width = (int) (this.width / downsampleScale);
        int height = (int) (this.height / downsampleScale);
        int left = (int) (rect.left / downsampleScale);
        int right = (int) (rect.right / downsampleScale);
        int top = (int) (rect.top / downsampleScale);
        int bottom = (int) (rect.bottom / downsampleScale);
        if(blurEffect==null){
            applyRenderEffects();
        }
        hNode.setPosition(0, 0, width, height);
        Canvas hCanvas = hNode.beginRecording();
        ReflectUtils.invokeMethod(hCanvas, "setNightMode", new Class[]{int.class}, new Object[]{0});
        if (contentDrawer != null) {
            contentDrawer.draw(hCanvas, blurPaint);
        }
        hNode.endRecording();
        vNode.setPosition(left, top, right, bottom);
        Canvas vCanvas = vNode.beginRecording();
        ReflectUtils.invokeMethod(vCanvas, "setNightMode", new Class[]{int.class}, new Object[]{0});
        // Puts the rect's top-left at vNode's origin. With rect.left 100 at scale 2, vNode starts
        // at 50 and hNode is drawn at -50, so only the region shows, in its own place.
        vCanvas.translate(-left, -top);
        vCanvas.drawRenderNode(hNode);
        vNode.endRecording();
        return vNode;
    }

    public void setBlurRadius(float radius){
        blurKernel.setRadius(radius);
        applyRenderEffects();
    }

    // setHdrInfo is not public API, so it is reached through reflection.
    public void setHdrRatio(float ratio) {
        // hNode always gets ratio 1 and only vNode gets the given ratio. Any exception, such as a
        // missing method, is ignored and leaves that node unchanged.
        if (hNode != null) {
            try {
                Method method = ReflectUtils.findMethod(hNode, "setHdrInfo", new Class[]{boolean.class, float.class});
                method.setAccessible(true);
                method.invoke(hNode, true, 1f);
            }catch (Exception ignore){}
        }
        if (vNode != null) {
            try {
                Method method = ReflectUtils.findMethod(vNode, "setHdrInfo", new Class[]{boolean.class, float.class});
                method.setAccessible(true);
                method.invoke(vNode, true, ratio);
            }catch (Exception ignore){}
        }
    }

    /**
     * Non-positive strengths, and any strength while RenderFlags.enabled is off, leave the kernel
     * unchanged; the effects are rebuilt regardless.
     */
    public void setBlurStrength(float blurStrength){
        if (RenderFlags.enabled){
            if (blurStrength > 0){
                blurKernel.setStrength(blurStrength);
            }
        }
        applyRenderEffects();
    }

    /**
     * Only stored here: recordBlur applies it and recordBlurRegion does not.
     */
    public void setShift(float shiftX, float shiftY){
        this.shiftX = shiftX;
        this.shiftY = shiftY;
    }

    /**
     * Gives hNode an effect built from vShader and vNode one built from hShader, each reading its
     * node's recorded content as inputShader. If either shader is null nothing is built, so
     * blurEffect stays null.
     */
    private void applyRenderEffects(){
        if(hShader==null||vShader==null){
            return;
        }
        blurEffect = RenderEffect.createRuntimeShaderEffect(vShader, "inputShader");
        vBlurEffect = RenderEffect.createRuntimeShaderEffect(hShader, "inputShader");
        hNode.setRenderEffect(blurEffect);
        vNode.setRenderEffect(vBlurEffect);
        lastUpdateTime = SystemClock.elapsedRealtime();
    }

    /**
     * Unlike the other setters, this does not rebuild the effects.
     */
    public void setBlurPower(float power) {
        blurKernel.setPower(power);
    }
}
