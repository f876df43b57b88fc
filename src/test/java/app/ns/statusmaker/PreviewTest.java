/*
 * Exercises VideoPlayPreviewActivity: template download and unzip into the editor, cancelling,
 * archive entry filtering, corrupt archives, saving the video, player retry, offline use and the
 * report dialog. The activity takes its video from AppState.currentVideo, so open sets that static
 * before building. served fetches a real listing from the local API so that download tests hit
 * URLs that work. offline builds an item whose URLs point at port 1, where nothing is expected to
 * listen, so any network use fails. A template lives in a folder named after fileName in the app's
 * data dir, and that folder's path is what the editor receives.
 */
package app.ns.statusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ns.statusmaker.activity.EditorActivity;
import app.ns.statusmaker.activity.VideoPlayPreviewActivity;
import unnamed.AppState;
import unnamed.VideoItem;
import unnamed.VideoResponse;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @Rule
    public final TestHost host = new TestHost();

    private static VideoPlayPreviewActivity open(VideoItem video) {
        // This has to happen before the build, because the activity reads the video while it is
        // being created.
        AppState.currentVideo = video;
        return Robolectric.buildActivity(VideoPlayPreviewActivity.class).setup().get();
    }

    /** The first video that the API stand-in lists. */
    private static VideoItem served() throws Exception {
        TestHost.startServer();
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/api/latest").openConnection();
        // setDoOutput turns the request into a POST. The JSON body names the app and the category,
        // and Gson maps the reply onto VideoResponse.
        c.setDoOutput(true);
        c.getOutputStream().write("{\"app\":\"test\",\"cat\":\"Latest\"}".getBytes());
        return new Gson().fromJson(new InputStreamReader(c.getInputStream()), VideoResponse.class).videos.get(0);
    }

    private static VideoItem offline() {
        VideoItem video = new VideoItem();
        // The name "none" matches the folder that several tests create by hand in the data dir.
        video.fileName = "none";
        video.videoUrl = "http://localhost:1/x.mp4";
        video.downloadUrl = "http://localhost:1/none.zip";
        return video;
    }

    private static void assertEditor(VideoPlayPreviewActivity a, File folder) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets the template folder's absolute path under the "filepath" extra.
        assertEquals(folder.getAbsolutePath(), intent.getStringExtra("filepath"));
    }

    @Test
    public void useNowDownloadsAndUnzipsTheTemplateIntoTheEditor() throws Exception {
        VideoItem video = served();
        VideoPlayPreviewActivity a = open(video);
        File folder = new File(a.getDataDir(), video.fileName);
        a.useNowButton.performClick();
        // The download dialog stays up while the template downloads in the background.
        assertTrue(a.downloadDialog.isShowing());
        // peek leaves the intent in place, so assertEditor can still take it.
        TestHost.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEditor(a, folder);
        assertTrue(new File(folder, "template.json").isFile());
        // The archive is removed after extraction, and its contents end up directly inside the
        // folder.
        assertFalse(new File(folder, video.fileName + ".zip").exists());
        assertFalse(a.downloadDialog.isShowing());
    }

    @Test
    public void anExistingTemplateFolderOpensTheEditorAtOnce() {
        VideoPlayPreviewActivity a = open(offline());
        File folder = new File(a.getDataDir(), "none");
        // An existing folder counts as already downloaded, so no dialog appears and the editor
        // opens at once.
        folder.mkdirs();
        a.useNowButton.performClick();
        assertFalse(a.downloadDialog.isShowing());
        assertEditor(a, folder);
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesTheFolder() throws Exception {
        VideoItem video = served();
        VideoPlayPreviewActivity a = open(video);
        a.useNowButton.performClick();
        a.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(a.downloadDialog.isShowing());
        // The sleep gives the background download time to see the cancel and delete the folder.
        // idle then runs anything it posted back to the main thread.
        Thread.sleep(500);
        shadowOf(a.getMainLooper()).idle();
        assertFalse(new File(a.getDataDir(), video.fileName).exists());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unzipSkipsEntriesThatClimbOutOfTheFolder() throws Exception {
        VideoPlayPreviewActivity a = open(offline());
        File folder = new File(a.getCacheDir(), "zips/t");
        folder.mkdirs();
        File zip = new File(folder, "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // t/ok.txt must land as folder/ok.txt. t/../../evil.txt would reach the cache dir two
            // levels above zips/t, and beside.txt, which has no leading folder, must not land in
            // the folder's parent. Both must be skipped.
            for (String name : new String[]{"t/ok.txt", "t/../../evil.txt", "beside.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
            }
        }
        // unzipFile is called directly here, on the test thread, without any download.
        a.unzipFile(zip, folder);
        assertTrue(new File(folder, "ok.txt").isFile());
        assertFalse(new File(a.getCacheDir(), "evil.txt").exists());
        assertFalse(new File(folder.getParentFile(), "beside.txt").exists());
        assertFalse(zip.exists());
    }

    @Test
    public void aCorruptTemplateClosesTheDialogAndRemovesTheFolder() throws Exception {
        VideoPlayPreviewActivity a = open(offline());
        File folder = new File(a.getDataDir(), "none");
        folder.mkdirs();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("none/template.json"));
            out.write(new byte[4096]);
        }
        File zip = new File(folder, "none.zip");
        // Only the first 60 bytes are kept. This cuts the archive inside its single 4096-byte
        // entry, so reading that entry fails partway through.
        Files.write(zip.toPath(), Arrays.copyOf(bytes.toByteArray(), 60));
        // The dialog is shown by hand, as a download would show it, so the test can see it closed
        // on failure.
        a.downloadDialog.show();
        a.unzipFile(zip, folder);
        assertFalse(a.downloadDialog.isShowing());
        // The whole folder is removed, even though it existed before the unzip.
        assertFalse(folder.exists());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void downloadSavesTheVideoOnceThenSaysAlreadyDownloaded() throws Exception {
        VideoItem video = served();
        VideoPlayPreviewActivity a = open(video);
        a.downloadButton.performClick();
        TestHost.idleUntil(() -> "Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The video is saved under Pictures/VidShort, using the file name guessed from its URL.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "VidShort/" + URLUtil.guessFileName(video.videoUrl, "", "video/*"));
        assertTrue(saved.length() > 0);
        // A second click does not save again and only reports that the video is already
        // downloaded.
        a.downloadButton.performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableVideoShowsTryAgain() throws Exception {
        VideoPlayPreviewActivity a = open(offline());
        // The unreachable URL makes the player fail, which hides the progress bar and shows the
        // try-again layout.
        TestHost.idleUntil(() -> a.tryAgainLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.playerProgressBar.getVisibility());
        SimpleExoPlayer failed = a.player;
        // Retry hides the layout and builds a new player. ExoPlayer's private released field, read
        // by reflection, shows that the failed player was released.
        a.tryAgainButton.performClick();
        assertEquals(View.GONE, a.tryAgainLayout.getVisibility());
        assertNotSame(failed, a.player);
        Field released = SimpleExoPlayer.class.getDeclaredField("released");
        released.setAccessible(true);
        assertTrue((Boolean) released.get(failed));
        // The new player hits the same dead URL, so the try-again layout comes back.
        TestHost.idleUntil(() -> a.tryAgainLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void useNowOfflineAsksForTheInternet() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, Use Now only asks for the internet and creates no template folder.
        shadowOf(manager).setActiveNetworkInfo(null);
        VideoPlayPreviewActivity a = open(offline());
        a.useNowButton.performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(a.getDataDir(), "none").exists());
    }

    @Test
    public void reportYesSubmitsCancelClosesAndCloseGoesBack() {
        VideoPlayPreviewActivity a = open(offline());
        a.reportButton.performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Yes closes the report dialog and confirms with a toast. Cancel on a second dialog just
        // closes it.
        report.findViewById(R.id.dialog_yes).performClick();
        assertFalse(report.isShowing());
        assertEquals("Thanks, your report has been submitted.", ShadowToast.getTextOfLatestToast());
        a.reportButton.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(second.isShowing());
        // The close button finishes the preview.
        a.closeButton.performClick();
        assertTrue(a.isFinishing());
    }
}
