/*
 * Keeps the screen that created it in a static field and wraps permission names as Permission
 * entries with a readable label. getMissingPermissions gathers the names not yet marked granted
 * into an array.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Runtime permission bookkeeping of the screen that creates it.
 */
public final class AdInitializer {
    public static Activity activity;
    public static ArrayList<Permission> permissions;

    /**
     * Each new instance overwrites the static field, so only the latest activity is held.
     */
    public AdInitializer(Activity activity) {
        AdInitializer.activity = activity;
    }

    /**
     * Keeps list order; an empty or fully granted list gives an empty array.
     */
    public static String[] getMissingPermissions(ArrayList<Permission> list) {
        ArrayList<String> missing = new ArrayList<>();
        for (Permission permission : list) {
            if (!permission.granted) {
                missing.add(permission.permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public static final class Permission {
        public final String permission;
        public boolean granted;
        /** Readable name, e.g. "Write external storage" for android.permission.WRITE_EXTERNAL_STORAGE. */
        public final String label;

        public Permission(String permission) {
            this.permission = permission;
            // Takes the text after the last dot, so "WRITE_EXTERNAL_STORAGE" becomes "write
            // external storage"; a name with no dot is used whole, since lastIndexOf returns -1
            // and substring starts at 0.
            String name = permission.substring(permission.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase(Locale.ROOT);
            // Needs at least one character after the last dot, because charAt(0) throws on an
            // empty string.
            this.label = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }
}
