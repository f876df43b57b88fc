/*
 * Handles the feed's terms dialog. Both answers dismiss the dialog, and declining also finishes
 * the activity.
 */
package unnamed;

import android.app.Dialog;

import app.ns.statusmaker.activity.MainActivity;

/**
 * The terms dialog's answer: accept closes it, decline closes the feed.
 */
public final class PrivacyAcceptListener implements PrivacyDialog.Listener {
    public final MainActivity activity;

    public PrivacyAcceptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccept(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onDecline(Dialog dialog) {
        // The dialog is dismissed first so it is not left attached to the finishing activity's
        // window.
        dialog.dismiss();
        activity.finish();
    }
}
