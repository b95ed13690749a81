package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs one bitmap into another.
 */
 public interface BlurEngine {

    /**
     * Blurs input into output using the state prepared by init().
     */
    void blur(Bitmap input, Bitmap output);

    /**
     * Returns false when the engine cannot blur, which tells the caller to use another path.
     */
    boolean init(Context context, Bitmap input, float radius);

    /**
     * Release the engine and free up associated resources. {@link #init(Context, Bitmap, float)} may
     * be called again to re-init the engine and start using the engine after being released.
     */
    void release();
}
