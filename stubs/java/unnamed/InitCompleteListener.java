// Stands in for the ads SDK's initialization-complete listener.
package unnamed;

public interface InitCompleteListener {
    void onComplete();
}
