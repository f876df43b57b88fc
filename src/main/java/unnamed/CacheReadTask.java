/*
 * Fetches a cache entry from a bound service over a Binder transaction and reports the outcome to
 * a settable listener. run picks the transaction code from the connector and decodes a CacheEntry
 * from the reply. It then checks that the contents yield at least one byte and wraps the stream
 * and four entry fields in a CacheResponse. Each failure path fails the listener and releases the
 * session's handle, while the success path leaves the handle open for the returned stream.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

public final class CacheReadTask implements Runnable {

    public final CacheSession cache;
    public final CacheServiceConnector connector;
    public final CacheRequest request;
    public final SettableResult listener;

    public CacheReadTask(CacheSession cache, CacheServiceConnector connector, CacheRequest request, SettableResult listener) {
        this.cache = cache;
        this.connector = connector;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            BinderProxy service = connector.getService();
            CacheEntry entry;
            // The extended API uses transaction code 2 and the other uses code 1; the request is
            // written the same way in both branches.
            if (connector.isExtendedApi()) {
                Parcel parcel = service.obtainRequest();
                ParcelHelper.write(parcel, request);
                Parcel reply = service.transact(parcel, 2);
                entry = ParcelHelper.read(reply, CacheEntry.CREATOR);
                reply.recycle();
            } else {
                Parcel parcel = service.obtainRequest();
                ParcelHelper.write(parcel, request);
                Parcel reply = service.transact(parcel, 1);
                entry = ParcelHelper.read(reply, CacheEntry.CREATOR);
                reply.recycle();
            }

            // An entry without contents fails the listener directly instead of throwing, so this
            // case is not logged.
            if (!entry.hasContents()) {
                listener.setException(new RuntimeException("No entry contents."));
                StreamCleanup.release(cache.handle);
                return;
            }

            CacheInputStream data = new CacheInputStream(cache, entry.getContents());
            // Reading one byte checks that the stream has data, and -1 means it is empty, which
            // becomes an IOException handled below. unread pushes the byte back so the consumer
            // still sees the full stream.
            int value = data.read();
            if (value == -1) {
                throw new IOException("Unable to read from cache.");
            }
            data.unread(value);

            boolean pass;
            // Each field is read under the entry's own monitor, with a separate lock for each
            // field.
            synchronized (entry) {
                pass = entry.pass;
            }

            boolean mode;
            synchronized (entry) {
                mode = entry.mode;
            }

            long timeout;
            synchronized (entry) {
                timeout = entry.timeout;
            }

            boolean flag;
            synchronized (entry) {
                flag = entry.flag;
            }

            listener.set(
                    new CacheResponse(
                            data,
                            pass,
                            mode,
                            timeout,
                            flag
                    )
            );
        } catch (IOException | RemoteException e) {
            AdLogger.error("Unable to obtain a cache service instance.", e);
            listener.setException(e);
            StreamCleanup.release(cache.handle);
        }
    }
}
