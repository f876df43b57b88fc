// Stand-in for the ads SDK's cache response.
package unnamed;

import java.io.InputStream;

public final class CacheResponse {
    public final InputStream data;
    public final boolean pass;
    public final boolean mode;
    public final long timeout;
    public final boolean flag;

    public CacheResponse(InputStream data, boolean pass, boolean mode, long timeout, boolean flag) {
        this.data = data;
        this.pass = pass;
        this.mode = mode;
        this.timeout = timeout;
        this.flag = flag;
    }
}
