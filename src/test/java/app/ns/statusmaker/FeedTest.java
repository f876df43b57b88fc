/*
 * Drives the feed screen (MainActivity) and VideoSearchActivity under Robolectric against the
 * local video API server, checking list contents, paging, dialogs, started intents and view
 * visibility. The TestHost rule wraps every test, and setUp starts the server before any activity
 * is built, so the feed's first request gets an answer. The feed helper writes the first-run flag
 * before building the activity, then pumps the main looper until the first page has been loaded
 * into both lists. The tests then read the activity's fields directly rather than going through
 * the UI.
 */
package app.ns.statusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import app.ns.statusmaker.activity.MainActivity;
import app.ns.statusmaker.activity.VideoPlayPreviewActivity;
import app.ns.statusmaker.activity.VideoSearchActivity;
import app.ns.statusmaker.activity.WhatsappActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

/** The feed and the search against the video API stand-in (15 videos, pages of 10). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, but startServer returns quickly once the port already accepts
        // connections, so only the first call waits for the server process to come up.
        TestHost.startServer();
    }

    private static MainActivity feed(boolean firstRun) throws InterruptedException {
        // The file name and the "firstrun" key must match what MainActivity reads. commit writes
        // synchronously, so the value is stored before the activity is created in the next line.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app.ns.statusmaker", 0);
        prefs.edit().putBoolean("firstrun", firstRun).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twelve entries means the first page of 10 videos plus two null ad slots, at indexes 2
        // and 9. The second condition also waits for the Latest row's adapter, which is set
        // separately.
        TestHost.idleUntil(() -> activity.videoList.size() == 12 && activity.recyclerView.getAdapter() != null);
        return activity;
    }

    @Test
    public void firstPageWithAdSlotsAndTheLatestRowThenTheNextPageAtTheEnd() throws Exception {
        MainActivity activity = feed(false);
        // Null entries in videoList mark ad slots rather than videos.
        assertNull(activity.videoList.get(2));
        assertNull(activity.videoList.get(9));
        assertEquals("love_1", activity.videoList.get(0).fileName);
        // rvMain shows all 12 entries, slots included. recyclerView shows only the 10 videos.
        assertEquals(12, activity.rvMain.getAdapter().getItemCount());
        assertEquals(10, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.layoutLoading.getVisibility());
        // Setup also writes a blank image into the cache dir.
        assertTrue(new File(activity.getCacheDir(), "blankimage.jpg").isFile());

        // Scrolling far past the end triggers the next page. The server holds 15 videos, so page 2
        // brings 5, plus one slot: 12 + 5 + 1 = 18. The new slot sits at index 14, two places into
        // the new page, as on page 1.
        activity.rvMain.scrollBy(0, 100000);
        TestHost.idleUntil(() -> activity.videoList.size() == 18);
        assertEquals(2, activity.currentPage);
        assertEquals("festival_3", activity.videoList.get(12).fileName);
        assertNull(activity.videoList.get(14));
    }

    @Test
    public void anHttpErrorShowsTheNoDataDialogWhoseOkShowsTheNoDataLayout() throws Exception {
        MainActivity activity = feed(false);
        // Page 0 lies outside the server's pages, so the request ends in an HTTP error, which the
        // activity answers with the no-data AlertDialog.
        activity.currentPage = 0;
        activity.loadVideos("Latest");
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The loading layout is already hidden while the dialog is still up, before the user
        // answers it.
        assertEquals(View.GONE, activity.layoutLoading.getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posts to the main looper, so the no-data layout is visible by
        // the time it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.layoutNoData.getVisibility());
    }

    @Test
    public void searchBoxToastsWhenEmptyAndOpensTheSearchWithItsTerm() throws Exception {
        MainActivity activity = feed(false);
        // Submitting with empty text only shows a toast and starts nothing.
        activity.search_bar_edit_txt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once there is text, the same editor action starts the search and passes the term
        // unchanged under "tag_search".
        activity.search_bar_edit_txt.setText("birth");
        activity.search_bar_edit_txt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("birth", search.getStringExtra("tag_search"));
    }

    @Test
    public void searchShowsOnePageOfResultsForTheTerm() throws Exception {
        // The term is padded and upper case. The results still start with a birthday video, while
        // the header shows the term exactly as passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSearchActivity.class).putExtra("tag_search", " BIRTH ");
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
        // Five entries: the results, with a null ad slot at index 2, as in the feed.
        TestHost.idleUntil(() -> activity.videos.size() == 5);
        assertEquals("birthday_1", activity.videos.get(0).fileName);
        assertNull(activity.videos.get(2));
        assertEquals(" BIRTH ", activity.searchedTermView.getText().toString());
        assertEquals(View.VISIBLE, activity.videoList.getVisibility());
    }

    @Test
    public void aTapOnAVideoOpensItsPreview() throws Exception {
        MainActivity activity = feed(false);
        // Position 1 is a video because the first slot is at 2. Clicking it stores that item in
        // AppState.currentVideo, which the preview screen reads, and starts the preview.
        activity.rvMain.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertSame(activity.videoList.get(1), AppState.currentVideo);
        // An ad slot is a plain TextView, and clicking it starts nothing.
        TextView adSlot = (TextView) activity.rvMain.findViewHolderForAdapterPosition(2).itemView;
        adSlot.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstLaunchTermsDialogAcceptClosesItDeclineClosesTheFeed() throws Exception {
        MainActivity activity = feed(true);
        // With firstrun true, the terms dialog is showing as soon as setup ends.
        Dialog terms = ShadowDialog.getLatestDialog();
        findButton(terms, "Accept").performClick();
        assertFalse(terms.isShowing());
        assertFalse(activity.isFinishing());
        // Accept stores firstrun as false, so later launches skip the dialog.
        assertFalse(activity.preferences.getBoolean("firstrun", true));

        // A second feed call writes firstrun back to true, so this activity shows the dialog
        // again.
        MainActivity declined = feed(true);
        findButton(ShadowDialog.getLatestDialog(), "Decline").performClick();
        assertTrue(declined.isFinishing());
    }

    /**
     * findViewsWithText collects every view in the dialog whose text contains the word, ignoring
     * case. The last match is the latest in the view tree, and the cast fails if that view is not
     * a Button.
     */
    private static Button findButton(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(found.size() - 1);
    }

    @Test
    public void offlineShowsTheNoDataAnimationAndRequestsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline. No server is started and
        // nothing is awaited, because the offline branch is taken during setup itself.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.lottiAnimationNodata.getVisibility());
        assertEquals(View.GONE, activity.layoutLoading.getVisibility());
    }

    @Test
    public void menuOpensTheDrawerAndSaveOpensTheSaver() throws Exception {
        MainActivity activity = feed(false);
        activity.home.performClick();
        // The drawer opens with an animation. Idling for a second runs its timed callbacks,
        // computeScroll settles the scroll position, and the final idle delivers the opened state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll(); // what the next frame's draw does
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The drawer's save entry opens the WhatsApp status saver.
        activity.saveWallpaperButton.performClick();
        assertEquals(WhatsappActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
