package unnamed;

/**
 * One video of the API: fileName names its template folder, videoUrl plays, downloadUrl is the
 * template zip.
 */
public final class VideoItem {
    public String fileName;
    public String videoUrl;
    public String downloadUrl;
}
