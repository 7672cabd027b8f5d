/*
 * Installs a process-wide uncaught-exception handler that times each crash, lets pluggable
 * collectors intercept and enrich it, and hands the built report to an upload activity or a
 * background service before the process ends. install runs once on the main thread and calls init,
 * which records start times, replaces the default handler and posts main-thread setup: version
 * rotation, scheduling the recovery controller, starting a native reporter and preparing session
 * directories after 30 seconds. On a crash, uncaughtException calls handleCrash, whose result
 * decides whether the process sleeps then dies, dies at once, or is left running. The static
 * singleton, install flag and start times are shared by every caller.
 */
package app.recovery.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import hera.cache.CacheStore;
import hera.util.FileUtils;
import hera.util.FileUtils.Source;

import app.cache2.CacheRequest;
import app.crash.CrashHandlers;
import app.launch.ContextProvider;
import app.util.codec.ByteStringDecoder;
import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;
import org.hera.crash.BaseCollector;
import org.hera.crash.BaseCollector.InterceptorResult;
import org.hera.crash.HeraCrashConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  @VisibleForTesting
  public static CrashHandler instance;
  /**
   * Set before the singleton is built, so a second install call on the main thread does nothing.
   */
  public static boolean initialized;
  public static boolean isNewVersion;
  /**
   * Seconds since the epoch, set by init; stays -1 until then.
   */
  public static long startWallTime = -1L;
  /**
   * Seconds of uptime, set by init; stays -1 until then.
   */
  public static long startUptime = -1L;

  public ContextProvider provider;
  public CrashRecoveryController controller;
  public final Context context;
  @VisibleForTesting
  public int crashCount = 0;
  /**
   * The default handler that existed before init replaced it; handleCrash passes repeat crashes on
   * to it.
   */
  public java.lang.Thread.UncaughtExceptionHandler defaultHandler;
  public List<BaseCollector> collectors;

  public CrashHandler(Context context, ContextProvider provider) {
    this.context = context;
    this.provider = provider;
    collectors = provider.getCollectors();
  }

  /**
   * Fills a request from the provider's identity and channels, with the version code stored as
   * text and the start times taken from the crash config rather than from this class's static
   * fields.
   */
  public static CacheRequest buildRequest(Source source, CacheStore store, ContextProvider provider) {
    CacheRequest request = new CacheRequest();
    request.appId = provider.getAppId();
    request.appName = provider.getAppName();
    request.sourceName = FileUtils.getSourceName(provider.getAppPackageName(), source);
    request.channels = provider.getChannels();
    request.versionCode = String.valueOf(provider.getVersionCode());
    request.startWallTime = HeraCrashConfig.getStartWallTime(provider);
    request.startUptime = HeraCrashConfig.getStartUptime(provider);
    request.store = store;
    return request;
  }

  public static void putRequestExtra(Intent intent, Source source, CacheStore store, ContextProvider provider) {
    CacheRequest request = buildRequest(source, store, provider);
    // The request travels as a single intent extra, so the receiving activity or service reads all
    // report metadata from one object.
    intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), request);
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    parcel.dataSize();
  }

  public static void install(ContextProvider contextProvider) {
    // Only the main thread may install; calls from other threads return without setting the flag,
    // so a later main-thread call can still install.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      return;
    }
    if (initialized) {
      return;
    }
    initialized = true;
    instance = new CrashHandler(contextProvider.getApplication(), contextProvider);
    instance.init();
  }

  public static boolean isMainProcess(@Nullable String processName) {
    // A null name falls back to the current process name; an empty result never counts as the main
    // process.
    if (processName == null) {
      processName = FileUtils.getProcessName();
    }
    return !TextUtils.isEmpty(processName)
        && ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(processName);
  }

  public static void report(Throwable exception) {
    // Requires install to have run first; with no instance this call throws a
    // NullPointerException.
    instance.reportException(exception);
  }

  public static void installIfNeeded(ContextProvider contextProvider) {
    // Installs only when the given process name does not match the name isMainProcess compares
    // against.
    if (isMainProcess(contextProvider.getProcessName())) {
      return;
    }
    install(contextProvider);
  }

  public static void rewrapDefaultHandler() {
    Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
    // With no default handler there is nothing to wrap, so the method logs and leaves the handler
    // unset.
    if (currentHandler == null) {
      Log.w(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      return;
    }
    CrashHandler crashHandler = instance;
    if (crashHandler != null) {
      ContextProvider contextProvider = crashHandler.provider;
      if (contextProvider != null) {
        String name = currentHandler.getClass().getName();
        // The log tag and prefix depend on whether the current handler's class name contains a
        // fixed marker; both branches then wrap the handler the same way.
        boolean contains = name.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        byte[] tagBytes = new byte[12];
        String tag;
        StringBuilder builder;
        String prefix;
        if (contains) {
          tagBytes[0] = 29;
          tagBytes[1] = 69;
          tagBytes[2] = 7;
          tagBytes[3] = 65;
          tagBytes[4] = 91;
          tagBytes[5] = 80;
          tagBytes[6] = 7;
          tagBytes[7] = 79;
          tagBytes[8] = 22;
          tagBytes[9] = 69;
          tagBytes[10] = 6;
          tagBytes[11] = 83;
          tag = ByteStringDecoder.decode(tagBytes, new byte[]{});
          builder = new StringBuilder();
          prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
          tagBytes[0] = 114;
          tagBytes[1] = -66;
          tagBytes[2] = 104;
          tagBytes[3] = -70;
          tagBytes[4] = 52;
          tagBytes[5] = -85;
          tagBytes[6] = 104;
          tagBytes[7] = -76;
          tagBytes[8] = 121;
          tagBytes[9] = -66;
          tagBytes[10] = 105;
          tagBytes[11] = -88;
          tag = ByteStringDecoder.decode(tagBytes, new byte[]{});
          builder = new StringBuilder();
          prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Log.w(tag, builder.append(prefix).append(name).toString());
        // Wraps whatever handler is now the default, which may have been installed after init, in
        // the same safe-mode wrapper init uses.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandlers.wrapSafeMode(currentHandler, contextProvider.getWrapperTarget()));
        return;
      }
    }
    Log.w(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // Reaching here means no installed instance or provider; outside the process matched by
    // isMainProcess this is treated as a broken invariant.
    if (!isMainProcess((String) null)) {
      throw new AssertionError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public final void init() {
    // Both start times are truncated to whole seconds.
    startWallTime = System.currentTimeMillis() / 1000;
    startUptime = SystemClock.uptimeMillis() / 1000;
    // Captured before the default is replaced; reading it afterwards would return this handler
    // itself.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    if (provider.shouldWrapHandler()) {
      Thread.setDefaultUncaughtExceptionHandler(
          CrashHandlers.wrapSafeMode(this, provider.getWrapperTarget()));
    } else {
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
    controller = new CrashRecoveryController(context, provider);
    // install runs on the main thread, so this work runs only after the current main-thread
    // message finishes.
    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        int versionCode = provider.getVersionCode();
        // rotateEntry reports whether this version code is new; a new version records a timestamp,
        // while a known version schedules the controller with a delay of 5000.
        isNewVersion = ActivityLauncher.rotateEntry(context, provider.getChannels(), versionCode);
        if (isNewVersion) {
          ActivityLauncher.saveLongCommit(context, System.currentTimeMillis());
        } else {
          controller.schedule(5000);
        }
        Task.callInBackground(new Callable<Void>() {
          @Override
          public Void call() {
            CrashHandler.instance.startNativeReporter();
            return null;
          }
        });
        // Thirty seconds after setup the session directory is created and, on a new version,
        // cleaned; any failure is swallowed so it cannot crash the app.
        Task.delay(TimeUnit.SECONDS.toMillis(30))
            .continueWith(new Continuation<Void, Void>() {
              @Override
              public Void then(Task<Void> task) {
                try {
                  RecoveryFiles.createSessionDir(context);
                  if (isNewVersion) {
                    RecoveryFiles.cleanSessionDir(context);
                  }
                } catch (Throwable ignored) {
                }
                return null;
              }
            });
      }
    });
  }

  @Override
  public void uncaughtException(Thread thread, Throwable exception) {
    Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    byte[] tagBytes = new byte[12];
    String tag;
    String message;
    // The tag and message differ by whether a thread was given; only the non-null branch appends
    // the thread id.
    if (thread != null) {
      tagBytes[0] = 15;
      tagBytes[1] = -75;
      tagBytes[2] = 21;
      tagBytes[3] = -79;
      tagBytes[4] = 73;
      tagBytes[5] = -96;
      tagBytes[6] = 21;
      tagBytes[7] = -65;
      tagBytes[8] = 4;
      tagBytes[9] = -75;
      tagBytes[10] = 20;
      tagBytes[11] = -93;
      tag = ByteStringDecoder.decode(tagBytes, new byte[]{});
      message = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + thread.getId();
    } else {
      tagBytes[0] = -95;
      tagBytes[1] = 82;
      tagBytes[2] = -69;
      tagBytes[3] = 86;
      tagBytes[4] = -25;
      tagBytes[5] = 71;
      tagBytes[6] = -69;
      tagBytes[7] = 88;
      tagBytes[8] = -86;
      tagBytes[9] = 82;
      tagBytes[10] = -70;
      tagBytes[11] = 68;
      tag = ByteStringDecoder.decode(tagBytes, new byte[]{});
      message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
    Log.e(tag, message, exception);
    // Defaults to EXIT so that a failure inside handleCrash still ends the process.
    InterceptorResult result2 = InterceptorResult.EXIT;
    try {
      result2 = this.handleCrash(thread, exception);
    } catch(Throwable e2) {
      // When handleCrash itself throws, a report naming the process and the failure's class is
      // dispatched if reporting is enabled, and errors from that dispatch are ignored.
      if (this.provider.isReportEnabled()) {
        try {
          Bundle bundle1 = new Bundle();
          bundle1.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
              ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
          bundle1.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), FileUtils.getProcessName());
          bundle1.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e2.getClass().getName());
          ResultDispatcher.dispatch(67247477, bundle1);
        }
        catch(Throwable ignore) {
        }
      }
    }

    Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    InterceptorResult result1 = result2;
    // CONTINUE has no break: it sleeps 3 seconds, giving the started report time to run, then
    // falls into EXIT and kills the process; SKIP takes the default branch and leaves the process
    // alive.
    switch(result1) {
      case CONTINUE: {
        try {
          Thread.sleep(3000);
        }
        catch(Throwable ignore) {
        }
      }
      case EXIT: {
        Process.killProcess(Process.myPid());
        return;
      }
      default: return;
    }
  }

  @VisibleForTesting
  public InterceptorResult handleCrash(Thread thread, Throwable exception) {
    long currentTime = System.currentTimeMillis();
    // The stored time defaults to 0, so the first crash gives a huge interval and never counts as
    // a quick repeat.
    long lastCrashTime = ActivityLauncher.getLong(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    // Saved before the interval is used, so the next crash measures from this one; for example, a
    // crash at 105000 after one at 100000 gives 5000, a quick repeat.
    ActivityLauncher.saveLong(context, currentTime);
    long interval = currentTime - lastCrashTime;
    // A crash within 10 seconds of the previous one counts as a quick repeat
    boolean isQuickRepeated = interval <= 10000L;
    recordEvent(interval, isQuickRepeated);

    InterceptorResult result = notifyCollectors(thread, exception);
    // A collector's SKIP returns before crashCount is increased and before any report is sent.
    if (result == InterceptorResult.SKIP) {
      return InterceptorResult.SKIP;
    }

    crashCount = crashCount + 1;
    InterceptorResult returnValue = InterceptorResult.SKIP;
    // A full report is built, sent and copied only for a non-null exception that is not a quick
    // repeat, and its CONTINUE result makes the caller sleep then kill.
    if (exception != null && !isQuickRepeated) {
      CacheStore cacheStore = buildStore(thread, exception);
      sendReport(cacheStore, Source.CRASH);
      copyCrashFiles(cacheStore);
      notifyFinished();
      returnValue = InterceptorResult.CONTINUE;
    } else if (crashCount == 1) {
      returnValue = InterceptorResult.EXIT;
    } else {
      // Later ones are passed to the earlier default handler unless that handler is itself a
      // CrashHandler, and the method returns SKIP.
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = defaultHandler;
      if (uncaughtExceptionHandler != null && !(uncaughtExceptionHandler instanceof CrashHandler)) {
        uncaughtExceptionHandler.uncaughtException(thread, exception);
      }
    }
    return returnValue;
  }

  @VisibleForTesting
  public CacheStore buildStore(Thread thread, Throwable exception) {
    // Each collector adds data to the same store; one collector throwing does not stop the ones
    // after it.
    CacheStore cacheStore = ErrorReportFactory.create(context, exception);
    for(BaseCollector baseCollector: collectors) {
      try {
        baseCollector.collect(cacheStore, thread, exception);
      }
      catch(Throwable ignore) {
      }
    }
    return cacheStore;
  }

  /**
   * Loads a native reporter by reflection and passes it the recovery directory and process name;
   * if the class is absent this does nothing, and any other failure goes to onError.
   */
  public final void startNativeReporter() {
    try {
      Class<?> clazz = Class.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      Method method1 = clazz.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          Context.class, String.class, String.class);
      String path = RecoveryFiles.getRecoveryDir(context).getAbsolutePath();
      method1.invoke(clazz, context, path, FileUtils.getProcessName());
    }
    catch(ClassNotFoundException ignored) {
    }
    catch(Throwable e) {
      onError(e);
    }
  }

  @VisibleForTesting
  public void recordEvent(long interval, boolean isQuickRepeated) {
    String processName = FileUtils.getProcessName();
    String counterKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + processName;
    int fastCrashCount = ActivityLauncher.getInt(context, counterKey, 0);
    fastCrashCount = isQuickRepeated ? fastCrashCount + 1 : 0;
    ActivityLauncher.putInt(context, counterKey, fastCrashCount);

    int maxFastCrashCount = 10;
    // Events stop after ten consecutive quick repeats: the 11th stores a count of 11 and
    // dispatches nothing, while counting continues.
    if (fastCrashCount <= maxFastCrashCount) {
      try{
        Bundle bundle = new Bundle();
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), processName);
        bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), interval);
        ResultDispatcher.dispatch(67301749, bundle);
      } catch(Throwable ignore) {
      }
    }
  }

  public final void copyCrashFiles(CacheStore cacheStore) {
    File sessionDir;
    try {
      String dirName = cacheStore.getDirectory().getName();
      // The copy goes in a session subdirectory named after the store's own directory; if it
      // cannot be created, nothing is written.
      sessionDir = new File(RecoveryFiles.getSessionDir(context, true), dirName);
      if (!sessionDir.exists() && !sessionDir.mkdir()) {
        return;
      }
    }
    catch(Throwable ignored) {
      return;
    }
    try {
      // The two writes are guarded separately, so failing to copy one file still lets the
      // serialized store be written.
      byte[] bytes = cacheStore.getMemoryStore().getFile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      if (bytes != null) {
        FileUtils.writeBytes(bytes, new File(sessionDir, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
      }
    }
    catch(Throwable ignore) {
    }
    try {
      FileUtils.writeBytes(((CacheStore.CacheMemoryStore) cacheStore.getMemoryStore()).serialize(),
          new File(sessionDir, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }
    catch(Throwable ignore) {
    }
  }

  public final void sendReport(CacheStore report, Source source) {
    // An activity is used only when the provider asks for it and the report is not SILENT; every
    // other case starts the service.
    if (provider.shouldUseActivity() && source != Source.SILENT) {
      Intent intent1 = new Intent(context, CrashUploadActivity.class);
      intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      putRequestExtra(intent1, source, report, provider);
      try {
        context.startActivity(intent1);
      }
      catch(Throwable ignore) {
        // If the activity or service cannot be started, the controller is not started either.
        return;
      }
    } else {
      Intent intent2 = new Intent(context, CrashRecoveryService.class);
      putRequestExtra(intent2, source, report, provider);
      try {
        context.startService(intent2);
      }
      catch(Throwable ignore) {
        return;
      }
    }

    try {
      controller.start();
    }
    catch(Throwable ignored) {
    }
  }

  public final void reportException(Throwable exception) {
    String className = exception.getClass().getName();
    // Exceptions whose class name has a fixed prefix are reported right away on the calling
    // thread, tagged as native.
    if (className.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
      sendReport(buildStore(Thread.currentThread(), exception), Source.NATIVE);
    } else if (ActivityLauncher.isEnabled(context)) {
      // Other exceptions are reported only when enabled, built in the background with no thread;
      // as SILENT they always go through the service, after which the controller is scheduled with
      // a delay of 20000.
      Task.callInBackground(new Callable<Void>() {
        @Override
        public Void call() {
          CacheStore cacheStore = buildStore(null, exception);
          sendReport(cacheStore, Source.SILENT);
          controller.schedule(20000L);
          return null;
        }
      });
    }
  }

  public final void notifyFinished() {
    for(BaseCollector baseCollector: collectors) {
      try {
        baseCollector.afterCrash();
      }
      catch(Throwable ignore) {
      }
    }
  }

  public final InterceptorResult notifyCollectors(Thread thread, Throwable exception) {
    // Every collector is asked even after one returns EXIT or SKIP, and a collector that throws
    // counts as CONTINUE.
    boolean exit = false;
    boolean skip = false;
    for(BaseCollector baseCollector: collectors) {
      InterceptorResult result = InterceptorResult.CONTINUE;
      try {
        result = baseCollector.intercept(thread, exception);
      }
      catch(Throwable ignore) {
      }
      switch(result) {
        case EXIT: {
          exit = true;
          break;
        }
        case SKIP: {
          skip = true;
          break;
        }
        default:
          break;
      }
    }
    // EXIT kills the process after all collectors have been asked, so this method never returns
    // EXIT; if it returns at all, SKIP wins over CONTINUE.
    if (exit) {
      Process.killProcess(Process.myPid());
    }
    return skip ? InterceptorResult.SKIP : InterceptorResult.CONTINUE;
  }

  public static void onError(Throwable cause) {
  }
}
