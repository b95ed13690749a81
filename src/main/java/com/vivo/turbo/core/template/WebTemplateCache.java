/*
 * Keeps reusable WebView templates grouped by a type string in an insertion-ordered map, where
 * each type holds a list of templates. saveTemplate adds a template while capping both the number
 * of types and the length of each type's list, and it evicts and resets the oldest entries first.
 * clearCache and trimToTypes reset the templates they drop. release calls destroyView on every
 * template before resetting it. printCache logs each type's list only when logging is enabled.
 */
package com.vivo.turbo.core.template;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model2.ResourceInfo;

import app.renrenia.RenreNiaConfiguration;

import app.util2.H5Log;

public class WebTemplateCache<T extends CommonWebView> {

    // 根据type来分类webview
    protected final LinkedHashMap<String, ArrayList<WebTemplate<T>>> templatesByType = new LinkedHashMap<>();

    /**
     * 清空所有webview缓存
     */
    protected void clearCache() {
        H5Log.logInfo("WebTemplateCache", "template cache clear");
        // Templates under an empty key are skipped and not reset, but the clear below still drops
        // them from the map.
        for (String key : templatesByType.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            ArrayList<WebTemplate<T>> list = templatesByType.get(key);
            if (list != null) {
                for (WebTemplate<T> x5WebTemplate : list) {
                    x5WebTemplate.reset();
                }
            }
        }
        templatesByType.clear();
    }

    /**
     * 根据type获取对应webview，type为空时返回null
     */
    @Nullable
    protected ArrayList<WebTemplate<T>> getTemplates(@NonNull String type) {
        // Returns null both for an empty type and for a type that was never saved, so callers must
        // handle both cases.
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        return templatesByType.get(type);
    }

    /**
     * 打印缓存信息
     */
    public void printCache() {
        // The whole dump, including the string building, is skipped when logging is off.
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            Set<String> keys = templatesByType.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ArrayList<WebTemplate<T>> list = templatesByType.get(key);
                if (list != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("template cache print ");
                    builder.append("[type = " + key + "] ");
                    builder.append("[total " + list.size() + "] ");
                    for (WebTemplate<T> template : list) {
                        builder.append("[");
                        builder.append(template.hashCode());
                        builder.append(" status ");
                        builder.append(template.getStatus());
                        builder.append("] ");
                    }
                    H5Log.logDebug("WebTemplateCache", builder.toString());
                }
            }
        }
    }

    /**
     * 缓存一个webview
     *
     * @param type     缓存label
     * @param template 缓存webview
     * @return 是否缓存成功
     */
    protected boolean saveTemplate(@NonNull String type, @NonNull WebTemplate<T> template) {
        // Locks on this cache instance so that two concurrent saves cannot interleave eviction and
        // insertion.
        synchronized (this) {
            if (TextUtils.isEmpty(type) || template == null) {
                return false;
            }

            ArrayList<WebTemplate<T>> list = templatesByType.get(type);
            // Adding a new type may push out old ones. The map keeps at most two types, so when
            // two are present the loop removes the type inserted first and resets its templates.
            // For example, with types A then B cached, saving type C evicts A and leaves B and C.
            if (list == null) {

                while (templatesByType.size() >= 2) {
                    Iterator<Map.Entry<String, ArrayList<WebTemplate<T>>>> iterator = templatesByType.entrySet().iterator();
                    Map.Entry<String, ArrayList<WebTemplate<T>>> first = iterator.next();
                    String key = first.getKey();
                    ArrayList<WebTemplate<T>> result = templatesByType.remove(key);
                    if (result != null) {
                        for (WebTemplate<T> evicted : result) {
                            evicted.reset();
                        }
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logInfo("WebTemplateCache", "template type map overflow remove ：" + key);
                        } else {
                            H5Log.logInfo("WebTemplateCache", "template type map overflow ");
                        }
                    }
                }
                list = new ArrayList<>();
            }

            // Removes the oldest templates until there is room for one more under the configured
            // per-type limit. For example, with a limit of 3 and 3 stored, index 0 is removed and
            // the add leaves 3. The isEmpty check ends the loop when the limit is zero or less, so
            // the new template becomes the only entry.
            while (!list.isEmpty() && list.size() >= RenreNiaConfigStore.getInstance().getTemplateCacheLimit()) {
                WebTemplate<T> v = list.remove(0);
                v.reset();
                H5Log.logInfo("WebTemplateCache", "template type list overflow remove 【" + v.hashCode() + "]");
            }
            list.add(template);
            // For an existing type, this put keeps the type's original position in the insertion
            // order, so eviction age counts from its first save.
            templatesByType.put(type, list);
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("WebTemplateCache", "template " + template.hashCode() + " save in cache " + type + " size " + list.size());
            } else {
                H5Log.logInfo("WebTemplateCache", "template " + template.hashCode() + " save in cache");
            }
            return true;
        }
    }

    /**
     * 移除type对应webview
     *
     * @param type 删除label
     */
    protected void removeTemplates(@NonNull String type) {
        if (TextUtils.isEmpty(type))
            return;
        templatesByType.remove(type);
    }

    /**
     * 释放所有webview
     */
    public void release() {
        // The copy keeps the lists reachable after the clear below. This lets every template be
        // reset only after all views are destroyed and the map is already empty.
        LinkedHashMap<String, ArrayList<WebTemplate<T>>> cache = new LinkedHashMap<>(templatesByType);

        // 先destroyView，清空缓存后再release
        for (Map.Entry<String, ArrayList<WebTemplate<T>>> entry : templatesByType.entrySet()) {
            ArrayList<WebTemplate<T>> list = entry.getValue();
            if (list != null) {
                for (WebTemplate<T> x5WebTemplate : list) {
                    x5WebTemplate.destroyView();
                }
            }
        }
        templatesByType.clear();

        for (Map.Entry<String, ArrayList<WebTemplate<T>>> entry : cache.entrySet()) {
            ArrayList<WebTemplate<T>> list = entry.getValue();
            if (list != null) {
                for (WebTemplate<T> x5WebTemplate : list) {
                    x5WebTemplate.reset();
                }
            }
        }

        // Runs after the clear, so the map is empty and no type entries are printed.
        printCache();
    }

    /**
     * 保留types中的类型，释放其余类型
     */
    protected void trimToTypes(List<ResourceInfo> types) {

        // Uses the entry iterator so types can be removed while scanning. A type survives only if
        // some ResourceInfo name equals its key exactly, and an empty types list drops every type.
        Iterator<Map.Entry<String, ArrayList<WebTemplate<T>>>> items = templatesByType.entrySet().iterator();

        while (items.hasNext()) {
            Map.Entry<String, ArrayList<WebTemplate<T>>> item = items.next();

            boolean match = false;
            for (ResourceInfo x : types) {
                if (x.name.equals(item.getKey())) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                ArrayList<WebTemplate<T>> list = item.getValue();
                if (list != null) {
                    for (WebTemplate<T> x5WebTemplate : list) {
                        x5WebTemplate.reset();
                    }
                }
                items.remove();
            }
        }
    }
}
