package unnamed;

import android.app.Activity;

/**
 * HomeActivity's native-ad listener: hands the loaded ad to AdManager for the grid's ad slots.
 */
public final class AdEventHandler implements NativeAdListenerAdapter.Listener {
    public final AdManager manager;
    public final Activity activity;

    public AdEventHandler(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        manager.nativeAd = ad;
    }
}
