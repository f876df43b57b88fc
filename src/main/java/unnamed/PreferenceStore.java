package unnamed;

import android.content.SharedPreferences;

/**
 * The app-wide preferences, opened once by MyApplication.
 */
public final class PreferenceStore {
    public static SharedPreferences sharedPreferences;
}
