// Stands in for the ads SDK's full-screen (app-open) ad: serves an empty test ad, no network.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OpenAd {
    public FullScreenContentListener listener;

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(new OpenAd()));
    }

    public void setFullScreenContentListener(FullScreenContentListener listener) {
        this.listener = listener;
    }

    // There is nothing to show, so the ad is shown and dismissed at once.
    public void show(Activity activity) {
        if (listener != null) {
            listener.onShown();
            listener.onDismissed();
        }
    }

    public abstract static class LoadCallback {
        public abstract void onLoaded(Object ad);

        public abstract void onLoadFailed(AdLoadError error);
    }
}
