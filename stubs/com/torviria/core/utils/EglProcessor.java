/*
 * Stand-in for the UI library's EGL processor, which renders a bitmap through the dark icon shader
 * of VDarkIconUtils on the GPU. A JVM host has no EGL context, so this works the same shader out on
 * the CPU, pixel by pixel: the colour keeps 86% (a 14% black layer over it) and the alpha fades
 * out below 0.15 (smoothstep from 0.05 to 0.15), so a faint edge is dropped.
 */
package com.torviria.core.utils;

import android.graphics.Bitmap;

public final class EglProcessor {

    private EglProcessor() {
    }

    public static EglProcessor getInstance() {
        return new EglProcessor();
    }

    /** A new bitmap of the same size with the dark effect applied; null for a missing or recycled one. */
    public Bitmap processBitmap(Bitmap input) {
        if (input == null || input.isRecycled()) {
            return null;
        }
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            float alpha = (color >>> 24) / 255f;
            float t = Math.max(0f, Math.min(1f, (alpha - 0.05f) / 0.1f));
            float mask = t * t * (3f - 2f * t);
            if (mask == 0f) {
                pixels[i] = 0;
                continue;
            }
            // The shader works on premultiplied colour: rgb * a * 0.86 over an alpha of a * mask.
            float scale = 0.86f / mask;
            int r = Math.min(255, Math.round(((color >> 16) & 0xff) * scale));
            int g = Math.min(255, Math.round(((color >> 8) & 0xff) * scale));
            int b = Math.min(255, Math.round((color & 0xff) * scale));
            int a = Math.round(alpha * mask * 255f);
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Nothing to free without a GPU context. */
    public void release() {
    }
}
