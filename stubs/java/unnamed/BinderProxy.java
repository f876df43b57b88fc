// Stand-in for the ads SDK's binder proxy base.
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy {
    public Parcel obtainRequest() {
        return Parcel.obtain();
    }

    public abstract Parcel transact(Parcel request, int code) throws RemoteException;
}
