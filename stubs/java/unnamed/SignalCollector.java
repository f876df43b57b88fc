// Stand-in for the ads SDK's signal collector: fills the JSON object from its sources in order.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class SignalCollector {
    public final SourceList sources;

    public SignalCollector(Context context, AppInfo appInfo, SourceList sources, CollectionMonitor monitor,
            CollectionTracker tracker) {
        this.sources = sources;
    }

    public FutureResult collect(JSONObject json) {
        FutureResult result = new FutureResult();
        try {
            for (SignalSource source : sources) {
                source.fill(json);
            }
            result.complete(json);
        } catch (Exception e) {
            result.completeExceptionally(e);
        }
        return result;
    }
}
