package unnamed;

import android.content.Context;

/**
 * Holds the application context, set once by MyApplication.
 */
public final class ContextSingleton {
    public static ContextSingleton instance;
    public final Context context;

    public ContextSingleton(Context context) {
        this.context = context;
    }
}
