/*
 * Stores the outcome of an app open ad load into the owning manager. On success it saves the ad
 * and its load time, and in both cases it clears the loading flag.
 */
package app.ns.statusmaker;

import android.util.Log;

import java.util.Date;

import unnamed.AdLoadError;
import unnamed.OpenAd;

public final class AdLoadCallback extends OpenAd.LoadCallback {
    public final MyApplication.AppOpenAdManager owner;

    public AdLoadCallback(MyApplication.AppOpenAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadFailed(AdLoadError loadAdError) {
        // Without clearing this, loadAd would keep returning early after a failed load.
        owner.isLoading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.message);
    }

    @Override
    public final void onLoaded(Object loaded) {
        OpenAd ad = (OpenAd) loaded;
        owner.ad = ad;
        owner.isLoading = false;
        // isAdAvailable measures its four-hour expiry window from this millisecond timestamp.
        owner.loadTime = (new Date()).getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }
}
