package app.ns.statusmaker;

import android.app.Activity;
import android.util.Log;

import unnamed.AdShowError;
import unnamed.FullScreenContentListener;

/**
 * Callback for full screen content events of app open ads.
 */
public final class FullScreenCallback extends FullScreenContentListener {

    public final MyApplication.AppOpenAdManager manager;
    public final MyApplication.AdShowListener listener;
    public final Activity activity;

    public FullScreenCallback(MyApplication.AppOpenAdManager manager, NoOpAdShowListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Called when full screen content is dismissed.
     */
    @Override
    public final void onDismissed() {
        // Must precede loadAd: with the old ad still set, isAdAvailable is true and loadAd returns
        // without requesting.
        manager.ad = null;
        // Lets onActivityStarted track activities again.
        manager.isShowing = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        // Preloads the next ad so a later foreground event can show it.
        manager.loadAd(activity);
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public final void onShowFailed(AdShowError adError) {
        // Same order as onDismissed: drop the ad, then request a new one.
        manager.ad = null;
        manager.isShowing = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.message);
        manager.loadAd(activity);
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public final void onShown() {
        // The ad stays set and isShowing stays true until dismissal or failure.
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
