// Stands in for the ads SDK's full-screen content callback.
package unnamed;

public abstract class FullScreenContentListener {
    public abstract void onDismissed();

    public abstract void onShowFailed(AdShowError error);

    public abstract void onShown();
}
