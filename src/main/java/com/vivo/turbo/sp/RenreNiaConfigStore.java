/*
 * Exposes the acceleration layer's feature switches and numeric limits as one process-wide object,
 * reading and writing settings through the ConfigStore singleton and keeping preload and template
 * rule lists in two in-memory stores. Most boolean switches are read from ConfigStore once and
 * then held in a Status field, so later reads return that cached answer until the matching setter
 * overwrites it. Most feature checks start with isBaseEnabled, which needs the permanent-close
 * flag off and the global flag on. Some checks also require the Android SDK level and the total
 * device memory to reach configured minimums. printConfig logs the resolved values when logging is
 * turned on.
 */
package com.vivo.turbo.sp;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model2.ResourceRule;
import app.model2.ResourceInfo;

import app.sitelist.RuleStore;
import app.sitelist.SiteRuleStore;

import app.util2.H5Log;
import app.util2.DeviceMemory;
import app.renrenia.RenreNiaConfiguration;

public class RenreNiaConfigStore {

  /**
   * Each Status field is a tri-state cache: UNKNOWN means ConfigStore has not been read yet. After
   * the first read it holds TRUE or FALSE, and later changes made to ConfigStore directly are not
   * seen unless a setter here updates or clears the field.
   */
  private Status globalSwitchStatus     = Status.UNKNOWN;
  private Status permanentCloseStatus   = Status.UNKNOWN;
  private Status backgroundRenderStatus = Status.UNKNOWN;
  private Status staticAccelerationStatus = Status.UNKNOWN;
  private Status globalStatus = Status.UNKNOWN;
  private Status indexPreloadStatus = Status.UNKNOWN;
  private Status parallelLoadStatus = Status.UNKNOWN;
  private Status componentPreloadStatus = Status.UNKNOWN;

  /**
   * Rule lists are held here rather than in ConfigStore, so the clear methods only empty these
   * in-memory stores.
   */
  private final RuleStore preloadStore = new RuleStore();
  private final SiteRuleStore templateStore = new SiteRuleStore();

  private RenreNiaConfigStore() {
  }

  /**
   * The holder idiom defers creating the instance until getInstance first touches this class, and
   * the JVM runs that class initialization once.
   */
  public static class SingletonHolder {
    private static final RenreNiaConfigStore instance = new RenreNiaConfigStore();
  }

  public static RenreNiaConfigStore getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Private because callers combine it with the permanent-close flag through isBaseEnabled. The
   * cached value comes from ConfigStore.isUseTurbo and is overwritten by setPermanentlyClosed.
   */
  private boolean isGlobalEnabled() {
    if (globalStatus == Status.UNKNOWN) {
      boolean globalEnabledFinal = ConfigStore.getInstance().isUseTurbo();
      globalStatus = globalEnabledFinal ? Status.TRUE : Status.FALSE;
      return globalEnabledFinal;
    }
    return globalStatus == Status.TRUE;
  }

  public CopyOnWriteArrayList<ResourceRule> getPreloadListeners() {
    return preloadStore.getRules();
  }

  public void clearPreloadListeners() {
    preloadStore.reset();
  }

  public void clearTemplateListeners() {
    templateStore.reset();
  }

  public int getBackgroundRenderCountLimit() {
    return ConfigStore.getInstance().getBgRenderCountLimit();
  }

  public int getBackgroundRenderSystemLimit() {
    return ConfigStore.getInstance().getErrorLimitForForeverFusing();
  }

  public Set<String> getWhitelist() {
    return ConfigStore.getInstance().getFusingTemporaryRecord();
  }

  public int getParallelMemoryLimit() {
    return ConfigStore.getInstance().getErrorLimitForFusing();
  }

  public long getCacheSize() {
    return ConfigStore.getInstance().getInitDelay();
  }

  public int getTemplateCacheLimit() {
    return ConfigStore.getInstance().getTemplateCacheSizeLimit();
  }

  @NonNull
  public CopyOnWriteArrayList<ResourceInfo> getTemplateListenersList() {
    return templateStore.getRules();
  }

  public long getPreloadSize() {
    return ConfigStore.getInstance().getForeverFusingRepeatTimeLimit();
  }

  /**
   * Returns an empty string whenever the base switch is off, so callers cannot tell a disabled
   * feature from an empty stored value.
   */
  public String getCdnHost() {
    if (!isBaseEnabled()) {
      return "";
    }
    return ConfigStore.getInstance().getTurboConfigRawResult();
  }

  public long getCacheExpireTime() {
    return ConfigStore.getInstance().getTimingDelay();
  }

