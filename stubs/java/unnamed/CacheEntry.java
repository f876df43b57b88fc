// Stand-in for the ads SDK's cache entry parcel.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CacheEntry implements Parcelable {
    public final byte[] contents;
    public final boolean pass;
    public final boolean mode;
    public final long timeout;
    public final boolean flag;

    public CacheEntry(byte[] contents, boolean pass, boolean mode, long timeout, boolean flag) {
        this.contents = contents;
        this.pass = pass;
        this.mode = mode;
        this.timeout = timeout;
        this.flag = flag;
    }

    public boolean hasContents() {
        return contents != null;
    }

    public byte[] getContents() {
        return contents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(contents);
        out.writeBoolean(pass);
        out.writeBoolean(mode);
        out.writeLong(timeout);
        out.writeBoolean(flag);
    }

    public static final Creator<CacheEntry> CREATOR = new Creator<CacheEntry>() {
        @Override
        public CacheEntry createFromParcel(Parcel in) {
            return new CacheEntry(in.createByteArray(), in.readBoolean(), in.readBoolean(), in.readLong(), in.readBoolean());
        }

        @Override
        public CacheEntry[] newArray(int size) {
            return new CacheEntry[size];
        }
    };
}
