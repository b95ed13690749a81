/*
 * Holds one process-wide cached thread pool, which starts threads on demand and reuses idle ones.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
  
  public static final ExecutorService threadPool = Executors.newCachedThreadPool();
}
