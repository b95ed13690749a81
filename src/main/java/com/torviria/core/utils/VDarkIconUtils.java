/*
 * Dims icons for dark UI by passing their pixels through a runtime shader that keeps 86% of each
 * colour channel and fades out nearly transparent edges, or through a lighting colour filter,
 * methods reached on the view by reflection, or EglProcessor. The view paths attach a RenderEffect
 * to the view itself. applyRenderEffectToBitmap draws a bitmap offscreen through the same effect
 * and reads back a hardware bitmap. One dimming shader is built lazily and shared by both paths
 * through getCachedRuntimeShader, and each path writes its u_resolution uniform just before
 * wrapping it in an effect. Methods found by reflection are looked up by argument types and cached
 * per class, name and signature.
 */
package com.torviria.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.HardwareRenderer;
import android.graphics.LightingColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * 深色模式图标变暗工具类
 */
public class VDarkIconUtils {
    private static final String TAG = "VDarkIconUtils";
    /**
     * Holds reflected methods under the string built by buildCacheKey; a concurrent map lets
     * callers on different threads read and fill it at the same time.
     */
    private static final Map<String, Method> sMethodCache = new ConcurrentHashMap<>();

    // 添加着色器缓存引用
    private static RuntimeShader sCachedShader;

    /**
     * RuntimeShader 方式降低图标亮度
     *
     * @return RuntimeShader
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static synchronized RuntimeShader getCachedRuntimeShader() {
        // Lazy creation runs under the class lock, so the background thread of
        // applyShaderEffectAsync and callers on the UI thread share one instance; on this path the
        // initializer runs only before that first creation.
        if (sCachedShader == null) {
            ShaderInitializer.initialize();
            sCachedShader = RuntimeShaderFactory.createRuntimeShader(sShader);
        }
        return sCachedShader;
    }

    /**
     * LightingColorFilter 的 multiply 乘法可以降低图片亮度
     *
     * @param useDarken 是否变暗
     */
    public static ColorFilter createLightingColorFilter(boolean useDarken) {
        /*
         * 使用 multiply 乘法可以降低图片亮度
         * 使用 add 加法可以增加图片亮度
         */
        int multiply = useDarken ? 0xdbdbdb : 0xffffff;
        // Each RGB channel is multiplied by its matching byte over 255 and the add term is zero,
        // so 0xffffff leaves colours unchanged while 0xdbdbdb scales every channel down by the
        // same factor; alpha is not touched.
        return new LightingColorFilter(multiply, 0x000000);
    }

    /**
     * 材质效果使用的 shader 语言
     */
    public static final String sMaterialShader =
            "uniform shader uContext;\n" +
                    "uniform shader uBackground;\n" +
                    "\n" +
                    "half4 main(float2 fragCoord) {\n" +
                    "    half4 texture0 = uContext.eval(fragCoord);\n" +
                    "    half4 color = half4(0.0, 0.0, 0.0, 0.14);\n" +
                    "    float edgeSoftness = 0.05;\n" +
                    "    float alphaThreshold = 0.1;\n" +
                    "    half alphaMask = smoothstep(\n" +
                    "        alphaThreshold - edgeSoftness,\n" +
                    "        alphaThreshold + edgeSoftness,\n" +
                    "        texture0.a\n" +
                    "    );\n" +
                    "\n" +
                    "    half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);\n" +
                    "    return half4(blendedColor.rgb, texture0.a * alphaMask);\n" +
                    "}";

    /**
     * shader 语言
     */
    private static final String sShader =
            "uniform float2 u_resolution;\n" +
                    "uniform shader u_texture0;\n" +
                    "\n" +
                    "half4 main(float2 fragCoord) {\n" +
                    "    float2 uv = fragCoord / u_resolution;\n" +
                    "    float2 st = (2.0 * uv - 1.0) * float2(u_resolution.x / u_resolution.y, 1.0);\n" +
                    "\n" +
                    "    half4 texture0 = u_texture0.eval(fragCoord);\n" +
                    "    half4 color = half4(0.0, 0.0, 0.0, 0.14);\n" +
                    "\n" +
                    "    float edgeSoftness = 0.05;\n" +
                    "    float alphaThreshold = 0.1;\n" +
                    "    half alphaMask = smoothstep(\n" +
                    "        alphaThreshold - edgeSoftness,\n" +
                    "        alphaThreshold + edgeSoftness,\n" +
                    "        texture0.a\n" +
                    "    );\n" +
                    "\n" +
                    "    half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);\n" +
                    "    return half4(blendedColor.rgb, texture0.a * alphaMask);\n" +
                    "}";

