// Stand-in for the ads SDK's engine input converters.
package unnamed;

import java.util.function.Function;

public final class InputConverters {
    public static final Function<Object, Object> json = Object::toString;
}
