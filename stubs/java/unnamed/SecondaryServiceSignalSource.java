// Stand-in for the ads SDK's secondary service signal source.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SecondaryServiceSignalSource implements SignalSource {
    public SecondaryServiceSignalSource(SignalService service, ScheduledExecutorService executor, AppInfo appInfo) {
    }
}
