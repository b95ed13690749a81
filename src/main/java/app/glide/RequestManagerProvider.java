/*
 * Returns a Glide request manager for a context; a supported patch-proxy result is used first,
 * otherwise the result of Glide.with is cast to GlideRequestManager.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public final class RequestManagerProvider {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public static GlideRequestManager getRequestManager(@NonNull Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11167,
        new Class[]{Context.class}, GlideRequestManager.class);
    if (proxyResult.isSupported) {
      return (GlideRequestManager) proxyResult.result;
    }
    // The cast throws ClassCastException if Glide.with returns a manager of another type.
    return (GlideRequestManager) Glide.with(context);
  }
}
