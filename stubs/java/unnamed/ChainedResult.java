// Stand-in for the ads SDK's fluent future wrapper; a FutureResult already chains.
package unnamed;

public final class ChainedResult {
    public static FutureResult from(FutureResult future) {
        return future;
    }
}
