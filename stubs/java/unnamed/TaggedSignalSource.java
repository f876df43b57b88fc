// Stand-in for the ads SDK's tagged signal source.
package unnamed;

public final class TaggedSignalSource implements SignalSource {
    public TaggedSignalSource(AppInfo appInfo, String tag) {
    }
}
