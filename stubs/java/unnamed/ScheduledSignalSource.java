// Stand-in for the ads SDK's scheduled signal source.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledSignalSource implements SignalSource {
    public ScheduledSignalSource(ScheduledExecutorService executor) {
    }
}
