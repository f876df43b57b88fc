// Stand-in for the ads SDK's remote signal connector.
package unnamed;

public final class RemoteConnector {
}
