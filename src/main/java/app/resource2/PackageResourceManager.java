/*
 * Maps page URLs to offline resources that can answer their sub-requests, and serves those
 * resources' bytes. It indexes three sources: local asset manifests from loadLocalManifests,
 * type-2 packages whose items go into preloadedItems, and other packages listed per page URL in
 * packagesByUrl. The manifest JSON of the last group is read lazily into itemsByPackage.
 * getResource calls findItem, which checks these in that order, then runs a chain of LRU cache,
 * optional local assets and file read. register and unregister keep the indexes in step with
 * package state.
 */
package app.resource2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.vivo.app.component.preload.entity.LocalManifests;
import com.vivo.app.component.preload.entity.LocalPackageData;
import com.vivo.app.component.preload.entity.PackageData;
import com.vivo.app.component.preload.entity.PackageResItem;
import com.vivo.app.component.preload.entity.PackageResItems;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.preload.PreloadManager;
import app.preload2.PreloadFileUtils;
import app.preload2.UrlUtils;
import util.log.CacheLog;

public class PackageResourceManager {


    /**
     * Page URL to the packages that serve it, at most one per package id, re-sorted after each
     * add.
     */
    private Map<String, LinkedList<PackageData>> packagesByUrl = new ConcurrentHashMap<>();
    /**
     * Per-package index of item URL to item, filled lazily by findItem on the first lookup that
     * reaches that package.
     */
    private Map<PackageData, Map<String, PackageResItem>> itemsByPackage = new ConcurrentHashMap<>();
    /**
     * Items of type-2 packages keyed by item URL, shared across all page URLs and searched before
     * per-page packages.
     */
    private Map<String, PackageResItem> preloadedItems = new ConcurrentHashMap<>();
    /**
     * Items of common local packages keyed by item URL; consulted only when the page URL has an
     * entry in localItemsByUrl.
     */
    private Map<String, PackageResItem> localItems = new ConcurrentHashMap<>();
    /**
     * Page URL to its local package's item map; all URLs of one package share the same map
     * instance.
     */
    private Map<String, Map<String, PackageResItem>> localItemsByUrl = new ConcurrentHashMap<>();
    /**
     * Last manifests passed to loadLocalManifests; findPackageId searches only these.
     */
    private LocalManifests manifests;

    private PackageResourceManager() {
    }

    /**
     * 处理器集合，优先使用Lru缓存，其次本地资源，最后使用文件存储
     */
    private InterceptorChain createInterceptors(boolean isLocal){
        // A new chain with new interceptors is built on each call, so each chain's index starts at
        // -1.
        List<Interceptor2> interceptors = new ArrayList<>();
        interceptors.add(new LruCacheInterceptor());
        if (isLocal)
            interceptors.add(new LocalInterceptor());
        interceptors.add(new FileInterceptor());
        return new InterceptorChain(interceptors);
    }

    /**
     * 从URL对应的列表中移除同id的离线包
     */
    private void removePackage(String url, PackageData data) {
        LinkedList<PackageData> packageList = packagesByUrl.get(url);
        if (packageList == null) return;
        final Iterator<PackageData> iterator = packageList.iterator();
        while (iterator.hasNext()) {
            final PackageData next = iterator.next();
            // Matching is by id only, so every version of that package is dropped from this URL's
            // list; the iterator allows removal during the walk.
            if (next != null && data.id.equals(next.id)) {
                iterator.remove();
            }
        }
    }

    public static PackageResourceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 线程安全的singleton
     */
    public static final class SingletonHolder {
        /**
         * Holder-class idiom: the instance is created when SingletonHolder is first initialized,
         * which the JVM does once.
         */
        private static final PackageResourceManager INSTANCE = new PackageResourceManager();
    }

