/*
 * Does the same as DialogDismissListener: any click on a view it is attached to dismisses the
 * stored dialog.
 */
package app.ns.statusmaker.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListenerAlt implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListenerAlt(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
