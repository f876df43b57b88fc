/*
 * Shows videos that match a search term in a two-column staggered grid. The term comes from the
 * launching intent and defaults to "Latest". onCreate wires the views, then calls loadVideos only
 * if NetworkUtils reports a connection; otherwise it plays the Lottie animation instead.
 * loadVideos sends the term and page number through ApiClient asynchronously. On success the
 * Retrofit callback rebuilds the list, adapter and layout manager; a failure, an unsuccessful
 * status, a null body or an exception while binding all end in showNoDataAlert. A swipe to refresh
 * repeats the same request.
 */
package app.ns.statusmaker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ns.statusmaker.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.BaseActivity;
import unnamed.NetworkUtils;
import unnamed.NoDataAlertListener;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.VideoListScrollListener;
import unnamed.VideoResponse;

@SuppressLint("WrongConstant")
public class VideoSearchActivity extends BaseActivity {
    public boolean loading = false;
    /**
     * Sent as the "page" request parameter; the code here leaves it at its initial value of 1.
     */
    public int pageNumber = 1;
    public StaggeredGridLayoutManager layoutManager;
    public LottieAnimationView animationView;
    public int pageSize;
    public SwipeRefreshLayout refreshLayout;
    public VideoSearchActivity activity;
    public LinearLayout progressLayout;
    public TextView searchedTermView;
    public RecyclerView videoList;
    public VideoAdapter videoAdapter;
    public LinearLayout noDataLayout;

    /**
     * Kept as the query whenever the launching intent carries no extras.
     */
    public String searchQuery = "Latest";
    public ImageView backButton;
    public int spanCount;
    public int totalPages;

    /**
     * Replaced with a new list on each successful response and on refresh, so results replace
     * earlier ones rather than append to them.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();


    /**
     * Static and given the activity explicitly so the anonymous callback can pass it in. The
     * isFinishing check keeps a dialog from being built on an activity that is closing. The
     * progress layout is hidden here because every error path ends in this method.
     */
    public static void showNoDataAlert(VideoSearchActivity activity) {
        if (!activity.isFinishing()) {
            activity.progressLayout.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Alert");
            builder.setMessage("No Data found");
            NoDataAlertListener onClickListener = new NoDataAlertListener(activity);
            builder.setPositiveButton("OK", onClickListener);
            builder.create().show();
        }
    }

    /**
     * Shows the progress layout and builds the JSON request body, then returns at once; the
     * results arrive later in the callback.
     */
    public final void loadVideos(String searchTerm) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject params = new JsonObject();
        params.addProperty("app", "com.vidshort.lyrical.video.status.maker");
        params.addProperty("search", searchTerm);
        params.addProperty("page", this.pageNumber);


        try {
            // enqueue runs the call in the background, and Retrofit then delivers exactly one of
            // onResponse or onFailure. On Android these run on the main thread, which the view
            // updates inside them rely on.
            ApiClient.getInstance().searchVideos(params).enqueue(new Callback<VideoResponse>() {
                @Override
                public final void onFailure(Call<VideoResponse> call, Throwable th) {
                    showNoDataAlert(VideoSearchActivity.this);
                }

                @Override
                public final void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // A non-2xx status and an empty body are handled the same way as a network
                    // failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        showNoDataAlert(VideoSearchActivity.this);
                        return;
                    }
                    try {
                        VideoResponse body = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                        videos = new ArrayList<>();
                        // With 9 results the list holds 11 entries: v0, v1, null, v2 to v7, null,
                        // v8. The nulls sit at positions 2 and 9, and the adapter receives these
                        // null slots along with the videos.
                        for (int i = 0; i < body.videos.size(); i++) {
                            // a null entry goes in at every sixth position, starting at index 2
                            if(i%6==2)
                                videos.add(null);
                            videos.add(body.videos.get(i));
                        }

                        // Sets a new adapter and layout manager on every success, replacing the
                        // layout manager set in onCreate. activity is this same instance, assigned
                        // in onCreate.
                        videoAdapter = new VideoAdapter(activity, videos);
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        videoList.setLayoutManager(layoutManager);
                        videoList.setAdapter(videoAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNoDataAlert(VideoSearchActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_search);
        backButton = (ImageView) findViewById(R.id.back);
        searchedTermView = (TextView) findViewById(R.id.searched_term);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        videoList = (RecyclerView) findViewById(R.id.all_videos);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        progressLayout = (LinearLayout) findViewById(R.id.progreee);
        animationView = (LottieAnimationView) findViewById(R.id.animationView);
        activity = this;

        Intent intent = getIntent();
        // If extras exist but tag_search is absent, requireNonNull throws a NullPointerException
        // out of onCreate. With no extras at all, the default query stays.
        if (intent.getExtras() != null) {
            searchedTermView.setText(intent.getStringExtra("tag_search"));
            String stringExtra = intent.getStringExtra("tag_search");
            Objects.requireNonNull(stringExtra);
            searchQuery = stringExtra.trim();
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Reissues the request without a network check. setRefreshing(false) runs right
                // away, before the asynchronous response arrives, so the swipe spinner stops while
                // progressLayout shows the load.
                videos= new ArrayList<>();
                loadVideos(searchQuery);
                refreshLayout.setRefreshing(false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        videoList.setHasFixedSize(true);
        // The scroll listener is handed the activity itself, so it can reach the public fields
        // above.
        videoList.addOnScrollListener(new VideoListScrollListener(this));

        // When offline, no request is made here; only a later swipe to refresh sends one.
        if (NetworkUtils.isOnline(activity)) {
            animationView.setVisibility(View.GONE);
            animationView.cancelAnimation();
            loadVideos(searchQuery);

        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }

    }
}
