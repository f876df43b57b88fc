// Stand-in for the ads SDK's default signal source.
package unnamed;

public final class DefaultSignalSource implements SignalSource {
}
