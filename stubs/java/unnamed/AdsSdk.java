// Stands in for the ads SDK's entry point (not served); no network.
package unnamed;

import android.content.Context;

public final class AdsSdk {
    private static final AdsSdk INSTANCE = new AdsSdk();
    public final Object lock = new Object();
    public TestDeviceConfig testDeviceConfig;
    public Object client;

    public static AdsSdk getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, InitCompleteListener listener) {
        listener.onComplete();
    }
}
