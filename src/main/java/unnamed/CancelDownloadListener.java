/*
 * Click listener that holds the preview activity and passes the clicked view on to its
 * cancelDownload method; it does no work of its own.
 */
package unnamed;

import android.view.View;

import app.ns.statusmaker.activity.VideoPlayPreviewActivity;

/**
 * The download dialog's cancel button.
 */
public final class CancelDownloadListener implements View.OnClickListener {
    public final VideoPlayPreviewActivity activity;

    public CancelDownloadListener(VideoPlayPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelDownload(view);
    }
}
