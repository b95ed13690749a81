/*
 * Buffers log records in memory and writes them to one file in batches. Each public logging call
 * wraps a record in an EnqueueTask and submits it to a single-thread executor. That task checks
 * the file is usable and adds the record to pendingRecords. It then either starts a delayed flush
 * message on a main-looper handler or, once the buffer is full, writes the batch at once. The
 * handler's message, flush() and clearFile() all submit tasks to the same executor, so the buffer
 * and the file are only touched from that one thread.
 */
package com.vivo.analytics.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 启用后自身构建写入task
 */
public final class FileLogger {
  private static final String TAG_VERBOSE = "V";
  private static final String TAG_DEBUG = "D";
  private static final String TAG_INFO = "I";
  private static final String TAG_WARN = "W";
  private static final String TAG_ERROR = "E";
  /**
   * 1024 * 1024 * 5 = 5,242,880 bytes, compared with the file's current length before each batch
   * is written.
   */
  private static final long DEFAULT_MAX_FILE_SIZE = 1024 * 1024 * 5;
  private static final int WHAT_FLUSH = 1;
  /**
   * Per instance, so a flush by one instance writes and clears only its own records.
   */
  private LinkedList<LogRecord> pendingRecords = new LinkedList<>();
  /**
   * Created lazily on the executor thread by the first EnqueueTask that leaves the buffer below
   * maxBufferSize.
   */
  private Handler logHandler;
  private ExecutorService executor;
  private File logFile;
  private String processTag;
  private long maxFileSize = DEFAULT_MAX_FILE_SIZE;
  private int maxBufferSize = 32;
  /**
   * Milliseconds the handler waits before asking for a flush; the default 60 * 1000 is one minute.
   */
  private long flushDelay = 60 * 1000;
  /**
   * Cleared only by EnqueueTask when the file cannot be used; enqueue reads it before submitting
   * any task.
   */
  private boolean enabled = true;

  public FileLogger(File logFile, String processTag) {
    this.logFile = logFile;
    this.processTag = processTag;
    // One core thread, one maximum thread and an unbounded queue, so tasks run one at a time in
    // the order they were submitted.
    this.executor =
        new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
  }

  public void error(String tag, String msg) {
    enqueue(TAG_ERROR, tag, msg, null);
  }

  public void warn(String tag, String msg) {
    enqueue(TAG_WARN, tag, msg, null);
  }

  public void error(String tag, String msg, Throwable t) {
    enqueue(TAG_ERROR, tag, msg, t);
  }

  public void info(String tag, String msg) {
    enqueue(TAG_INFO, tag, msg, null);
  }

  public void verbose(String tag, String msg) {
    enqueue(TAG_VERBOSE, tag, msg, null);
  }

  public void warn(String tag, String msg, Throwable t) {
    enqueue(TAG_WARN, tag, msg, t);
  }

  public void debug(String tag, String msg) {
    enqueue(TAG_DEBUG, tag, msg, null);
  }

  public void setMaxFileSize(long maxFileSize) {
    this.maxFileSize = maxFileSize;
  }

  public void info(String tag, String msg, Throwable t) {
    enqueue(TAG_INFO, tag, msg, t);
  }

  public void verbose(String tag, String msg, Throwable t) {
    enqueue(TAG_VERBOSE, tag, msg, t);
  }

  public void debug(String tag, String msg, Throwable t) {
    enqueue(TAG_DEBUG, tag, msg, t);
  }

  /**
   * The FlushTask runs after any EnqueueTasks already queued, so records logged before this call
   * are included.
   */
  public void flush() {
    FlushTask task = new FlushTask();
    executor.execute(task);
  }

  public void setMaxBufferSize(int maxBufferSize) {
    this.maxBufferSize = maxBufferSize;
  }

  public void setFlushDelay(long flushDelay) {
    this.flushDelay = flushDelay;
  }

  /**
   * Deletes the whole file; records still in pendingRecords are kept, and the next EnqueueTask
   * recreates the file before they are written.
   */
  public void clearFile() {
    ClearTask task = new ClearTask();
    executor.execute(task);
  }

  /**
   * Every record goes through the single-thread executor, so access to the buffer is
   * serialized. Once disabled, later calls are dropped and enabled is never set back to true.
   */
  private void enqueue(String TAG, String tag, String msg, Throwable t) {
    if (enabled) {
      EnqueueTask task = new EnqueueTask(TAG, tag, msg, t);
      executor.execute(task);
    }
  }

  public static class LogRecord {
    private String level;
    private String tag;
    private String message;
    private Throwable throwable;
    /**
     * Set when the record is built in enqueue on the caller's thread, so the written time is the
     * time of the log call, not the time of the flush.
     */
    private long timestamp = System.currentTimeMillis();

