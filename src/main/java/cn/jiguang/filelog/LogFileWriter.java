/*
 * Appends log text to a file under the app's files directory and can wipe that directory. writeLog
 * splits content into lines and stamps each with the time, process name, tag and method. It hands
 * each line to writeLine, which queues an append on a background executor. The queued append and
 * clear hold the same lock object, so a clear never runs in the middle of an append. The directory
 * and file names come from the mutable static fields and are read each time a path is built.
 */
package cn.jiguang.filelog;

import android.content.Context;
import android.util.Log;

import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.util2.ReflectUtils;
import cn.jiguang.internal.JConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.codec.strings.StringDecoder;

public final class LogFileWriter {
  public static String cacheDirName = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static String logFileName = StringDecoder.decode(new byte[]{}, new byte[]{});

  public static final SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.ENGLISH);
  /**
   * Shared by clear and the queued appends; getLock hands out this same object.
   */
  public static final Object lock = new Object();
  
  public static void clear() {
    try {
      synchronized (lock) {
        // Falls back to the Application found through ReflectUtils; with neither, nothing is
        // deleted.
        Context context = JConstants.getAppContext(null);
        if (context == null) {
          context = ReflectUtils.getApplication();
        }
        if (context == null) {
          return;
        }
        String absolutePath = context.getFilesDir() + File.separator + cacheDirName + File.separator;
        File dirFile = new File(absolutePath);
        if (!dirFile.exists()) {
          dirFile.delete();
          return;
        }
        // Only direct entries of the directory are deleted, and the final delete of the directory
        // itself succeeds only once it is empty.
        if (dirFile.listFiles() != null) {
          File[] fileList = dirFile.listFiles();
          for (File f : fileList) {
            f.delete();
          }
        } 
        dirFile.delete();
      } 
    } catch (Throwable e) {
      Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
    } 
  }
  
  public static void writeLine(final String line) {
    try {
      // Returns at once; the append happens later on the executor, so callers can't see whether it
      // succeeded.
      ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), new Runnable() {
            @Override
            public void run() {
              try {
                synchronized (LogFileWriter.getLock()) {
                  Context context = JConstants.getAppContext(null);
                  if (context == null) {
                    context = ReflectUtils.getApplication();
                  }
                  if (context == null) {
                    return;
                  }
                  String absolutePath = context.getFilesDir() + File.separator + cacheDirName + File.separator;
                  File fileObject = new File(absolutePath + logFileName);
                  File parentDir = fileObject.getParentFile();
                  // Creates the directory chain and the file on first use, for example after clear
                  // removed them.
                  if (!parentDir.exists())
                    parentDir.mkdirs(); 
                  if (!fileObject.exists()) {
                    fileObject.createNewFile();
                    Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + fileObject.getName());
                  } 
                  // Opened in append mode and closed after each line, so every entry is written
                  // out before the lock is released.
                  try (FileWriter writer = new FileWriter(fileObject, true)) {
                    writer.write(line + "\n");
                  }
                } 
              } catch (Throwable throwable) {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.getMessage());
              } 
            }
          });
    } catch (Throwable throwable) {
      Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable.getMessage());
    } 
  }
  
  public static void writeLog(String tag, String methodName, String message, String logContent, Throwable throwable) {
    String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    // A null or blank message keeps the default prefix.
    if (message != null && !message.trim().equals("")) {
      prefix = message;
    }
    // Null content writes nothing, not even the throwable's stack trace; empty content writes no
    // lines but still writes the trace.
    if (logContent == null)
      return; 
    try {
      // Computed once, so all lines of one call share the same timestamp.
      String timestamp = timeFormat.format(new Date());
      StringReader stringReader = new StringReader(logContent);
      BufferedReader bufferedReader = new BufferedReader(stringReader, 256);
      String line = StringDecoder.decode(new byte[]{}, new byte[]{}) + prefix + StringDecoder.decode(new byte[]{}, new byte[]{});
      String processName = PackageUtils.getProcessName(ReflectUtils.getApplication());
      // each line of the content is written as its own log entry
      try {
        // For content "a\nb" this queues two entries that share the same header and end in "a" and
        // "b".
        while (true) {
          String row = bufferedReader.readLine();
          if (row == null) {
            break;
          }
          writeLine(timestamp + " " + processName + " " + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + methodName + StringDecoder.decode(new byte[]{}, new byte[]{}) + " " + line + row);
        }
      } catch (IOException exception) {
        Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), exception.getMessage());
      } 
      if (throwable != null) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        String stackTrace = stringWriter.toString();
        // The full trace goes out as one entry, embedded newlines included, and without the
        // process name.
        writeLine(timestamp + " " + tag + stackTrace);
      } 
    } catch (Throwable throwable1) {
      // Uses android.util.Log directly rather than Logger2.
      Log.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable1.getMessage());
    } 
  }
  
  public static Object getLock() {
    return lock;
  }
}
