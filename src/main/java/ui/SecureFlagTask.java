/*
 * A Runnable that sets or clears FLAG_SECURE on the activity's window, depending on the flag it
 * was built with. FLAG_SECURE keeps the window's content out of screenshots and off non-secure
 * displays.
 */
package ui;

import android.view.WindowManager;

import com.ekassoua.ekassoua_customer.MainActivity;

public final class SecureFlagTask implements Runnable {
    public final boolean secure;
    public final MainActivity activity;

    public SecureFlagTask(boolean secure, MainActivity activity) {
        this.secure = secure;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.secure) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
