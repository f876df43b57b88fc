// Stands in for ExoPlayer 2's ProgressiveMediaSource and its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

public final class ProgressiveMediaSource extends MediaSource {
    ProgressiveMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory {
        public final CacheDataSourceFactory dataSourceFactory;

        public Factory(CacheDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * The dataSourceFactory is ignored, so no media is read through the cache as it is in
         * ExoPlayer.
         */
        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
