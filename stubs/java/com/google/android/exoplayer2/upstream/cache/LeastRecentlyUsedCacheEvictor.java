// Stands in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor: holds the size cap only.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
