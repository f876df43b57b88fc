package unnamed;

import android.app.Dialog;
import android.view.View;

import app.ns.statusmaker.activity.VideoPlayPreviewActivity;

/**
 * The report dialog's yes button: closes the dialog and says the report was taken.
 */
public final class ReportSubmitListener implements View.OnClickListener {
    public final VideoPlayPreviewActivity activity;
    public final Dialog dialog;

    public ReportSubmitListener(VideoPlayPreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        NetworkUtils.showMessage(activity, "Thanks, your report has been submitted.");
    }
}
