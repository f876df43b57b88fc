// Stands in for the ads SDK's wrapper around an ad listener.
package unnamed;

public final class AdListenerWrapper {
    public final DefaultAdListener listener;

    public AdListenerWrapper(DefaultAdListener listener) {
        this.listener = listener;
    }
}
