package app.ns.statusmaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ns.statusmaker.activity.PolicyActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdManager;
import unnamed.OpenAd;

/** The app-open ad of MyApplication, driven by the app's real returns to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule public final TestHost host = new TestHost();

    private ActivityController<PolicyActivity> activity;

    private MyApplication.AppOpenAdManager startApp() {
        activity = Robolectric.buildActivity(PolicyActivity.class).setup();
        return ((MyApplication) RuntimeEnvironment.getApplication()).appOpenAdManager;
    }

    /** Leaves the app, lets ProcessLifecycleOwner send ON_STOP, and comes back (ON_START). */
    private void foregroundAgain() {
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.start();
    }

    @Test
    public void firstForegroundRequestsAnAd() {
        MyApplication.AppOpenAdManager manager = startApp();
        assertNotNull(manager.ad);
        assertFalse(manager.isLoading);
    }

    @Test
    public void loadedAdIsShownAndNextOneRequestedAfterDismissal() {
        MyApplication.AppOpenAdManager manager = startApp();
        OpenAd first = manager.ad;
        foregroundAgain();
        assertNull(manager.ad);
        assertTrue(manager.isLoading);
        assertFalse(manager.isShowing);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.ad);
        assertNotSame(first, manager.ad);
    }

    @Test
    public void adOlderThanFourHoursIsReplacedNotShown() {
        MyApplication.AppOpenAdManager manager = startApp();
        OpenAd old = manager.ad;
        manager.loadTime -= 14400000L;
        foregroundAgain();
        assertSame(old, manager.ad);
        assertTrue(manager.isLoading);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, manager.ad);
    }

    @Test
    public void skipFlagRequestsButShowsNothing() {
        AdManager.skipAppOpenAd = true;
        try {
            MyApplication.AppOpenAdManager manager = startApp();
            OpenAd loaded = manager.ad;
            assertNotNull(loaded);
            foregroundAgain();
            assertSame(loaded, manager.ad);
            assertFalse(manager.isLoading);
        } finally {
            AdManager.skipAppOpenAd = false;
        }
    }
}
