/*
 * Reads total physical memory from /proc/meminfo and reports it in whole gigabytes through a
 * lazily built single instance. The constructor calls refresh, which stores the megabyte figure
 * from readTotalMemoryMb in an atomic field and logs the gigabyte value. getTotalMemoryGb rounds
 * that figure up and keeps the first positive result in a static cache. Read and parse failures
 * are logged and become 0, which callers see as 0 GB.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceMemory {

  private static LazyValue<DeviceMemory> holder = new LazyValue<DeviceMemory>() {
    @Override
    protected DeviceMemory create() {
      return new DeviceMemory();
    }
  };

  @TargetApi(11)
  public static int getLargeMemoryClass(ActivityManager am) {
    return am.getLargeMemoryClass();
  }

  @TargetApi(11)
  public static boolean isLargeHeap(Context context) {
    return (context.getApplicationInfo().flags &
        ApplicationInfo.FLAG_LARGE_HEAP) != 0;
  }

  /**
   * Scans lines until the first MemTotal match and converts kB to MB with integer division, so
   * 3926440 kB gives 3834.
   */
  private static int readTotalMemoryMb() {
    FileReader fileReader;
    String path = "/proc/meminfo";
    Pattern totalPattern = Pattern.compile("^MemTotal:\\s+([0-9]+) kB$");

    try {
      fileReader = new FileReader(path);
    } catch (Exception e) {
      H5Log.logErrorWithCause("DeviceMemInfoManager", "Cannot get total physical size from " + path,
          e);

      return 0;
    }

    try {
      BufferedReader buffer = new BufferedReader(fileReader);
      try {
        int totalKb = -1;
        while (true) {
          String nextLine = buffer.readLine();
          if (nextLine == null) {
            break;
          }

          Matcher totalMatcher = totalPattern.matcher(nextLine);
          if (totalMatcher.find()) {
            totalKb = Integer.parseInt(totalMatcher.group(1));
            break;
          }
        }

        if (totalKb == -1) {
          H5Log.logWarn("DeviceMemInfoManager", "/proc/meminfo lacks a MemTotal entry?");
          return 0;
        }

        // A total of 1024 kB or less is treated as invalid and reported as 0.
        if (totalKb <= 1024) {
          H5Log.logWarn("DeviceMemInfoManager", "Invalid " + path + " total size in kB: " + totalKb);
          return 0;
        }

        return totalKb / 1024;
      } finally {
        buffer.close();
      }
    } catch (Exception e) {
      H5Log.logErrorWithCause("DeviceMemInfoManager", "Cannot get total physical size from " + path,
          e);

      return 0;
    } finally {
      try {
        // If closing the reader fails, the return in this finally block replaces any result
        // computed above with 0.
        fileReader.close();
      } catch (Exception e) {
        H5Log.logErrorWithCause("DeviceMemInfoManager", "Cannot get total physical size from " + path,
            e);

        return 0;
      }
    }
  }

  public static DeviceMemory getInstance() {
    return holder.get();
  }

  /**
   * Static, so it is shared across instances; once positive it is returned as is, and later
   * refreshes do not change it.
   */
  private static int cachedTotalGb;
  private AtomicInteger totalKb;

  private DeviceMemory() {
    totalKb = new AtomicInteger(-1);
    refresh();
  }

  public int getTotalMemoryGb() {
    if (cachedTotalGb > 0) {
      return cachedTotalGb;
    }

    int totalKbValue = totalKb.get();
    if (totalKbValue <= 0) {
      return 0;
    }

    // Rounds megabytes up to whole gigabytes: 3834 / 1024 is about 3.74, so 4 is returned and
    // cached.
    return cachedTotalGb = (int) Math.ceil(totalKbValue / 1024f);
  }

  public void refresh() {
    totalKb.set(readTotalMemoryMb());
    H5Log.logInfo("DeviceMemInfoManager", "device memory " + getTotalMemoryGb() + "GB " + Thread.currentThread().getName());
  }
}
