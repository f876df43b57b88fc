package unnamed;

import android.app.Activity;

/**
 * Holds the app's one interstitial (an OpenAd) and the native ad for the grid's ad slots.
 */
public final class AdManager {
    private static AdManager instance;
    // While set, the app-open ad is not shown on a return to the foreground (an ad is still requested).
    public static boolean skipAppOpenAd;
    public String nativeAdUnitId;
    public NativeAd nativeAd;
    public OpenAd interstitialAd;
    public boolean isLoading;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // Readies the native ad request (HomeActivity builds its AdLoader with this unit id next).
    public void prepare() {
        nativeAdUnitId = "native-test";
    }

    public void loadInterstitialAd(Activity activity) {
        if (isLoading || interstitialAd != null) {
            return;
        }
        isLoading = true;
        OpenAd.load(activity, "", new AdRequest(new AdRequest.Builder()), new OpenAd.LoadCallback() {
            @Override
            public void onLoaded(Object ad) {
                interstitialAd = (OpenAd) ad;
                isLoading = false;
            }

            @Override
            public void onLoadFailed(AdLoadError error) {
                isLoading = false;
            }
        });
    }

    // Shows the interstitial if one is loaded; its dismissal or failure clears it and requests the next.
    public void showInterstitialAd(Activity activity) {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.setFullScreenContentListener(new FullScreenContentListener() {
            @Override
            public void onDismissed() {
                next(activity);
            }

            @Override
            public void onShowFailed(AdShowError error) {
                next(activity);
            }

            @Override
            public void onShown() {
            }
        });
        skipAppOpenAd = true;
        interstitialAd.show(activity);
    }

    private void next(Activity activity) {
        skipAppOpenAd = false;
        interstitialAd = null;
        loadInterstitialAd(activity);
    }
}
