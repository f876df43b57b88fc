/*
 * Checks the WhatsApp status saver and the My Videos gallery against files written into
 * Robolectric's external storage. The saver lists statuses from both WhatsApp folders, the one
 * under WhatsApp/Media and the one under Android/media. Tapping a status copies it into
 * AppUtils.saveDirectory, and the Saved tab shows the copy only after a pause and resume. The
 * gallery reads Pictures/VidShort, the folder the preview screen saves videos to.
 */
package app.ns.statusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ns.statusmaker.activity.GalleryActivity;
import app.ns.statusmaker.activity.WhatsappActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.SavedFragment;
import unnamed.StatusFragment;

/** The WhatsApp status saver and the My Videos gallery, over real files. */
@RunWith(RobolectricTestRunner.class)
public class SaverTest {
    @Rule public final TestHost host = new TestHost();

    private static File write(File folder, String name, String text) throws Exception {
        folder.mkdirs();
        // Creates the folder if needed, writes the text and returns the written file.
        return Files.write(new File(folder, name).toPath(), text.getBytes()).toFile();
    }

    private static Fragment tab(WhatsappActivity activity, Class<?> type) {
        // Searches the fragments attached to the activity for one of the requested type, and fails
        // the test if none is present.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void statusTappedIsSavedAndListedUnderSaved() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The .nomedia file must not be listed, so the count of 2 covers only old.jpg and new.mp4.
        write(new File(root, "WhatsApp/Media/.Statuses"), ".nomedia", "");
        write(new File(root, "WhatsApp/Media/.Statuses"), "old.jpg", "old status");
        write(new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"), "new.mp4", "new status");
        ActivityController<WhatsappActivity> controller = Robolectric.buildActivity(WhatsappActivity.class).setup();
        WhatsappActivity activity = controller.get();
        assertEquals("Saved", activity.tabLayout.getTabAt(1).getText().toString());
        ListView statuses = (ListView) tab(activity, StatusFragment.class).getView();
        assertEquals(2, statuses.getCount());
        assertEquals("new.mp4", statuses.getItemAtPosition(1));
        // The item listener is given position 1, which is new.mp4, and copies it, keeping its name
        // and contents.
        statuses.performItemClick(null, 1, 1);
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());
        assertEquals("new status", new String(Files.readAllBytes(new File(AppUtils.saveDirectory, "new.mp4").toPath())));
        SavedFragment saved = (SavedFragment) tab(activity, SavedFragment.class);
        // Saving a status does not refresh the Saved tab by itself.
        assertEquals(0, saved.adapter.getCount());
        // Pausing and resuming makes the Saved tab reload its folder, which now holds the copied
        // file.
        controller.pause().resume();
        assertEquals(1, saved.adapter.getCount());
        assertEquals("new.mp4", saved.adapter.getItem(0));
    }

    @Test
    public void galleryListsSavedVideosAndOpensOneInAPlayer() throws Exception {
        GalleryActivity empty = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // With no saved videos yet, the gallery shows its empty message.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmpty).getVisibility());
        File video = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VidShort"), "clip.mp4", "video");
        // A fresh activity is built after the file is written, so its setup sees the file.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(View.GONE, gallery.findViewById(R.id.tvEmpty).getVisibility());
        ListView list = gallery.findViewById(R.id.lvVideos);
        assertEquals(1, list.getCount());
        assertEquals("clip.mp4", list.getItemAtPosition(0));
        // Tapping the entry opens the file with a typed ACTION_VIEW intent, leaving playback to
        // whatever app handles video.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(video), intent.getData());
        assertEquals("video/*", intent.getType());
    }
}
