/*
 * Blurs bitmaps with RenderScript's intrinsic blur. init() creates the RenderScript context and
 * script once and keeps them until release(). On every call it then sets the radius and creates
 * input and output allocations from the given bitmap. blur() copies the input in, runs the script
 * and copies the result out, so init() must have returned true first. release() destroys
 * everything so a later init() starts fresh.
 */
package com.vivo.vivoblurview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * A {@link BlurEngine} implementation which uses RenderScripts to perform blur on API
 * 17 and above.
 */
 @TargetApi(17)
 public class RenderScriptBlur implements BlurEngine {

    /**
     * Shared by all instances: null until a non-null context is checked, then fixed for the
     * process.
     */
    static Boolean debuggableCache = null;

    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    static boolean isDebuggable(Context context) {
        // With a null context and nothing cached, the cache stays null and the method returns
        // false.
        if (debuggableCache == null && context != null) {
            debuggableCache = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggableCache == Boolean.TRUE;
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        // The output allocation shares the input's type, so the output bitmap must have the same
        // size and config as the bitmap passed to init().
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    @Override
    public boolean init(Context context, Bitmap input, float radius) {
        if (renderScript == null) {
            try {
                // Create the RenderScript context and script
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                // Debuggable apps get the RenderScript error rethrown; other apps get a released
                // engine and false.
                if (isDebuggable(context)) {
                    throw e;
                }
                release();
                return false;
            }
        }
        // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25; other values throw.
        blurScript.setRadius(radius);
        inputAllocation = Allocation.createFromBitmap(renderScript, input,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public void release() {
        // Allocations are destroyed before the script and context they were created from. Nulling
        // renderScript makes the next init() create a new context.
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
