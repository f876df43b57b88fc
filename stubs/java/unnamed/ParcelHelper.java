// Stand-in for the ads SDK's cache service parcel helper.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static void write(Parcel parcel, Parcelable value) {
        value.writeToParcel(parcel, 0);
    }

    public static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        return creator.createFromParcel(parcel);
    }
}
