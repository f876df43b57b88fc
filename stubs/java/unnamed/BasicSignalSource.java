// Stand-in for the ads SDK's basic signal source.
package unnamed;

public final class BasicSignalSource implements SignalSource {
    public BasicSignalSource(AppInfo appInfo) {
    }
}
