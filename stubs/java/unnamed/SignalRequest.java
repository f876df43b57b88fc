// Stand-in for the ads SDK's signal request.
package unnamed;

public final class SignalRequest {
    public int listenerId;
    public SignalRequestParams params = new SignalRequestParams();
}
