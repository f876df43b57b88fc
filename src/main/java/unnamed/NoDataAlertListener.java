/*
 * Dialog click handler bound to the search activity: whichever button it is set on, it makes
 * noDataLayout visible and leaves the dialog to close by itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import app.ns.statusmaker.activity.VideoSearchActivity;

/**
 * OK of the search's no-data alert: shows the no-data layout.
 */
public final class NoDataAlertListener implements DialogInterface.OnClickListener {
    public final VideoSearchActivity activity;

    public NoDataAlertListener(VideoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.noDataLayout.setVisibility(View.VISIBLE);
    }
}
