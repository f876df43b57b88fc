// Stands in for ExoPlayer 2's SimpleCache: holds its folder and evictor only (nothing is cached).
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache {
    public final File folder;
    public final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File folder, LeastRecentlyUsedCacheEvictor evictor) {
        this.folder = folder;
        this.evictor = evictor;
    }
}
