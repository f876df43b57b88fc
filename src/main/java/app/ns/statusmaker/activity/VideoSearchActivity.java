package app.ns.statusmaker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ns.statusmaker.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.NoDataAlertListener;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.VideoListResponse;
import unnamed.VideoListScrollListener;
import unnamed.me0;
import unnamed.pe0;
import unnamed.qe0;
import unnamed.se0;

/**
 * Search results screen. It shows one page of videos for the term passed in the "tag_search"
 * extra, or for "Latest" when the intent has no extras.
 */
@SuppressLint("WrongConstant")
public class VideoSearchActivity extends BaseActivity {
    public boolean loading = false;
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

    public String searchQuery = "Latest";
    public ImageView backButton;
    public int spanCount;
    public int totalPages;

    public ArrayList<VideoItem> videos = new ArrayList<>();


    /**
     * Does nothing once the activity is finishing, so no dialog opens over a screen that is
     * closing. Otherwise it hides the progress layout and shows a one-button alert.
     */
    public static void showNoDataAlert(VideoSearchActivity activity) {
        if (!activity.isFinishing()) {
            activity.progressLayout.setVisibility(8);
            androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(activity);
            AlertController.b params = builder.a;
            params.d = "Alert";
            params.f = "No Data found";
            NoDataAlertListener onClickListener = new NoDataAlertListener(activity);
            params.g = "OK";
            params.h = onClickListener;
            builder.a().show();
        }
    }

    /**
     * Sends the app id, the search term and the current page number, and shows the progress layout
     * until a response or failure arrives.
     */
    public final void loadVideos(String str) {
        progressLayout.setVisibility(View.VISIBLE);
        qe0 params = new qe0();
        params.g("app", "com.vidshort.lyrical.video.status.maker");
        params.g("search", str);
        me0 name = pe0.o;
        Integer num = this.pageNumber;
        if (num != null) {
            name = new se0((Object) num);
        }
        params.o.put("page", name == null ? pe0.o : name);


        try {
            ApiClient.getService().searchVideos(params).enqueue(new Callback<VideoListResponse>() {
                @Override
                public final void onFailure(Call<VideoListResponse> call, Throwable th) {
                    showNoDataAlert(VideoSearchActivity.this);
                }

                @Override
                public final void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    // A non-2xx status or an empty body ends in the same alert as a network
                    // failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        showNoDataAlert(VideoSearchActivity.this);
                        return;
                    }
                    try {
                        VideoListResponse body = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                        // The list is rebuilt from each response, so a new page replaces earlier
                        // results rather than adding to them.
                        videos = new ArrayList<>();
                        // With 8 items, one null goes before item 2, giving 9 entries. With 9
                        // items, nulls go before items 2 and 8, giving 11 entries. The adapter
                        // therefore receives a list that contains nulls.
                        for (int i = 0; i < body.videos.size(); i++) {
                            // a null entry goes in at every sixth position, starting at index 2
                            if(i%6==2)
                                videos.add(null);
                            videos.add(body.videos.get(i));
                        }

                        // Each response replaces the adapter and layout manager that onCreate set
                        // up.
                        videoAdapter = new VideoAdapter(activity, videos);
                        layoutManager = new StaggeredGridLayoutManager();
                        videoList.setLayoutManager(layoutManager);
                        videoList.setAdapter(videoAdapter);
                    } catch (Exception e) {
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
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottiAnimationNodata);
        progressLayout = (LinearLayout) findViewById(R.id.progreee);
        animationView = (LottieAnimationView) findViewById(R.id.animationView);
        activity = this;

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            searchedTermView.setText(intent.getStringExtra("tag_search"));
            // Whenever the intent carries any extras, "tag_search" must be among them. If it is
            // missing, requireNonNull throws and creation fails.
            String stringExtra = intent.getStringExtra("tag_search");
            Objects.requireNonNull(stringExtra);
            searchQuery = stringExtra.trim();
        }
        // Pull-to-refresh clears the list and reloads. The spinner stops at once, not when the
        // request finishes, and loadVideos shows its own progress layout.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.f() {
            @Override
            public final void a() {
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

        layoutManager = new StaggeredGridLayoutManager();
        videoList.setLayoutManager(layoutManager);
        videoList.setHasFixedSize(true);
        videoList.h(new VideoListScrollListener(this));

        // No request is made when offline. Only the animation view is shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            animationView.setVisibility(View.GONE);
            animationView.e();
            loadVideos(searchQuery);

        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.f();
        }

    }
}
