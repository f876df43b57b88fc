// Stand-in for the ads SDK's JavaScript engine factory: scripts maps a function name to its body.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class EngineFactory {
    public final Map<String, Function<Object, Object>> scripts = new HashMap<>();

    public Engine create(Context context, Object params, Object options) {
        return new Engine();
    }

    public final class Engine {
        public EngineFunction function(String name, Function<Object, Object> in, Function<Object, Object> out) {
            return input -> out.apply(scripts.get(name).apply(in.apply(input)));
        }
    }
}
