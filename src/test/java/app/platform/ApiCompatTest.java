/*
 * Runs under Robolectric and checks that each ApiCompat helper builds the expected platform
 * object. The helpers cover accessibility collection infos for a list or grid and items placed in
 * one row or column. They also cover insets put on a WindowInsets builder, a route discovery
 * preference, the authenticators a biometric prompt allows, and the user authentication a key spec
 * requires.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.hardware.biometrics.BiometricPrompt;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import routes.RouteFeatureList;

@RunWith(RobolectricTestRunner.class)
public class ApiCompatTest {
    @Test
    public void collectionInfosAndItems() {
        AccessibilityNodeInfo.CollectionInfo list = ApiCompat.listCollectionInfo(5);
        // A list of 5 is 5 rows by 1 column, and a grid of 3 is 1 row by 3 columns. Comparing
        // lists reports both counts in one failure message.
        assertEquals(List.of(5, 1), List.of(list.getRowCount(), list.getColumnCount()));
        AccessibilityNodeInfo.CollectionInfo grid = ApiCompat.gridCollectionInfo(3);
        assertEquals(List.of(1, 3), List.of(grid.getRowCount(), grid.getColumnCount()));
        AccessibilityNodeInfo.CollectionItemInfo row = ApiCompat.collectionItemRow(2, true);
        // Row 2 gives row index 2 with column 0 and spans of 1; a column item puts its index in
        // the column instead.
        assertEquals(List.of(2, 1, 0, 1), List.of(row.getRowIndex(), row.getRowSpan(), row.getColumnIndex(), row.getColumnSpan()));
        assertTrue(row.isHeading());
        AccessibilityNodeInfo.CollectionItemInfo column = ApiCompat.collectionItemColumn(4, false);
        assertEquals(List.of(0, 1, 4, 1), List.of(column.getRowIndex(), column.getRowSpan(), column.getColumnIndex(), column.getColumnSpan()));
    }

    @Test
    public void buildersGetWhatTheHelpersPut() {
        WindowInsets.Builder insets = new WindowInsets.Builder();
        ApiCompat.putInsets(insets, WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0));
        assertEquals(Insets.of(0, 24, 0, 0), insets.build().getInsets(WindowInsets.Type.statusBars()));

        RouteFeatureList features = new RouteFeatureList();
        features.add("android.media.route.feature.LIVE_AUDIO");
        // The route preference must hand back a list equal to the feature list given.
        assertEquals(features, ApiCompat.routeDiscoveryBuilder(features).build().getPreferredFeatures());

        BiometricPrompt.Builder prompt = new BiometricPrompt.Builder(RuntimeEnvironment.getApplication()).setTitle("Sign");
        ApiCompat.allowStrongOrCredential(prompt);
        assertEquals(32783, prompt.build().getAllowedAuthenticators());

        KeyGenParameterSpec.Builder key = new KeyGenParameterSpec.Builder("key", KeyProperties.PURPOSE_SIGN);
        ApiCompat.configureKeyAuth(key);
        KeyGenParameterSpec spec = key.build();
        // The key must accept either a strong biometric or the device credential. A validity of 0
        // means each use of the key needs its own authentication.
        assertEquals(KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL, spec.getUserAuthenticationType());
        assertEquals(0, spec.getUserAuthenticationValidityDurationSeconds());
    }
}
