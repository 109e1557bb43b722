/*
 * Sends calls through the messenger to the two channels MainActivity registers and checks each
 * answer. The calls cover the window's secure flag, the root and biometric feature checks, the
 * crash drain, and the not-implemented reply for unknown methods.
 */
package com.ekassoua.ekassoua_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import engine.Messenger;
import engine.ReplyResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SECURITY = "app.platform/security";
    private static final String CRASH = "app.platform/crash";

    private static ReplyResult call(String channel, String method, Object arguments) {
        ReplyResult reply = Messenger.send(channel, method, arguments);
        System.out.println(channel + " " + method + " -> " + (reply.notImplemented ? "not implemented" : reply.value));
        return reply;
    }

    @Test
    public void channelsAnswerEachCall() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The shadow package manager reports a fingerprint sensor and no face sensor, which the
        // biometricFeatures answer must mirror.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.fingerprint", true);
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.biometrics.face", false);

        // setSecure reads its flag from a map argument under the key "secure".
        call(SECURITY, "setSecure", Collections.singletonMap("secure", true));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        call(SECURITY, "setSecure", Collections.singletonMap("secure", false));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // `which su` finds /usr/bin/su on these machines
        assertEquals(true, call(SECURITY, "isRooted", null).value);
        Map features = (Map) call(SECURITY, "biometricFeatures", null).value;
        assertEquals(Map.of("fingerprint", true, "face", false), features);
        assertTrue(call(SECURITY, "unknown", null).notImplemented);

        // Nothing has been recorded in this test, so drain answers with an empty list.
        assertEquals(List.of(), call(CRASH, "drain", null).value);
        assertTrue(call(CRASH, "unknown", null).notImplemented);
    }
}
