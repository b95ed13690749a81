/*
 * Parses an OkHttp response body into the type argument a subclass declares. It hands back the raw
 * text when that type is String, and a Gson result otherwise.
 */
package network.callback;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends ResponseCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public T parseResponse(Response response, int requestId) throws IOException {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{response, Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 4678, new Class[]{Response.class, Integer.TYPE}, Object.class);
        if (proxy2.isSupported) {
            return (T) proxy2.result;
        }
        // The body can be read only once, so the text is captured here before any type lookup.
        String s = response.body().string();
        // 取子类声明的泛型参数类型，String 直接返回原文
        ParameterizedType t = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] args = t.getActualTypeArguments();
        // Works only when the direct superclass of the runtime class is JsonCallback with a
        // concrete class argument, as in new JsonCallback<User>(){}. A generic argument such as
        // List<User> fails this cast.
        Class<T> clazz = (Class<T>) args[0];
        if (clazz == String.class) {
            return (T) s;
        }
        return new Gson().fromJson(s, clazz);
    }
}
