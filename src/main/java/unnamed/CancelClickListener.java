package unnamed;

import android.content.DialogInterface;

/**
 * The permission dialog's "Cancel": closes the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
