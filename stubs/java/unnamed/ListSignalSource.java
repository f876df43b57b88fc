// Stand-in for the ads SDK's list signal source.
package unnamed;

import java.util.List;

public final class ListSignalSource implements SignalSource {
    public ListSignalSource(AppInfo appInfo, List entries) {
    }
}
