// Stand-in for the ads SDK's cache session, holding the handle to release.
package unnamed;

import java.io.Closeable;

public final class CacheSession {
    public Closeable handle;
}
