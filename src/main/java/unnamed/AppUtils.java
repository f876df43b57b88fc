package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Where the status saver keeps the statuses it saves.
 */
public final class AppUtils {
    public static File saveDirectory = new File(Environment.getExternalStorageDirectory(), "Pictures/StatusSaver");
}
