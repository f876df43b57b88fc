// Stand-in for the ads SDK's stream cleanup helper.
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class StreamCleanup {
    public static void release(Closeable handle) {
        try {
            handle.close();
        } catch (IOException ignored) {
        }
    }
}
