// Stand-in for the ads SDK's cache entry stream.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.PushbackInputStream;

public final class CacheInputStream extends PushbackInputStream {
    public CacheInputStream(CacheSession cache, byte[] contents) {
        super(new ByteArrayInputStream(contents));
    }
}
