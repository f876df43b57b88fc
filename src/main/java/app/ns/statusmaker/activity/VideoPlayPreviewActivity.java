/*
 * Plays a looping preview of AppState.currentVideo.videoUrl in an ExoPlayer view that reads
 * through a process-wide disk cache, and wires close, retry, share, save, report and "use now"
 * actions around it. "Use now" opens EditorActivity on a per-video folder in app-private storage.
 * If that folder is missing, it first downloads a zip into it through the DownloadManager built in
 * onResume. DownloadListener then unzips the archive and unzipFile starts the editor. The player
 * follows the lifecycle: onStart builds one via initPlayer, onStop releases it, onPause and
 * onResume toggle playWhenReady, and retry releases and rebuilds it. The download dialog, its
 * progress bar and the download manager exist only when currentVideo was set during onCreate.
 */
package app.ns.statusmaker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ns.statusmaker.R;
import unnamed.AdManager;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CancelDownloadListener;
import unnamed.ConsentManager;
import unnamed.DownloadCallback;
import unnamed.DownloadClientFactory;
import unnamed.DownloadConfig;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.NetworkUtils;
import unnamed.ReportSubmitListener;
import unnamed.RetryRunnable;
import unnamed.VideoDownloader;

public class VideoPlayPreviewActivity extends BaseActivity {

    public ImageView closeButton;
    public VideoPlayPreviewActivity activity;
    public Button createVideoButton;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ProgressBar playerProgressBar;
    public LinearLayout tryAgainLayout;
    public TextView tryAgainButton;

    public Handler handler = new Handler();

    public ImageView reportButton, shareButton, downloadButton, useNowButton;
    public static final int NO_TASK_ID = 0;
    public Dialog downloadDialog;
    /**
     * Holds NO_TASK_ID until download() stores the id returned by enqueue; cancelDownload and
     * onBackPressed pass it to DownloadManager.cancel.
     */
    public int downloadId = NO_TASK_ID;
    public DownloadManager downloadManager;
    public ProgressBar downloadProgressBar;

    /**
     * Static so the cache outlives each activity instance and each player rebuild; initPlayer
     * creates it lazily on the exoCache folder and reuses it afterwards.
     */
    public static final class CacheHolder
    {
        public static SimpleCache cache;
    }


