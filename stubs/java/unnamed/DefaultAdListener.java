// Stands in for the ads SDK's ad listener with no-op defaults.
package unnamed;

public class DefaultAdListener {
    public void onAdLoaded() {
    }
}
