// Stand-in for the ads SDK's settable future.
package unnamed;

public final class SettableResult extends FutureResult {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        completeExceptionally(error);
    }
}
