/*
 * Robolectric tests of the crash reporting that MainActivity sets up. They check that exits
 * recorded by ActivityManager become records on the crash channel's drain, and that an uncaught
 * exception is stored and then handed to the handler set before. They also check that stored
 * records are cut to the newest twenty, that the file stops growing past a size, and that the
 * splash exit listener hides its view.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.view.View;
import android.window.SplashScreenView;

import com.ekassoua.ekassoua_customer.MainActivity;

import engine.Messenger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    /**
     * drain answers with a list of strings, each one JSON record. A second drain in the first test
     * comes back empty.
     */
    private static List<JSONObject> drain() throws Exception {
        List<JSONObject> records = new ArrayList<>();
        for (Object line : (List<?>) Messenger.send("app.platform/crash", "drain", null).value) {
            records.add(new JSONObject((String) line));
        }
        return records;
    }

    /**
     * Adds one exit to the shadow ActivityManager, with the description "exit " plus the reason
     * and the summary as UTF-8 bytes. A trace stream is attached only when one is given.
     */
    private static void addExit(MainActivity activity, int reason, long timestamp, String summary, String trace) {
        ApplicationExitInfoBuilder builder = ApplicationExitInfoBuilder.newBuilder().setReason(reason).setTimestamp(timestamp)
                .setDescription("exit " + reason).setProcessStateSummary(summary.getBytes(StandardCharsets.UTF_8));
        if (trace != null) {
            builder.setTraceInputStream(new ByteArrayInputStream(trace.getBytes(StandardCharsets.UTF_8)));
        }
        shadowOf(activity.getSystemService(ActivityManager.class)).addApplicationExitInfo(builder.build());
    }

    @Test
    public void drainRecordsNativeCrashesAndAnrsOnce() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The trace holds three threads. Only the main thread is expected in the stack, without
        // its "|" and "-" lines, and one of its lines ends in \r\n.
        String trace = "\"Signal Catcher\" daemon prio=10 tid=2 Runnable\n  native: #00 pc 01 libart.so\n\n"
                + "\"main\" prio=5 tid=1 Blocked\n  | group=\"main\" sCount=1\n  at app.Foo.bar(Foo.java:10)\n"
                + "  - waiting to lock <0x1>\r\n  native: #01 pc 02 libc.so\n\n\"Thread-2\" prio=5 tid=3 Waiting\n  at app.Baz.run(Baz.java:3)\n";
        // The record checks below tie reason 5 to the native crash and 6 to the ANR; the exit with
        // reason 10 yields no record, hence two records.
        addExit(activity, 5, 1000, "1.2+7+rc", null);
        addExit(activity, 6, 2000, "1.2+7", trace);
        addExit(activity, 10, 3000, "1.2+7", null);

        List<JSONObject> records = drain();
        assertEquals(2, records.size());
        // Record order is not fixed, so each record is picked by its event name.
        JSONObject crash = records.get(0).getString("event").equals("android.native_crash") ? records.get(0) : records.get(1);
        JSONObject anr = records.get(0) == crash ? records.get(1) : records.get(0);
        assertEquals("exit 5", crash.getString("message"));
        // The native crash had no trace stream, so its record has no stack key.
        assertFalse(crash.has("stack"));
        // the summary splits at its first '+' only
        assertEquals("7+rc", crash.getString("build"));
        assertEquals("android.anr", anr.getString("event"));
        assertEquals("1.2", anr.getString("app_version"));
        assertEquals("7", anr.getString("build"));
        // The expected stack is the main thread's header with an added label, then its frames with
        // the indent trimmed, one per line.
        assertEquals("\"main\" (fil principal bloqué)\nat app.Foo.bar(Foo.java:10)\nnative: #01 pc 02 libc.so", anr.getString("stack"));
        // Draining again gives an empty list: exits already drained are not reported a second
        // time.
        assertEquals(List.of(), drain());
    }

    @Test
    public void uncaughtExceptionIsRecordedThenHandedOn() throws Exception {
        // The default handler is saved here and restored in finally, so later tests see the
        // original.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // A recording handler is installed first, so the handler MainActivity installs wraps it.
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> handedOn.add(th));
        try {
            // Resetting the static flag makes onCreate install the crash handler again in this
            // test.
            NativeCrashReporter.initialized = false;
            Robolectric.setupActivity(MainActivity.class);
            IllegalStateException failure = new IllegalStateException("boom");
            // Calling the default handler directly records the exception without a thread actually
            // dying.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);

            assertEquals(List.of(failure), handedOn);
            JSONObject record = drain().get(0);
            assertEquals("android.uncaught", record.getString("event"));
            assertEquals("java.lang.IllegalStateException: boom", record.getString("message"));
            // The stack lists one "at " line per frame, starting at this test method, so its line
            // count equals the throwable's frame count.
            assertTrue(record.getString("stack").startsWith("at app.platform.CrashReporterTest.uncaughtExceptionIsRecordedThenHandedOn("));
            assertEquals(failure.getStackTrace().length, record.getString("stack").split("\n").length);
            assertEquals(Thread.currentThread().getName(), record.getJSONObject("context").getString("thread"));
            // the manifest's versionName and versionCode
            assertEquals("1.2", record.getString("app_version"));
            assertEquals("7", record.getString("build"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void drainKeepsNewestTwentyAndFileStopsGrowingPastLimit() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int n = 0; n < 25; n++) {
            // Of 25 appended records, drain keeps the last 20, n 5 through 24, oldest first.
            NativeCrashReporter.appendCrashRecord(activity, new JSONObject().put("n", n));
        }
        List<JSONObject> records = drain();
        assertEquals(20, records.size());
        assertEquals(5, records.get(0).getInt("n"));
        assertEquals(24, records.get(19).getInt("n"));

        File file = new File(activity.getFilesDir(), NativeCrashReporter.FILE_NAME);
        // 98,303 x's and a newline make the file 98,304 bytes. The next append still lands and
        // leaves it larger, but once it is over that size a further append leaves the length
        // unchanged.
        Files.writeString(file.toPath(), "x".repeat(98303) + "\n");
        NativeCrashReporter.appendCrashRecord(activity, new JSONObject().put("n", 1));
        long full = file.length();
        assertTrue(full > 98304);
        NativeCrashReporter.appendCrashRecord(activity, new JSONObject().put("n", 2));
        assertEquals(full, file.length());
    }

    @Test
    public void splashScreenViewIsRemovedOnExit() {
        // Robolectric's splash screen drops its listener, so the listener is called directly
        SplashScreenView view = new SplashScreenView(Robolectric.setupActivity(MainActivity.class));
        new SplashExitListener().onSplashScreenExit(view);
        // After the exit callback the view is hidden with GONE.
        assertEquals(View.GONE, view.getVisibility());
    }
}
