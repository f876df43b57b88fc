// Stand-in for the ads SDK's listenable future, on CompletableFuture.
package unnamed;

import java.util.concurrent.CompletableFuture;

public class FutureResult extends CompletableFuture<Object> {
    @SuppressWarnings("unchecked")
    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return (CompletableFuture<U>) (Object) new FutureResult();
    }
}
