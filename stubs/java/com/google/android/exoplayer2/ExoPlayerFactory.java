// Stands in for ExoPlayer 2's ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    /**
     * All three arguments are ignored here, while ExoPlayer builds its player from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
