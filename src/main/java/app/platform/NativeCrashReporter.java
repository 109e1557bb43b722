/*
 * Keeps a JSON-lines file of crash events in the app's files directory, filled from two sources:
 * uncaught Java exceptions passed to appendCrashRecord, and the system's record of past process
 * exits, which drainNativeExitInfo reads on Android 11 (API 30) and later. publishProcessSummary
 * writes "versionName+versionCode" into the process state summary so a later exit record carries
 * the version that process ran, and parseSummary splits it back. A timestamp stored in
 * SharedPreferences makes each exit record get imported only once. fileLock serialises appends
 * with the channel handler's read-and-delete of the same file.
 */
package app.platform;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import closing.CloseHelper;

import collections.CollectionHelpers;
import collections.MapHelpers;

import fileio.FileText;

import helpers.ExitInfoCompat;
import helpers.LineStep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import sequences.OffsetSequence;
import sequences.SequenceHelpers;
import sequences.SequenceIterator;
import sequences.StepSequence;

import sources.LineSequence;

import text.TextCharsets;
import text.TextHelpers;

import tuples.ValuePair;

public abstract class NativeCrashReporter {
    /**
     * Checked before each append; because the check precedes the write, the file can exceed this
     * size by one record.
     */
    private static final long MAX_FILE_BYTES = 98304;
    /**
     * Upper bound on the bytes read from one ANR trace stream.
     */
    private static final int MAX_TRACE_BYTES = 262144;
    static final String FILE_NAME = "native_crashes.jsonl";
    private static final String PREFS_NAME = "ekassoua_native_crash";
    private static final String LAST_EXIT_PREF = "last_exit_timestamp";
    private static final char SUMMARY_SEPARATOR = '+';
    private static final Charset SUMMARY_CHARSET = TextCharsets.DEFAULT;
    /**
     * Shared with ChannelCallHandler, which reads and deletes the file under this lock.
     */
    public static final Object fileLock = new Object();
    public static volatile boolean initialized = false;

