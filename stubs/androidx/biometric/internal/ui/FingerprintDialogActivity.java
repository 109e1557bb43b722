// Stand-in for the androidx biometric library's dialog activity, which is not served here.
package androidx.biometric.internal.ui;

import android.app.Activity;

public class FingerprintDialogActivity extends Activity {
    public static int Q;
}
