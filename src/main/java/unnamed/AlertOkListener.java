/*
 * Dialog click handler bound to the feed activity: whichever button it is set on, it makes that
 * activity's layoutNoData visible and leaves closing the dialog to the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import app.ns.statusmaker.activity.MainActivity;

/**
 * OK of the feed's no-data dialog: shows the no-data layout.
 */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AlertOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.layoutNoData.setVisibility(View.VISIBLE);
    }
}
