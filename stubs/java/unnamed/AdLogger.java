// Stands in for the ads SDK's internal logger.
package unnamed;

import android.util.Log;

public final class AdLogger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
