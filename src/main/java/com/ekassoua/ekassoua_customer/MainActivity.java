/*
 * Sets up crash handling, but only while the static flag on NativeCrashReporter is false. It then
 * registers the handlers that answer messenger calls on the crash and security channels.
 */
package com.ekassoua.ekassoua_customer;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import app.platform.ChannelCallHandler;
import app.platform.CrashHandler;
import app.platform.NativeCrashReporter;
import app.platform.SplashExitListener;

import engine.Messenger;

public final class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flag stops a later onCreate, such as after a rotation, from wrapping the
        // default handler again. The previous default handler goes to CrashHandler along with the
        // application context.
        if (!NativeCrashReporter.initialized) {
            NativeCrashReporter.initialized = true;
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
            // Any failure while publishing the summary is swallowed, so it cannot stop the
            // activity from starting.
            try {
                NativeCrashReporter.publishProcessSummary(getApplicationContext());
            } catch (Throwable unused) {
            }
        }
        // getSplashScreen exists only from API 31 (S) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }
        // One handler class serves both channels; its second argument, 0 or 1, picks which set of
        // calls it answers.
        Messenger.setHandler("app.platform/crash", new ChannelCallHandler(this, 0));
        Messenger.setHandler("app.platform/security", new ChannelCallHandler(this, 1));
    }
}