    public static void publishProcessSummary(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager == null) {
            return;
        }
        ValuePair appVersionInfo = getAppVersionInfo(context);
        String versionName = (String) appVersionInfo.first;
        if (versionName == null) {
            versionName = "";
        }
        String versionCode = (String) appVersionInfo.second;
        if (versionCode == null) {
            versionCode = "";
        }
        // Example: versionName "1.2.0" and versionCode "42" give "1.2.0+42"; null parts become
        // empty, so the summary can be just "+".
        byte[] bytes = (versionName + SUMMARY_SEPARATOR + versionCode).getBytes(SUMMARY_CHARSET);
        // The summary is capped at 128 bytes.
        if (bytes.length > 128) {
            bytes = Arrays.copyOf(bytes, 128);
        }
        // The system keeps these bytes with this process, so
        // ApplicationExitInfo.getProcessStateSummary returns them after the process ends.
        activityManager.setProcessStateSummary(bytes);
    }

    public static void drainNativeExitInfo(Context context) throws IOException, JSONException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no stored value the cutoff is 0, so the first drain imports every exit record the
        // system still holds.
        long lastTimestamp = sharedPreferences.getLong(LAST_EXIT_PREF, 0L);
        List<ApplicationExitInfo> exitInfos = ExitInfoCompat.getHistoricalExitReasons(activityManager, context.getPackageName());
        long newestTimestamp = lastTimestamp;
        for (ApplicationExitInfo applicationExitInfo : exitInfos) {
            // Only exits strictly newer than the last import are considered. newestTimestamp
            // tracks the highest timestamp among them, including exits whose reason is skipped.
            if (applicationExitInfo.getTimestamp() > lastTimestamp) {
                if (applicationExitInfo.getTimestamp() > newestTimestamp) {
                    newestTimestamp = applicationExitInfo.getTimestamp();
                }
                int reason = applicationExitInfo.getReason();
                // other exit reasons are ignored
                String event = reason != ApplicationExitInfo.REASON_CRASH_NATIVE ? reason != ApplicationExitInfo.REASON_ANR ? null : "android.anr" : "android.native_crash";
                if (event != null) {
                    // The summary was written by publishProcessSummary in the process that exited;
                    // it is null if that process never set one.
                    List<String> summary = parseSummary(applicationExitInfo.getProcessStateSummary());
                    String description = applicationExitInfo.getDescription();
                    if (description == null || TextHelpers.isBlank(description)) {
                        description = event;
                    }
                    // Only ANR exits have their trace read; native crashes are recorded without a
                    // stack.
                    String stackFromTrace = applicationExitInfo.getReason() == ApplicationExitInfo.REASON_ANR ? getStackFromTrace(applicationExitInfo) : null;
                    long timestamp = applicationExitInfo.getTimestamp();
                    // Example: summary "1.2.0+42" gives app version "1.2.0" and build "42". A "+"
                    // summary gives two blank strings, which become null, so both keys are left
                    // out of the JSON.
                    String appVersion = (summary != null && summary.size() > 0) ? summary.get(0) : null;
                    if (appVersion != null && TextHelpers.isBlank(appVersion)) {
                        appVersion = null;
                    }
                    String buildNumber = (summary != null && summary.size() > 1) ? summary.get(1) : null;
                    if (buildNumber != null && TextHelpers.isBlank(buildNumber)) {
                        buildNumber = null;
                    }
                    Map extras = MapHelpers.mapOf(new ValuePair[]{new ValuePair("process", applicationExitInfo.getProcessName()), new ValuePair("importance", String.valueOf(applicationExitInfo.getImportance()))});
                    JSONObject eventJson = buildEventJson(event, description, stackFromTrace, timestamp, appVersion, buildNumber, extras);
                    appendCrashRecord(context, eventJson);
                }
            }
        }
        // The cutoff is saved once after the loop. If an append throws earlier, the cutoff stays
        // unchanged and the same exits are processed again on the next drain.
        if (newestTimestamp > lastTimestamp) {
            sharedPreferences.edit().putLong(LAST_EXIT_PREF, newestTimestamp).apply();
        }
    }

    public static void appendCrashRecord(Context context, JSONObject record) throws IOException {
        synchronized (fileLock) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists() && file.length() > MAX_FILE_BYTES) {
                return;
            }
            // One JSON object per line, appended, so readers split the file on newlines.
            String line = record.toString() + "\n";
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            try {
                FileText.writeText(fileOutputStream, line, TextCharsets.DEFAULT);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // On failure the stream is closed, with the original throwable passed along,
                    // before that throwable propagates; on success the stream is closed below.
                    CloseHelper.closeFinally(fileOutputStream, th);
                }
            }
            fileOutputStream.close();
        }
    }

    /**
     * The stack, app_version, build and context keys are added only when there is a value. Text
     * fields go through TextHelpers.take with limits of 900, 7500, 64, 64, 32 and 16.
     */
    public static JSONObject buildEventJson(String event, String message, String stack, long occurredAt, String appVersion, String buildNumber, Map<String, String> extras) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("event", event);
        jSONObject.put("message", TextHelpers.take(900, message));
        if (stack != null && !TextHelpers.isBlank(stack)) {
            jSONObject.put("stack", TextHelpers.take(7500, stack));
        }
        // Example: occurredAt 0 formats as "1970-01-01T00:00:00.000Z"; the output is in UTC
        // whatever the device time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatted = simpleDateFormat.format(new Date(occurredAt));
        jSONObject.put("occurred_at", formatted);
        jSONObject.put("platform", "android");
        jSONObject.put("os_version", TextHelpers.take(64, "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"));
        // Manufacturer and model are joined with a space and trimmed before the limit applies.
        jSONObject.put("device_model", TextHelpers.take(64, TextHelpers.trim(Build.MANUFACTURER + " " + Build.MODEL).toString()));
        if (appVersion != null) {
            jSONObject.put("app_version", TextHelpers.take(32, appVersion));
        }
        if (buildNumber != null) {
            jSONObject.put("build", TextHelpers.take(16, buildNumber));
        }
        if (!extras.isEmpty()) {
            jSONObject.put("context", new JSONObject(extras));
        }
        return jSONObject;
    }

    /**
     * Returns null when the trace stream is absent, when no main-thread header is found, or when
     * the extracted lines come out empty.
     */
    private static String getStackFromTrace(ApplicationExitInfo applicationExitInfo) throws IOException {
        InputStream traceInputStream = applicationExitInfo.getTraceInputStream();
        if (traceInputStream == null) {
            return null;
        }
        String trace;
        try {
            byte[] buffer = new byte[MAX_TRACE_BYTES];
            int total = 0;
            // Reads until the buffer is full or read returns 0 or -1, so a trace longer than
            // 262144 bytes is cut off at that size.
            while (total < MAX_TRACE_BYTES) {
                int read = traceInputStream.read(buffer, total, MAX_TRACE_BYTES - total);
                if (read <= 0) {
                    break;
                }
                total += read;
            }
            trace = new String(buffer, 0, total, TextCharsets.DEFAULT);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseHelper.closeFinally(traceInputStream, th);
            }
        }
        traceInputStream.close();
        // Keep only the main thread's section of the ANR trace.
        int mainIndex = TextHelpers.indexOfWithDefaults(6, trace, "\"main\" ", false);
        if (mainIndex < 0) {
            return null;
        }
        // Everything before the main thread's header is discarded before the lines are extracted.
        String mainSection = trace.substring(mainIndex);
        List mainLines = SequenceHelpers.toList(new StepSequence(new StepSequence(new StepSequence(new LineSequence(2, mainSection), new LineStep(2), 2), new LineStep(3), 3), new LineStep(4), 0));
        if (mainLines.isEmpty()) {
            return null;
        }
        // A fixed header line is placed above the extracted lines, and the result is joined with
        // newlines.
        List header = CollectionsKt.listOf("\"main\" (fil principal bloqué)");
        ArrayList arrayList = new ArrayList(header.size() + mainLines.size());
        arrayList.addAll(header);
        arrayList.addAll(mainLines);
        return CollectionHelpers.joinToString(arrayList, "\n", null, null, null, 62);
    }

    // Splits "versionName+versionCode" into at most two parts.
    private static List<String> parseSummary(byte[] summaryBytes) {
        // Null means the exiting process never stored a summary.
        if (summaryBytes == null) {
            return null;
        }
        String summary = new String(summaryBytes, SUMMARY_CHARSET);
        String separator = Character.valueOf(SUMMARY_SEPARATOR).toString();
        // Example: "1.2.0+42" yields "1.2.0" and "42", while "a+b+c" yields "a" and "b+c" because
        // the rest is kept whole after the first part. Without a separator the whole string is the
        // only element.
        int separatorIndex = TextHelpers.indexOfFrom(0, summary, separator, false);
        if (separatorIndex == -1) {
            return CollectionsKt.listOf(summary);
        }
        ArrayList arrayList = new ArrayList(2);
        int start = 0;
        do {
            arrayList.add(summary.subSequence(start, separatorIndex).toString());
            start = separator.length() + separatorIndex;
            // Stopping once one part is stored caps the result at two elements.
            if (arrayList.size() == 1) {
                break;
            }
            separatorIndex = TextHelpers.indexOfFrom(start, summary, separator, false);
        } while (separatorIndex != -1);
        arrayList.add(summary.subSequence(start, summary.length()).toString());
        return arrayList;
    }

    public static String stackTraceToString(Throwable th) throws IOException {
        StringWriter stringWriter = new StringWriter();
        // The full printed trace, including any cause chain, is produced first and then passed
        // through the line sequence chain below.
        th.printStackTrace(new PrintWriter(stringWriter));
        String trace = stringWriter.toString();
        StepSequence lines = new StepSequence(new StepSequence(new OffsetSequence(new LineSequence(2, trace), 1), new LineStep(5), 3), new LineStep(6), 0);
        StringBuilder builder = new StringBuilder();
        SequenceIterator iterator = new SequenceIterator(lines);
        int count = 0;
        while (iterator.hasNext()) {
            Object line = iterator.next();
            // A newline goes between lines, with none after the last.
            if (++count > 1) {
                builder.append("\n");
            }
            StringsKt.appendElement(builder, line, null);
        }
        return builder.toString();
    }

    public static ValuePair getAppVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Android 9 (API 28) and later report the long version code; older releases use the
            // int field. On failure both parts are null, and versionName may itself be null.
            return new ValuePair(packageInfo.versionName, String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode));
        } catch (Throwable unused) {
            return new ValuePair(null, null);
        }
    }
}
