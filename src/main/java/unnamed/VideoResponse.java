package unnamed;

import java.util.ArrayList;

/**
 * Body of every video API answer: one page of videos.
 */
public final class VideoResponse {
    public ArrayList<VideoItem> videos = new ArrayList<>();
}
