/*
 * Walks a list of Interceptor2 in order; each proceed call advances index and hands the item to
 * the interceptor at that position.
 */
package app.resource2;

import com.vivo.app.component.preload.entity.PackageResItem;

import java.util.List;

public class InterceptorChain {

    private int index = -1;

    private List<Interceptor2> interceptors;

    InterceptorChain(List<Interceptor2> interceptors) {
        this.interceptors = interceptors;
    }

    byte[] proceed(PackageResItem item) {
        index ++;
        // Running past the end resets index to -1 and yields null.
        if (index >= interceptors.size()) {
            index = -1;
            return null;
        }
        return interceptors.get(index).intercept(this, item);
    }
}