    /**
     * Attaches the material dimming shader to the view; a later call replaces the effect, and
     * cancelRenderEffect removes it.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void applyRenderEffect(@NonNull final View view) {
        // Builds a new shader on each call instead of using the cache, because this source reads
        // its input from uContext rather than u_texture0.
        RuntimeShader runtimeShader = RuntimeShaderFactory.createRuntimeShader(sMaterialShader);
        // The view's own rendering becomes uContext. With colour alpha 0.14, the first two blend
        // terms have zero RGB, so RGB becomes texture times 0.86 (white 1.0 gives 0.86). Alpha is
        // multiplied by a smoothstep mask that rises from 0 at alpha 0.05 to 1 at 0.15, so a pixel
        // with alpha 0.03 becomes fully transparent.
        RenderEffect renderEffect = RenderEffect.createRuntimeShaderEffect(runtimeShader, "uContext");
        view.setRenderEffect(renderEffect);
    }

    /**
     * Uses the shared cached shader and returns the same view, so the result can be chained or
     * handed to a callback.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static View applyShaderEffect(View view, boolean useDarken) {
        RuntimeShader shaderToUse = getCachedRuntimeShader();
        applyShaderEffectInternal(view, shaderToUse, useDarken);
        return view;
    }

    /**
     * Converts the drawable to a bitmap when it is not already a BitmapDrawable and applies the
     * cached shader effect to the view; the finally block recycles only a bitmap this method
     * created, never one owned by a BitmapDrawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static View applyShaderEffect(View view, Drawable drawable, boolean useDarken) {
        Bitmap sourceBitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                sourceBitmap = drawableToBitmap(drawable);
            }
            RuntimeShader shaderToUse = getCachedRuntimeShader();
            applyShaderEffectInternal(view, shaderToUse, useDarken);
        } finally {
            // 释放临时创建的 Drawable 转换的 Bitmap（如果原始不是 Bitmap）
            if (sourceBitmap != null && !(drawable instanceof BitmapDrawable)) {
                sourceBitmap.recycle();
            }
        }
        return view;
    }

    // 异步版本
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void applyShaderEffectAsync(View view,
                                              boolean useDarken,
                                              Consumer<View> callback) {
        // Each call creates a fresh single-thread executor that is never shut down; the shader is
        // prepared there and the effect is applied on the view's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Paying for the one-time shader creation on the executor thread means the
            // applyShaderEffect call posted below finds the shader already cached.
            getCachedRuntimeShader();
            // The effect and the callback are posted to the view's message queue so they run on
            // the thread that owns the view.
            view.post(() -> callback.accept(applyShaderEffect(view, useDarken))); // 在UI线程回调
        });
    }

    /**
     * Applies the shader effect to a view.
     *
     * @param view       The target view.
     * @param shader     The RuntimeShader to apply.
     * @param enableDark Whether to enable dark mode effect.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private static void applyShaderEffectInternal(View view, RuntimeShader shader, boolean enableDark) {
        // A null view or shader makes this a no-op, so any effect already on the view stays.
        if (view == null || shader == null) {
            return;
        }
        RenderEffect renderEffect = null;
        if (enableDark) {
            // The size comes from the view's current layout, so a view not yet measured passes 0
            // by 0; the uniform is stored on the shared shader and keeps the last size any caller
            // wrote.
            ShaderUniformSetter.setFloat2Uniform(shader, "u_resolution", view.getWidth(), view.getHeight());
            // The view's own rendering becomes u_texture0 and goes through the same 86% RGB
            // scaling and alpha mask as the material shader.
            renderEffect = RenderEffect.createRuntimeShaderEffect(shader, "u_texture0");
        }
        // With enableDark false the effect stays null, which removes any effect set earlier, so
        // one method both turns dimming on and off.
        view.setRenderEffect(renderEffect);
    }

    /**
     * Clears the render effect from a view.
     *
     * @param view The target view.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void cancelRenderEffect(View view) {
        if (view != null) {
            view.setRenderEffect(null);
        }
    }

    /**
     * 将Drawable转换为Bitmap 辅助方法，当传入 Drawable 不是 BitmapDrawable 时，转换为 Bitmap
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        // Null input gives a null bitmap.
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables without a fixed size report -1 or 0 here and yield null rather than an empty
        // bitmap.
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the bitmap before drawing; otherwise the drawable paints at
            // whatever bounds it had before.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Generates a cache key for a method.
     *
     * @param clazz      The class containing the method.
     * @param methodName The name of the method.
     * @param args       The arguments for the method.
     * @return A unique cache key.
     */
    private static String buildCacheKey(Class<?> clazz, String methodName, Object... args) {
        // Argument types go through getPrimitiveType, the same mapping findMethod uses, so a key
        // matches the signature that was looked up; for example, a view class V with arguments 0
        // and 2 gives the key "V#setMaterial#int#int". Each argument must be non-null for
        // getClass.
        StringBuilder sb = new StringBuilder(clazz.getName());
        sb.append("#").append(methodName);
        for (Object arg : args) {
            sb.append("#").append(getPrimitiveType(arg.getClass()));
        }
        return sb.toString();
    }

