// Stand-in for the ads SDK's cache service connection; the service answers from entries.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CacheServiceConnector {
    public final Map<String, CacheEntry> entries = new HashMap<>();
    public boolean extendedApi;

    public boolean isExtendedApi() {
        return extendedApi;
    }

    public CacheServiceProxy getService() {
        return new CacheServiceProxy(entries);
    }
}
