/*
 * Retrofit callback for the feed's latest-videos request. A successful response with a body fills
 * the activity's recyclerView with a horizontal row of its videos; a transport failure is only
 * logged.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ns.statusmaker.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the feed's top row (all_category) with the "Latest" videos.
 */
public final class LatestVideosCallback implements Callback<VideoResponse> {
    public final MainActivity activity;

    public LatestVideosCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
        // An error status or a missing body leaves the row as it was and logs nothing.
        if (response.isSuccessful() && response.body() != null) {
            // A new horizontal layout manager is set on every successful response, so the row
            // always scrolls sideways.
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.recyclerView.setAdapter(new VideoAdapter(activity, response.body().videos));
        }
    }

    @Override
    public final void onFailure(Call<VideoResponse> call, Throwable th) {
        Log.e("log", "latest onFailure :" + th.getMessage());
    }
}
