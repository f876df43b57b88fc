// Stand-in for the ads SDK's precondition checks.
package unnamed;

import java.util.Objects;

public final class Checks {
    public static void notNull(Object value) {
        Objects.requireNonNull(value);
    }
}
