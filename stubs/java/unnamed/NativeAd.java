// Stands in for the ads SDK's native ad.
package unnamed;

public final class NativeAd {
    public final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }
}
