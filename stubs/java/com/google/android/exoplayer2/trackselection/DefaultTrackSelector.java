// Stands in for ExoPlayer 2's DefaultTrackSelector (one track, nothing to select).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
