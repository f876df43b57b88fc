/*
 * Finds the launcher activity at run time from the package manager, not by naming it, and brings
 * it up to resumed. It then runs the main-thread work already due and walks the window's views
 * depth first, printing each visible view's class, resource entry name and text, indented by
 * depth.
 */
package app.ns.statusmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher tap does on Android: MyApplication from
 * the manifest, the lifecycle provider, then the launcher activity; prints the screen it shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Set up before any activity starts so that ProcessLifecycleOwner sees the activity's
        // lifecycle from the beginning.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "app.ns.statusmaker.lifecycle-process");
        Context context = RuntimeEnvironment.getApplication();
        // Returns the manifest's MAIN/LAUNCHER activity; its component supplies the class name to
        // load.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs only tasks that are due now; delayed posts such as a 1.5 s postDelayed stay queued,
        // because the clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An INVISIBLE or GONE view is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Resource ids have a nonzero top byte; ids whose top byte is zero, such as generated
        // ones, have no entry name, so they are not looked up.
        String id = view.getId() != View.NO_ID && view.getId() >>> 24 != 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
