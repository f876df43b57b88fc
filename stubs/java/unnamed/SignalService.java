// Stand-in for the ads SDK's signal service.
package unnamed;

public final class SignalService {
}
