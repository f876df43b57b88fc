// Stand-in for the ads SDK's signal source: puts one key naming itself.
package unnamed;

import org.json.JSONObject;

public interface SignalSource {
    default void fill(JSONObject json) throws Exception {
        json.put(getClass().getSimpleName(), true);
    }
}
