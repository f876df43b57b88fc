// Stand-in for the outside privacy-terms dialog library: a dialog of a title, paragraphs and a message
// with accept and decline buttons that report to a listener.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public final class PrivacyDialog {
    private static final String ACCEPT = "Accept";

    public interface Listener {
        void onAccept(Dialog dialog);

        void onDecline(Dialog dialog);
    }

    public final Context context;
    public final ArrayList<String> contentList = new ArrayList<>();
    public Listener acceptListener;
    public int btnColor;
    public int textHighlightColor;
    public String titleText;
    public String privacyMsg;
    public AlertDialog dialog;

    public PrivacyDialog(Context context) {
        this.context = context;
    }

    public final void show() {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        for (String paragraph : contentList) {
            TextView view = new TextView(context);
            view.setText(paragraph);
            body.addView(view);
        }
        // {accept} becomes the accept button's word; {privacy}..{privacy} is highlighted.
        String[] parts = privacyMsg.replace("{accept}", ACCEPT).split("\\{privacy\\}", -1);
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = text.length();
            text.append(parts[i]);
            if (i % 2 == 1) {
                text.setSpan(new ForegroundColorSpan(textHighlightColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        TextView message = new TextView(context);
        message.setText(text);
        body.addView(message);
        Button accept = new Button(context);
        accept.setText(ACCEPT);
        accept.setTextColor(Color.WHITE);
        accept.setBackgroundColor(btnColor);
        Button decline = new Button(context);
        decline.setText("Decline");
        body.addView(accept);
        body.addView(decline);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        dialog = new AlertDialog.Builder(context).setTitle(titleText).setView(scroll).setCancelable(false).create();
        accept.setOnClickListener(v -> acceptListener.onAccept(dialog));
        decline.setOnClickListener(v -> acceptListener.onDecline(dialog));
        dialog.show();
    }
}