  /**
   * Reads ConfigStore.isStaticResForeverClosed once and caches it in backgroundRenderStatus. A
   * TRUE result also makes isStaticAccelerationEnabled return false.
   */
  public boolean isTemplateAccelerationEnabled() {
    if (backgroundRenderStatus == Status.UNKNOWN) {
      boolean backgroundRenderEnabledFinal = ConfigStore.getInstance().isStaticResForeverClosed();
      backgroundRenderStatus = backgroundRenderEnabledFinal ? Status.TRUE : Status.FALSE;
      return backgroundRenderEnabledFinal;
    }
    return backgroundRenderStatus == Status.TRUE;
  }

  /**
   * This flag has no setter in this class, so the cached value stays fixed for the life of the
   * process after the first call.
   */
  public boolean isPermanentlyClosed() {
    if (permanentCloseStatus == Status.UNKNOWN) {
      boolean permanentlyClosed = ConfigStore.getInstance().isTurboForeverClosedV2();
      permanentCloseStatus = permanentlyClosed ? Status.TRUE : Status.FALSE;
      return permanentlyClosed;
    }
    return permanentCloseStatus == Status.TRUE;
  }

  /**
   * Not cached itself, but both parts are cached. For example, if the permanent-close flag reads
   * false and isUseTurbo reads true, the result is true, and it stays true until
   * setPermanentlyClosed(false) writes FALSE into globalStatus.
   */
  public boolean isBaseEnabled() {
    return !isPermanentlyClosed() && isGlobalEnabled();
  }

  /**
   * Reads ConfigStore.isShowAllLog and does not depend on isBaseEnabled. setGlobalEnabled writes
   * the same flag and refreshes the cache.
   */
  public boolean isPreloadEnabled() {
    if (globalSwitchStatus == Status.UNKNOWN) {
      boolean status = ConfigStore.getInstance().isShowAllLog();
      globalSwitchStatus = status ? Status.TRUE : Status.FALSE;
      return status;
    }
    return globalSwitchStatus == Status.TRUE;
  }

  /**
   * Re-evaluated on every call with no cache. For example, with SDK_INT 28 and a system limit of
   * 29 it returns false before memory is checked. With SDK 30 but 3 GB of memory against a limit
   * of 4, it also returns false. Only when both gates pass does the isUseTemplate flag decide.
   */
  public boolean isTemplateSpeedEnabled() {
    if (!isBaseEnabled()) {
      return false;
    }
    if (Build.VERSION.SDK_INT < ConfigStore.getInstance().getTemplateSystemLimit()) {
      return false;
    }
    if (DeviceMemory.getInstance().getTotalMemoryGb() < ConfigStore.getInstance().getTemplateMemLimit()) {
      return false;
    }
    return ConfigStore.getInstance().isUseTemplate();
  }

  //index预加载
  public boolean isIndexPreloadEnabled() {
    if (!isBaseEnabled()) {
      return false;
    }
    if (indexPreloadStatus == Status.UNKNOWN) {
      boolean usePreload = ConfigStore.getInstance().isUsePreLoad();
      indexPreloadStatus = usePreload ? Status.TRUE : Status.FALSE;
      return usePreload;
    }
    return indexPreloadStatus == Status.TRUE;
  }

  /**
   * Uses the same uncached pattern as template speed, with the background-render SDK and memory
   * minimums read fresh on each call.
   */
  public boolean isBackgroundRenderEnabled() {
    if (!isBaseEnabled()) {
      return false;
    }
    if (Build.VERSION.SDK_INT < ConfigStore.getInstance().getBgRenderSystemLimit()) {
      return false;
    }
    if (DeviceMemory.getInstance().getTotalMemoryGb() < ConfigStore.getInstance().getBgRenderMemLimit()) {
      return false;
    }
    return ConfigStore.getInstance().isUseBgRender();
  }

  /**
   * The template-acceleration check runs before the cache is read, so a cached TRUE is still
   * overridden whenever isTemplateAccelerationEnabled is true.
   */
  public boolean isStaticAccelerationEnabled() {
    if (!isBaseEnabled()) {
      return false;
    }
    if (isTemplateAccelerationEnabled()) {
      return false;
    }
    if (staticAccelerationStatus == Status.UNKNOWN) {
      boolean enabled = ConfigStore.getInstance().isUseStaticQuaroVio();
      staticAccelerationStatus = enabled ? Status.TRUE : Status.FALSE;
      return enabled;
    }
    return staticAccelerationStatus == Status.TRUE;
  }

