/*
 * Answers platform-channel calls from the UI layer, with mode choosing which set of methods one
 * instance serves. Mode 0 serves only "drain": it first imports exit reasons through
 * NativeCrashReporter, then returns and deletes the crash file under the reporter's shared lock.
 * Any other mode serves setSecure, isRooted and biometricFeatures, using the activity for the UI
 * thread and the package manager. Unknown or null method names get notImplemented.
 */
package app.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import channel.CallHandler;
import channel.CallResult;
import channel.ChannelCall;

import collections.CollectionHelpers;
import collections.EmptyListValue;
import collections.MapHelpers;

import com.ekassoua.ekassoua_customer.MainActivity;

import fileio.FileText;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import text.TextCharsets;
import text.TextHelpers;

import tuples.ValuePair;

import ui.SecureFlagTask;

public final class ChannelCallHandler implements CallHandler {
    /**
     * Fixed at construction; 0 selects the crash-drain handler and every other value the device
     * and security handler.
     */
    public final int mode;
    public final MainActivity activity;

    @Override // channel.CallHandler
    public final void onMethodCall(ChannelCall call, CallResult result) {
        switch (this.mode) {
            case 0:
                if (Objects.equals(call.method, "drain")) {
                    Context applicationContext = this.activity.getApplicationContext();
                    try {
                        // Failures while importing exit reasons are swallowed so the existing file
                        // contents can still be returned.
                        NativeCrashReporter.drainNativeExitInfo(applicationContext);
                    } catch (Throwable unused) {
                    }
                    Object reply;
                    // This is the same lock appendCrashRecord takes, so no record can be appended
                    // between reading the file and deleting it.
                    synchronized (NativeCrashReporter.fileLock) {
                        try {
                            File file = new File(applicationContext.getFilesDir(), NativeCrashReporter.FILE_NAME);
                            if (!file.exists()) {
                                reply = EmptyListValue.INSTANCE;
                            } else {
                                List lines = FileText.readLines(file, TextCharsets.DEFAULT);
                                ArrayList records = new ArrayList();
                                Iterator it = lines.iterator();
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    // Blank lines, such as a trailing empty line, are not records.
                                    if (!TextHelpers.isBlank((String) next)) {
                                        records.add(next);
                                    }
                                }
                                // Only the 20 most recent records are returned.
                                int size = records.size();
                                // Example: with 25 records the loop copies indices 5 through 24,
                                // so the five oldest are dropped.
                                if (20 >= size) {
                                    reply = CollectionHelpers.toList(records);
                                } else {
                                    ArrayList newest = new ArrayList(20);
                                    for (int index = size - 20; index < size; index++) {
                                        newest.add(records.get(index));
                                    }
                                    reply = newest;
                                }
                                // The file is deleted after every successful read, including the
                                // over-20 case, so the dropped older records are gone. An
                                // exception before this line leaves the file in place and replies
                                // with an empty list.
                                file.delete();
                            }
                        } catch (Throwable unused2) {
                            reply = EmptyListValue.INSTANCE;
                        }
                    }
                    result.success(reply);
                } else {
                    result.notImplemented();
                }
                return;
            default:
                String method = call.method;
                if (method != null) {
                    int hashCode = method.hashCode();
                    // Each branch compares the hash of the method name and then confirms with
                    // equals, so a hash collision cannot select the wrong handler. Any mismatch
                    // falls through to notImplemented.
                    if (hashCode != -426599147) {
                        if (hashCode != -251277621) {
                            if (hashCode == 575124089 && method.equals("setSecure")) {
                                Object secure = call.argument("secure");
                                // A missing "secure" argument means false; a non-Boolean value
                                // would fail the cast.
                                boolean booleanValue = secure != null ? ((Boolean) secure).booleanValue() : false;
                                // The window change is handed to the UI thread, and success is
                                // sent without waiting for the task's outcome.
                                this.activity.runOnUiThread(new SecureFlagTask(booleanValue, this.activity));
                                result.success(null);
                                return;
                            }
                        } else if (method.equals("isRooted")) {
                            // Checks each path in order and stops at the first that exists. Only
                            // if none exist does it fall back to the build tags and then to
                            // running "which su".
                            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/system/xbin/daemonsu"};
                            boolean rooted = false;
                            int pathIndex = 0;
                            while (true) {
                                if (pathIndex >= paths.length) {
                                    String tags = Build.TAGS;
                                    // A null Build.TAGS counts as no match.
                                    if (tags != null ? TextHelpers.contains(tags, "test-keys", false) : false) {
                                        rooted = true;
                                    } else {
                                        try {
                                            // Any output line from "which su" counts as rooted.
                                            // Failure to start the process or read its output is
                                            // ignored and leaves the result false.
                                            Process process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), TextCharsets.DEFAULT), 8192)) {
                                                if (reader.readLine() != null) {
                                                    rooted = true;
                                                }
                                            } finally {
                                                // Runs after the reader closes, so the child process
                                                // is destroyed on both normal and failing paths.
                                                process.destroy();
                                            }
                                        } catch (Exception unused3) {
                                        }
                                    }
                                    break;
                                } else if (new File(paths[pathIndex]).exists()) {
                                    rooted = true;
                                    break;
                                } else {
                                    pathIndex++;
                                }
                            }
                            result.success(Boolean.valueOf(rooted));
                            return;
                        }
                    } else if (method.equals("biometricFeatures")) {
                        // Replies with a two-key map whose values report whether the device
                        // declares the fingerprint and face hardware features.
                        result.success(MapHelpers.mapOf(new ValuePair[]{new ValuePair("fingerprint", Boolean.valueOf(this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))), new ValuePair("face", Boolean.valueOf(this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE)))}));
                        return;
                    }
                }
                result.notImplemented();
                return;
        }
    }

    public ChannelCallHandler(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }
}
