// Stand-in for the ads SDK's app state signal source.
package unnamed;

public final class AppStateSignalSource implements SignalSource {
    public AppStateSignalSource(AppInfo appInfo) {
    }
}
