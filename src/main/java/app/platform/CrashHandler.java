/*
 * Records an uncaught Java exception as a crash event through NativeCrashReporter. It then hands
 * the exception on to the previously installed handler, or ends the process when there is none.
 */
package app.platform;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import text.TextHelpers;

import tuples.ValuePair;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    /**
     * The handler that was installed before this one; may be null.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.context = context;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            ValuePair appVersionInfo = NativeCrashReporter.getAppVersionInfo(this.context);
            String versionName = (String) appVersionInfo.first;
            String versionCode = (String) appVersionInfo.second;
            String name = th.getClass().getName();
            String message = th.getMessage();
            // Example: an IllegalStateException with message "boom" becomes
            // "java.lang.IllegalStateException: boom", while a null or blank message leaves just
            // the class name.
            if (message == null || TextHelpers.isBlank(message)) {
                message = name;
            } else {
                message = name + ": " + message;
            }
            String stackTraceToString = NativeCrashReporter.stackTraceToString(th);
            long currentTimeMillis = System.currentTimeMillis();
            // Puts the crashing thread's name into the event's context object.
            Map singletonMap = Collections.singletonMap("thread", thread.getName());
            NativeCrashReporter.appendCrashRecord(this.context, NativeCrashReporter.buildEventJson("android.uncaught", message, stackTraceToString, currentTimeMillis, versionName, versionCode, singletonMap));
        } catch (Throwable unused) {
        }
        // Any failure while recording is swallowed above, so this hand-off always happens.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, th);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        // Exit status 10 is used when no earlier handler exists; the throw below is reached only
        // if System.exit returns.
        System.exit(10);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
