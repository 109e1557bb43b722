/*
 * Static wrappers, each making one call to an Android framework API found only on newer platform
 * levels: SDK extension level, biometric prompt and key authentication settings, window insets,
 * media route discovery and accessibility collection descriptors. The class holds no state, and no
 * call depends on another having run first.
 */
package app.platform;

import android.graphics.Insets;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.media.RouteDiscoveryPreference;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import routes.RouteFeatureList;

public abstract class ApiCompat {
    public static void noOp() {
    }

    public static int sdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static void allowStrongOrCredential(BiometricPrompt.Builder builder) {
        // Lets the prompt accept either a strong-class biometric or the device PIN, pattern or
        // password.
        builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
    }

    public static void configureKeyAuth(KeyGenParameterSpec.Builder builder) {
        // A timeout of 0 requires fresh authentication, by strong biometric or device credential,
        // for every use of the key.
        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
    }

    public static int canUseBiometricOrCredential(BiometricManager bm) {
        // Returns BiometricManager's status code for the same authenticator combination that
        // allowStrongOrCredential permits, so the check matches what the prompt will accept.
        return bm.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
    }

    public static void clearInsetsAnimationCallback(View view) {
        view.setWindowInsetsAnimationCallback(null);
    }

    public static void putInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    public static RouteDiscoveryPreference.Builder routeDiscoveryBuilder(RouteFeatureList routeCategories) {
        // The false argument turns off active scanning for the given route features.
        return new RouteDiscoveryPreference.Builder(routeCategories, false);
    }

    public static AccessibilityNodeInfo.CollectionInfo listCollectionInfo(int itemCount) {
        // Describes a single-column, non-hierarchical list with itemCount rows; gridCollectionInfo
        // is the one-row counterpart with columnCount columns.
        return new AccessibilityNodeInfo.CollectionInfo(itemCount, 1, false);
    }

    public static AccessibilityNodeInfo.CollectionInfo gridCollectionInfo(int columnCount) {
        return new AccessibilityNodeInfo.CollectionInfo(1, columnCount, false);
    }

    public static AccessibilityNodeInfo.CollectionItemInfo collectionItemRow(int rowIndex, boolean heading) {
        // Arguments are row index, row span 1, column 0, column span 1; collectionItemColumn swaps
        // the roles, fixing row 0 and varying the column.
        return new AccessibilityNodeInfo.CollectionItemInfo(rowIndex, 1, 0, 1, heading);
    }

    public static AccessibilityNodeInfo.CollectionItemInfo collectionItemColumn(int columnIndex, boolean heading) {
        return new AccessibilityNodeInfo.CollectionItemInfo(0, 1, columnIndex, 1, heading);
    }
}
