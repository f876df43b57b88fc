// Stands in for the ads SDK's native ad options (the stand-in serves the same test ad whatever they say).
package unnamed;

public final class NativeAdOptions {
    public NativeAdOptions(int version, boolean a, int b, boolean c, int d, Object videoOptions, boolean e, int f, int g, boolean h) {
    }
}
