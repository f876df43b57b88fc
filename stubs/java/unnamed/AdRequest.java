// Stands in for the ads SDK's ad request and its builder.
package unnamed;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
