/*
 * Blurs bitmaps with RenderScript's intrinsic blur, with the same code as RenderScriptBlur but
 * without the API-level annotation. init() creates the context and script once, then sets the
 * radius and builds input and output allocations from the given bitmap on every call. blur()
 * copies in, runs and copies out, so it requires a successful init(). release() destroys
 * everything and allows a later init().
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * A {@link BlurEngine} implementation which uses RenderScripts to perform blur,
 * without an API level target.
 */
 public class RenderScriptBlurFallback implements BlurEngine {

    /**
     * Separate from RenderScriptBlur's cache: null until a non-null context is checked, then
     * fixed.
     */
    static Boolean debuggableCache = null;

    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    static boolean isDebuggable(Context context) {
        // A null context with no cached value leaves the cache null and yields false.
        if (debuggableCache == null && context != null) {
            debuggableCache = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggableCache == Boolean.TRUE;
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        // The output allocation is typed from the input, so the output bitmap must match the
        // input's size and config.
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
                // Debuggable apps see the RenderScript error rethrown; other apps get a released
                // engine and false.
                if (isDebuggable(context)) {
                    throw e;
                }
                release();
                return false;
            }
        }
        // The radius must be greater than 0 and no more than 25, or ScriptIntrinsicBlur throws.
        blurScript.setRadius(radius);
        inputAllocation = Allocation.createFromBitmap(renderScript, input,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public void release() {
        // Allocations go first, then the script, then the context; nulling renderScript makes
        // init() create a new one.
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
