// Stands in for the ads SDK's load error.
package unnamed;

public final class AdLoadError {
    public final String message;

    public AdLoadError(String message) {
        this.message = message;
    }
}
