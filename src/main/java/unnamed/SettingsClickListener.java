/*
 * Dialog button handler that closes the dialog, then opens the system app-details settings screen
 * for the host activity's package, where its permissions can be changed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.ns.statusmaker.activity.HomeActivity;

/**
 * The permission dialog's "GOTO SETTINGS": opens this app's settings page.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public SettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The "package" scheme URI names the package whose details page opens.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
