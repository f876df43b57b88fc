// Stand-in for the ads SDK's remote signal source.
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class RemoteSignalSource implements SignalSource {
    public RemoteSignalSource(RemoteConnector connector, Context context, ScheduledExecutorService executor,
            AppInfo appInfo, int listenerId, boolean password, boolean install) {
    }
}
