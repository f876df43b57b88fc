// Stand-in for the ads SDK's signal request parameters.
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public final class SignalRequestParams {
    public Bundle metadata;
    public boolean passwordFlag;
    public boolean installFlag;
    public List entries;
    public String tag;
    public PackageInfo packageInfo;
}
