/*
 * Handles uncaught exceptions. It logs each crash with the thread name and message, then posts a
 * task to the main looper. Last, it decides whether to pass the throwable on to the handler that
 * was the default when this one was built.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.obnotra.ObnotraApp;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final ObnotraApp app;
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final Handler mainHandler;

    public CrashHandler(ObnotraApp obnotraApp) {
        this.app = obnotraApp;
        // This is read once, here, so the object must be created before it is installed as the
        // default, or it would capture itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        thread.getClass();
        th.getClass();
        String threadName = thread.getName();
        AppLogger appLogger = AppLogger.instance;
        AppLogger.log(LogLevel.ERROR, "NovaAppCrash", "未捕获异常 thread=" + threadName + ": " + th.getMessage(), th);
        // A failed post is ignored, so the handoff below still runs after the log entry.
        try {
            this.mainHandler.post(new TaskRunnable(this, 4));
        } catch (Throwable unused) {
        }
        // Errors, and any exception on the main thread (whose looper has ended), are handed on to the
        // previous handler; other threads' exceptions are logged and swallowed.
        if (th instanceof Error || thread == this.mainHandler.getLooper().getThread()) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            }
        }
    }
}