    /**
     * Callback attached to each download request; only progress and completion do anything, while
     * start, error and cancel are ignored.
     */
    public final class DownloadListener implements DownloadCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long downloaded, long total) {
            // Integer percentage, e.g. 512 of 2048 bytes gives 25; a value of 100 is not applied,
            // so the bar keeps its last lower value until unzipFile dismisses the dialog.
            final long progress = (downloaded * 100) / total;
            if (progress != 100) {
                final int progress100 = (int) progress;
                downloadProgressBar.setProgress(progress100);

            }
        }

        @Override
        public void onDownloadComplete(final String downloadLocation) {

            try {
                // The zip lies inside the video folder (<data>/<fileName>/<fileName>.zip), so it
                // is extracted into that same folder; exceptions from unzipFile are printed and
                // otherwise dropped.
                unzipFile(new File(downloadLocation), new File(downloadLocation).getParentFile());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onCancel() {

        }
    }


    public VideoPlayPreviewActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole preview, because playback loops without user
        // input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_videoplay_preview);

        activity = this;
        createVideoButton = findViewById(R.id.create_video);
        closeButton = findViewById(R.id.im_close);
        playerView = findViewById(R.id.exo_player_video_detail);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        playerProgressBar = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton = findViewById(R.id.btn_try_again);

        useNowButton = findViewById(R.id.useNow);
        shareButton = findViewById(R.id.share);
        downloadButton = findViewById(R.id.download);
        reportButton = findViewById(R.id.imgviewReport);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                // The interstitial is requested after onBackPressed has begun finishing the
                // activity, passing this activity as its host.
                AdManager.getInstance().showInterstitialAd(activity);
            }
        });



        // Built only when there is a current video, so the later uses of downloadDialog in useNow,
        // unzipFile and cancelDownload depend on this branch having run.
        if (AppState.currentVideo != null) {
            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.download_file_dialog);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadProgressBar = downloadDialog.findViewById(R.id.progress_download_video);
            downloadProgressBar.setProgress(0);
            downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Button cancelDownload = downloadDialog.findViewById(R.id.ll_cancel_download);
            cancelDownload.setOnClickListener(new CancelDownloadListener(VideoPlayPreviewActivity.this));


        }

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                try {
                    // The retry layout is hidden and the spinner shown before the failed player is
                    // released and a new one built and prepared.
                    tryAgainLayout.setVisibility(View.GONE);
                    playerProgressBar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // initPlayer assigns a brand-new instance to player, so the failed one is released
                // first; otherwise its resources would stay held with nothing referencing it.
                player.release();
                initPlayer();
            }
        });


        useNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isOnline(activity)) {

                    File filePath;

                    // getDataDir exists from API 24; older versions use the cache directory's
                    // parent as the app data folder. cancelDownload repeats the same choice, so
                    // both must change together.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N)
                        filePath = new File(getDataDir(),AppState.currentVideo.fileName);
                    else
                        filePath = new File(getCacheDir().getParentFile(),AppState.currentVideo.fileName);

                    String downloadlink = AppState.currentVideo.downloadUrl;
                    // An existing folder counts as a finished extraction and goes straight to the
                    // editor; failed extractions remove it through cancelDownload so the next tap
                    // downloads again.
                    if (filePath.exists()) {
                        Intent editorIntent = new Intent(activity, EditorActivity.class);
                        editorIntent.putExtra("filepath", filePath.getAbsolutePath());
                        startActivity(editorIntent);
                    } else {

                        filePath.mkdirs();
                        // E.g. fileName "intro" gives <data>/intro/intro.zip, next to the files
                        // the archive will produce.
                        String destFilePath = filePath.getAbsolutePath() + "/" + AppState.currentVideo.fileName + ".zip";

                        try {
                            if (!downloadDialog.isShowing())
                                downloadDialog.show();
                            // Any exception thrown while enqueueing, including the directory check
                            // in download(), is swallowed here and leaves the dialog showing.
                            download(downloadlink, destFilePath);
                        } catch (Exception ignored) {

                        }
                    }
                } else {
                    NetworkUtils.showMessage(activity, "Please Connect to Internet.");
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing delegates the whole fetch to VideoDownloader with the preview URL.
                new VideoDownloader(activity, AppState.currentVideo.videoUrl);
            }
        });


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/VidShort/" + URLUtil.guessFileName(AppState.currentVideo.videoUrl, "", "video/*"));

                if (file.exists()) {
                    Toast.makeText(activity, "Already Downloaded",
                            Toast.LENGTH_SHORT).show();

                } else {
                    new VideoDownloader(activity, AppState.currentVideo.videoUrl);

                }

            }
        });


        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report dialog is created per tap; the confirm button hands it to
                // ReportSubmitListener and the cancel button only dismisses it.
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_report_layout);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setTitle("Report Video!!");
                dialog.show();
                ImageView yes = dialog.findViewById(R.id.dialog_yes);
                yes.setOnClickListener(new ReportSubmitListener(VideoPlayPreviewActivity.this, dialog));
                ImageView no = dialog.findViewById(R.id.dialog_cancel);
                no.setOnClickListener(new DialogDismissListener(dialog));

            }
        });


    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete does not
     * remove a directory that still has entries.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    /**
     * Runs on completion of the zip download: writes the entries, dismisses the dialog, deletes
     * the archive, then opens the editor on outputFolder. Any Throwable falls through to
     * cancelDownload, which removes the whole folder.
     */
    public void unzipFile(final File inputZipFile, final File outputFolder) {
        try (final ZipInputStream zis = new ZipInputStream(new FileInputStream(inputZipFile))) {
            if (!outputFolder.isDirectory())
                outputFolder.mkdirs();

            // entries are only extracted below this folder
            final String basePath = new File(outputFolder + "/").getCanonicalPath() + File.separator;

            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                final String name = outputFolder.getParentFile() + "/" + entry.getName();
                // Each entry path is resolved against the parent of outputFolder and
                // canonicalised, so only names under the video's own folder (<fileName>/...) are
                // written; any other name, or one whose ".." segments climb out, is skipped.
                if (!new File(name).getCanonicalPath().startsWith(basePath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    final File fmd = new File(name);
                    if (!fmd.isDirectory())
                        fmd.mkdirs();
                } else {
                    // Opened with append false, so a file left from an earlier extraction is
                    // overwritten rather than extended.
                    try (final FileOutputStream fout = new FileOutputStream(name, false)) {
                        // byte counter
                        int n;
                        final byte[] buffer = new byte[1024];
                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the archive, so this loop copies exactly one entry per pass.
                        while ((n = zis.read(buffer)) > -1) {
                            fout.write(buffer, 0, n);
                        }
                    }

                    zis.closeEntry();
                }
            }

            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();

            }

            // The archive is removed only after every entry has been written; on any failure above
            // the download is undone (dialog closed, folder with the zip and partial files deleted),
            // so the next tap downloads again instead of opening an unfinished folder.
            inputZipFile.delete();

            final Intent intent = new Intent(this, EditorActivity.class);
            // Uses the same "filepath" extra as the already-extracted path in the use-now handler,
            // so the editor receives a folder either way.
            intent.putExtra("filepath", outputFolder.getAbsolutePath());
            startActivity(intent);


        } catch (final Throwable e) {
            e.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(e));
            // The View argument is never read, so null is passed when a failed extraction calls
            // cancelDownload.
            cancelDownload(null);
        }
    }

    /**
     * Builds a request with 5-second connect and read timeouts, 3 retries and priority 1, and
     * enqueues it on the manager built in onResume. DownloadListener receives the result.
     */
    private void download(String urlToDownload, String filePath) {
        final DownloadManager manager = downloadManager;
        final DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
        requestBuilder.setUrl(urlToDownload);
        final int connectTimeOut = 5;
        requestBuilder.timeOut = connectTimeOut;
        final TimeUnit unit = TimeUnit.SECONDS;
        requestBuilder.setConnectTimeUnit(unit);
        requestBuilder.setReadTimeUnit(unit);
        requestBuilder.retryCount = 3;
        requestBuilder.priority = 1;
        if (new File(filePath).isDirectory()) {
            // The destination must be a file path; the caller builds it as <folder>/<fileName>.zip
            // after creating the folder.
            throw new IllegalArgumentException("destinationFilePath cannot be a directory");
        }
        requestBuilder.destinationFilePath = filePath;
        requestBuilder.downloadCallback = new DownloadListener();

        downloadId = manager.enqueue(new DownloadRequest(requestBuilder));


    }

    /**
     * Also fits the View-click signature used by the dialog's cancel button. Besides stopping the
     * transfer, it deletes the whole per-video folder, including the zip and any partly extracted
     * files, so no half-built folder passes the exists check in use-now.
     */
    public void cancelDownload(View view) {
        if (downloadDialog.isShowing())
            downloadDialog.dismiss();
        if (downloadManager != null) downloadManager.cancel(downloadId);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N)
            deleteRecursively(new File(new File(getDataDir(),AppState.currentVideo.fileName).getAbsolutePath()));
        else
            deleteRecursively(new File(new File(getCacheDir().getParentFile(),AppState.currentVideo.fileName).getAbsolutePath()));

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // A visible download dialog means a download is in progress, so it is cancelled; the
            // downloaded files are not deleted here.
            if (downloadDialog != null && downloadDialog.isShowing()) {
                if (downloadManager != null) downloadManager.cancel(downloadId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Frees the current player when the activity receives a new intent.
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player stays prepared so onResume can continue from the same position.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }


    @Override
    public void onStart()
    {
        super.onStart();
            // Paired with the release in onStop, so a fresh player and media source are built on
            // every start.
            initPlayer();
    }


    @Override
    public void onResume() {
        super.onResume();


        // Without ad consent, a RetryRunnable is posted instead; onStop clears any still pending.
        // With consent, an interstitial is loaded and shown only when no consent form is needed.
        if (!ConsentManager.getInstance().canShowAds()) {
            Runnable runnable = new RetryRunnable(this);
            handler.post(runnable);
        } else {
            AdManager.getInstance().loadInterstitialAd(this);
            if (!ConsentManager.getInstance().needsConsentForm()) {
                AdManager.getInstance().showInterstitialAd(this);
            }
        }


        try {
            createVideoButton.setClickable(true);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            // A new manager is built only while no download is showing, so an active download
            // keeps the manager it was enqueued on. Resuming playback is inside this branch, so it
            // happens only when the dialog was created.
            if (downloadDialog != null && !downloadDialog.isShowing()) {

                final DownloadManager.Builder builder = new DownloadManager.Builder();
                builder.context = this;
                final DownloadConfig.Builder configBuilder = new DownloadConfig.Builder();
                final DownloadConfig downloadConfig = new DownloadConfig(configBuilder);
                builder.downloadClientFactory = new DownloadClientFactory(downloadConfig);
                builder.maxRetries = 3;

                downloadManager = builder.build();

                player.setPlayWhenReady(true);
                player.getPlaybackState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPlayer()
    {

        final DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // Each call replaces the player field, so callers must release any previous instance
        // first.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(getApplicationContext()), trackSelector);
        playerView.setPlayer(player);



        if(CacheHolder.cache==null)
        {
            final File folder = new File(getCacheDir(), "exoCache");
            // The cache is capped at 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB); the least
            // recently used spans are evicted once it is full.
            final LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024);
            CacheHolder.cache = new SimpleCache(folder, evictor);

        }

        final SimpleCache cache = CacheHolder.cache;
        final DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(this, "MyVideoMakerApplication");

        // Reads are served from the cache and go to the network through upstreamFactory only on a
        // miss, so replays of a looping video avoid re-downloading.
        final CacheDataSourceFactory cacheFactory = new CacheDataSourceFactory(cache, upstreamFactory);
        try {

            // With no current video or an empty URL, the player is never prepared and stays idle
            // in the view.
            if(AppState.currentVideo!=null &&!TextUtils.isEmpty(AppState.currentVideo.videoUrl))
            {
                final ProgressiveMediaSource.Factory mediaFactory = new ProgressiveMediaSource.Factory(cacheFactory);
                final MediaSource mediaSource = mediaFactory.createMediaSource(Uri.parse(AppState.currentVideo.videoUrl));
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
                // REPEAT_MODE_ALL restarts the single item at its end, which gives the looping
                // preview.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                playerView.hideController();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered after prepare; only buffering-state changes and errors are acted on.
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner is visible only in STATE_BUFFERING, so it disappears both when
                // playback is ready and when it ends or fails.
                playerProgressBar.setVisibility(playbackState==Player.STATE_BUFFERING?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                // The retry layout appears only for errors whose message contains "Unable to
                // connect"; any other error leaves the view unchanged.
                if (e != null && e.getMessage() != null && e.getMessage().contains("Unable to connect")) {
                    playerView.hideController();
                    try {
                        tryAgainLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops any RetryRunnable still queued from onResume so it does not run while the activity
        // is stopped.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
