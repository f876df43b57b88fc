// Stands in for the ads SDK's adapter around a native-ad-loaded listener.
package unnamed;

public final class NativeAdListenerAdapter {
    public final Listener listener;

    public NativeAdListenerAdapter(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
