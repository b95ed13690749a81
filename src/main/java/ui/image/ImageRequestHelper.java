/*
 * Holds an ImageView weakly and prepares a drawable request from the request manager for that
 * view's context. create is the only way to build an instance. getContext reads the view again on
 * each call, so once the view is collected, getImageView and getContext both return null.
 */
package ui.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import app.glide.ImageRequestBuilder;
import app.glide.RequestManagerProvider;

/**
 * 图片请求帮助类，以弱引用持有目标 ImageView
 */
public class ImageRequestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Weak so that this helper does not by itself keep the view, and through it its context,
	 * reachable.
	 */
	private WeakReference<ImageView> imageRef;
	private ImageRequestBuilder<Drawable> request;
	
	private ImageRequestHelper(ImageView imageView){
		imageRef = new WeakReference<ImageView>(imageView);
        // getContext reads imageRef, so imageRef must be assigned before this line. A null
        // imageView makes getContext return null here.
        request = RequestManagerProvider.getRequestManager(getContext()).asDrawable();
	}
	
	public static ImageRequestHelper create(ImageView imageView){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageView}, null, changeQuickRedirect, true, 11108, new Class[]{ImageView.class}, ImageRequestHelper.class);
        return proxy.isSupported ? (ImageRequestHelper) proxy.result : new ImageRequestHelper(imageView);
    }
    public ImageView getImageView(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11109, new Class[0], ImageView.class);
        if (proxy.isSupported) {
            return (ImageView) proxy.result;
        }
        if (imageRef != null) {
            return imageRef.get();
        }
        return null;
    }

    public Context getContext(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11110, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        if (getImageView() != null) {
            return getImageView().getContext();
        }
        return null;
    }
}
