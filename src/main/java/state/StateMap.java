/*
 * A HashMap from Object to Object given its own type, adding nothing.
 */
package state;

import java.util.HashMap;

public final class StateMap extends HashMap<Object, Object> {
}
