package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Posted while the consent state forbids ad requests; loads the interstitial once they are allowed.
 */
public final class RetryRunnable implements Runnable {
    public final Activity activity;

    public RetryRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ConsentManager.getInstance().canShowAds()) {
            AdManager.getInstance().loadInterstitialAd(activity);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this, 1000L);
        }
    }
}
