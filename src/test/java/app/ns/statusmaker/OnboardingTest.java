/*
 * Exercises the entry screens (welcome slides, splash, home tiles, back handling and the policy
 * web view) by building each activity and inspecting the intent it starts next. The next helper
 * turns that intent into its target class. firstLaunch reads IsFirstTimeLaunch through
 * PrefManager, so it sees exactly what WelcomeActivity wrote. Robolectric gives each test fresh
 * preferences, so every test starts on a first launch, and any later behaviour depends on flags
 * written earlier in the same test.
 */
package app.ns.statusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ns.statusmaker.activity.GalleryActivity;
import app.ns.statusmaker.activity.HomeActivity;
import app.ns.statusmaker.activity.MainActivity;
import app.ns.statusmaker.activity.PolicyActivity;
import app.ns.statusmaker.activity.SplashActivity;
import app.ns.statusmaker.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PrefManager;

/** Onboarding, splash, the home tiles and the policy screen, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Rule public final TestHost host = new TestHost();

    private static Class<?> next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // starts in order.
        return shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass();
    }

    private static boolean firstLaunch() {
        // When the flag is unset, the true default counts it as a first launch.
        return new PrefManager(RuntimeEnvironment.getApplication()).preferences.getBoolean("IsFirstTimeLaunch", true);
    }

    @Test
    public void nextWalksTheSlidesAndTheLastShowsGotItWithoutSkip() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three clicks move from slide 0 to slide 3, the last one. Skip stays visible on slides 0
        // to 2.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, welcome.skipButton.getVisibility());
            welcome.nextButton.performClick();
        }
        assertEquals(3, welcome.viewPager.getCurrentItem());
        assertEquals(View.GONE, welcome.skipButton.getVisibility());
        // On the last slide the next button's image becomes the got-it drawable, identified by the
        // resource it was created from.
        assertEquals(R.drawable.btn_gotit, shadowOf(welcome.nextButton.getDrawable()).getCreatedFromResId());
        // Arriving on the last slide starts nothing. Only the following click leaves for home.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        welcome.nextButton.performClick();
        assertEquals(HomeActivity.class, next(welcome));
        // Finishing the slides clears the first-launch flag.
        assertFalse(firstLaunch());
    }

    @Test
    public void skipOpensHomeAndLaterLaunchesGoToSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(firstLaunch());
        welcome.skipButton.performClick();
        assertEquals(HomeActivity.class, next(welcome));
        assertTrue(welcome.isFinishing());
        // Skip already cleared the flag, so a second WelcomeActivity forwards straight to the
        // splash and finishes.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(SplashActivity.class, next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashSkipsTheOpenAdWhileShownThenOpensHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // skipAppOpenAd is static and stays set while the splash is shown. If destroy did not
        // reset it, the flag would carry over into later code paths in the same process.
        assertTrue(SplashActivity.Flags.skipAppOpenAd);
        // Nothing has started after 1000 ms, but home has started by 1500 ms, so the splash delay
        // falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(HomeActivity.class, next(controller.get()));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(SplashActivity.Flags.skipAppOpenAd);
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each click's intent is consumed by next before the following tile is tried.
        home.findViewById(R.id.llStart).performClick();
        assertEquals(MainActivity.class, next(home));
        home.findViewById(R.id.llMyVideos).performClick();
        assertEquals(GalleryActivity.class, next(home));
        home.findViewById(R.id.llPolicy).performClick();
        assertEquals(PolicyActivity.class, next(home));
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTheTaskBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first press arms the exit. Waiting 2100 ms goes past the two-second window, so the
        // second press only arms it again, and the third press, within the window, moves the task
        // back.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void policyKeepsWebLinksAndHandsOtherSchemesOn() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        WebView webView = policy.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // For http URLs the client returns false, leaving the WebView to load the page itself, and
        // starts no intent.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://example.com/terms"));
        assertNull(shadowOf(policy).getNextStartedActivity());
        // Any other scheme is handed to an ACTION_VIEW intent with the URL as its data, and the
        // method returns true.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:team@example.com"));
        Intent intent = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mailto:team@example.com", intent.getDataString());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. The
        // call still returns true, so that failure is handled inside the client.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:team@example.com"));
    }
}
