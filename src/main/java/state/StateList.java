/*
 * An ArrayList of Objects under its own type name, adding no behavior.
 */
package state;

import java.util.ArrayList;

public final class StateList extends ArrayList<Object> {
}
