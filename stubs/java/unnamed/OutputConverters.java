// Stand-in for the ads SDK's engine output converters.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Function;

public final class OutputConverters {
    public static final Function<Object, Object> json = out -> {
        try {
            return new JSONObject((String) out);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    };
}
