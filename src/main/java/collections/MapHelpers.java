/*
 * Builds an insertion-ordered map from pairs. A repeated first value keeps its first position but
 * takes the later second value.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.ValuePair;

public final class MapHelpers {
    private MapHelpers() {
    }

    public static Map mapOf(ValuePair[] pairs) {
        Map map = new LinkedHashMap(pairs.length);
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
