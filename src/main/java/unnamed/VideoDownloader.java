/*
 * Starts a download as soon as it is constructed. It makes sure the Pictures/VidShort folder
 * exists, sets up a download manager and a request with three retries each, names the target file
 * from the URL, and enqueues the request with itself as the callback. Only completion and error
 * reach the user, as toasts on the given activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Saves a video into Pictures/VidShort under the name the preview's download button checks.
 */
public final class VideoDownloader implements DownloadCallback {
    public final Activity activity;

    public VideoDownloader(Activity activity, String url) {
        this.activity = activity;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VidShort");
        // Creates the folder and any missing parents; nothing changes if it already exists.
        folder.mkdirs();
        DownloadManager.Builder manager = new DownloadManager.Builder();
        manager.context = activity;
        manager.downloadClientFactory = new DownloadClientFactory(new DownloadConfig(new DownloadConfig.Builder()));
        manager.maxRetries = 3;
        DownloadRequest.Builder request = new DownloadRequest.Builder().setUrl(url)
                .setConnectTimeUnit(TimeUnit.SECONDS).setReadTimeUnit(TimeUnit.SECONDS);
        request.retryCount = 3;
        // guessFileName takes the name from the URL's last path segment where it has one, so
        // ".../clip.mp4" is saved as clip.mp4.
        request.destinationFilePath = new File(folder, URLUtil.guessFileName(url, "", "video/*")).getPath();
        request.downloadCallback = this;
        manager.build().enqueue(new DownloadRequest(request));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long downloaded, long total) {
    }

    @Override
    public void onDownloadComplete(String path) {
        NetworkUtils.showMessage(activity, "Downloaded");
    }

    @Override
    public void onError(String error) {
        NetworkUtils.showMessage(activity, "Download failed: " + error);
    }

    @Override
    public void onCancel() {
    }
}