    /**
     * 读取的资源Items，离线包字典文件
     *
     * @param context     应用上下文
     * @param packageData package数据
     * @return package items
     */
    private PackageResItems readItems(Context context, PackageData packageData) {
        try {
            File json = PreloadFileUtils.getOffFestJsonFile(context, packageData.id, packageData.version);
            if (json == null) return null;
            InputStream stream = PreloadFileUtils.openInputStream(json.getAbsolutePath());
            if (stream == null) return null;
            // read manifests
            byte[] buffer = new byte[stream.available()];
            // Reads once into a buffer sized by available() and decodes it with the platform
            // default charset.
            int readCount = stream.read(buffer);
            if (readCount > 0) {
                String jsonText = new String(buffer);
                return new Gson().fromJson(jsonText, PackageResItems.class);
            }
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
        // An empty read or any exception yields an empty PackageResItems, while a missing file or
        // stream yields null.
        return new PackageResItems();
    }

    /**
     * 检索资源项
     *
     * @param webUrl    web url
     * @param requested 请求资源
     * @return 返回存在的资源项
     */
    private PackageResItem findItem(String webUrl, String requested, boolean isLocal) {

        if (TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(requested)) return null;

        // Both URLs pass through UrlUtils.stripQuery before any map lookup.
        webUrl = UrlUtils.stripQuery(webUrl);
        requested = UrlUtils.stripQuery(requested);

        // Local lookup requires the page URL to have local content; common items are then tried
        // before that page's own local items.
        if (isLocal) {
            // 首先检索本地文件
            if (localItemsByUrl.containsKey(webUrl)) {
                if (localItems.containsKey(requested)) return localItems.get(requested);
                Map<String, PackageResItem> localItemsMap = localItemsByUrl.get(webUrl);
                if (localItemsMap != null && localItemsMap.containsKey(requested))
                    return localItemsMap.get(requested);
            }
        }

        // 检索独立下载
        if (preloadedItems.containsKey(requested))
            return preloadedItems.get(requested);

        // 若是离线包检索未能命中缓存，则进行离线包读取
        Context context = PreloadManager.getInstance().getContext();
        // Packages are tried in the list's sorted order, and the first one whose manifest holds
        // the URL wins.
        LinkedList<PackageData> packageList = packagesByUrl.get(webUrl);
        if (context != null && packageList != null && !packageList.isEmpty()) {
            for (PackageData packageData : packageList) {
                Map<String, PackageResItem> itemMap = itemsByPackage.get(packageData);
                if (itemMap == null) {
                    // Double-checked locking: the map is checked again inside the lock, so threads
                    // that missed together do not each parse and store the manifest.
                    synchronized (this) {
                        itemMap = itemsByPackage.get(packageData);
                        if (itemMap == null) {
                            itemMap = new ConcurrentHashMap<>();
                            PackageResItems items = readItems(context, packageData);
                            // When readItems gives null, nothing is cached for this package, so
                            // the next lookup reads the file again.
                            if (items == null) continue;

                            for (PackageResItem item : items.getItems()) {
                                if (item != null && item.isLegal()) {
                                    // The root folder is kept on each item so that the work
                                    // directory can be built at match time below.
                                    item.setRootFolder(items.getFolderName());
                                    itemMap.put(item.getUrl(), item);
                                }
                            }
                            itemsByPackage.put(packageData, itemMap);
                        }
                    }
                }
                if (itemMap != null && itemMap.containsKey(requested)) {
                    PackageResItem item = itemMap.get(requested);
                    // The work dir is the versioned package dir plus the root folder, e.g.
                    // pkgDir/dist when the folder name is dist; FileInterceptor appends the item
                    // path to it.
                    item.setWorkDir(PreloadFileUtils.getPkgDir(packageData.id, packageData.version) + File.separator + item.getRootFolder());
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * 注册子离线包到基础资源包中
     *
     * @param packageData package data
     */
    private void registerItems(PackageData packageData, boolean isAdd) {
        Context context = PreloadManager.getInstance().getContext();
        if (context == null) return;

        PackageResItems items = readItems(context, packageData);
        if (items == null) return;
        for (PackageResItem item : items.getItems()) {
            if (item != null && item.isLegal()) {
                // Unlike in findItem, the work dir is set at registration, because these items are
                // returned directly from preloadedItems.
                item.setWorkDir(PreloadFileUtils.getPkgDir(packageData.id, packageData.version) + File.separator + items.getFolderName());
                // Removal reads the same manifest from disk again, so unregistering needs the
                // package files present to find which URLs to drop.
                if (isAdd) {
                    preloadedItems.put(item.getUrl(), item);
                } else {
                    preloadedItems.remove(item.getUrl());
                }
            }
        }
    }

    /**
     * 添加或者替代已有的离线包
     */
    private void addOrReplace(@NonNull LinkedList<PackageData> list, @NonNull PackageData data) {
        int replaceIndex = -1;
        // 查找待插入项
        for (int index = 0; index < list.size(); index++) {
            // Only the first element with the same id is replaced; the list keeps one entry per id
            // as long as every insert goes through this method.
            if (data.id.equals(list.get(index).id)) {
                replaceIndex = index;
                break;
            }
        }
        // 待插入数据Data未找到，是新数据，直接添加
        if (-1 == replaceIndex) {
            // New ids are appended and the whole list is then sorted, so position follows
            // PackageData's ordering, not arrival order.
            list.add(data);
        } else {
            // 找到旧数据，替换列表中存有的项
            list.set(replaceIndex, data);
            // Removes any item map cached under this data, so findItem reads its manifest again.
            itemsByPackage.remove(data);
        }
        // 对数据进行重新排序
        Collections.sort(list);
    }

    /**
     * 添加离线包
     * ----------------------------------------
     * <p>
     * 添加到Url=>Packages的列表
     * 若已存在则替换掉原先的版本项
     * <p>
     * 存在的原因：
     * 便于在映射列表中维护各Package的版本
     * ----------------------------------------
     */
    private void addPackage(String webUrl, PackageData packageData) {
        LinkedList<PackageData> packageList = packagesByUrl.get(webUrl);
        if (packageList == null) {
            packageList = new LinkedList<>();
            packagesByUrl.put(webUrl, packageList);
        }
        addOrReplace(packageList, packageData);
    }


    public com.vivo.app.component.preload.entity.ResourceData getResource(String webUrl, String requestedUrl, boolean isLocal) {
        if (TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(requestedUrl)) return null;
        try {
            PackageResItem item = findItem(webUrl, requestedUrl, isLocal);
            if (item != null) {
                item.setOriginUrl(webUrl);
                // 进行拦截器处理
                InterceptorChain interceptors = createInterceptors(isLocal);
                // The chain runs LRU cache, then local assets when isLocal, then the file; the
                // first non-null result ends it.
                byte[] proceed = interceptors.proceed(item);
                // Bytes without a MIME type are discarded; the last argument is 4 for local-asset
                // items and 3 otherwise.
                if (proceed != null && !TextUtils.isEmpty(item.getMimeType())) {
                    return new com.vivo.app.component.preload.entity.ResourceData(proceed, item.getMimeType(), item.isUseLocal() ? 4 : 3);
                }
            }
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
        return null;
    }

    public void unregister(PackageData data) {
        if (data == null || !data.isLegal()) return;
        // Type-2 packages only leave preloadedItems; others are removed by id from each URL in
        // urls, split on the literal token package_url_delimiter.
        if (data.type == 2) {
            registerItems(data, false);
            return;
        }
        final String[] urls = data.urls.split("package_url_delimiter");
        for (String url : urls) {
            if (url != null) {
                removePackage(url, data);
            }
        }
    }

    public String findPackageId(String webUrl) {
        if (!TextUtils.isEmpty(webUrl) && manifests != null && manifests.datas != null) {
            for (LocalPackageData packageData : manifests.datas) {
                // Returns the id of the first local manifest entry whose URL list contains the
                // page URL without its query, or null if none matches.
                if (packageData != null && packageData.mUrls != null && packageData.mUrls.contains(UrlUtils.stripQuery(webUrl))) {
                    return packageData.id;
                }
            }
        }
        return null;
    }

    /**
     * 加入本地资源的定义
     *
     * @param manifests 待要加入的Local资源定义
     */
    public void loadLocalManifests(LocalManifests manifests) {
        if (manifests ==  null || manifests.datas == null) return;
        // The field is replaced, but entries already in localItems and localItemsByUrl stay until
        // the same keys are overwritten.
        this.manifests = manifests;

        for (LocalPackageData data : manifests.datas) {
            if (data == null) continue;
            String packageId = data.id;
            // Items of common packages go into the shared localItems map and are not tied to any
            // page URL.
            if (data.isCommonPackage) {
                for (PackageResItem item : data.items) {
                    // The path is rewritten as an asset path, e.g. localweb/base/js/a.js for id
                    // base and path js/a.js, which LocalInterceptor reads.
                    item.setPath("localweb/" + packageId + "/" + item.getPath());
                    item.setIsUseLocal(true);
                    localItems.put(item.getUrl(), item);
                }
                continue;
            }

            Map<String, PackageResItem> localItemsMap = new ConcurrentHashMap<>();
            for (PackageResItem item : data.items) {
                if (item == null) continue;
                item.setPath("localweb/" + packageId + "/" + item.getPath());
                item.setIsUseLocal(true);
                localItemsMap.put(item.getUrl(), item);
            }
            if (data.mUrls != null) {
                for (String url : data.mUrls) {
                    // Each URL of the package points to the same map instance.
                    localItemsByUrl.put(url, localItemsMap);
                }
            }
        }
    }

    /**
     * 加入离线包
     *
     * @param packageData package data
     */
    public void register(PackageData packageData) {

        // Only legal, non-local packages in state 4 are indexed; anything else returns without
        // effect.
        if (packageData == null || !packageData.isLegal() || packageData.state != 4 || packageData.isLocal)
            return;

        // Type-2 items are indexed globally by item URL; other types are attached to each page URL
        // in urls, replacing any entry with the same id.
        if (packageData.type == 2) {
            registerItems(packageData, true);
            return;
        }

        // 分隔离线包对应的URL
        final String[] urls = packageData.urls.split("package_url_delimiter");
        for (String url : urls) {
            if (url != null) {
                addPackage(url, packageData);
            }
        }
    }
}
