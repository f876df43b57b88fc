// Stands in for the ads SDK's native ad loader: serves an empty test native ad, no network.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public final class AdLoader {
    public final Delegate delegate;

    AdLoader(Delegate delegate) {
        this.delegate = delegate;
    }

    public void loadAd(AdRequest request) {
        // Unlike the ads SDK's loader, which requests an ad over the network, this posts one fixed
        // native ad to the main looper and never reports a failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate.nativeListener != null) {
                delegate.nativeListener.listener.onNativeAdLoaded(new NativeAd("Test Ad"));
            }
            if (delegate.adListener != null) {
                delegate.adListener.listener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        public final Delegate delegate = new Delegate();

        /**
         * The context and ad unit id are ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
        }

        public AdLoader build() {
            return new AdLoader(delegate);
        }
    }

    public static final class Delegate {
        public NativeAdListenerAdapter nativeListener;
        public AdListenerWrapper adListener;
        public NativeAdOptions options;

        public void addNativeAdListener(NativeAdListenerAdapter listener) throws RemoteException {
            nativeListener = listener;
        }

        public void setAdListener(AdListenerWrapper listener) throws RemoteException {
            adListener = listener;
        }

        public void setNativeAdOptions(NativeAdOptions options) throws RemoteException {
            this.options = options;
        }
    }
}
