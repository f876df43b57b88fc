// Stand-in for the ads SDK's native ad JavaScript engine: results maps a function name to its answer.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class NativeAdEngine {
    public Executor executor;
    public final Map<String, Object> results = new HashMap<>();

    public FutureResult callFunction(String name) {
        return Results.immediate(results.get(name));
    }
}
