package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ns.statusmaker.activity.MainActivity;

/**
 * At the end of the feed's grid, loads the next page unless a load is showing its progress.
 */
public final class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public VideoScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1) && activity.layoutLoading.getVisibility() != View.VISIBLE) {
            activity.currentPage++;
            activity.loadVideos(activity.selectedCategory);
        }
    }
}
