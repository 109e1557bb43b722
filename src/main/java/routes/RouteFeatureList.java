/*
 * An ArrayList of strings under its own type; the tests fill it with route feature names.
 */
package routes;

import java.util.ArrayList;

public final class RouteFeatureList extends ArrayList<String> {
}