  //并行加载
  public boolean isParallelLoadEnabled() {
    if (!isBaseEnabled()) {
      return false;
    }
    if (parallelLoadStatus == Status.UNKNOWN) {
      boolean enabled = false;
      if (Build.VERSION.SDK_INT >= ConfigStore.getInstance().getSyncLoadSystemLimit()) {
        if (DeviceMemory.getInstance().getTotalMemoryGb() >= ConfigStore.getInstance().getSyncLoadMemLimit()){
          enabled = ConfigStore.getInstance().isUseSyncLoad();
        }
      }
      parallelLoadStatus = enabled ? Status.TRUE : Status.FALSE;
      return enabled;
    }
    return parallelLoadStatus == Status.TRUE;
  }

  //组件预热
  public boolean isComponentPreloadEnabled() {
    if (!isBaseEnabled()) {
      return false;
    }
    if (componentPreloadStatus == Status.UNKNOWN) {
      boolean enabled = ConfigStore.getInstance().isWebviewPrepare();
      componentPreloadStatus = enabled ? Status.TRUE : Status.FALSE;
      return enabled;
    }
    return componentPreloadStatus == Status.TRUE;
  }

  //模板预加载
  public boolean isTemplatePreloadEnabled() {
    if (!isTemplateSpeedEnabled()) {
      return false;
    }
    return ConfigStore.getInstance().isUseTemplateInPush();
  }

  /**
   * 配置项打印
   */
  public void printConfig() {
    // Every line below calls the cached getters, so printing while logging is on also fills any
    // Status field that was still UNKNOWN.
    if (!RenreNiaConfiguration.getInstance().isLogEnabled()) {
      return;
    }
    H5Log.logInfo("RenreNiaConfigStore", "配置数据打印-----------start--------->");
    H5Log.logInfo("RenreNiaConfigStore", "全局开关  = " + isGlobalEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "永久关闭状态  = " + isPermanentlyClosed());
    H5Log.logInfo("RenreNiaConfigStore", "静态资源永久关闭状态  = " + isTemplateAccelerationEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "静态资源加速开关 = " + isStaticAccelerationEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "web组件预热开关  = " + isComponentPreloadEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "index预加载开关  = " + isIndexPreloadEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "并行加载开关  = " + isParallelLoadEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "并行加载系统限制  = " + ConfigStore.getInstance().getSyncLoadSystemLimit());
    H5Log.logInfo("RenreNiaConfigStore", "并行加载内存限制  = " + ConfigStore.getInstance().getSyncLoadMemLimit());
    H5Log.logInfo("RenreNiaConfigStore", "后台渲染开关  = " + isBackgroundRenderEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "后台渲染数量限制  = " + getBackgroundRenderCountLimit());
    H5Log.logInfo("RenreNiaConfigStore", "后台渲染系统限制  = " + ConfigStore.getInstance().getBgRenderSystemLimit());
    H5Log.logInfo("RenreNiaConfigStore", "后台渲染内存限制  = " + ConfigStore.getInstance().getBgRenderMemLimit());
    H5Log.logInfo("RenreNiaConfigStore", "模板加速开关  = " + isTemplateSpeedEnabled());
    H5Log.logInfo("RenreNiaConfigStore", "模板加速缓存限制  = " + getTemplateCacheLimit());
    H5Log.logInfo("RenreNiaConfigStore", "模板加速系统限制  = " + ConfigStore.getInstance().getTemplateSystemLimit());
    H5Log.logInfo("RenreNiaConfigStore", "模板加速内存限制  = " + ConfigStore.getInstance().getTemplateMemLimit());
    H5Log.logInfo("RenreNiaConfigStore", "配置数据打印------------end----------->");
  }

  /**
   * Writes the background-render memory minimum that isBackgroundRenderEnabled compares against.
   */
  public void setTemplateMemoryLimit(int i) {
    ConfigStore.getInstance().setBgRenderMemLimit(i);
  }

  public void setBackgroundRenderLimit(int i) {
    ConfigStore.getInstance().setBgRenderCountLimit(i);
  }


  /**
   * Writes the SDK minimum that isBackgroundRenderEnabled checks.
   */
  public void setParallelSystemLimit(int i) {
    ConfigStore.getInstance().setBgRenderSystemLimit(i);
  }

  /**
   * The stored value is returned by getBackgroundRenderSystemLimit.
   */
  public void setParallelMemoryLimit(int i) {
    ConfigStore.getInstance().setErrorLimitForForeverFusing(i);
  }

  public void setTemplateSpeedEnabled(boolean enable) {
    ConfigStore.getInstance().setUseTemplate(enable);
  }

  /**
   * Updates both ConfigStore and the cache, so isTemplateAccelerationEnabled and
   * isStaticAccelerationEnabled see the new value at once.
   */
  public void setTemplateAccelerationEnabled(boolean enable) {
    ConfigStore.getInstance().setStaticResForeverClosed(enable);
    backgroundRenderStatus = enable ? Status.TRUE : Status.FALSE;
  }

