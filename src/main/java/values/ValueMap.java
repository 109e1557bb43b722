/*
 * A HashMap from Object to Object under its own type, adding nothing.
 */
package values;

import java.util.HashMap;

public final class ValueMap extends HashMap<Object, Object> {
}
