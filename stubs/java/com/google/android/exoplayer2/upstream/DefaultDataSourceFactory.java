// Stands in for ExoPlayer 2's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * This only holds the user agent and creates no data sources, unlike ExoPlayer's class.
 */
public final class DefaultDataSourceFactory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
