// Stand-in for the ads SDK's ad dictionary loader.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdDictionaryLoader {
    public Context engineContext;
    public Object engineParams;
    public Object engineOptions;
    public Executor executor;
}
