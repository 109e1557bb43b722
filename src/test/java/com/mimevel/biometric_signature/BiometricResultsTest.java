/*
 * Checks that the biometric result classes compare by value, including byte arrays and lists of
 * byte arrays. Results that differ in one byte, or in an enum field, must be unequal.
 */
package com.mimevel.biometric_signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;

import org.junit.Test;

public class BiometricResultsTest {
    /**
     * Results built here differ only in their last byte, both in the top-level array and inside
     * the list of arrays.
     */
    private static KeyCreationResult keyCreation(byte last) {
        return new KeyCreationResult("key", new byte[] {1, 2, last}, null, null, "EC", 256L, null, null, null, false,
                AuthenticationType.BIOMETRIC, List.of(new byte[] {4, last}), BiometricError.UNKNOWN, null);
    }

    /**
     * Here only a byte inside the list differs, so equality must compare the list's arrays by
     * content.
     */
    private static KeyInfo keyInfo(byte last) {
        return new KeyInfo(true, true, "EC", 256L, false, "key", null, null, null, List.of(new byte[] {5, last}));
    }

    @Test
    public void resultsCompareByteArraysByContent() {
        assertEquals(keyCreation((byte) 3), keyCreation((byte) 3));
        assertNotEquals(keyCreation((byte) 3), keyCreation((byte) 4));
        assertEquals(keyInfo((byte) 3), keyInfo((byte) 3));
        assertNotEquals(keyInfo((byte) 3), keyInfo((byte) 4));
        assertEquals(new DecryptResult("data", null, null, AuthenticationType.CREDENTIAL), new DecryptResult("data", null, null, AuthenticationType.CREDENTIAL));
        assertNotEquals(new DecryptResult("data", null, BiometricError.USER_CANCELED, null), new DecryptResult("data", null, BiometricError.KEY_NOT_FOUND, null));
    }
}
