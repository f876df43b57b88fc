// Stand-in for the ads SDK's signal collection tracker.
package unnamed;

public final class CollectionTracker {
}
