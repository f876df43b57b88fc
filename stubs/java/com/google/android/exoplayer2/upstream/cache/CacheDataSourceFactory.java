// Stands in for ExoPlayer 2's CacheDataSourceFactory.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * This only holds its two parts and creates no data source, unlike ExoPlayer's class.
 */
public final class CacheDataSourceFactory {
    public final SimpleCache cache;
    public final DefaultDataSourceFactory upstreamFactory;

    public CacheDataSourceFactory(SimpleCache cache, DefaultDataSourceFactory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }
}
