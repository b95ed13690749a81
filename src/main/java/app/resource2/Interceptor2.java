/*
 * Contract for one resource step: return bytes to answer, or call chain.proceed to defer to the
 * next step.
 */
package app.resource2;

import com.vivo.app.component.preload.entity.PackageResItem;

public interface Interceptor2 {

    byte[] intercept(InterceptorChain chain, PackageResItem item);

}
