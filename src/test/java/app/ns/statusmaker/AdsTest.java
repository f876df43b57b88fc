/*
 * Drives ads through real activity lifecycles. Starting PolicyActivity puts the app in the
 * foreground, and foregroundAgain leaves and returns so the app-open manager in MyApplication
 * reacts again. The tests check its ad, loading and showing fields, with main-looper idles letting
 * queued loads finish. The last two tests cover the shared AdManager interstitial and native ad,
 * and the retry that waits for consent.
 */
package app.ns.statusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import app.ns.statusmaker.activity.GalleryActivity;
import app.ns.statusmaker.activity.HomeActivity;
import app.ns.statusmaker.activity.PolicyActivity;
import app.ns.statusmaker.activity.VideoPlayPreviewActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdManager;
import unnamed.ConsentManager;
import unnamed.OpenAd;
import unnamed.VideoAdapter;
import unnamed.VideoItem;

/** The app-open ad, driven by the app's real returns to the foreground; the interstitial and native ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule public final TestHost host = new TestHost();

    private ActivityController<PolicyActivity> activity;

    /**
     * Keeps the controller in the field so foregroundAgain can stop and restart the same activity.
     */
    private MyApplication.AppOpenAdManager startApp() {
        activity = Robolectric.buildActivity(PolicyActivity.class).setup();
        return ((MyApplication) RuntimeEnvironment.getApplication()).appOpenAdManager;
    }

    /** Leaves the app, lets ProcessLifecycleOwner send ON_STOP, and comes back (ON_START). */
    private void foregroundAgain() {
        activity.pause().stop();
        // ProcessLifecycleOwner sends ON_STOP only after a short delay once the last activity
        // stops, and one second of idle time lets that dispatch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.start();
    }

    @Test
    public void firstForegroundRequestsAnAd() {
        MyApplication.AppOpenAdManager manager = startApp();
        // By the time setup returns, the first request has already finished, as these assertions
        // require.
        assertNotNull(manager.ad);
        assertFalse(manager.isLoading);
    }

    @Test
    public void loadedAdIsShownAndNextOneRequestedAfterDismissal() {
        MyApplication.AppOpenAdManager manager = startApp();
        OpenAd first = manager.ad;
        // The return shows the loaded ad: the field is cleared, a new request is in flight, and
        // the ad no longer counts as showing.
        foregroundAgain();
        assertNull(manager.ad);
        assertTrue(manager.isLoading);
        assertFalse(manager.isShowing);
        // Idling lets the new request finish, which gives a different ad object.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.ad);
        assertNotSame(first, manager.ad);
    }

    @Test
    public void adOlderThanFourHoursIsReplacedNotShown() {
        MyApplication.AppOpenAdManager manager = startApp();
        OpenAd old = manager.ad;
        // Moves the load time back by 14,400,000 ms (4 × 3,600,000), so the stored ad counts as
        // four hours old.
        manager.loadTime -= 14400000L;
        foregroundAgain();
        // The expired ad is not shown; it stays in the field while a replacement loads, and it is
        // swapped out after the idle.
        assertSame(old, manager.ad);
        assertTrue(manager.isLoading);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, manager.ad);
    }

    @Test
    public void skipFlagRequestsButShowsNothing() {
        // Set before startApp so the flag is already up at the first foreground, and reset in
        // finally so the static flag does not leak into other tests.
        AdManager.skipAppOpenAd = true;
        try {
            MyApplication.AppOpenAdManager manager = startApp();
            OpenAd loaded = manager.ad;
            assertNotNull(loaded);
            foregroundAgain();
            // The same ad is still held and no new load has started, so the return showed nothing.
            assertSame(loaded, manager.ad);
            assertFalse(manager.isLoading);
        } finally {
            AdManager.skipAppOpenAd = false;
        }
    }

    @Test
    public void homeLoadsTheInterstitialAndNativeAdMyVideosShowsTheInterstitialGridSlotsTheNativeAd() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets the loads started by HomeActivity finish.
        shadowOf(Looper.getMainLooper()).idle();
        AdManager ads = AdManager.getInstance();
        OpenAd interstitial = ads.interstitialAd;
        assertNotNull(interstitial);
        // Opening My Videos shows the interstitial: the gallery starts, the interstitial field is
        // cleared and the skip flag is back to false, so the dismissal has already run and a new
        // load follows.
        home.findViewById(R.id.llMyVideos).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(ads.interstitialAd);
        assertFalse(AdManager.skipAppOpenAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(interstitial, ads.interstitialAd);

        ArrayList<VideoItem> slots = new ArrayList<>();
        // A single null entry makes the adapter bind one ad slot.
        slots.add(null);
        VideoAdapter adapter = new VideoAdapter(home, slots);
        // A plain FrameLayout is enough as the parent for inflation.
        VideoAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(ads.nativeAd.headline, holder.title.getText().toString());
    }

    @Test
    public void withoutConsentTheRetryLoadsTheInterstitialOnceAdsAreAllowed() {
        AdManager ads = AdManager.getInstance();
        ads.interstitialAd = null;
        // Clears the interstitial and blocks consent, so the preview screen's load has to wait for
        // the one-second retry.
        ConsentManager.getInstance().adsAllowed = false;
        try {
            Robolectric.buildActivity(VideoPlayPreviewActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ads.interstitialAd);
            ConsentManager.getInstance().adsAllowed = true;
            // Two seconds of idle time covers at least one retry after consent is allowed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotNull(ads.interstitialAd);
        } finally {
            // Restores consent in finally so other tests start with ads allowed.
            ConsentManager.getInstance().adsAllowed = true;
        }
    }
}
