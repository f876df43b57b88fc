// Stand-in for the ads SDK's future helpers.
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Function;

public final class Results {
    public static FutureResult immediate(Object value) {
        FutureResult result = new FutureResult();
        result.complete(value);
        return result;
    }

    public static FutureResult transform(FutureResult input, Function<Object, Object> function, Executor executor) {
        return (FutureResult) input.thenApplyAsync(function, executor);
    }

    public static FutureResult transformAsync(FutureResult input, ResultFunction function, Executor executor) {
        return (FutureResult) input.thenComposeAsync(function::apply, executor);
    }
}
