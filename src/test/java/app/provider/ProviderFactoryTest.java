/*
 * Checks under Robolectric the value ProviderFactory builds for each kind. The values range from
 * fixed ints and request ids to stores, a pool, main-thread handlers, typed maps and lists, and
 * dialog models.
 */
package app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import dialog.DialogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.Pool;

import state.StateList;
import state.StateMap;

import store.Store;

import values.ValueMap;

@RunWith(RobolectricTestRunner.class)
public class ProviderFactoryTest {
    private static Object create(int kind) {
        return new ProviderFactory(kind).create();
    }

    @Test
    public void eachKindBuildsItsValue() {
        assertEquals(33554432, create(0));
        int requestId = (Integer) create(1);
        // Kind 1 only has to be at least 65536; its exact value is not checked.
        assertTrue(requestId >= 65536);
        // These are the expected Store kinds for factory kinds 2 to 10, indexed by kind minus 2.
        // The -1 slot belongs to kind 8, which yields a Pool instead.
        int[] storeKinds = {0, 0, 0, 0, 1, 2, -1, 3, 3};
        for (int kind = 2; kind <= 10; kind++) {
            Object value = create(kind);
            if (kind == 8) {
                assertEquals(1, ((Pool) value).size);
            } else {
                assertEquals(storeKinds[kind - 2], ((Store) value).kind);
            }
        }
        assertSame(Looper.getMainLooper(), ((Handler) create(11)).getLooper());
        assertSame(Looper.getMainLooper(), ((Handler) create(12)).getLooper());
        assertEquals(StateMap.class, create(13).getClass());
        assertEquals(ValueMap.class, create(14).getClass());
        assertEquals(StateList.class, create(15).getClass());
        assertEquals(2, ((DialogModel) create(16)).kind);
        // A kind outside 0 to 16, such as -1, gives the same dialog model as kind 16.
        assertEquals(2, ((DialogModel) create(-1)).kind);
        ProviderFactory factory = new ProviderFactory(2);
        // Two create calls on one factory return different objects, so nothing is cached.
        assertNotSame(factory.create(), factory.create());
    }
}
