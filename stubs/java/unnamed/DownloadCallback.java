// Stands in for the download library's callback; DownloadManager calls it on the main thread.
package unnamed;

public interface DownloadCallback {
    void onStart();

    void onProgress(long downloaded, long total);

    void onDownloadComplete(String path);

    void onError(String error);

    void onCancel();
}
