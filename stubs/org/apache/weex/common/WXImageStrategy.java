package org.apache.weex.common;

import android.widget.ImageView;

import java.util.Map;

/**
 * Stand-in for the Weex engine's image request settings (the engine is not served): the
 * placeholder image and the listener told when an image has loaded.
 */
public class WXImageStrategy {
    public String placeHolder;
    private ImageListener imageListener;

    public ImageListener getImageListener() {
        return imageListener;
    }

    public void setImageListener(ImageListener listener) {
        this.imageListener = listener;
    }

    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }
}
