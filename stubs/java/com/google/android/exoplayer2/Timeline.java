// Stands in for ExoPlayer 2's Timeline (a listener argument only).
package com.google.android.exoplayer2;

public final class Timeline {
}