    /**
     * 通过反射调用 View 的 setMaterial 和 setVibrancyEffect 方法，并设置参数。
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void applyMaterialShaderEffect(@NonNull final View view, boolean useDarken) {
        try {
            // When useDarken is false nothing is invoked, so anything an earlier call set on the
            // view stays.
            if (useDarken) {
                // The boxed Integer arguments map to int, so this looks for setMaterial(int, int).
                invokeMethodAll(view, "setMaterial", 0, 2);
                ShaderInitializer.initialize();
                String shader;
                shader = sMaterialShader;
                // A new shader is created on each call; its exact runtime class becomes the
                // parameter type searched for setVibrancyEffect.
                Object runtimeShader = RuntimeShaderFactory.createRuntimeShader(shader);
                invokeMethodAll(view, "setVibrancyEffect", runtimeShader);
            }
        } catch (Exception e) {
            // Reflection and shader failures are logged and swallowed; the view keeps whatever
            // state the calls reached, for example setMaterial applied but no vibrancy effect.
            VLogUtils.e(TAG, "onInitialization: ", e);
        }
    }

    /**
     * 获取方法，处理基本类型和包装类型兼容
     *
     * @param clazz      要获取方法的类
     * @param methodName 方法名
     * @param args       方法参数
     * @return 找到的方法，如果未找到则返回 null
     */
    private static Method findMethod(Class<?> clazz, String methodName, Object... args) {
        // Only exact parameter types match: getDeclaredMethod does no widening or subtype
        // matching, so a method taking Object is not found for a String argument.
        Class<?>[] parameterTypes = getParameterTypes(args);
        // Walks up the superclass chain because getDeclaredMethod sees only methods declared on
        // that exact class, although it includes non-public ones.
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException ignored) {
            } finally {
                // Advancing in finally moves to the superclass after a miss; after a hit the
                // return value is already fixed.
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * 根据参数获取其参数类型
     */
    private static Class<?>[] getParameterTypes(Object... args) {
        // No arguments give an empty array, which matches a no-argument method.
        Class<?>[] parameterTypes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            parameterTypes[i] = getPrimitiveType(args[i].getClass());
        }
        return parameterTypes;
    }

    /**
     * 辅助方法：将包装类型转换为基本类型
     *
     * @param clazz 要转换的类的包装类型
     * @return 转换后的基本类型，如果不是包装类型则返回原始类型
     */
    private static Class<?> getPrimitiveType(Class<?> clazz) {
        // Varargs boxing turns every primitive argument into its wrapper, and mapping it back lets
        // methods with primitive parameters match; any other class, such as String, is returned
        // unchanged.
        if (clazz == Integer.class) {
            return Integer.TYPE;
        } else if (clazz == Float.class) {
            return Float.TYPE;
        } else if (clazz == Double.class) {
            return Double.TYPE;
        } else if (clazz == Boolean.class) {
            return Boolean.TYPE;
        } else if (clazz == Long.class) {
            return Long.TYPE;
        } else if (clazz == Short.class) {
            return Short.TYPE;
        } else if (clazz == Byte.class) {
            return Byte.TYPE;
        } else if (clazz == Character.class) {
            return Character.TYPE;
        } else {
            return clazz;
        }
    }

    /**
     * Resolves a possibly non-public method of obj by name and argument types, caches it, and
     * invokes it; returns the method's result, or null when no method matches.
     */
    private static Object invokeMethodAll(Object obj, String methodName, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        String cacheKey = buildCacheKey(obj.getClass(), methodName, args);
        Method method = sMethodCache.get(cacheKey);

        if (method == null) {
            Class<?> clazz = obj.getClass();
            method = findMethod(clazz, methodName, args);
            // A miss is logged but not cached, so the full search of the class hierarchy runs
            // again on every later call.
            if (method == null) {
                VLogUtils.e(TAG, "invokeMethodAll can not find method" + methodName);
                return null;
            }
            // setAccessible allows invoking non-public methods found by getDeclaredMethod; the
            // cached Method keeps that flag for later calls.
            method.setAccessible(true);
            sMethodCache.put(cacheKey, method);
        }

        // Exceptions thrown by the target method arrive wrapped in InvocationTargetException and
        // propagate to the caller.
        return method.invoke(obj, args);
    }

