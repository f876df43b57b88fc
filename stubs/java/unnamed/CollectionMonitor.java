// Stand-in for the ads SDK's signal collection monitor.
package unnamed;

public final class CollectionMonitor {
}
