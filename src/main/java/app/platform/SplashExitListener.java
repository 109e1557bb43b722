/*
 * Handles the end of the system splash screen by removing its view at once, with no exit
 * animation.
 */
package app.platform;

import android.window.SplashScreen;
import android.window.SplashScreenView;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    @Override // android.window.SplashScreen.OnExitAnimationListener
    public final void onSplashScreenExit(SplashScreenView splashScreenView) {
        splashScreenView.remove();
    }
}