    LogRecord(String level, String tag, String message, Throwable throwable) {
      this.level = level;
      this.tag = tag;
      this.message = message;
      this.throwable = throwable;
    }
  }

  public class FlushTask implements Runnable {

    private FlushTask() {
    }

    @Override
    public void run() {
      // The size is read once; because every task shares the executor thread, no record can be
      // added while the loop runs.
      int size = pendingRecords.size();
      if (size <= 0)
        return;
      PrintWriter printWriter = null;
      // Append is used only while logFile.length() < maxFileSize. With the 5 MB default, a 4 MB
      // file is appended to, while a 5 MB or larger file is truncated and this batch starts it
      // over.
      try {
        // Append while below the size limit, otherwise start the file over
        final FileOutputStream fileOutputStream =
            new FileOutputStream(logFile, logFile.length() < maxFileSize);
        printWriter = new PrintWriter(fileOutputStream);
        final SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        for (int i = 0; i < size; i++) {
          final LogRecord record = pendingRecords.get(i);
          // Each line reads: formatted timestamp, pid/processTag, level/tag: message. When a
          // throwable is attached, its stack trace follows the line.
          printWriter.write(sim.format(new Date(record.timestamp)) + " " + Process.myPid() + "/"
              + processTag + " " + record.level + "/" + record.tag + ": " + record.message);
          printWriter.write("\n");
          if (record.throwable != null) {
            record.throwable.printStackTrace(printWriter);
          }
          printWriter.flush();
        }
        // Reached only if every record was written; on any exception the buffer is left intact,
        // and the whole batch is written again on the next flush.
        pendingRecords.clear();
      } catch (Exception e) {
      } finally {
        if (printWriter != null) {
          printWriter.close();
        }
      }
    }
  }

  public static class LogHandler extends Handler {
    private WeakReference<FileLogger> logRef;

    LogHandler(FileLogger logger) {
      // On the main looper the delayed message fires on the main thread, which only submits a
      // FlushTask back to the executor.
      super(Looper.getMainLooper());
      // The weak reference lets the logger be collected while a message is still pending; in that
      // case the message is ignored.
      logRef = new WeakReference<>(logger);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == WHAT_FLUSH) {
        FileLogger logger = logRef.get();
        if (logger != null) {
          logger.flush();
        }
      } else {
        super.handleMessage(msg);
      }
    }
  }

  public class ClearTask implements Runnable {

    private ClearTask() {
    }

    @Override
    public void run() {
      if (logFile != null && logFile.exists() && logFile.isFile()) {
        try {

          // A failed delete is reported only on standard output, and exceptions are swallowed, so
          // callers never learn the outcome.
          boolean deleteR = logFile.delete();
          if (!deleteR) {
            System.out.println("clear file log failed!!!");
          }
        } catch (Exception e) {
        }
      }
    }
  }

  public class EnqueueTask implements Runnable {

    private LogRecord record;

    EnqueueTask(String level, String tag, String message, Throwable exception) {
      record = new LogRecord(level, tag, message, exception);
    }

    @Override
    public void run() {
      // The file is checked for every record. A null file, an existing path that is not a regular
      // file, or a failed or throwing create disables the logger, and this record is dropped.
      if (logFile == null) {
        enabled = false;
      } else {
        if (logFile.exists() && !logFile.isFile()) {
          enabled = false;
        } else {
          try {
            if (!logFile.exists() && !logFile.createNewFile()) {
              enabled = false;
            }
          } catch (Exception e) {
            enabled = false;
          }
        }
      }
      if (!enabled)
        return;
      pendingRecords.add(record);
      // The record that brings the size up to maxBufferSize triggers the write. With the default
      // 32, records 1 to 31 wait for the timer and the 32nd flushes all 32.
      if (pendingRecords.size() < maxBufferSize) {
        // Each instance has its own handler, bound to that instance.
        if (logHandler == null) {
          logHandler = new LogHandler(FileLogger.this);
        }
        // Only one flush message is pending at a time: the first record after a flush starts the
        // timer, and later records do not restart it.
        if (!logHandler.hasMessages(WHAT_FLUSH)) {
          Message msg = logHandler.obtainMessage(WHAT_FLUSH);
          logHandler.sendMessageDelayed(msg, flushDelay);
        }
      } else {
        // logHandler is still null here when maxBufferSize is 1 or less, because every record then
        // flushes immediately and the handler is never created.
        if (logHandler != null) {
          logHandler.removeMessages(WHAT_FLUSH);
        }
        FlushTask task = new FlushTask();
        // Called directly rather than submitted, since this code already runs on the executor
        // thread.
        task.run();
      }
    }
  }
}