    /**
     * Each call goes through a full get, process and release cycle on the EglProcessor singleton;
     * the result is whatever processBitmap returns.
     */
    public static Bitmap setDarkBitmap(Bitmap inputBitmap) {
        VLogUtils.d(TAG, "setDarkBitmap start ," + "bitmap: " + inputBitmap);
        EglProcessor processor = EglProcessor.getInstance();
        Bitmap outputBitmap = processor.processBitmap(inputBitmap);
        processor.release();
        VLogUtils.d(TAG, "setDarkBitmap end ," + "outputBitmap: " + outputBitmap);
        return outputBitmap;
    }

    /**
     * Renders the bitmap offscreen through the cached dimming shader and returns a new
     * hardware-backed bitmap; a null or recycled input gives null, and any later failure returns
     * the input unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Bitmap applyRenderEffectToBitmap(Bitmap sourceBitmap) {
        VLogUtils.d(TAG, "applyRenderEffectToBitmap start ," + "bitmap: " + sourceBitmap);
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            VLogUtils.d(TAG, "applyRenderEffectToBitmap bitmap null");
            return null;
        }

        RuntimeShader shader = VDarkIconUtils.getCachedRuntimeShader();
        // Writes the bitmap's size into the shared shader before the effect is built from it.
        ShaderUniformSetter.setFloat2Uniform(shader, "u_resolution", sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // 创建RenderEffect
        RenderEffect renderEffect = RenderEffect.createRuntimeShaderEffect(shader, "u_texture0");
        ImageReader imageReader = null;
        HardwareRenderer renderer = null;
        try {
            // 2. 创建ImageReader
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int format = PixelFormat.RGBA_8888;
            // One buffer is enough because exactly one frame is drawn and then acquired.
            int maxImages = 1;
            // The GPU flags let the renderer draw into the buffer and let the buffer be wrapped as
            // a hardware bitmap afterwards.
            long usage = HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT;
            imageReader = ImageReader.newInstance(width, height, format, maxImages, usage);
            // 3. 创建RenderNode和HardwareRenderer
            renderer = new HardwareRenderer();
            RenderNode node = new RenderNode("RenderEffect");
            Surface targetSurface = imageReader.getSurface();
            renderer.setSurface(targetSurface);
            renderer.setContentRoot(node);
            // 4. 设置RenderNode属性
            node.setPosition(0, 0, imageReader.getWidth(), imageReader.getHeight());
            node.setRenderEffect(renderEffect);
            // 5. 录制绘图命令
            RecordingCanvas canvas = node.beginRecording();
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
            node.endRecording();
            // 6. 渲染到Surface
            HardwareRenderer.FrameRenderRequest request = renderer.createRenderRequest();
            // Waiting for present makes the frame reach the ImageReader before acquireNextImage
            // runs, which could otherwise find no image and return null.
            request.setWaitForPresent(true);
            request.syncAndDraw();
            // 7. 直接获取渲染结果
            Image image = imageReader.acquireNextImage();
            if (image != null) {
                HardwareBuffer buffer = image.getHardwareBuffer();
                if (buffer != null) {
                    Bitmap result = Bitmap.wrapHardwareBuffer(buffer, null);
                    // 8. 释放资源并返回结果
                    buffer.close();
                    image.close();
                    if (result != null) {
                        VLogUtils.d(TAG, "applyRenderEffectToBitmap end , result : " + result);
                        return result;
                    } else {
                        VLogUtils.d(TAG, "applyRenderEffectToBitmap Failed to create bitmap from hardware buffer");
                    }
                } else {
                    image.close();
                    VLogUtils.d(TAG, "applyRenderEffectToBitmap Failed to get hardware buffer");
                }
            } else {
                VLogUtils.d(TAG, "applyRenderEffectToBitmap Failed to acquire image");
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "Error applying render effect", e);
        } finally {
            // 确保所有资源被正确释放
            if (imageReader != null) {
                imageReader.close();
            }
            if (renderer != null) {
                renderer.destroy();
            }
        }

        // Reached after any failure, so the caller gets the source bitmap undimmed.
        return sourceBitmap;
    }
}
