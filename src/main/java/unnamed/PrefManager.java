package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The onboarding preferences (the first-launch flag) and their editor.
 */
public class PrefManager {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("welcome", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
