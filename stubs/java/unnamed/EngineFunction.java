// Stand-in for the ads SDK's engine function.
package unnamed;

import java.util.function.Function;

public interface EngineFunction extends Function<Object, Object> {
}
