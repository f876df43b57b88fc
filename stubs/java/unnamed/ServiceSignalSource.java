// Stand-in for the ads SDK's service signal source.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceSignalSource implements SignalSource {
    public ServiceSignalSource(SignalService service, ScheduledExecutorService executor, AppInfo appInfo) {
    }
}