  /**
   * The stored value is returned by getParallelMemoryLimit.
   */
  public void setTemplateCacheLimit(int i) {
    ConfigStore.getInstance().setErrorLimitForFusing(i);
  }

  public void setWhitelist(Set<String> value) {
    ConfigStore.getInstance().setFusingTemporaryRecord(value);
  }

  public void setCacheSize(long value) {
    ConfigStore.getInstance().setInitDelay(value);
  }

  /**
   * Writes ConfigStore.setUseTurbo and globalStatus, so true enables isGlobalEnabled.
   */
  public void setPermanentlyClosed(boolean value) {
    ConfigStore.getInstance().setUseTurbo(value);
    globalStatus = value ? Status.TRUE : Status.FALSE;
  }

  /**
   * Refreshes the cache read by isPreloadEnabled.
   */
  public void setGlobalEnabled(boolean enable) {
    ConfigStore.getInstance().setShowAllLog(enable);
    globalSwitchStatus = enable ? Status.TRUE : Status.FALSE;
  }

  public void setIndexPreloadEnabled(boolean enable) {
    ConfigStore.getInstance().setUsePreLoad(enable);
    indexPreloadStatus = enable ? Status.TRUE : Status.FALSE;
  }

  public void setBackgroundRenderEnabled(boolean enable) {
    ConfigStore.getInstance().setBgRenderEnabled(enable);
  }

  public void setStaticAccelerationEnabled(boolean enable) {
    ConfigStore.getInstance().setUseStaticQuaroVio(enable);
    staticAccelerationStatus = enable ? Status.TRUE : Status.FALSE;
  }

  public void setParallelLoadEnabled(boolean enable) {
    ConfigStore.getInstance().setUseSyncLoad(enable);
    // The cached status is dropped, so the next read recomputes it from the new flag together with
    // the SDK and memory gates.
    parallelLoadStatus = Status.UNKNOWN;
  }

  /**
   * Writes the memory minimum used by isParallelLoadEnabled. It does not reset parallelLoadStatus,
   * so a cached result is kept.
   */
  public void setTemplatePreloadCount(int count) {
    ConfigStore.getInstance().setSyncLoadMemLimit(count);
  }

  public void setComponentPreloadEnabled(boolean enable) {
    ConfigStore.getInstance().setWebviewPrepare(enable);
    componentPreloadStatus = enable ? Status.TRUE : Status.FALSE;
  }

  public void setTemplatePreloadEnabled(boolean enable) {
    ConfigStore.getInstance().setUseTemplateInPush(enable);
  }

  /**
   * Hands the list and package name to the preload RuleStore, which getPreloadListeners reads
   * back.
   */
  public void addPreloadListener(ArrayList<ResourceRule> listen, String packageName) {
    preloadStore.setRules(listen, packageName);
  }

  /**
   * Writes the SDK minimum for parallel loading. Like the memory limit, it only matters while
   * parallelLoadStatus is UNKNOWN.
   */
  public void setBackgroundRenderCountLimit(int count) {
    ConfigStore.getInstance().setSyncLoadSystemLimit(count);
  }

  public void addTemplateListener(@NonNull ArrayList<ResourceInfo> listen, @NonNull String packageName) {
    templateStore.setRules(listen, packageName);
  }

  /**
   * Writes the template memory minimum checked by isTemplateSpeedEnabled.
   */
  public void setParallelCountLimit(int i) {
    ConfigStore.getInstance().setTemplateMemLimit(i);
  }

  /**
   * Writes the template SDK minimum checked by isTemplateSpeedEnabled.
   */
  public void setPreloadLimit(int i) {
    ConfigStore.getInstance().setTemplateSystemLimit(i);
  }

  /**
   * The stored value is returned by getPreloadSize.
   */
  public void setCacheExpireTime(long i) {
    ConfigStore.getInstance().setForeverFusingRepeatTimeLimit(i);
  }

  /**
   * The stored value is returned by getCacheExpireTime.
   */
  public void setPreloadSize(long i) {
    ConfigStore.getInstance().setTimingDelay(i);
  }

  public void setCdnHost(String url) {
    ConfigStore.getInstance().setTurboConfigRawResult(url);
  }

  /**
   * The stored value is returned by getTemplateCacheLimit.
   */
  public void setRenderTimeout(int i) {
    ConfigStore.getInstance().setTemplateCacheSizeLimit(i);
  }

  /**
   * UNKNOWN is the initial state of every cache field.
   */
  public enum Status {TRUE, FALSE, UNKNOWN}

}
