/*
 * Answers items flagged as local with their asset text read through TextFileReader, as bytes in
 * the platform default charset. Empty or missing text, or a non-local item, defers to the next
 * interceptor.
 */
package app.resource2;

import android.text.TextUtils;

import com.vivo.app.component.preload.entity.PackageResItem;

import app.preload.PreloadManager;
import app.preload2.TextFileReader;

public class LocalInterceptor implements Interceptor2 {

    @Override
    public byte[] intercept(InterceptorChain chain, PackageResItem item) {
        if (item.isUseLocal()) {
            String header = TextFileReader.readAssetText(item.getPath(), PreloadManager.getInstance().getContext());
            if (!TextUtils.isEmpty(header)) {
                return header.getBytes();
            }
        }
        return chain.proceed(item);
    }
}
