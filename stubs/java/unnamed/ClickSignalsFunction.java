// Stand-in for the ads SDK's function adding click signals to a click Uri.
package unnamed;

import android.net.Uri;

public final class ClickSignalsFunction implements ResultFunction {
    public final Uri uri;

    public ClickSignalsFunction(Uri uri) {
        this.uri = uri;
    }

    @Override
    public FutureResult apply(Object signals) {
        return Results.immediate(uri.buildUpon().appendQueryParameter("ms", String.valueOf(signals)).build());
    }
}
