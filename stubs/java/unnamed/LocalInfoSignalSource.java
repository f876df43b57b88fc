// Stand-in for the ads SDK's local info signal source.
package unnamed;

public final class LocalInfoSignalSource implements SignalSource {
    public LocalInfoSignalSource(AppInfo appInfo) {
    }
}
