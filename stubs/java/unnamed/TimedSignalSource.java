// Stand-in for the ads SDK's timed signal source (runs its source on the executor; timeout 0: none).
package unnamed;

import org.json.JSONObject;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimedSignalSource implements SignalSource {
    public final SignalSource source;
    public final long timeout;
    public final ScheduledExecutorService executor;

    public TimedSignalSource(SignalSource source, long timeout, ScheduledExecutorService executor) {
        this.source = source;
        this.timeout = timeout;
        this.executor = executor;
    }

    @Override
    public void fill(JSONObject json) throws Exception {
        executor.submit(() -> {
            source.fill(json);
            return null;
        }).get(timeout > 0 ? timeout : Long.MAX_VALUE, TimeUnit.MILLISECONDS);
    }
}
