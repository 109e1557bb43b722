/*
 * Wraps ActivityManager's lookup of the process exits recorded for one package, a call that exists
 * from API 30 on.
 */
package helpers;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

public final class ExitInfoCompat {
    private ExitInfoCompat() {
    }

    // 0, 0: any process of the package, every recorded exit
    public static List<ApplicationExitInfo> getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 0);
    }
}
