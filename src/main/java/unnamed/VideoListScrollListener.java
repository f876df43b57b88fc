package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ns.statusmaker.activity.VideoSearchActivity;

/**
 * At the end of the search grid, loads the next page unless a load is showing its progress.
 */
public final class VideoListScrollListener extends RecyclerView.OnScrollListener {
    public final VideoSearchActivity activity;

    public VideoListScrollListener(VideoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1) && activity.progressLayout.getVisibility() != View.VISIBLE) {
            activity.pageNumber++;
            activity.loadVideos(activity.searchQuery);
        }
    }
}
