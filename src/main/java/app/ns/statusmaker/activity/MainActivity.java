/*
 * Builds the main screen. On first run it shows a terms dialog once, then wires the drawer, the
 * search box, pull-to-refresh and a button that opens WhatsappActivity. It also checks the
 * permissions held in AdInitializer's static list, copies a bundled asset to the cache and, when
 * online, requests videos. loadVideos sends the category and currentPage to the API; on success it
 * appends the results, with null slots mixed in, to videoList and rebinds rvMain to a new
 * VideoAdapter over that list, and on failure it shows a blocking no-data dialog. onResume gates
 * interstitial ads on ConsentManager and may queue a RetryRunnable on handler, which onStop
 * clears.
 */
package app.ns.statusmaker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ns.statusmaker.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdInitializer;
import unnamed.AdManager;
import unnamed.AlertOkListener;
import unnamed.ApiClient;
import unnamed.BaseActivity;
import unnamed.ConsentManager;
import unnamed.LatestVideosCallback;
import unnamed.NetworkUtils;
import unnamed.PrivacyAcceptListener;
import unnamed.PrivacyDialog;
import unnamed.RetryRunnable;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.VideoResponse;
import unnamed.VideoScrollListener;

/**
 * The class passes raw ints to Android APIs, such as 8 and 0 to setVisibility and 0 as a Toast
 * duration, and this suppression silences the matching lint check.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity {

    public MainActivity mainContext;
    public DrawerLayout drawerLayout;
    public ImageView home;
    public NavigationView navigationView;
    public EditText search_bar_edit_txt;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bound to the all_category view in onCreate; nothing else in this class reads it.
     */
    public RecyclerView recyclerView = null;
    public int pendingCount;
    public boolean isLoading = false;
    public LinearLayout layoutNoData = null;
    /**
     * Sent as "page" by loadVideos; nothing in this class changes it from 1.
     */
    public int currentPage = 1;
    public SharedPreferences preferences = null;
    /**
     * The refresh listener reloads this category; onCreate loads "Latest" directly, which matches
     * this starting value.
     */
    public String selectedCategory = "Latest";
    /**
     * The same list object is handed to each new VideoAdapter, so clearing or appending here
     * changes what the adapter shows. Entries may be null, as loadVideos inserts null slots.
     */
    public final ArrayList<VideoItem> videoList = new ArrayList<>();
    public ActionBarDrawerToggle toggle;
    public VideoAdapter videoAdapter;
    public StaggeredGridLayoutManager layoutManager;
    public RecyclerView rvMain = null;
    public ImageView saveWallpaperButton;
    public int selectecat;
    public LottieAnimationView animationView;
    public LinearLayout layoutLoading;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * posted runnables run on that thread.
     */
    public Handler handler = new Handler();
    public int retryCount;
    public LottieAnimationView lottiAnimationNodata;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainContext = this;
        // Preferences file named after the package; mode 0 is MODE_PRIVATE.
        preferences = getSharedPreferences(getPackageName(), 0);
        if (preferences.getBoolean("firstrun", true)) {
            // The flag is cleared before the dialog is built, so the dialog is offered only once
            // even if building or showing it throws.
            preferences.edit().putBoolean("firstrun", false).apply();
            try {
                PrivacyDialog privacyDialog = new PrivacyDialog(this);
                privacyDialog.acceptListener = new PrivacyAcceptListener(this);
                privacyDialog.contentList.add("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
                privacyDialog.contentList.add("Protecting your privacy is important to us. We hope the following statement will help you understand how Example Apps deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
                privacyDialog.contentList.add("1. Your prior permission.");
                privacyDialog.contentList.add("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
                privacyDialog.contentList.add("3. By requests from public and governmental authorities.");
                privacyDialog.contentList.add("2. Ad Networks and Cross Promotion Ads\n\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and girlchat ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or com while you are using a different games or apps of ours.\n\nWe display ads to cross promote apps and games of third parties.\n\nWe do not gather or share any of your personal identification information to display ads.");
                privacyDialog.contentList.add("Privacy Policy Changes.");
                privacyDialog.contentList.add("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
                privacyDialog.btnColor = Color.parseColor("#222222");
                privacyDialog.textHighlightColor = ContextCompat.getColor(this, R.color.colorAccent);
                privacyDialog.titleText = "Terms of Service";
                privacyDialog.privacyMsg = "If you click on {accept}, you acknowledge that it makes the content present and video the content and you have read our {privacy}Privacy Policy{privacy}.";
                privacyDialog.show();
            } catch (Exception e) {
                Log.d("TAG", "online_viewprivacypolicy: " + e);
            }
        }
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        this.saveWallpaperButton = (ImageView) findViewById(R.id.save_wp);
        this.animationView = (LottieAnimationView) findViewById(R.id.animationView);
        this.layoutLoading = (LinearLayout) findViewById(R.id.progreee);
        this.layoutNoData = (LinearLayout) findViewById(R.id.no_data);
        this.rvMain = (RecyclerView) findViewById(R.id.all_videos);
        this.recyclerView = (RecyclerView) findViewById(R.id.all_category);
        this.lottiAnimationNodata = (LottieAnimationView) findViewById(R.id.lottiAnimationNodata);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.home = (ImageView) findViewById(R.id.home);
        this.navigationView = (NavigationView) findViewById(R.id.navigationView);
        this.search_bar_edit_txt = (EditText) findViewById(R.id.search_bar_edit_text);
        Button refreshButton = (Button) findViewById(R.id.btnRefresh);
        this.home.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // No toolbar is passed, so the drawer is opened from the home image's click listener
        // instead.
        this.toggle = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout.addDrawerListener(this.toggle);
        // show the toggle in the state matching the start drawer
        this.toggle.syncState();
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem item) {
                // Returning false means a tapped drawer item is not marked as selected and nothing
                // else happens.
                return false;
            }
        });
        this.lottiAnimationNodata.playAnimation();
        this.saveWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), WhatsappActivity.class));
            }
        });
        // The new instance is discarded; the code below reads only the static fields permissions
        // and activity of AdInitializer.
        new AdInitializer(this.mainContext);
        ArrayList<AdInitializer.Permission> permissions = AdInitializer.permissions;
        // The list is built only when it is null or empty. On SDK 29 and below it gets the single
        // entry from permission_write_ex_storage; above 29 it stays empty, so the check and the
        // request below do nothing.
        if (permissions == null || permissions.size() == 0) {
            ArrayList<AdInitializer.Permission> list = AdInitializer.permissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT <= 29) {
                list.add(new AdInitializer.Permission(AdInitializer.activity.getString(R.string.permission_write_ex_storage)));
            }
        }
        for (AdInitializer.Permission permission : AdInitializer.permissions) {
            // From SDK 23 permissions are checked at runtime, and 0 is PERMISSION_GRANTED. Older
            // versions grant them at install, so they are marked granted.
            if (Build.VERSION.SDK_INT >= 23) {
                permission.granted = AdInitializer.activity.checkSelfPermission(permission.permission) == 0;
                continue;
            }
            permission.granted = true;
        }
        String[] missingPermissions = AdInitializer.getMissingPermissions(AdInitializer.permissions);
        if (missingPermissions != null && missingPermissions.length > 0) {
            // The guide text gets one indented line per missing permission label and is only
            // written to the log, once per added label.
            String guide = AdInitializer.activity.getString(R.string.permission_guide);
            for (AdInitializer.Permission permission : AdInitializer.permissions) {
                if (!permission.granted) {
                    guide = guide + "\n    " + permission.label;
                    Log.e("permission", "String :" + guide);
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // Asks only for the missing permissions, with request code 1.
                ActivityCompat.requestPermissions(AdInitializer.activity, AdInitializer.getMissingPermissions(AdInitializer.permissions), 1);
            }
        }
        // Replaces the VM policy with one built with no detections enabled, so VM-level StrictMode
        // checks stop reporting.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // copy the bundled blank image into the cache directory
        try (InputStream input = getAssets().open("blankimage.jpg");
             FileOutputStream output = new FileOutputStream(getCacheDir() + "/blankimage.jpg")) {
            // Copies in 1024-byte chunks until read returns -1 at end of stream. The cache file is
            // overwritten on every onCreate.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The list is cleared and the adapter notified before reloading, so old items are
                // gone before the new page arrives.
                MainActivity.this.videoList.clear();
                if (MainActivity.this.videoAdapter != null) {
                    MainActivity.this.videoAdapter.notifyDataSetChanged();
                }
                MainActivity.this.loadVideos(MainActivity.this.selectedCategory);
                // The swipe spinner stops at once, before the request returns; layoutLoading shows
                // progress in its place.
                MainActivity.this.swipeRefreshLayout.setRefreshing(false);
            }
        });
        // A two-column vertical staggered grid; loadVideos replaces it with an identical one on
        // each successful response.
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.rvMain.setLayoutManager(this.layoutManager);
        this.rvMain.setHasFixedSize(false);
        // The listener is given this activity, so it can reach the shared fields such as videoList
        // and currentPage.
        this.rvMain.addOnScrollListener(new VideoScrollListener(this));
        if (NetworkUtils.isOnline(this.mainContext)) {
            this.animationView.setVisibility(8);
            this.animationView.cancelAnimation();
            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("app", "YOUR_APP_ID");
            requestParams.addProperty("cat", "Latest");
            // A separate request to the latest-videos endpoint, with no page field. Its result
            // goes to LatestVideosCallback, apart from the loadVideos flow on the next line.
            ApiClient.getInstance().getLatestVideos(requestParams).enqueue(new LatestVideosCallback(this));
            loadVideos("Latest");
        } else {
            // 0 is View.VISIBLE: offline, only the no-data animation shows and no request is made.
            this.lottiAnimationNodata.setVisibility(0);
            this.lottiAnimationNodata.playAnimation();
        }
        this.search_bar_edit_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false lets the default editor handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = MainActivity.this.search_bar_edit_txt.getText().toString();
                    // Only an empty string is rejected. A keyword of spaces alone is sent on
                    // untrimmed.
                    if (keyword.isEmpty()) {
                        Toast.makeText(MainActivity.this.mainContext, R.string.enter_keyword, 0).show();
                    } else {
                        // VideoSearchActivity receives the keyword under the extra key
                        // "tag_search".
                        MainActivity.this.startActivity(new Intent(MainActivity.this.mainContext, VideoSearchActivity.class).putExtra("tag_search", keyword));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If ads cannot be shown yet, a RetryRunnable is queued and no ad is loaded on this
        // resume.
        if (!ConsentManager.getInstance().canShowAds()) {
            this.handler.post(new RetryRunnable(this));
            return;
        }
        AdManager.getInstance().loadInterstitialAd(this);
        // The interstitial is requested and then shown right away only when no consent form is
        // needed.
        if (!ConsentManager.getInstance().needsConsentForm()) {
            AdManager.getInstance().showInterstitialAd(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, including a queued
        // RetryRunnable, so none runs after the activity stops.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static so callbacks can call it with the activity. It hides the loading layout and shows a
     * non-cancelable dialog that only its OK button, handled by AlertOkListener, can close.
     */
    public static void showNoDataDialog(MainActivity mainActivity) {
        mainActivity.layoutLoading.setVisibility(8);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Alert");
        builder.setMessage("No Data found");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AlertOkListener(mainActivity));
        builder.create().show();
    }

    public final void loadVideos(String category) {
        // Made visible here and hidden again on success or by showNoDataDialog.
        this.layoutLoading.setVisibility(0);
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("app", "YOUR_APP_ID");
        requestParams.addProperty("cat", category);
        // "page" is always sent as a number, for example 1 on the first load.
        requestParams.addProperty("page", this.currentPage);
        // The catch covers only exceptions thrown while building or enqueuing the call; network
        // errors arrive later in onFailure.
        try {
            ApiClient.getInstance().getVideos(requestParams).enqueue(new Callback<VideoResponse>() {
                @Override
                public final void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // A non-2xx status or an empty body both end in a toast and the no-data
                    // dialog.
                    if (response.isSuccessful() && response.body() != null) {
                        Log.e("log", "onResponse");
                        VideoResponse videoResponse = response.body();
                        MainActivity.this.layoutNoData.setVisibility(8);
                        MainActivity.this.layoutLoading.setVisibility(8);
                        MainActivity.this.rvMain.setVisibility(0);
                        // With 8 videos arriving into an empty list, only i=2 inserts a null,
                        // giving v0, v1, null, v2 to v7: 9 entries. The index restarts at 0 for
                        // each response, so the pattern repeats per page, not across the whole
                        // list.
                        for (int i = 0; i < videoResponse.videos.size(); i++) {
                            // a null entry goes before items 2, 8, 14, ...
                            if (i % 6 == 2) {
                                MainActivity.this.videoList.add(null);
                            }
                            MainActivity.this.videoList.add(videoResponse.videos.get(i));
                        }
                        // The new adapter covers the whole accumulated videoList, not just this
                        // page, because the list is cleared only by the refresh listener.
                        MainActivity.this.videoAdapter = new VideoAdapter(MainActivity.this.mainContext, MainActivity.this.videoList);
                        MainActivity.this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        MainActivity.this.rvMain.setLayoutManager(MainActivity.this.layoutManager);
                        MainActivity.this.rvMain.setAdapter(MainActivity.this.videoAdapter);
                        return;
                    }
                    Toast.makeText(MainActivity.this.mainContext, "No Data found", Toast.LENGTH_SHORT).show();
                    MainActivity.showNoDataDialog(MainActivity.this);
                }

                @Override
                public final void onFailure(Call<VideoResponse> call, Throwable th) {
                    // The failure is logged with the call's description, then handled like an
                    // empty response.
                    Log.e("log", "onFailure :" + th.getMessage() + " " + call.toString());
                    MainActivity.showNoDataDialog(MainActivity.this);
                }
            });
        } catch (Exception e) {
            Log.e("log", "Exception :" + e.getMessage());
            e.printStackTrace();
        }
    }
}
