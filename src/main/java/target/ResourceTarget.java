package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * A Glide target of the image's original size that hands the loaded resource to its subclass.
 */
public abstract class ResourceTarget<T> extends CustomTarget<T> {

    /** The target holds no drawable of its own, so a cleared load leaves nothing to drop. */
    public void clearDrawable(@Nullable Drawable placeholder) {
    }
}
