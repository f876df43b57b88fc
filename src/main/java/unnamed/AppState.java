package unnamed;

/**
 * The video that VideoPlayPreviewActivity opens for, set by the grid before it starts the screen.
 */
public final class AppState {
    public static VideoItem currentVideo;
}
