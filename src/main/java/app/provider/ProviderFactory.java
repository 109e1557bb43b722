/*
 * Builds a value chosen by the integer kind fixed at construction, so one factory always yields
 * the same type of object while each create call returns a new one.
 */
package app.provider;

import dialog.DialogModel;

import android.os.Handler;
import android.os.Looper;

import androidx.biometric.internal.ui.FingerprintDialogActivity;

import function.ValueFactory;

import pool.Pool;

import random.RandomHolder;

import state.StateList;
import state.StateMap;

import store.Store;

import values.ValueMap;

public final class ProviderFactory implements ValueFactory {

    private final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                // The int is autoboxed to an Integer because create returns Object.
                return 33554432;

            case 1:
                int minimum = 65536;
                // This equals 2147418112, so nextInt gives at most 2147418111, and adding 65536
                // reaches exactly 2147483647 without overflowing.
                int maximum = 32767 << 16;
                // Yields a value from 65536 up to Integer.MAX_VALUE.
                return RandomHolder.source.getRandom().nextInt(maximum) + minimum;

            // Kinds 2 through 5 give equal but separate Store instances; no object is shared
            // between calls.
            case 2:
                return new Store(0);

            case 3:
                return new Store(0);

            case 4:
                return new Store(0);

            case 5:
                return new Store(0);

            case 6:
                return new Store(1);

            case 7:
                return new Store(2);

            case 8:
                return new Pool(1);

            case 9:
                return new Store(3);

            case 10:
                return new Store(3);

            // Each handler is bound to the main looper, so anything posted to it runs on the main
            // thread.
            case 11:
                return new Handler(Looper.getMainLooper());

            case 12:
                return new Handler(Looper.getMainLooper());

            case 13:
                return new StateMap();

            case 14:
                return new ValueMap();

            case 15:
                return new StateList();

            // Any kind outside 0 to 15, negative values included, lands here.
            default:
                // Reading this field makes sure the activity class is initialized.
                int unused = FingerprintDialogActivity.Q;
                return new DialogModel(2);
        }
    }
}
