// Stand-in for the ads SDK's cache service binder proxy: answers from the connector's entries.
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public final class CacheServiceProxy extends BinderProxy {
    public final Map<String, CacheEntry> entries;

    public CacheServiceProxy(Map<String, CacheEntry> entries) {
        this.entries = entries;
    }

    /**
     * Unlike a binder proxy, no call crosses a process: the reply is built from the local entries
     * map.
     */
    @Override
    public Parcel transact(Parcel request, int code) throws RemoteException {
        request.setDataPosition(0);
        String url = CacheRequest.CREATOR.createFromParcel(request).url;
        CacheEntry entry = entries.get(url);
        if (entry == null) {
            throw new RemoteException("No cache entry for " + url);
        }
        Parcel reply = Parcel.obtain();
        ParcelHelper.write(reply, entry);
        reply.setDataPosition(0);
        return reply;
    }
}
