package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A blank {@link BlurEngine} which does not actually blur something.
 */
 public class NoopBlurEngine implements BlurEngine {

    /**
     * Leaves output unchanged.
     */
    @Override
    public void blur(Bitmap input, Bitmap output) {

    }

    @Override
    public boolean init(Context context, Bitmap input, float radius) {
        // Always reports failure so callers never depend on a blur from this engine.
        return false;
    }

    @Override
    public void release() {

    }
}
